/*
 * A block that outputs full redstone power while its POWERED state is true, with the channel it
 * follows stored in its block entity. On the server, adding or placing it enrolls its position in
 * RedstoneChannelData under that channel and copies the channel's current power into the state.
 * Replacing it with a different block removes the enrollment. Using it opens the channel screen
 * for the stored channel.
 */
package com.dradara.remoteredstone.block;

import com.dradara.remoteredstone.blockentity.RemoteRedstoneReceiverBlockEntity;
import com.dradara.remoteredstone.screen.ModScreenHandlers;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4208;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class RemoteRedstoneReceiverBlock extends class_2248 implements class_2343 {
    /**
     * Reuses the vanilla powered boolean property; the constructor makes false the default, so new
     * receivers start with no output.
     */
    public static final class_2746 POWERED = class_2741.field_12484;

    public RemoteRedstoneReceiverBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(POWERED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(POWERED);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new RemoteRedstoneReceiverBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof RemoteRedstoneReceiverBlockEntity receiverBE) {
                String channel = receiverBE.getChannel();
                if (channel != null && !channel.isEmpty()) {
                    RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                    data.addReceiver(channel, class_4208.method_19443(world.method_27983(), pos));

                    if (data.isChannelPowered(channel)) {
                        world.method_8501(pos, state.method_11657(POWERED, true));
                    }
                }
            }
        }
        super.method_9567(world, pos, state, placer, itemStack);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Acts only when the block becomes a different block, so writing POWERED at the same
        // position does not unregister the receiver. The block entity must be read before the
        // super call, because the base implementation removes it in this case.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof RemoteRedstoneReceiverBlockEntity receiverBE) {
                String channel = receiverBE.getChannel();
                if (channel != null && !channel.isEmpty()) {
                    RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                    class_4208 gPos = class_4208.method_19443(world.method_27983(), pos);
                    data.removeReceiver(channel, gPos);
                }
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Runs when the block appears where a different block stood. Both branches write the
        // state, so a receiver that arrives with POWERED true on an unpowered channel is switched
        // off. A channel that is powered at that moment gives 15 right away.
        if (!world.field_9236 && !oldState.method_27852(state.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof RemoteRedstoneReceiverBlockEntity receiverBE) {
                String channel = receiverBE.getChannel();
                if (channel != null && !channel.isEmpty()) {
                    RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                    data.addReceiver(channel, class_4208.method_19443(world.method_27983(), pos));

                    if (data.isChannelPowered(channel)) {
                        world.method_8501(pos, state.method_11657(POWERED, true));
                    } else {
                        world.method_8501(pos, state.method_11657(POWERED, false));
                    }
                }
            }
        }
        super.method_9615(state, world, pos, oldState, notify);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof RemoteRedstoneReceiverBlockEntity receiverBE) {
                // The screen opens with whatever channel the entity holds, including null or
                // empty.
                ModScreenHandlers.openChannelScreen((class_3218) world, pos, player, receiverBE.getChannel());
            }
        }
        // Success is returned on both sides, so the client also treats the click as handled even
        // though only the server opens the screen.
        return class_1269.field_5812;
    }

    @Override
    public boolean method_9506(class_2680 state) {
        // Marks the block as a power source, so neighbours query the two output methods below.
        return true;
    }

    @Override
    public int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Gives weak power of 15, the maximum, on every side while POWERED is true, and 0
        // otherwise.
        return state.method_11654(POWERED) ? 15 : 0;
    }

    @Override
    public int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Strong power matches weak power, so a solid block touching a powered receiver is itself
        // powered at 15 and passes the signal on.
        return state.method_11654(POWERED) ? 15 : 0;
    }
}
