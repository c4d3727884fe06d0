package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ServerPlayNetworkHandler;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

/**
 * Stand-in for the game's server: the overworld and the nether, the players, a task queue that each
 * tick runs, and saving to NBT that a new server is built from.
 */
public class MinecraftServer {
    public final class_7225.class_7874 registries = new class_7225.class_7874() { };
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final List<class_3222> players = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** A new server with empty worlds. */
    public MinecraftServer() {
        this(new class_2487());
    }

    /** A server built from what save() returned. */
    public MinecraftServer(class_2487 saved) {
        for (class_5321<class_1937> key : List.of(class_1937.OVERWORLD, class_1937.NETHER)) {
            worlds.put(key, new class_3218(this, key, saved.method_10562(key.value().toString())));
        }
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.OVERWORLD);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        // This stub always queues; the game runs the task at once when called on its own thread.
        tasks.add(task);
    }

    public class_3222 joinPlayer(UUID uuid) {
        class_3222 player = new class_3222(this, method_30002(), uuid);
        players.add(player);
        return player;
    }

    public void disconnect(class_3222 player) {
        players.remove(player);
        for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners()) {
            listener.onPlayDisconnect(new ServerPlayNetworkHandler(player), this);
        }
    }

    /** Runs the queued tasks, ticks each player's item in use, then the end-of-tick listeners. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (class_3222 player : players) player.tickItemUse();
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }

    public class_2487 save() {
        class_2487 saved = new class_2487();
        worlds.forEach((key, world) -> saved.method_10566(key.value().toString(), world.save()));
        return saved;
    }
}
