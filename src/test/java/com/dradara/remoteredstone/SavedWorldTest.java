/*
 * Places sender and receiver blocks on named channels, saves the running server to NBT, and builds
 * a new server from that NBT to check what comes back. The first test checks that channel members,
 * the powered and force-closed state, and each block entity's channel are restored, and that
 * redstone still drives the lamp channel afterwards. The second test edits the saved NBT to give
 * sender entries unusable dimensions and checks that loading drops them. Game wraps the server,
 * its world and a player for both tests.
 */
package com.dradara.remoteredstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradara.remoteredstone.block.ModBlocks;
import com.dradara.remoteredstone.blockentity.RemoteRedstoneReceiverBlockEntity;
import com.dradara.remoteredstone.blockentity.RemoteRedstoneSenderBlockEntity;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Job 7: channels and each block's channel survive saving and reloading the world. */
class SavedWorldTest {
    /**
     * Each pair sits 30 blocks from the other, well outside the six neighbours that power and
     * block updates reach.
     */
    static final class_2338 LAMP_SENDER = new class_2338(0, 64, 0);
    static final class_2338 LAMP_RECEIVER = new class_2338(30, 64, 0);
    static final class_2338 DOOR_SENDER = new class_2338(0, 64, 30);
    static final class_2338 DOOR_RECEIVER = new class_2338(30, 64, 30);

    final Game game = new Game();

    /**
     * Puts a sender and a receiver down and assigns both to the same channel.
     */
    void place(class_2338 sender, class_2338 receiver, String channel) {
        game.place(sender, ModBlocks.REMOTE_REDSTONE_SENDER);
        game.assign(sender, channel);
        game.place(receiver, ModBlocks.REMOTE_REDSTONE_RECEIVER);
        game.assign(receiver, channel);
    }

    /**
     * Channel members are compared as dimension-plus-position values in the overworld.
     */
    static class_4208 at(class_2338 pos) {
        return class_4208.method_19443(class_1937.OVERWORLD, pos);
    }

    @Test
    void channelsAndBlockChannelsSurviveAReload() {
        place(LAMP_SENDER, LAMP_RECEIVER, "lamp");
        place(DOOR_SENDER, DOOR_RECEIVER, "door");
        // The power source is placed only beside the lamp sender, so "lamp" is powered while
        // "door" stays unpowered.
        class_2338 source = LAMP_SENDER.method_10093(class_2350.NORTH);
        game.place(source, class_2246.POWER_SOURCE);
        // "door" is force-closed before saving so the test can check that this flag persists.
        RedstoneChannelData.get(game.server).forceCloseChannel(game.server, "door");

        // Everything asserted below is read from the server rebuilt from the saved NBT, not from
        // the old one.
        Game loaded = new Game(new MinecraftServer(game.server.save()));
        RedstoneChannelData data = RedstoneChannelData.get(loaded.server);
        assertEquals(Set.of("lamp", "door"), data.getAllChannels());
        assertEquals(Set.of(at(LAMP_SENDER)), data.getSenders("lamp"));
        assertEquals(Set.of(at(LAMP_RECEIVER)), data.getReceivers("lamp"));
        assertEquals(Set.of(at(DOOR_SENDER)), data.getSenders("door"));
        assertEquals(Set.of(at(DOOR_RECEIVER)), data.getReceivers("door"));
        assertEquals(Set.of("lamp"), data.getPoweredChannels());
        assertTrue(data.isChannelForceClosed("door"));
        assertEquals("lamp", ((RemoteRedstoneSenderBlockEntity) loaded.world().method_8321(LAMP_SENDER)).getChannel());
        assertEquals("door", ((RemoteRedstoneReceiverBlockEntity) loaded.world().method_8321(DOOR_RECEIVER)).getChannel());
        // The lamp receiver is powered straight after loading, restored from the saved powered
        // channel.
        assertTrue(loaded.powered(LAMP_RECEIVER));

        // Breaking and replacing the source checks that the reloaded sender still follows its
        // neighbours' power, both off and on.
        loaded.player.breakBlock(source);
        assertFalse(loaded.powered(LAMP_RECEIVER));
        loaded.place(source, class_2246.POWER_SOURCE);
        assertTrue(loaded.powered(LAMP_RECEIVER));
    }

    @Test
    void savedPositionsWithABadDimensionAreSkipped() {
        place(LAMP_SENDER, LAMP_RECEIVER, "lamp");
        game.place(DOOR_SENDER, ModBlocks.REMOTE_REDSTONE_SENDER);
        // "lamp" now has two senders, LAMP_SENDER and DOOR_SENDER.
        game.assign(DOOR_SENDER, "lamp");
        game.place(new class_2338(60, 64, 60), ModBlocks.REMOTE_REDSTONE_SENDER);
        game.assign(new class_2338(60, 64, 60), "gate");

        class_2487 saved = game.server.save();
        // Goes through the overworld's saved data to the senders compound, keyed by channel name;
        // type 10 selects lists of compounds.
        class_2487 senders = saved.method_10562("minecraft:overworld").method_10562("data")
                .method_10562("remoteredstone_channels").method_10562("senders");
        // The first "lamp" sender gets a dimension that is not a valid name, and the only "gate"
        // sender gets an empty one.
        senders.method_10554("lamp", 10).method_10602(0).method_10582("dim", "Not a dimension!");
        senders.method_10554("gate", 10).method_10602(0).method_10582("dim", "");

        RedstoneChannelData data = RedstoneChannelData.get(new MinecraftServer(saved));
        // One of the two "lamp" senders was spoiled, which leaves one.
        assertEquals(1, data.getSenders("lamp").size());
        // "gate" lost its only sender, so it is not listed as a channel at all.
        assertEquals(Set.of("lamp"), data.getAllChannels());
    }
}
