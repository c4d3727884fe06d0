/*
 * Checks the detector item and its screen. Each row shows a channel's name, its state, its sender
 * (T) and receiver (R) counts, and a Force Close or Reopen button. It also checks that the channel
 * data payload reaches the client whole, the per-dimension filter on that data, the 64-character
 * limit on channel updates, and the scroll limits. Rows are found by the y of the drawn channel
 * name, and buttons by that y minus 3.
 */
package com.dradara.remoteredstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradara.remoteredstone.block.ModBlocks;
import com.dradara.remoteredstone.item.ModItems;
import com.dradara.remoteredstone.network.ClientPacketHandler;
import com.dradara.remoteredstone.network.ModPackets;
import com.dradara.remoteredstone.screen.DetectorScreen;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.Widget;
import net.minecraft.class_1268;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4208;
import org.junit.jupiter.api.Test;

/** Jobs 5 and 6: the detector lists every channel and forces one closed or open. */
class DetectorTest {
    final Game game = new Game();

    /**
     * Builds one channel at column x: a receiver at z 10, and, when sender is true, a sender at z
     * 0 powered from the block below it so the channel is on.
     */
    void channel(int x, String name, boolean sender) {
        class_2338 receiver = new class_2338(x, 64, 10);
        game.place(receiver, ModBlocks.REMOTE_REDSTONE_RECEIVER);
        game.assign(receiver, name);
        if (sender) {
            class_2338 pos = new class_2338(x, 64, 0);
            game.place(pos, ModBlocks.REMOTE_REDSTONE_SENDER);
            game.assign(pos, name);
            game.place(pos.method_10093(class_2350.DOWN), class_2246.POWER_SOURCE);
        }
    }

    /** The text lines drawn in the row of the channel, and the row's button. */
    static List<String> row(class_332 drawn, String channel) {
        // Takes the y of the first line whose text is the channel name, then keeps every line
        // drawn from that y to 19 pixels below it, in drawn order. A missing name throws
        // NoSuchElementException.
        int y = drawn.lines().stream().filter(line -> line.text().equals(channel)).findFirst().orElseThrow().y();
        return drawn.lines().stream().filter(line -> line.y() - y >= 0 && line.y() - y < 20).map(class_332.Line::text).toList();
    }

    void clickRowButton(String channel) {
        // The row's button sits 3 pixels above the channel text, and the click lands one pixel
        // inside its corner. If no button has that y, nothing is clicked and the later asserts
        // fail.
        int y = game.draw().lines().stream().filter(line -> line.text().equals(channel)).findFirst().orElseThrow().y() - 3;
        for (Widget widget : game.screen().children()) {
            if (widget instanceof class_4185 && widget.y == y) {
                game.screen().method_25402(widget.x + 1, y + 1, 0);
                return;
            }
        }
    }

    @Test
    void detectorListsChannelsAndForcesOneClosed() throws InterruptedException {
        channel(0, "lamp", true);
        channel(20, "gate", false);
        channel(40, "door", true);
        // "door" is force-closed on the server before the detector opens, so its row starts as
        // forced off.
        RedstoneChannelData.get(game.server).forceCloseChannel(game.server, "door");
        class_2338 lamp = new class_2338(0, 64, 10);
        assertTrue(game.powered(lamp));

        game.hold(ModItems.REDSTONE_DETECTOR);
        game.player.useItem(class_1268.MAIN_HAND);
        assertInstanceOf(DetectorScreen.class, game.screen());
        // Ticks, then presses Refresh, so the drawn rows reflect the server's channels.
        game.tick();
        game.click("Refresh");
        class_332 drawn = game.draw();
        // lamp and door each have one sender and one receiver. gate has only a receiver, which
        // makes it Inactive.
        assertEquals(List.of("lamp", "Active", "T:1 R:1", "Force Close"), row(drawn, "lamp"));
        assertEquals(List.of("gate", "Inactive", "T:0 R:1", "Force Close"), row(drawn, "gate"));
        assertEquals(List.of("door", "[Forced Off]", "T:1 R:1", "Reopen"), row(drawn, "door"));

        clickRowButton("lamp");
        game.tick();
        assertFalse(game.powered(lamp));
        // The button refreshes the list from its own thread after 250 ms.
        for (int i = 0; i < 50 && !row(game.draw(), "lamp").contains("Reopen"); i++) {
            Thread.sleep(100);
            game.tick();
        }
        assertEquals(List.of("lamp", "[Forced Off]", "T:1 R:1", "Reopen"), row(game.draw(), "lamp"));

        // The same row button now reads Reopen, and clicking it powers lamp again because its
        // sender is still powered.
        clickRowButton("lamp");
        game.tick();
        assertTrue(game.powered(lamp));
    }

