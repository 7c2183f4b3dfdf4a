/*
 * Suppresses the body of armor stands the player marked, while leaving the rest of the render path
 * alone. When render state extraction finishes, it stores whether the stand is marked in the
 * current context and still shows equipment. Later, when the renderer asks for the body render
 * type, a set flag makes it return null in place of that type.
 */
package dev.minetix.hidearmorstand.mixin;

import dev.minetix.hidearmorstand.ArmorStandVisibility;
import dev.minetix.hidearmorstand.HiddenArmorStandStore;
import dev.minetix.hidearmorstand.client.ArmorStandRenderStateExtension;

import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.decoration.ArmorStand;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ArmorStandRenderer.class)
abstract class ArmorStandRendererMixin {
    /**
     * Runs at TAIL so the flag is written after the original method has filled the state. It is
     * recomputed on every extraction, so removing all equipment brings the body back without a
     * toggle.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void hidearmorstand$recordBodyVisibility(
        final ArmorStand entity,
        final ArmorStandRenderState state,
        final float partialTicks,
        final CallbackInfo callback
    ) {
        ((ArmorStandRenderStateExtension) state).setHideArmorStandBody(
            HiddenArmorStandStore.shouldHide(
                HiddenArmorStandStore.isHidden(entity.getUUID()),
                ArmorStandVisibility.hasDisplayedEquipment(entity)
            )
        );
    }

    /**
     * getRenderType receives only the state, so the decision has to travel through the flag.
     * Setting null as the return value cancels the original method.
     */
    @Inject(method = "getRenderType", at = @At("HEAD"), cancellable = true)
    private void hidearmorstand$suppressBody(
        final ArmorStandRenderState state,
        final boolean isBodyVisible,
        final boolean forceTransparent,
        final boolean appearGlowing,
        final CallbackInfoReturnable<@Nullable RenderType> callback
    ) {
        if (((ArmorStandRenderStateExtension) state).hideArmorStandBody()) {
            callback.setReturnValue(null);
        }
    }
}
