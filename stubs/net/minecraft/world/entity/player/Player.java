// Stand-in for the game's local player: sneaks and sees overlay messages.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    private boolean shiftKeyDown;

    public Player(final UUID uuid) {
        super(uuid);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(final boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /**
     * Prints the text instead of drawing it on screen.
     */
    public void sendOverlayMessage(final Component message) {
        System.out.println(message.getString());
    }
}
