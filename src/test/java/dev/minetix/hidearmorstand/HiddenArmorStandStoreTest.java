/*
 * Exercises HiddenArmorStandStore directly, without starting a process. The store is static, so
 * each initialize call points it at a file and reloads it from disk. One test checks that a file
 * without the map of hidden stands loads as empty and is written over by the next save. The other
 * checks how context keys are formed.
 */
package dev.minetix.hidearmorstand;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The store's rules that the jobs through the start do not reach. */
class HiddenArmorStandStoreTest {
    private static final UUID STAND = UUID.randomUUID();
    /**
     * Built once and shared by both tests, so the key is the same value in each.
     */
    private static final String WORLD = HiddenArmorStandStore.contextKey("singleplayer", "/saves/World");

    @TempDir
    Path directory;

    @Test
    void fileWithoutTheMapStartsEmptyAndIsReplacedOnSave() throws Exception {
        final Path file = directory.resolve("hidearmorstand.json");
        HiddenArmorStandStore.initialize(file);
        // The first toggle leaves the stand hidden in the file. The overwrite below then removes
        // it, so the test can show the reload does not keep stale state.
        HiddenArmorStandStore.toggle(WORLD, STAND, true);
        Files.writeString(file, "{\"other\":{}}");
        HiddenArmorStandStore.initialize(file);
        assertFalse(HiddenArmorStandStore.isHidden(WORLD, STAND));
        // The toggle saves at once, with no separate save call, so the file holds the stand right
        // after it.
        HiddenArmorStandStore.toggle(WORLD, STAND, true);
        assertTrue(Files.readString(file).contains(STAND.toString()));
    }

    @Test
    void contextKeysAreHexHashesOfTypeAndIdentity() {
        // Sixty-four lowercase hex digits is the length of a SHA-256 digest. Changing either
        // argument must change the key.
        assertTrue(WORLD.matches("[0-9a-f]{64}"));
        assertNotEquals(WORLD, HiddenArmorStandStore.contextKey("singleplayer", "/saves/Other"));
        assertNotEquals(WORLD, HiddenArmorStandStore.contextKey("multiplayer", "/saves/World"));
    }
}
