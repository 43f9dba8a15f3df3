/*
 * Sets the environment variable mainClass to the launchwrapper class name inside the running JVM
 * by writing reflectively into the JDK's private ProcessEnvironment maps, then reads it back
 * through System.getenv to log whether the write is visible. The first write follows the map
 * layout that loads: wrapped Variable/Value keys when those nested classes exist, plain strings
 * otherwise. A case-insensitive map is also written when that field exists. Every failure is
 * caught and printed, so run never throws.
 */
package com.jalvedex.compatpatches;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import pro.gravit.utils.launch.ClassLoaderControl;

public class CleanroomEnvPatch {
    private static final String VAR_NAME = "mainClass";
    private static final String VAR_VALUE = "net.minecraft.launchwrapper.Launch";

    public static void run(ClassLoaderControl control) {
        try {
            // Inject the variable straight into the JDK's cached process environment map via reflection
            ClassLoader cl = String.class.getClassLoader();
            Class<?> processEnv = Class.forName("java.lang.ProcessEnvironment", true, cl);
            Field f = processEnv.getDeclaredField("theEnvironment");
            f.setAccessible(true);
            // The field is static, hence the null receiver.
            Object env = f.get(null);

            String path = null;
            try {
                // A ClassNotFoundException from either lookup drops to the plain String/String map
                // below, which the code treats as the Windows layout.
                Class<?> variableClass = Class.forName("java.lang.ProcessEnvironment$Variable", true, cl);
                Class<?> valueClass = Class.forName("java.lang.ProcessEnvironment$Value", true, cl);
                Method variableOf = variableClass.getDeclaredMethod("valueOf", String.class);
                variableOf.setAccessible(true);
                Method valueOf = valueClass.getDeclaredMethod("valueOf", String.class);
                valueOf.setAccessible(true);
                Map<Object, Object> map = (Map<Object, Object>) env;
                // Both name and value go through valueOf so the entry has the wrapped types the
                // map holds.
                map.put(variableOf.invoke(null, VAR_NAME), valueOf.invoke(null, VAR_VALUE));
                path = "linux/mac (Variable/Value)";
            } catch (ClassNotFoundException ignored) {
                Map<String, String> map = (Map<String, String>) env;
                map.put(VAR_NAME, VAR_VALUE);
                path = "windows (String/String)";
            }

            try {
                // Only some layouts have this field; when it is absent the write is skipped
                // without a message.
                Field ciField = processEnv.getDeclaredField("theCaseInsensitiveEnvironment");
                ciField.setAccessible(true);
                Map<String, String> ci = (Map<String, String>) ciField.get(null);
                ci.put(VAR_NAME, VAR_VALUE);
            } catch (NoSuchFieldException ignored) {
            }

            // The value is read back through the public API, so the log shows what other code will
            // actually see.
            String resolved = System.getenv(VAR_NAME);
            System.out.println("[JalveDexCleanroomEnvPatch] path=" + path + " getenv(" + VAR_NAME + ")=" + resolved);
            if (!VAR_VALUE.equals(resolved)) {
                System.err.println("[JalveDexCleanroomEnvPatch] WARNING: System.getenv(" + VAR_NAME + ") returned '" + resolved + "', expected '" + VAR_VALUE + "'");
            }
        } catch (Throwable t) {
            System.err.println("[JalveDexCleanroomEnvPatch] FAILED: " + t);
            t.printStackTrace();
        }
    }
}
