// Stand-in for the game's per-frame state of an Armor Stand: the slots whose items are drawn.
package net.minecraft.client.renderer.entity.state;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorStandRenderState {
    public final Set<EquipmentSlot> drawnItems = EnumSet.noneOf(EquipmentSlot.class);
}
