/*
 * Checks that remote activations are cleaned up. A hold whose use ended without a release is
 * dropped after enough server ticks. A leaving player's toggles are withdrawn unless another
 * player still holds the same channel on. Each test starts with receivers on "door" and "gate",
 * and every extra player joins holding a preset remote that it uses once.
 */
package com.dradara.remoteredstone;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradara.remoteredstone.block.ModBlocks;
import com.dradara.remoteredstone.item.ModItems;
import com.dradara.remoteredstone.item.RedstoneRemoteItem;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 8: stale hold activations and leaving players are cleaned up. */
class HousekeepingTest {
    static final class_2338 DOOR = new class_2338(0, 64, 0);
    static final class_2338 GATE = new class_2338(20, 64, 0);

    final Game game = new Game();

    HousekeepingTest() {
        game.place(DOOR, ModBlocks.REMOTE_REDSTONE_RECEIVER);
        game.assign(DOOR, "door");
        game.place(GATE, ModBlocks.REMOTE_REDSTONE_RECEIVER);
        game.assign(GATE, "gate");
    }

    /**
     * Each call joins a new player, so every activation belongs to a different player.
     */
    class_3222 playerUsing(String channel, String mode) {
        class_3222 player = game.server.joinPlayer(UUID.randomUUID());
        class_1799 remote = new class_1799(ModItems.REDSTONE_REMOTE);
        RedstoneRemoteItem.setChannel(remote, channel);
        RedstoneRemoteItem.setMode(remote, mode);
        player.setStackInHand(class_1268.MAIN_HAND, remote);
        player.useItem(class_1268.MAIN_HAND);
        return player;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) game.server.tick();
    }

    @Test
    void holdWhoseUseEndedWithoutReleaseIsDropped() {
        class_3222 holder = playerUsing("door", RedstoneRemoteItem.MODE_HOLD);
        ticks(150);
        // Emptying the hand ends the use with no release.
        holder.setStackInHand(class_1268.MAIN_HAND, class_1799.field_8037);
        // One tick after the "gate" use, "door" is still on. After 200 more, 351 ticks since
        // door's use, door is off while gate, used 201 ticks ago, stays on.
        playerUsing("gate", RedstoneRemoteItem.MODE_HOLD);
        ticks(1);
        assertTrue(game.powered(DOOR));
        ticks(200);
        assertFalse(game.powered(DOOR));
        assertTrue(game.powered(GATE));
    }

    @Test
    void disconnectingTurnsOffWhatOnlyThatPlayerHolds() {
        class_3222 leaving = playerUsing("door", RedstoneRemoteItem.MODE_TOGGLE);
        class_3222 leavingToo = playerUsing("gate", RedstoneRemoteItem.MODE_TOGGLE);
        playerUsing("gate", RedstoneRemoteItem.MODE_TOGGLE);
        // gate was toggled on by two players and door by one. After two players leave, only the
        // remaining player's toggle keeps gate on.
        game.server.disconnect(leaving);
        game.server.disconnect(leavingToo);
        assertFalse(game.powered(DOOR));
        assertTrue(game.powered(GATE));
    }
}
