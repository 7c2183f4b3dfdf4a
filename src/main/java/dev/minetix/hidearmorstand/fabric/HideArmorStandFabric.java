/*
 * Fabric client entry point: when the client starts, it passes Fabric's config directory to the
 * shared HideArmorStand initialization.
 */
package dev.minetix.hidearmorstand.fabric;

import dev.minetix.hidearmorstand.HideArmorStand;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class HideArmorStandFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HideArmorStand.initialize(FabricLoader.getInstance().getConfigDir());
    }
}
