package com.dradara.remoteredstone;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradara.remoteredstone.block.RemoteRedstoneReceiverBlock;

import java.util.UUID;

import net.fabricmc.loader.ModLoader;
import net.minecraft.MinecraftClient;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.server.MinecraftServer;

/**
 * A single-player game for a test: the mod loaded as the host loads it, a server, and one player with
 * its client, driven through the player's own actions.
 */
final class Game {
    static final int KEY_ESCAPE = 256;
    static final int KEY_ENTER = 257;
    static final int KEY_BACKSPACE = 259;

    final MinecraftServer server;
    final class_3222 player;
    final MinecraftClient client;

    Game() {
        this(new MinecraftServer());
    }

    /**
     * Every Game loads the mod again, since each test builds its own Game.
     */
    Game(MinecraftServer server) {
        ModLoader.initializeMods();
        this.server = server;
        this.player = server.joinPlayer(UUID.randomUUID());
        this.client = new MinecraftClient(player);
    }

    class_3218 world() {
        return server.method_30002();
    }

    class_1799 hold(class_1792 item) {
        class_1799 stack = new class_1799(item);
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        return stack;
    }

    void place(class_2338 pos, class_2248 block) {
        hold(block.asItem());
        player.placeBlock(pos);
    }

    /** Client tasks, a server tick, then the client tasks the server's answers queued. */
    void tick() {
        client.tick();
        server.tick();
        client.tick();
    }

    class_465<?> screen() {
        return client.currentScreen();
    }

    /** Clears the focused text field and types text into it. */
    void retype(String text) {
        // 64 backspaces clear a field of up to 64 characters, the channel name limit.
        for (int i = 0; i < 64; i++) screen().method_25404(KEY_BACKSPACE, 0, 0);
        screen().typeText(text);
    }

    void click(String label) {
        // A missing label fails the test instead of silently clicking nothing.
        assertTrue(screen().clickButton(label), "No button " + label);
    }

    /** Right-clicks the block, types the channel into the channel screen and presses Save. */
    void assign(class_2338 pos, String channel) {
        player.useBlock(pos);
        retype(channel);
        click("Save");
        // The ticks carry the Save to the server and its answer back before the caller checks
        // anything.
        tick();
    }

    class_332 draw() {
        class_332 context = new class_332();
        screen().render(context);
        return context;
    }

    boolean powered(class_2338 pos) {
        // Meant for receiver positions, whose state carries POWERED.
        return world().method_8320(pos).method_11654(RemoteRedstoneReceiverBlock.POWERED);
    }

    /** The power that the block at pos gives its neighbour above. */
    int power(class_2338 pos) {
        return world().receivedPower(pos.method_10093(class_2350.UP));
    }
}
