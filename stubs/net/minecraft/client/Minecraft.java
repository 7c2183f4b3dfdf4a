// Stand-in for the game's client: a player who acts on Armor Stands, one typed action a line.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final Map<String, ArmorStand> stands = new HashMap<>();
    private final Player player = new Player(UUID.randomUUID());
    private final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final ArmorStandRenderer armorStandRenderer = new ArmorStandRenderer();
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    /**
     * Unlike the game's own run loop, which ticks and renders, this reads one action per line
     * until the input ends and prints each result. A use, sneak-use or render on an unknown name
     * prints a notice and skips the line.
     */
    public void run(final BufferedReader input) throws IOException {
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            final List<String> words = List.of(line.trim().split("\\s+"));
            final String action = words.get(0);
            final String name = words.size() > 1 ? words.get(1) : "";
            // The same name gives the same UUID in every start, as a saved entity keeps its own.
            final ArmorStand stand = action.equals("stand")
                ? stands.computeIfAbsent(name, ignored -> new ArmorStand(UUID.nameUUIDFromBytes(name.getBytes())))
                : stands.get(name);
            if (stand == null && List.of("use", "sneak-use", "render").contains(action)) {
                System.out.println("No Armor Stand named '" + name + "'.");
                continue;
            }
            switch (action) {
                case "world" -> {
                    singleplayerServer = new IntegratedServer(Path.of(name));
                    currentServer = null;
                }
                case "server" -> {
                    currentServer = new ServerData(name);
                    singleplayerServer = null;
                }
                case "stand" -> {
                    // The slots are the words after the name.
                    for (final EquipmentSlot slot : EquipmentSlot.values()) {
                        stand.setItemSlot(slot, words.lastIndexOf(slot.name()) > 1 ? new ItemStack(1) : ItemStack.EMPTY);
                    }
                }
                case "use", "sneak-use" -> {
                    player.setShiftKeyDown(action.equals("sneak-use"));
                    System.out.println(gameMode.interact(player, stand, new EntityHitResult(), InteractionHand.MAIN_HAND));
                }
                case "render" -> armorStandRenderer.render(stand);
                default -> System.out.println("Unknown action '" + action + "'.");
            }
        }
    }
}
