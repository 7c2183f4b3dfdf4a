/*
 * Adds a hide-body flag to the armor stand render state. The renderer mixin records the flag while
 * extracting state and reads it back when it picks the body render type.
 */
package dev.minetix.hidearmorstand.mixin;

import dev.minetix.hidearmorstand.client.ArmorStandRenderStateExtension;

import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ArmorStandRenderState.class)
abstract class ArmorStandRenderStateMixin implements ArmorStandRenderStateExtension {
    @Unique
    private boolean hidearmorstand$hideBody;

    @Override
    public boolean hideArmorStandBody() {
        return hidearmorstand$hideBody;
    }

    @Override
    public void setHideArmorStandBody(final boolean hidden) {
        hidearmorstand$hideBody = hidden;
    }
}
