// Stand-in for the game's singleplayer server: only the world's save folder.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;

public record IntegratedServer(Path worldFolder) {
    public Path getWorldPath(final LevelResource resource) {
        return worldFolder.resolve(resource.id());
    }
}
