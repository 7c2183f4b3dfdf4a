// Stand-in for Fabric Loader's client launcher: applies each mod's mixins, calls its client entry
// points, then starts the game, all through one class loader that passes every class through Mixin.
package net.fabricmc.loader.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    /** Left to the parent, so the launcher, Mixin and the game share them. */
    private static final List<String> SHARED_PACKAGES = List.of(
        "java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "net.fabricmc."
    );

    private Launcher() {
    }

    public static void main(final String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]));
            }
        }
        MixinBootstrap.init();
        // The mixin configs list their mixins under "client".
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        final List<String> entryPoints = new ArrayList<>();
        for (final URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream())) {
                final JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
                mod.getAsJsonObject("entrypoints").getAsJsonArray("client").forEach(entry -> entryPoints.add(entry.getAsString()));
            }
        }
        final IMixinTransformer transformer = MixinHost.startTransformer();
        // Child-first: each game and mod class is defined here once, as Mixin transformed it, so the
        // mod's static state is the same for its entry point and for the mixed-in game.
        final ClassLoader gameLoader = new ClassLoader(Launcher.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
                if (SHARED_PACKAGES.stream().anyMatch(name::startsWith)) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    final Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    final byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        MixinHost.gameLoader = gameLoader;
        for (final String entryPoint : entryPoints) {
            ((ClientModInitializer) gameLoader.loadClass(entryPoint).getConstructor().newInstance()).onInitializeClient();
        }
        gameLoader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static byte[] readClass(final String name) throws ClassNotFoundException {
        final InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) {
            throw new ClassNotFoundException(name);
        }
        try (in) {
            return in.readAllBytes();
        } catch (final IOException exception) {
            throw new ClassNotFoundException(name, exception);
        }
    }
}
