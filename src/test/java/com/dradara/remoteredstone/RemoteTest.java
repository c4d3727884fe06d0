/*
 * Checks the remote item. Its screen sets the channel and mode on the stack that opened it. Toggle
 * mode flips the channel on each use, and hold mode keeps it on only while the use lasts. Toggles
 * from several players add up, and powered senders and force-close take priority over the remote.
 * Every test starts with a receiver on "door"; secondPlayer adds players holding a preset remote.
 */
package com.dradara.remoteredstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradara.remoteredstone.block.ModBlocks;
import com.dradara.remoteredstone.item.ModItems;
import com.dradara.remoteredstone.item.RedstoneRemoteItem;
import com.dradara.remoteredstone.screen.ModScreenHandlers;
import com.dradara.remoteredstone.screen.RemoteScreen;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 4: the remote screen sets channel and mode; toggle and hold mode switch the channel. */
class RemoteTest {
    static final class_2338 RECEIVER = new class_2338(5, 64, 5);

    final Game game = new Game();

    RemoteTest() {
        game.place(RECEIVER, ModBlocks.REMOTE_REDSTONE_RECEIVER);
        game.assign(RECEIVER, "door");
    }

    /**
     * Sets channel and mode straight on the stack, skipping the screen.
     */
    static class_1799 remote(String mode) {
        class_1799 stack = new class_1799(ModItems.REDSTONE_REMOTE);
        RedstoneRemoteItem.setChannel(stack, "door");
        RedstoneRemoteItem.setMode(stack, mode);
        return stack;
    }

    class_3222 secondPlayer(String mode) {
        class_3222 other = game.server.joinPlayer(UUID.randomUUID());
        other.setStackInHand(class_1268.MAIN_HAND, remote(mode));
        return other;
    }

    @Test
    void remoteScreenSetsTheRemoteAndItSwitchesTheChannel() {
        class_1799 stack = game.hold(ModItems.REDSTONE_REMOTE);
        game.player.useItem(class_1268.MAIN_HAND);
        assertInstanceOf(RemoteScreen.class, game.screen());
        game.retype("door");
        // The button shows the current mode, Hold when none is set, and one click switches it to
        // Toggle.
        game.click("Mode: Hold");
        game.click("Save");
        game.tick();
        assertEquals("door", RedstoneRemoteItem.getChannel(stack));
        assertEquals(RedstoneRemoteItem.MODE_TOGGLE, RedstoneRemoteItem.getMode(stack));

        game.player.useItem(class_1268.MAIN_HAND);
        assertTrue(game.powered(RECEIVER));
        // The item's method_7886 answers true while this remote's toggle holds the channel on, and
        // false once it is toggled off.
        assertTrue(stack.method_7909().method_7886(stack));
        game.player.useItem(class_1268.MAIN_HAND);
        assertFalse(game.powered(RECEIVER));
        assertFalse(stack.method_7909().method_7886(stack));

        // Using the remote while sneaking opens the screen with the stored channel instead of
        // toggling.
        game.player.setSneaking(true);
        game.player.useItem(class_1268.MAIN_HAND);
        assertTrue(game.draw().lines().stream().anyMatch(line -> line.text().equals("door")));
        game.click("Mode: Toggle");
        game.click("Save");
        game.tick();
        game.player.setSneaking(false);
        assertEquals(RedstoneRemoteItem.MODE_HOLD, RedstoneRemoteItem.getMode(stack));

        game.player.useItem(class_1268.MAIN_HAND);
        // A hold still in use stays on through 250 ticks, and releasing turns the receiver off at
        // once.
        for (int i = 0; i < 250; i++) game.tick();
        assertTrue(game.powered(RECEIVER));
        game.player.releaseItem();
        assertFalse(game.powered(RECEIVER));
    }

    @Test
    void remoteScreenSetsTheOffHandRemoteWhenTheMainHandHoldsSomethingElse() {
        // The screen edits the remote in the hand that was used, here the off hand, even with the
        // casing in the main hand. The mode stays Hold because its button is not clicked.
        class_1799 offHand = new class_1799(ModItems.REDSTONE_REMOTE);
        game.player.setStackInHand(class_1268.OFF_HAND, offHand);
        game.hold(ModItems.REMOTE_REDSTONE_CASING);
        game.player.useItem(class_1268.OFF_HAND);
        game.retype("gate");
        game.click("Save");
        game.tick();
        assertEquals("gate", RedstoneRemoteItem.getChannel(offHand));
        assertEquals(RedstoneRemoteItem.MODE_HOLD, RedstoneRemoteItem.getMode(offHand));
    }

    @Test
    void remoteScreenOpenedWithNoModeShowsHoldAndEscapeClosesIt() {
        game.hold(ModItems.REDSTONE_REMOTE);
        // A null mode shows as Hold on the button.
        ModScreenHandlers.openRemoteScreen(game.world(), game.player, "door", null);
        assertTrue(game.draw().lines().stream().anyMatch(line -> line.text().equals("Mode: Hold")));
        game.screen().method_25404(Game.KEY_ESCAPE, 0, 0);
        game.tick();
        assertNull(game.screen());
        // Escape closes both the client screen and the player's server-side handler.
        assertNull(game.player.field_7512);
    }

    @Test
    void channelStaysOnUntilEveryToggleIsOff() {
        game.player.setStackInHand(class_1268.MAIN_HAND, remote(RedstoneRemoteItem.MODE_TOGGLE));
        class_3222 other = secondPlayer(RedstoneRemoteItem.MODE_TOGGLE);
        // The order is: this player on, other on, this player off. The receiver stays on while
        // other's toggle remains, and goes off only when other toggles off too.
        game.player.useItem(class_1268.MAIN_HAND);
        other.useItem(class_1268.MAIN_HAND);
        game.player.useItem(class_1268.MAIN_HAND);
        assertTrue(game.powered(RECEIVER));
        other.useItem(class_1268.MAIN_HAND);
        assertFalse(game.powered(RECEIVER));
    }

    @Test
    void sendersAndForceCloseOutrankTheRemote() {
        class_2338 sender = new class_2338(0, 64, 0);
        game.place(sender, ModBlocks.REMOTE_REDSTONE_SENDER);
        game.assign(sender, "door");
        game.place(sender.method_10093(class_2350.WEST), class_2246.POWER_SOURCE);
        class_3222 other = secondPlayer(RedstoneRemoteItem.MODE_TOGGLE);
        // other toggles on and then off, and the receiver stays powered from the sender alone.
        other.useItem(class_1268.MAIN_HAND);
        other.useItem(class_1268.MAIN_HAND);
        assertTrue(game.powered(RECEIVER));

        // With the sender gone and the channel force-closed, other toggles on. The raw state reads
        // on, yet the receiver stays off.
        game.player.breakBlock(sender);
        RedstoneChannelData.get(game.server).forceCloseChannel(game.server, "door");
        other.useItem(class_1268.MAIN_HAND);
        assertTrue(RedstoneChannelData.get(game.server).isChannelPoweredRaw("door"));
        assertFalse(game.powered(RECEIVER));
    }
}
