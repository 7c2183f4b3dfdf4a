// Stand-in for the game's client side of interactions; its body is the normal interaction.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

public class MultiPlayerGameMode {
    public InteractionResult interact(
        final Player player,
        final Entity entity,
        final EntityHitResult hitResult,
        final InteractionHand hand
    ) {
        System.out.println("Interaction sent to the server.");
        return InteractionResult.PASS;
    }
}
