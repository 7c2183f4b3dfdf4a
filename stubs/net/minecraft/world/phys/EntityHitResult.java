// Stand-in for the game's hit result of a click on an entity.
package net.minecraft.world.phys;

public final class EntityHitResult {
}
