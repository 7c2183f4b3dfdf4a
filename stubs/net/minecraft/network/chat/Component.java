// Stand-in for the game's text: a key shown through the loaded mods' English language files.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    static {
        // Loads each mod's en_us.json once per run, with no game language files and no language
        // setting, unlike the game, which follows the selected language.
        final ClassLoader loader = Component.class.getClassLoader();
        try {
            for (final URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                final URL file = loader.getResource("assets/" + read(mod).get("id").getAsString() + "/lang/en_us.json");
                if (file != null) {
                    read(file).entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (final IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private final String key;

    private Component(final String key) {
        this.key = key;
    }

    public static Component translatable(final String key) {
        return new Component(key);
    }

    /** The translated text, or the key itself where no language file holds it. */
    public String getString() {
        return LANGUAGE.getOrDefault(key, key);
    }

    private static JsonObject read(final URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
