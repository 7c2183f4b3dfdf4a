// Stand-in for the game's Armor Stand: an entity with an item in each slot.
package net.minecraft.world.entity.decoration;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class ArmorStand extends Entity {
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    /**
     * The game's constructor takes an entity type and level; this takes only the UUID.
     */
    public ArmorStand(final UUID uuid) {
        super(uuid);
    }

    public ItemStack getItemBySlot(final EquipmentSlot slot) {
        return items.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(final EquipmentSlot slot, final ItemStack stack) {
        items.put(slot, stack);
    }
}
