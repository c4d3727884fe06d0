/*
 * A block that turns its own redstone input into a channel signal. On the server it records its
 * position as a sender for the channel in its block entity. It activates or deactivates that
 * channel in RedstoneChannelData whenever its POWERED state flips. POWERED mirrors whether the
 * block receives redstone power, and channel calls happen only on transitions. Removal unregisters
 * the sender and deactivates the channel if the sender was powered. It emits no redstone itself.
 */
package com.dradara.remoteredstone.block;

import com.dradara.remoteredstone.blockentity.RemoteRedstoneSenderBlockEntity;
import com.dradara.remoteredstone.screen.ModScreenHandlers;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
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

public class RemoteRedstoneSenderBlock extends class_2248 implements class_2343 {
    /**
     * Same vanilla property as the receiver, but here it records incoming power rather than
     * output.
     */
    public static final class_2746 POWERED = class_2741.field_12484;

    public RemoteRedstoneSenderBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(POWERED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(POWERED);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new RemoteRedstoneSenderBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof RemoteRedstoneSenderBlockEntity senderBE) {
                String channel = senderBE.getChannel();
                if (channel != null && !channel.isEmpty()) {
                    RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                    data.addSender(channel, class_4208.method_19443(world.method_27983(), pos));
                }
            }

            boolean powered = world.method_49803(pos);
            if (powered) {
                world.method_8501(pos, state.method_11657(POWERED, true));
                // The block entity is fetched again after the state write, and activation is
                // skipped if it is missing or has no channel.
                be = world.method_8321(pos);
                if (be instanceof RemoteRedstoneSenderBlockEntity senderBE) {
                    String channel = senderBE.getChannel();
                    if (channel != null && !channel.isEmpty()) {
                        RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                        data.activateChannel(world.method_8503(), channel);
                    }
                }
            }
        }
        super.method_9567(world, pos, state, placer, itemStack);
    }

    @Override
    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        if (!world.field_9236) {
            boolean currentlyPowered = state.method_11654(POWERED);
            boolean receivingPower = world.method_49803(pos);

            if (currentlyPowered != receivingPower) {
                world.method_8501(pos, state.method_11657(POWERED, receivingPower));
                class_2586 be = world.method_8321(pos);
                if (be instanceof RemoteRedstoneSenderBlockEntity senderBE) {
                    String channel = senderBE.getChannel();
                    if (channel != null && !channel.isEmpty()) {
                        RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                        if (receivingPower) {
                            data.activateChannel(world.method_8503(), channel);
                        } else {
                            data.deactivateChannel(world.method_8503(), channel);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Skipped when only the state changes, such as the POWERED write on a neighbour update,
        // which would otherwise unregister the sender on every toggle. Deactivation checks the old
        // state, so only a sender that was powered withdraws its activation. An unpowered one just
        // unregisters.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof RemoteRedstoneSenderBlockEntity senderBE) {
                String channel = senderBE.getChannel();
                if (channel != null && !channel.isEmpty()) {
                    RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                    data.removeSender(channel, class_4208.method_19443(world.method_27983(), pos));

                    if (state.method_11654(POWERED)) {
                        data.deactivateChannel(world.method_8503(), channel);
                    }
                }
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Runs when the block appears where a different block stood. Only the powered case is
        // handled: an unpowered input leaves the incoming state unchanged and activates nothing.
        if (!world.field_9236 && !oldState.method_27852(state.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof RemoteRedstoneSenderBlockEntity senderBE) {
                String channel = senderBE.getChannel();
                if (channel != null && !channel.isEmpty()) {
                    RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
                    data.addSender(channel, class_4208.method_19443(world.method_27983(), pos));

                    if (world.method_49803(pos)) {
                        world.method_8501(pos, state.method_11657(POWERED, true));
                        data.activateChannel(world.method_8503(), channel);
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
            if (be instanceof RemoteRedstoneSenderBlockEntity senderBE) {
                // Opens the same channel screen as the receiver, passing the sender's current
                // channel, which may be null or empty.
                ModScreenHandlers.openChannelScreen((class_3218) world, pos, player, senderBE.getChannel());
            }
        }
        // Success is returned on both sides, so the client treats the click as handled while only
        // the server opens the screen.
        return class_1269.field_5812;
    }
}
