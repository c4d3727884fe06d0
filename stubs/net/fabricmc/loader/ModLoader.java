package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Small replacement for Fabric Loader: reads every fabric.mod.json on the classpath and runs all
 * "main" entrypoints, then all "client" ones, once per process.
 */
public final class ModLoader {
    private static List<JsonObject> mods;
    private static boolean initialized;

    private ModLoader() {
    }

    /** The fabric.mod.json of every mod on the classpath. */
    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                Enumeration<URL> files = ModLoader.class.getClassLoader().getResources("fabric.mod.json");
                while (files.hasMoreElements()) found.add(readJson(files.nextElement().openStream()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
            mods = Collections.unmodifiableList(found);
        }
        return mods;
    }

    public static JsonObject readJson(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public static synchronized void initializeMods() {
        if (initialized) return;
        initialized = true;
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        // Fabric Loader runs "client" entrypoints only in a client environment, but this stub
        // always runs them after the "main" ones.
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    private static List<Object> entrypoints(String side) {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(side)) continue;
            for (JsonElement className : all.getAsJsonArray(side)) {
                try {
                    // Each entry must be a class-name string with a public no-argument
                    // constructor; Fabric also accepts object entries and field or method
                    // references.
                    entrypoints.add(Class.forName(className.getAsString()).getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + className, e);
                }
            }
        }
        return entrypoints;
    }
}
