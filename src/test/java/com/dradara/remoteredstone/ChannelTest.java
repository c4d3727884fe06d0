/*
 * Drives sender and receiver blocks through a single player's actions, with a fresh Game for each
 * test. It checks how channel state reaches receivers: power on and off through a sender, a second
 * sender keeping a channel on, receivers that join an already powered channel, blocks moved
 * between channels, force-closing, unloaded chunks, and Cancel and Escape on the screen. Channels
 * are assigned only through the channel screen, and RedstoneChannelData is read back from the
 * server to check the stored senders, receivers and flags.
 */
package com.dradara.remoteredstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradara.remoteredstone.block.ModBlocks;
import com.dradara.remoteredstone.blockentity.RemoteRedstoneReceiverBlockEntity;
import com.dradara.remoteredstone.blockentity.RemoteRedstoneSenderBlockEntity;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_4208;
import org.junit.jupiter.api.Test;

/** Jobs 2, 3 and 6: senders and receivers on one channel, as a player sets them up. */
class ChannelTest {
    static final class_2248 SENDER_BLOCK = ModBlocks.REMOTE_REDSTONE_SENDER;
    static final class_2248 RECEIVER_BLOCK = ModBlocks.REMOTE_REDSTONE_RECEIVER;
    static final class_2338 SENDER = new class_2338(0, 64, 0);
    static final class_2338 SOURCE = new class_2338(-1, 64, 0);
    static final class_2338 RECEIVER = new class_2338(40, 64, 0);
    static final class_2338 RECEIVER_2 = new class_2338(80, 64, 40);

    /**
     * JUnit makes one instance per test method, so each test gets its own server and no world
     * state carries over.
     */
    final Game game = new Game();

    /**
     * Places the block before assigning, so the block entity exists when the channel screen opens.
     */
    void place(class_2338 pos, class_2248 block, String channel) {
        game.place(pos, block);
        game.assign(pos, channel);
    }

    RedstoneChannelData data() {
        return RedstoneChannelData.get(game.server);
    }

    @Test
    void poweredSenderTurnsOnReceiversOfItsChannel() {
        game.place(SENDER, SENDER_BLOCK);
        game.place(RECEIVER, RECEIVER_BLOCK);
        game.place(RECEIVER_2, RECEIVER_BLOCK);
        game.assign(SENDER, "door");
        game.assign(RECEIVER, "door");
        // RECEIVER_2 is assigned by hand so that Enter, not Save, commits the name. The assertNull
        // then shows that Enter also closed the screen.
        game.player.useBlock(RECEIVER_2);
        game.retype("door");
        game.screen().method_25404(Game.KEY_ENTER, 0, 0);
        game.tick();
        assertNull(game.screen());
        assertEquals("door", ((RemoteRedstoneReceiverBlockEntity) game.world().method_8321(RECEIVER_2)).getChannel());
        assertFalse(game.powered(RECEIVER));

        game.place(SOURCE, class_2246.POWER_SOURCE);
        assertTrue(game.powered(RECEIVER));
        assertTrue(game.powered(RECEIVER_2));
        // A receiver on a powered channel gives full power, 15, to the position above it.
        assertEquals(15, game.power(RECEIVER));

        game.player.breakBlock(SOURCE);
        assertFalse(game.powered(RECEIVER));
        assertFalse(game.powered(RECEIVER_2));
        assertEquals(0, game.power(RECEIVER));

        // Seventy characters are typed, but the sender keeps only the first 64.
        game.assign(SENDER, "x".repeat(70));
        assertEquals("x".repeat(64), ((RemoteRedstoneSenderBlockEntity) game.world().method_8321(SENDER)).getChannel());
    }

    @Test
    void secondPoweredSenderKeepsTheChannelOnAndBreakingItTurnsItOff() {
        class_2338 sender2 = new class_2338(0, 70, 20);
        place(SENDER, SENDER_BLOCK, "door");
        place(sender2, SENDER_BLOCK, "door");
        place(RECEIVER, RECEIVER_BLOCK, "door");
        game.place(SOURCE, class_2246.POWER_SOURCE);
        // sender2 is powered from the block above it, so each sender has its own source.
        game.place(sender2.method_10093(class_2350.UP), class_2246.POWER_SOURCE);

        // With SOURCE gone the first sender is unpowered, yet sender2 alone still keeps "door" on.
        game.player.breakBlock(SOURCE);
        assertTrue(game.powered(RECEIVER));

        // Breaking the last powered sender turns the channel off and removes that sender from the
        // channel's sender set.
        game.player.breakBlock(sender2);
        assertFalse(game.powered(RECEIVER));
        assertFalse(data().getSenders("door").contains(class_4208.method_19443(class_1937.OVERWORLD, sender2)));
    }

