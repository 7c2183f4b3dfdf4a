/*
 * Turns a sneaking interaction with an armor stand into a hide/show toggle on the client. The
 * toggle only happens when the player holds shift and the target is an armor stand that either
 * shows equipment or is already hidden. In that case it toggles the store for the current context,
 * shows an overlay message with the new state, and cancels the original interaction. Every other
 * interaction goes on unchanged.
 */
package dev.minetix.hidearmorstand.mixin;

import dev.minetix.hidearmorstand.ArmorStandVisibility;
import dev.minetix.hidearmorstand.HiddenArmorStandStore;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
abstract class MultiPlayerGameModeMixin {
    @Inject(
        method = "interact",
        at = @At("HEAD"),
        cancellable = true
    )
    private void hidearmorstand$toggleSelectedStand(
        final Player player,
        final Entity entity,
        final EntityHitResult hitResult,
        final InteractionHand hand,
        final CallbackInfoReturnable<InteractionResult> callback
    ) {
        if (!player.isShiftKeyDown() || !(entity instanceof ArmorStand armorStand)) {
            return;
        }
        final boolean hasEquipment = ArmorStandVisibility.hasDisplayedEquipment(armorStand);
        final boolean wasHidden = HiddenArmorStandStore.isHidden(armorStand.getUUID());
        // A bare stand that is not hidden cannot be hidden, so the interaction falls through to
        // the original code instead of being swallowed.
        if (!hasEquipment && !wasHidden) {
            return;
        }
        final boolean hidden = HiddenArmorStandStore.toggle(armorStand.getUUID(), hasEquipment);
        player.sendOverlayMessage(Component.translatable(
            hidden ? "message.hidearmorstand.hidden" : "message.hidearmorstand.visible"
        ));
        // Setting a return value cancels the injected method, so the original interact code does
        // not run for this toggle.
        callback.setReturnValue(InteractionResult.SUCCESS);
    }
}
