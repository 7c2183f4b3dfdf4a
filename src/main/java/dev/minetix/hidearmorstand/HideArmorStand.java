/*
 * Holds the mod's id, display name and shared logger. Startup points the hidden-stand store at a
 * JSON file named after the mod id inside the given config directory, which also loads it.
 */
package dev.minetix.hidearmorstand;

import java.nio.file.Path;

public final class HideArmorStand {
    public static final String MOD_ID = "hidearmorstand";
    public static final String MOD_NAME = "Hide Armor Stand";
    public static final System.Logger LOGGER = System.getLogger(MOD_ID);

    private HideArmorStand() {
    }

    public static void initialize(final Path configDirectory) {
        HiddenArmorStandStore.initialize(configDirectory.resolve(MOD_ID + ".json"));
        LOGGER.log(System.Logger.Level.INFO, "Initialized {0}.", MOD_NAME);
    }
}