    /**
     * Builds count entries keyed "channel i". The two flags follow i % 2 == 0 and i % 3 == 0. When
     * i % 3 == 1, the first list is empty and the second holds only the NETHER position. Otherwise
     * the first list holds both positions and the second holds only the OVERWORLD one.
     */
    Map<String, ModPackets.DetectorChannelEntry> channels(int count) {
        Map<String, ModPackets.DetectorChannelEntry> channels = new HashMap<>();
        for (int i = 0; i < count; i++) {
            class_4208 overworld = class_4208.method_19443(class_1937.OVERWORLD, new class_2338(i, -5, 70000));
            class_4208 nether = class_4208.method_19443(class_1937.NETHER, new class_2338(-i, 120, 3));
            channels.put("channel " + i, new ModPackets.DetectorChannelEntry("channel " + i, i % 2 == 0, i % 3 == 0,
                    i % 3 == 1 ? List.of() : List.of(overworld, nether), i % 3 == 1 ? List.of(nether) : List.of(overworld)));
        }
        return channels;
    }

    @Test
    void channelDataCrossesToTheClientWholeAndFiltersByDimension() {
        Map<String, ModPackets.DetectorChannelEntry> channels = channels(6);
        ServerPlayNetworking.send(game.player, new ModPackets.DetectorChannelDataPayload(channels));
        game.client.tick();
        // The client's cache equals the sent map, so every field of every entry crossed the
        // payload intact.
        assertEquals(channels, ClientPacketHandler.getCachedChannelData());

        // Only i = 1 and i = 4 lack an OVERWORLD position, so the overworld filter keeps 0, 2, 3
        // and 5. Every entry holds a NETHER position, so the nether filter keeps all 6.
        assertEquals(List.of("channel 0", "channel 2", "channel 3", "channel 5"),
                ClientPacketHandler.getChannelsForDimension(game.world()).keySet().stream().sorted().toList());
        assertEquals(6, ClientPacketHandler.getChannelsForDimension(game.server.method_3847(class_1937.NETHER)).size());
    }

    @Test
    void channelNameOverSixtyFourCharactersIsRefused() {
        class_2338 pos = new class_2338(0, 64, 0);
        // A 65-character name makes the send throw IllegalStateException, one character past the
        // 64 the sender keeps.
        assertThrows(IllegalStateException.class,
                () -> ClientPlayNetworking.send(new ModPackets.ChannelUpdatePayload(pos, "x".repeat(65))));
    }

    @Test
    void scrollingStopsAtTheLastRowsAndAtTheTop() {
        // Ten channels are cached on the client before the screen opens, and the test takes the
        // cache's key order as the row order.
        ServerPlayNetworking.send(game.player, new ModPackets.DetectorChannelDataPayload(channels(10)));
        game.tick();
        game.hold(ModItems.REDSTONE_DETECTOR);
        game.player.useItem(class_1268.MAIN_HAND);
        List<String> order = new ArrayList<>(ClientPacketHandler.getCachedChannelData().keySet());

        // Seven rows are shown. Five scrolls of -1 stop at rows 3 to 9, the last seven, rather
        // than going further, and five scrolls of +1 stop at rows 0 to 6.
        for (int i = 0; i < 5; i++) game.screen().method_25401(0, 0, 0, -1);
        assertEquals(order.subList(3, 10), shownChannels(order));
        for (int i = 0; i < 5; i++) game.screen().method_25401(0, 0, 0, 1);
        assertEquals(order.subList(0, 7), shownChannels(order));
    }

    List<String> shownChannels(List<String> channels) {
        // Keeps only drawn lines whose text is a channel name, in drawn order.
        return game.draw().lines().stream().map(class_332.Line::text).filter(channels::contains).toList();
    }
}
