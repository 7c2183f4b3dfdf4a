/*
 * Keeps, for each world or server, a set of armor stand UUIDs the player chose to hide, and stores
 * them as pretty-printed JSON. initialize must run first: it sets the file path and loads the
 * file, and until then save does nothing. Each context key is a SHA-256 hex digest of a type and
 * identity taken from the current singleplayer world folder or server address, so one UUID can be
 * hidden in one world and visible in another. The maps are shared static state, and every toggle
 * rewrites the whole file.
 */
package dev.minetix.hidearmorstand;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.world.level.storage.LevelResource;

public final class HiddenArmorStandStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Maps a hashed context key to the UUIDs hidden there. toggle keeps no empty sets here, but
     * load copies whatever sets the file holds.
     */
    private static final Map<String, Set<UUID>> HIDDEN_BY_CONTEXT = new HashMap<>();
    private static Path path;

    private HiddenArmorStandStore() {
    }

    public static void initialize(final Path configPath) {
        path = configPath;
        load();
    }

    public static boolean isHidden(final UUID armorStandId) {
        return isHidden(currentContext(), armorStandId);
    }

    static boolean isHidden(final String context, final UUID armorStandId) {
        final Set<UUID> hidden = HIDDEN_BY_CONTEXT.get(context);
        return hidden != null && hidden.contains(armorStandId);
    }

    public static boolean toggle(final UUID armorStandId, final boolean hasDisplayedEquipment) {
        return toggle(currentContext(), armorStandId, hasDisplayedEquipment);
    }

    /**
     * Removing an already hidden stand always wins, so a stand can be unhidden even after its
     * equipment is gone. An unhidden stand with no equipment stays visible and returns false. The
     * file is saved even when nothing changed.
     */
    static boolean toggle(
        final String context,
        final UUID armorStandId,
        final boolean hasDisplayedEquipment
    ) {
        final Set<UUID> hidden = HIDDEN_BY_CONTEXT.computeIfAbsent(context, ignored -> new HashSet<>());
        final boolean nowHidden;
        if (remove(hidden, armorStandId)) {
            nowHidden = false;
        } else if (hasDisplayedEquipment) {
            hidden.add(armorStandId);
            nowHidden = true;
        } else {
            nowHidden = false;
        }
        // Drops the set that computeIfAbsent just created when nothing was added, so unused
        // contexts are not written out.
        if (hidden.isEmpty()) {
            HIDDEN_BY_CONTEXT.remove(context);
        }
        save();
        return nowHidden;
    }

    /**
     * A stand marked hidden is still drawn once it shows no equipment; for example, hidden true
     * with no equipment gives false.
     */
    public static boolean shouldHide(final boolean hidden, final boolean hasDisplayedEquipment) {
        return hidden && hasDisplayedEquipment;
    }

    static boolean remove(final Set<UUID> hidden, final UUID armorStandId) {
        return hidden.remove(armorStandId);
    }

    private static String currentContext() {
        final Minecraft minecraft = Minecraft.getInstance();
        // The absolute, normalized world folder gives one key per save no matter how its path was
        // written.
        if (minecraft.hasSingleplayerServer()) {
            final Path worldPath = minecraft.getSingleplayerServer().getWorldPath(LevelResource.ROOT);
            return contextKey(
                "singleplayer", worldPath.toAbsolutePath().normalize().toString()
            );
        }
        final ServerData server = minecraft.getCurrentServer();
        // When there is neither a singleplayer world nor a known server, every such session shares
        // this one fallback key.
        if (server == null) {
            return contextKey("session", "unknown");
        }
        // Lowercased so that differently cased addresses of the same server share one key.
        return contextKey("multiplayer", server.ip.toLowerCase(Locale.ROOT));
    }

    /**
     * For example, type "multiplayer" and identity "host" hash the string "multiplayer:host",
     * which gives a 64-character lowercase hex key.
     */
    static String contextKey(final String type, final String identity) {
        return sha256(type + ":" + identity);
    }

    private static String sha256(final String value) {
        try {
            final byte[] digest =
                MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (final NoSuchAlgorithmException exception) {
            throw new IllegalStateException("SHA-256 is unavailable", exception);
        }
    }

    private static void load() {
        // Clears first so a reload never merges with earlier entries. A missing file is created
        // holding an empty map.
        HIDDEN_BY_CONTEXT.clear();
        if (!Files.exists(path)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            final Data data = GSON.fromJson(reader, Data.class);
            // An empty document gives null, and it is handled like a missing property so that both
            // take the warning path below.
            if (data == null || data.hiddenArmorStands == null) {
                throw new JsonParseException("missing object property 'hiddenArmorStands'");
            }
            // Copies each collection into a fresh HashSet that toggle can change. A null id list
            // throws here and is caught below.
            data.hiddenArmorStands.forEach(
                (context, ids) -> HIDDEN_BY_CONTEXT.put(context, new HashSet<>(ids))
            );
        } catch (final IOException | RuntimeException exception) {
            // Drops any contexts added before the failure, so a partly read file never leaves
            // partial state. The unreadable file stays as it is until the next save overwrites it.
            HIDDEN_BY_CONTEXT.clear();
            HideArmorStand.LOGGER.log(
                System.Logger.Level.WARNING,
                "Could not read {0}; using no hidden Armor Stands. {1}",
                path, exception.getMessage()
            );
        }
    }

    private static void save() {
        if (path == null) {
            return;
        }
        // Writes to a sibling .tmp file and then moves it over the target, so a failed write
        // leaves the previous file intact.
        final Path temporaryPath = path.resolveSibling(path.getFileName() + ".tmp");
        try {
            final Path parent = path.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            try (Writer writer = Files.newBufferedWriter(temporaryPath)) {
                GSON.toJson(new Data(HIDDEN_BY_CONTEXT), writer);
            }
            try {
                Files.move(temporaryPath, path, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (final AtomicMoveNotSupportedException exception) {
                Files.move(temporaryPath, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (final IOException exception) {
            // Failures are logged rather than thrown, so the in-memory change from toggle still
            // takes effect.
            HideArmorStand.LOGGER.log(
                System.Logger.Level.WARNING, "Could not save {0}. {1}", path, exception.getMessage()
            );
            try {
                Files.deleteIfExists(temporaryPath);
            } catch (final IOException ignored) {
                // Ignore cleanup failure; the original exception already describes the relevant failure.
            }
        }
    }

    /**
     * The component name becomes the JSON property that load requires.
     */
    private record Data(Map<String, Set<UUID>> hiddenArmorStands) {
    }
}
