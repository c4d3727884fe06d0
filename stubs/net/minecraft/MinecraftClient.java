package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the game's client, joined to one server player as in single-player: a task queue
 * that each client tick runs (safe to fill from any thread) and the one open screen.
 */
public class MinecraftClient {
    public static final int WINDOW_WIDTH = 320;
    public static final int WINDOW_HEIGHT = 240;
    private static MinecraftClient instance;

    public final class_746 field_1724;
    final TextRenderer textRenderer = new TextRenderer();
    private final class_3222 serverPlayer;
    private final class_1661 inventory = new class_1661();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_465<?> screen;

    public MinecraftClient(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.field_1724 = new class_746(this, serverPlayer);
        serverPlayer.client = this;
        instance = this;
    }

    public static MinecraftClient getInstance() {
        return instance;
    }

    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    public class_465<?> currentScreen() {
        return screen;
    }

    void closeScreen() {
        screen = null;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Decodes the opening data into the client's handler and opens the screen bound to its type. */
    void openHandledScreen(class_3917<?> type, int syncId, class_2561 title, class_2540 buf) {
        class_1703 handler = type.createClientHandler(syncId, inventory, buf);
        screen = class_3929.create(type, handler, inventory, title);
        screen.init(this, WINDOW_WIDTH, WINDOW_HEIGHT);
    }
}
