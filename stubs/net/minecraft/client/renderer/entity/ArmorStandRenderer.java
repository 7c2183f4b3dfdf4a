// Stand-in for the game's Armor Stand renderer: prints what one frame draws.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;

public class ArmorStandRenderer {
    public void render(final ArmorStand stand) {
        final ArmorStandRenderState state = new ArmorStandRenderState();
        extractRenderState(stand, state, 0.0F);
        // A null render type skips the body; worn and held items are drawn apart from it.
        final boolean bodyDrawn = getRenderType(state, true, false, false) != null;
        System.out.println("Body " + (bodyDrawn ? "drawn" : "not drawn") + ", items drawn: " + state.drawnItems);
    }

    public void extractRenderState(final ArmorStand entity, final ArmorStandRenderState state, final float partialTicks) {
        for (final EquipmentSlot slot : EquipmentSlot.values()) {
            if (!entity.getItemBySlot(slot).isEmpty()) {
                state.drawnItems.add(slot);
            }
        }
    }

    public RenderType getRenderType(
        final ArmorStandRenderState state,
        final boolean isBodyVisible,
        final boolean forceTransparent,
        final boolean appearGlowing
    ) {
        return isBodyVisible ? RenderType.ENTITY_SOLID : null;
    }
}
