/*
 * Tests the IC2 config sanitizer on config/IC2.ini inside a temporary folder, which each test
 * makes the working directory by pointing user.dir at it. The tests cover three cases: a file with
 * an invalid first line is deleted, comment, section, blank and empty files keep every byte, and a
 * missing file stays missing.
 */
package com.jalvedex.compatpatches;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pro.gravit.utils.launch.ClassLoaderControl;

class IC2ConfigSanitizerTest {
    @TempDir
    Path game;
    private String userDir;

    @BeforeEach
    void enterGameFolder() throws IOException {
        // Saved so the after-each hook can restore it; otherwise later tests in this JVM would see
        // a deleted temp folder.
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", game.toString());
        Files.createDirectories(game.resolve("config"));
    }

    @AfterEach
    void leaveGameFolder() {
        System.setProperty("user.dir", userDir);
    }

    private Path ini() {
        return game.resolve("config").resolve("IC2.ini");
    }

    private static void sanitize() {
        IC2ConfigSanitizer.run(new ClassLoaderControl() {});
    }

    @Test
    void invalidHeaderIsDeleted() throws IOException {
        Files.write(ini(), "garbage = 1\n".getBytes(UTF_8));
        sanitize();
        assertFalse(Files.exists(ini()));
    }

    @Test
    void commentSectionBlankAndEmptyFilesStayByteForByte() throws IOException {
        // Covers an indented comment, a BOM before a section, a leading blank line, whitespace
        // only, and empty text.
        for (String text : new String[] {"  ; comment\nx=1\n", "\uFEFF[general]\n", "\n[general]\nx=1\n", " \n\t\n", ""}) {
            byte[] bytes = text.getBytes(UTF_8);
            Files.write(ini(), bytes);
            sanitize();
            assertArrayEquals(bytes, Files.readAllBytes(ini()), text);
        }
    }

    @Test
    void missingFileIsNotCreated() {
        sanitize();
        assertFalse(Files.exists(ini()));
    }
}
