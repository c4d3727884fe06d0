/*
 * Defines the mod's custom network payloads and runs the server-side handlers that act on them.
 * Clients send four kinds of request: a new channel for a sender or receiver block, a channel and
 * mode for a held remote, a request for the channel list, and a force-close toggle for one
 * channel. The server answers the last two with one payload holding a snapshot of the whole
 * channel registry. Each handler moves its work onto the server thread with execute before it
 * reads or changes the world or the saved channel data. Payload types must be registered before
 * any of them is sent or received.
 */
package com.dradara.remoteredstone.network;

import com.dradara.remoteredstone.block.RemoteRedstoneSenderBlock;
import com.dradara.remoteredstone.blockentity.RemoteRedstoneReceiverBlockEntity;
import com.dradara.remoteredstone.blockentity.RemoteRedstoneSenderBlockEntity;
import com.dradara.remoteredstone.item.RedstoneRemoteItem;
import com.dradara.remoteredstone.screen.ChannelScreenHandler;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ModPackets {

    /**
     * Registers the four client-to-server payload types with their codecs, then one global
     * receiver per type; the ID passed to each receiver must match a type registered just above
     * it.
     */
    public static void registerC2SPackets() {
        PayloadTypeRegistry.playC2S().register(ChannelUpdatePayload.ID, ChannelUpdatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RemoteConfigUpdatePayload.ID, RemoteConfigUpdatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DetectorOpenPayload.ID, DetectorOpenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DetectorForceClosePayload.ID, DetectorForceClosePayload.CODEC);

        // Handle channel updates
        ServerPlayNetworking.registerGlobalReceiver(ChannelUpdatePayload.ID, (payload, context) -> {
            // Network receivers do not run on the server thread, so the world and block entity
            // work is queued onto it here.
            context.server().execute(() -> {
                var player = context.player();
                var world = (class_3218) player.method_37908();
                var pos = payload.pos();
                var channel = payload.channel();

                // Drops the request when the target position is not loaded, so a stale or far-off
                // position cannot load or change chunks.
                if (!world.method_22340(pos)) return;
                // Only a player with this block's channel screen open may change its channel.
                if (!(player.field_7512 instanceof ChannelScreenHandler handler) || !handler.getPos().equals(pos)) return;

                // A block entity that is neither a sender nor a receiver falls through both
                // branches and the request is ignored.
                var blockEntity = world.method_8321(pos);
                if (blockEntity instanceof RemoteRedstoneSenderBlockEntity senderBE) {
                    handleSenderChannelUpdate(world, pos, senderBE, channel);
                } else if (blockEntity instanceof RemoteRedstoneReceiverBlockEntity receiverBE) {
                    handleReceiverChannelUpdate(world, pos, receiverBE, channel);
                }
            });
        });

        // Handle remote config updates
        ServerPlayNetworking.registerGlobalReceiver(RemoteConfigUpdatePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                var player = context.player();
                var channel = payload.channel();
                var mode = payload.mode();

                // Update the held remote, main hand first, then off hand
                class_1799 mainHand = player.method_6047();
                class_1799 offHand = player.method_6079();

                if (mainHand.method_7909() instanceof RedstoneRemoteItem) {
                    RedstoneRemoteItem.setChannel(mainHand, channel);
                    RedstoneRemoteItem.setMode(mainHand, mode);
                    // Each reconfiguration leaves the remote switched off, so a new channel or
                    // mode never starts out active.
                    RedstoneRemoteItem.setActive(mainHand, false);
                } else if (offHand.method_7909() instanceof RedstoneRemoteItem) {
                    RedstoneRemoteItem.setChannel(offHand, channel);
                    RedstoneRemoteItem.setMode(offHand, mode);
                    RedstoneRemoteItem.setActive(offHand, false);
                }
            });
        });

        // Handle detector opening: send channel data
        ServerPlayNetworking.registerGlobalReceiver(DetectorOpenPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                sendDetectorChannelData(context.player());
            });
        });

        // Handle detector force-close toggle
        ServerPlayNetworking.registerGlobalReceiver(DetectorForceClosePayload.ID, (payload, context) -> {
            // The payload is read on the network thread, but only the immutable channel string is
            // taken from it, so the lambda below does not depend on the buffer.
            var channel = payload.channel();
            context.server().execute(() -> {
                var data = RedstoneChannelData.get(context.server());
                // The toggle runs before the snapshot is built, so the reply already shows the new
                // force-close state.
                data.toggleForceClose(context.server(), channel);
                // Re-send channel data to update the detector GUI
                sendDetectorChannelData(context.player());
            });
        });
    }

    /**
     * Registers the only server-to-client type; it is kept apart from the client-to-server
     * registrations, so both methods have to be called.
     */
    public static void registerPayloadTypes() {
        // Register S2C payload types for sending from server to client
        PayloadTypeRegistry.playS2C().register(DetectorChannelDataPayload.ID, DetectorChannelDataPayload.CODEC);
    }

    /**
     * Builds one entry per channel known to the saved data and sends them all to this single
     * player; other players with a detector open get no update.
     */
    public static void sendDetectorChannelData(class_3222 player) {
        RedstoneChannelData data = RedstoneChannelData.get(player.method_5682());
        Set<String> allChannels = data.getAllChannels();
        Map<String, DetectorChannelEntry> channels = new HashMap<>();

        for (String channel : allChannels) {
            Set<class_4208> channelSenders = data.getSenders(channel);
            Set<class_4208> channelReceivers = data.getReceivers(channel);
            // The sender and receiver sets are copied into new lists, so later changes to the
            // saved data do not alter the entry already built. Power is taken from
            // isChannelPoweredRaw, while receivers are set from isChannelPowered.
            channels.put(channel, new DetectorChannelEntry(
                channel,
                data.isChannelPoweredRaw(channel),
                data.isChannelForceClosed(channel),
                new ArrayList<>(channelSenders),
                new ArrayList<>(channelReceivers)
            ));
        }

        ServerPlayNetworking.send(player, new DetectorChannelDataPayload(channels));
    }

    /**
     * Unregisters the sender from its old channel, stores the new name, then registers it on the
     * new one and re-powers that channel if the block is powered. Example: a powered sender moved
     * from a to b is removed from a, a is deactivated, the sender is added to b and b is
     * activated. Setting a to a again removes and re-adds it without deactivating a.
     */
    private static void handleSenderChannelUpdate(class_3218 world, class_2338 pos, RemoteRedstoneSenderBlockEntity senderBE, String channel) {
        String oldChannel = senderBE.getChannel();
        RedstoneChannelData data = RedstoneChannelData.get(world);

        // A null or empty old channel means the sender was not registered anywhere, so there is
        // nothing to remove.
        if (oldChannel != null && !oldChannel.isEmpty()) {
            data.removeSender(oldChannel, class_4208.method_19443(world.method_27983(), pos));
            // A powered sender leaving its channel switches it off, as breaking the sender does.
            if (world.method_49803(pos) && !oldChannel.equals(channel)) {
                data.deactivateChannel(world.method_8503(), oldChannel);
            }
        }

        // The block entity is updated before the new registration, so both always end up on the
        // same channel, even when the new name is empty.
        senderBE.setChannel(channel);

        if (channel != null && !channel.isEmpty()) {
            data.addSender(channel, class_4208.method_19443(world.method_27983(), pos));
            // Activation also checks that the block at pos is still a sender block, not only that
            // it receives redstone power.
            if (world.method_8320(pos).method_26204() instanceof RemoteRedstoneSenderBlock && world.method_49803(pos)) {
                data.activateChannel(world.method_8503(), channel);
            }
        }
    }

    /**
     * Moves the receiver from its old channel to the new one and then sets its powered block state
     * to match the new channel right away, instead of waiting for the next channel change.
     */
    private static void handleReceiverChannelUpdate(class_3218 world, class_2338 pos, RemoteRedstoneReceiverBlockEntity receiverBE, String channel) {
        String oldChannel = receiverBE.getChannel();
        RedstoneChannelData data = RedstoneChannelData.get(world);

        if (oldChannel != null && !oldChannel.isEmpty()) {
            data.removeReceiver(oldChannel, class_4208.method_19443(world.method_27983(), pos));
        }

        receiverBE.setChannel(channel);

        if (channel != null && !channel.isEmpty()) {
            data.addReceiver(channel, class_4208.method_19443(world.method_27983(), pos));
            // Both branches rewrite the state, so a receiver moved from a powered channel to an
            // unpowered one turns off at once.
            if (data.isChannelPowered(channel)) {
                world.method_8501(pos, world.method_8320(pos).method_11657(class_2741.field_12484, true));
            } else {
                world.method_8501(pos, world.method_8320(pos).method_11657(class_2741.field_12484, false));
            }
        } else {
            // An empty or null channel leaves the receiver unregistered and always switches it
            // off.
            world.method_8501(pos, world.method_8320(pos).method_11657(class_2741.field_12484, false));
        }
    }

    /**
     * Client-side helper; the server only accepts the change while this player has the
     * ChannelScreenHandler for the same pos open.
     */
    public static void sendChannelUpdate(class_2338 pos, String channel) {
        ClientPlayNetworking.send(new ChannelUpdatePayload(pos, channel));
    }

    /**
     * Client-side helper; the server applies it to whichever hand holds a remote, checking the
     * main hand first.
     */
    public static void sendRemoteConfigUpdate(String channel, String mode) {
        ClientPlayNetworking.send(new RemoteConfigUpdatePayload(channel, mode));
    }

    // Payload records

    public record ChannelUpdatePayload(class_2338 pos, String channel) implements class_8710 {
        public static final class_8710.class_9154<ChannelUpdatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("remoteredstone", "channel_update"));

        public static final class_9139<class_2540, ChannelUpdatePayload> CODEC = class_9139.method_56438(
                (value, buf) -> {
                    buf.method_10807(value.pos);
                    // Channel names are written as plain strings; the decoder below caps them at
                    // 64 characters, so a longer name fails to decode on the server.
                    buf.method_10814(value.channel);
                },
                buf -> new ChannelUpdatePayload(
                        buf.method_10811(),
                        buf.method_10800(64)
                )
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record RemoteConfigUpdatePayload(String channel, String mode) implements class_8710 {
        public static final class_8710.class_9154<RemoteConfigUpdatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("remoteredstone", "remote_config_update"));

        public static final class_9139<class_2540, RemoteConfigUpdatePayload> CODEC = class_9139.method_56438(
                (value, buf) -> {
                    buf.method_10814(value.channel);
                    buf.method_10814(value.mode);
                },
                buf -> new RemoteConfigUpdatePayload(
                        buf.method_10800(64),
                        buf.method_10800(64)
                )
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record DetectorOpenPayload() implements class_8710 {
        public static final class_8710.class_9154<DetectorOpenPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("remoteredstone", "detector_open"));

        /**
         * Carries no data: the packet's ID alone is the request, so the encoder writes nothing and
         * the decoder makes a new empty record.
         */
        public static final class_9139<class_2540, DetectorOpenPayload> CODEC = class_9139.method_56438(
                (value, buf) -> {},
                buf -> new DetectorOpenPayload()
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record DetectorForceClosePayload(String channel) implements class_8710 {
        public static final class_8710.class_9154<DetectorForceClosePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("remoteredstone", "detector_force_close"));

        public static final class_9139<class_2540, DetectorForceClosePayload> CODEC = class_9139.method_56438(
                (value, buf) -> buf.method_10814(value.channel),
                buf -> new DetectorForceClosePayload(buf.method_10800(64))
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Wire layout: an int channel count, then for each channel its name, the powered and
     * force-closed flags, an int sender count with a dimension id and block pos per sender, and
     * the same for receivers. The decoder has to read these fields in exactly this order.
     */
    public record DetectorChannelDataPayload(Map<String, DetectorChannelEntry> channels) implements class_8710 {
        public static final class_8710.class_9154<DetectorChannelDataPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("remoteredstone", "detector_channel_data"));

        public static final class_9139<class_2540, DetectorChannelDataPayload> CODEC = class_9139.method_56438(
                (value, buf) -> {
                    buf.method_53002(value.channels.size());
                    for (var entry : value.channels.entrySet()) {
                        DetectorChannelEntry cd = entry.getValue();
                        buf.method_10814(entry.getKey());
                        buf.method_52964(cd.powered);
                        buf.method_52964(cd.forceClosed);
                        buf.method_53002(cd.senders.size());
                        for (var gPos : cd.senders) {
                            // Only the dimension's identifier goes on the wire; the decoder
                            // rebuilds the full dimension key from it.
                            buf.method_10812(gPos.comp_2207().method_29177());
                            buf.method_10807(gPos.comp_2208());
                        }
                        buf.method_53002(cd.receivers.size());
                        for (var gPos : cd.receivers) {
                            buf.method_10812(gPos.comp_2207().method_29177());
                            buf.method_10807(gPos.comp_2208());
                        }
                    }
                },
                buf -> {
                    // The counts are fixed-width ints written with method_53002, so they are read
                    // back with readInt, not as var ints.
                    int channelCount = buf.readInt();
                    var channels = new HashMap<String, DetectorChannelEntry>();
                    for (int i = 0; i < channelCount; i++) {
                        String channelName = buf.method_19772();
                        boolean powered = buf.readBoolean();
                        boolean forceClosed = buf.readBoolean();
                        int senderCount = buf.readInt();
                        List<class_4208> senders = new ArrayList<>();
                        for (int s = 0; s < senderCount; s++) {
                            class_2960 dimId = buf.method_10810();
                            // Rebuilds the dimension key under the world registry key, so each
                            // position can be compared with the dimension keys used on the server
                            // side.
                            class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, dimId);
                            class_2338 pos = buf.method_10811();
                            senders.add(class_4208.method_19443(dimKey, pos));
                        }
                        int receiverCount = buf.readInt();
                        List<class_4208> receivers = new ArrayList<>();
                        for (int r = 0; r < receiverCount; r++) {
                            class_2960 dimId = buf.method_10810();
                            class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, dimId);
                            class_2338 pos = buf.method_10811();
                            receivers.add(class_4208.method_19443(dimKey, pos));
                        }
                        // The channel name is stored both as the map key and inside the entry.
                        // Because the map is a HashMap, the order channels were sent in is not
                        // kept.
                        channels.put(channelName, new DetectorChannelEntry(channelName, powered, forceClosed, senders, receivers));
                    }
                    return new DetectorChannelDataPayload(channels);
                }
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * One channel's snapshot for the detector screen; the lists hold sender and receiver positions
     * together with their dimensions.
     */
    public record DetectorChannelEntry(String name, boolean powered, boolean forceClosed, List<class_4208> senders, List<class_4208> receivers) {}
}
