// Stand-in for the game's entry of a joined server.
package net.minecraft.client.multiplayer;

public final class ServerData {
    /** The address as the player typed it. */
    public final String ip;

    public ServerData(final String ip) {
        this.ip = ip;
    }
}
