/*
 * Runs one scripted session from start to finish. It loads the mod, starts a server, joins one
 * player with that player's client, and places a sender and a receiver 200 blocks apart. It gives
 * both blocks the same channel through the channel screen, then places and breaks a power source
 * beside the sender. After each of those two steps it prints the receiver's state. The static
 * player and client are set in main and read by place, so main must set them before any helper
 * runs.
 */
import net.fabricmc.loader.ModLoader;
import net.minecraft.MinecraftClient;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import java.util.UUID;

/**
 * Example game session on the stand-in game: loads the mod from its fabric.mod.json as the host
 * does, then a player places a sender and a receiver, gives both the channel named by the first
 * argument (default "door") through the channel screen, and powers the sender.
 */
public class ExampleSession {
    private static class_3222 player;
    private static MinecraftClient client;

    public static void main(String[] args) {
        // With no argument the channel is "door". Otherwise the first argument is typed into the
        // screen as given.
        String channel = args.length > 0 ? args[0] : "door";
        ModLoader.initializeMods();
        MinecraftServer server = new MinecraftServer();
        player = server.joinPlayer(UUID.randomUUID());
        client = new MinecraftClient(player);

        class_2338 sender = new class_2338(0, 64, 0);
        class_2338 receiver = new class_2338(200, 64, 0);
        class_2338 powerSource = sender.method_10093(class_2350.WEST);
        place(sender, block("remote_redstone_sender"));
        place(receiver, block("remote_redstone_receiver"));
        // Each block gets its own screen. The client tick sends the Save, and the server tick
        // applies it before the next block is used.
        for (class_2338 pos : new class_2338[] {sender, receiver}) {
            player.useBlock(pos);
            client.currentScreen().typeText(channel);
            client.currentScreen().clickButton("Save");
            client.tick();
            server.tick();
        }
        System.out.println("Sender and receiver, 200 blocks apart, are on channel \"" + channel + "\"");

        place(powerSource, class_2246.POWER_SOURCE);
        report("Power source placed beside the sender", server.method_30002(), receiver);
        player.breakBlock(powerSource);
        report("Power source removed", server.method_30002(), receiver);
    }

    private static class_2248 block(String name) {
        // Looks the block up under the "remoteredstone" namespace, which initializeMods filled, so
        // main must load the mods before calling this.
        return class_7923.field_41175.get(class_2960.method_60655("remoteredstone", name));
    }

    private static void place(class_2338 pos, class_2248 block) {
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(block.asItem()));
        player.placeBlock(pos);
    }

    private static void report(String step, class_3218 world, class_2338 receiver) {
        // Reads the receiver's powered property and the power received one position above it, the
        // same two checks Game uses.
        boolean powered = world.method_8320(receiver).method_11654(class_2741.field_12484);
        int power = world.receivedPower(receiver.method_10093(class_2350.UP));
        System.out.println(step + ": receiver powered=" + powered + ", gives power " + power);
    }
}
