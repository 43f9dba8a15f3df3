/*
 * Checks config/IC2.ini under the working directory and deletes it when its first text is neither
 * a comment (;) nor a section header ([), so IC2 can write a fresh one. Missing, empty or
 * well-formed files are left alone, and all errors are caught and printed.
 */
package com.jalvedex.compatpatches;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import pro.gravit.utils.launch.ClassLoaderControl;

public class IC2ConfigSanitizer {

    public static void run(ClassLoaderControl control) {
        try {
            Path ic2Config = Paths.get(System.getProperty("user.dir"), "config", "IC2.ini");
            if (!Files.notExists(ic2Config)) {
                byte[] bytes = Files.readAllBytes(ic2Config);
      if (bytes.length == 0) {
        System.out.println("[IC2ConfigSanitizer] IC2.ini is empty, IC2 will populate");
        return;
      }
            // A leading byte order mark is stripped before trimming, so a BOM-prefixed file
            // starting with "[" still counts as valid.
            String head = new String(bytes, StandardCharsets.UTF_8).replaceFirst("^\uFEFF", "").trim();
            if (head.isEmpty() || head.startsWith(";") || head.startsWith("[")) {
                System.out.println("[IC2ConfigSanitizer] IC2.ini valid format, leaving alone");
                return;
            }
                // The logged preview is capped at 80 characters; a 30-character head prints all
                // 30.
                int preview = Math.min(80, head.length());
                System.out.println("[IC2ConfigSanitizer] IC2.ini has invalid header (first " + preview + " chars: \""
                        + head.substring(0, preview).replace('\n', ' ') + "\"), deleting so IC2 regenerates");
                Files.delete(ic2Config);
                System.out.println("[IC2ConfigSanitizer] deleted " + ic2Config);
                return;
            }
            System.out.println("[IC2ConfigSanitizer] no IC2.ini, IC2 will create default");
        } catch (Throwable t) {
            System.err.println("[IC2ConfigSanitizer] FAILED: " + t);
            t.printStackTrace();
        }
    }
}
