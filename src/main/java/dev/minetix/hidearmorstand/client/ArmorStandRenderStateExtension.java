/*
 * Contract for a per-render-state flag that marks the armor stand body for skipping.
 */
package dev.minetix.hidearmorstand.client;

public interface ArmorStandRenderStateExtension {
    boolean hideArmorStandBody();

    void setHideArmorStandBody(final boolean hidden);
}
