// Stand-in for the game's render types: one for a solid entity body.
package net.minecraft.client.renderer.rendertype;

public final class RenderType {
    public static final RenderType ENTITY_SOLID = new RenderType();

    private RenderType() {
    }
}