    @Test
    void receiverAssignedToAChannelThatIsOnTurnsOn() {
        place(SENDER, SENDER_BLOCK, "door");
        game.place(SOURCE, class_2246.POWER_SOURCE);
        // The receiver joins after the channel is already on, so it must take the channel's state
        // when it is assigned.
        place(RECEIVER, RECEIVER_BLOCK, "door");
        assertTrue(game.powered(RECEIVER));
    }

    /** A sender and a receiver on "door", and power beside the sender. */
    void poweredDoor() {
        place(SENDER, SENDER_BLOCK, "door");
        place(RECEIVER, RECEIVER_BLOCK, "door");
        game.place(SOURCE, class_2246.POWER_SOURCE);
    }

    @Test
    void changingTheChannelMovesTheBlock() {
        poweredDoor();
        // Moving both blocks to "gate" leaves "door" with no members, and the still-powered sender
        // turns "gate" on.
        game.assign(RECEIVER, "gate");
        game.assign(SENDER, "gate");

        class_4208 receiver = class_4208.method_19443(class_1937.OVERWORLD, RECEIVER);
        assertEquals(Set.of(), data().getReceivers("door"));
        assertEquals(Set.of(receiver), data().getReceivers("gate"));
        assertEquals(Set.of(class_4208.method_19443(class_1937.OVERWORLD, SENDER)), data().getSenders("gate"));
        assertTrue(data().isChannelPowered("gate"));
        assertTrue(game.powered(RECEIVER));
        // Even the raw flag for "door" is false, so a receiver newly put on "door" stays off.
        assertFalse(data().isChannelPoweredRaw("door"));
        place(RECEIVER_2, RECEIVER_BLOCK, "door");
        assertFalse(game.powered(RECEIVER_2));
    }

    @Test
    void forceCloseKeepsReceiversOffUntilReopenedAndEndsWhenTheChannelGoesOff() {
        poweredDoor();

        // Force-closing outranks a powered sender. Existing and newly assigned receivers stay off,
        // and saving the sender's channel again does not lift the force-close.
        data().forceCloseChannel(game.server, "door");
        assertFalse(game.powered(RECEIVER));
        place(RECEIVER_2, RECEIVER_BLOCK, "door");
        assertFalse(game.powered(RECEIVER_2));
        game.assign(SENDER, "door");
        assertTrue(data().isChannelForceClosed("door"));
        assertFalse(game.powered(RECEIVER));

        // Reopening turns both receivers on, because the sender is still powered.
        data().unforceCloseChannel(game.server, "door");
        assertTrue(game.powered(RECEIVER));
        assertTrue(game.powered(RECEIVER_2));

        data().forceCloseChannel(game.server, "door");
        // The channel losing power ends the force-close, so powering it again turns the receiver
        // on without a reopen.
        game.player.breakBlock(SOURCE);
        assertFalse(data().isChannelForceClosed("door"));
        game.place(SOURCE, class_2246.POWER_SOURCE);
        assertTrue(game.powered(RECEIVER));
    }

    @Test
    void receiverInAnUnloadedChunkKeepsItsState() {
        place(SENDER, SENDER_BLOCK, "door");
        place(RECEIVER, RECEIVER_BLOCK, "door");
        // The channel turns on while the receiver's chunk is unloaded. After reload the receiver
        // still shows off, although the channel data says powered.
        game.world().unloadChunk(RECEIVER);
        game.place(SOURCE, class_2246.POWER_SOURCE);
        game.world().loadChunk(RECEIVER);
        assertFalse(game.powered(RECEIVER));
        assertTrue(data().isChannelPowered("door"));
    }

    @Test
    void cancelAndEscapeSendNothing() {
        place(SENDER, SENDER_BLOCK, "door");
        game.player.useBlock(SENDER);
        game.retype("gate");
        game.click("Cancel");
        game.tick();
        assertNull(game.screen());
        // field_7512 being null shows the player has no open handler left on the server either, so
        // Cancel closed both sides without sending "gate".
        assertNull(game.player.field_7512);

        game.player.useBlock(SENDER);
        game.retype("gate");
        game.screen().method_25404(Game.KEY_ESCAPE, 0, 0);
        game.tick();
        assertNull(game.screen());
        assertNull(game.player.field_7512);
        // Neither Cancel nor Escape changed the stored channel.
        assertEquals("door", ((RemoteRedstoneSenderBlockEntity) game.world().method_8321(SENDER)).getChannel());
    }
}
