/*
 * Decides whether an armor stand shows any equipment by checking its four armor slots and both
 * hand slots. A stand counts as equipped as soon as one slot holds a non-empty item.
 */
package dev.minetix.hidearmorstand;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;

/**
 * Distinguishes Armor Stands by their displayed equipment.
 */
public final class ArmorStandVisibility {
    private static final EquipmentSlot[] DISPLAYED_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET,
        EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
    };

    private ArmorStandVisibility() {
    }

    public static boolean hasDisplayedEquipment(final ArmorStand stand) {
        for (final EquipmentSlot slot : DISPLAYED_SLOTS) {
            if (!stand.getItemBySlot(slot).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same any-slot-occupied rule to plain booleans. With no arguments it returns
     * false.
     */
    static boolean hasAnyOccupiedSlot(final boolean... occupiedSlots) {
        for (final boolean occupied : occupiedSlots) {
            if (occupied) {
                return true;
            }
        }
        return false;
    }
}
