// Stand-in for the game's entity: only its UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
    private final UUID uuid;

    public Entity(final UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
