/*
 * Checks that running the patch with a bare ClassLoaderControl sets mainClass to the launchwrapper
 * Launch class.
 */
package com.jalvedex.compatpatches;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import pro.gravit.utils.launch.ClassLoaderControl;

class CleanroomEnvPatchTest {

    @Test
    void runPutsMainClassIntoProcessEnvironment() {
        CleanroomEnvPatch.run(new ClassLoaderControl() {});
        // Asserts through System.getenv, so a system property alone would not satisfy this check.
        assertEquals("net.minecraft.launchwrapper.Launch", System.getenv("mainClass"));
    }
}
