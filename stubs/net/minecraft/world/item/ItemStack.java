// Stand-in for the game's item stack: only whether it holds anything.
package net.minecraft.world.item;

public record ItemStack(int count) {
    public static final ItemStack EMPTY = new ItemStack(0);

    public boolean isEmpty() {
        return count <= 0;
    }
}
