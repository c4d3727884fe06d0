package com.dradara.remoteredstone.world;

import com.dradara.remoteredstone.block.ModBlocks;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_26;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent world data for redstone channels.
 * Stores sender and receiver positions, and remembers which channels are powered
 * or force-closed.
 */
public class RedstoneChannelData extends class_18 {

    private static final String DATA_NAME = "remoteredstone_channels";

    private final Map<String, Set<class_4208>> senders = new HashMap<>();
    private final Map<String, Set<class_4208>> receivers = new HashMap<>();
    private final Set<String> poweredChannels = new HashSet<>();
    private final Set<String> forceClosedChannels = new HashSet<>();

    // Tracks which players are activating each channel
    // Hold activation: player UUID
    private final Map<String, Set<UUID>> remoteHoldActivations = new HashMap<>();
    // Toggle activation: player UUID
    private final Map<String, Set<UUID>> remoteToggleActivations = new HashMap<>();
    // Track which players have active remote connections this tick
    private final Map<String, Set<UUID>> remoteTicks = new HashMap<>();

    public static RedstoneChannelData get(class_3218 world) {
        // All channel data lives in the overworld's state manager, so every dimension shares one
        // instance and positions carry their own dimension.
        class_3218 overworld = world.method_8503().method_30002();
        class_26 stateManager = overworld.method_17983();
        class_18.class_8645<RedstoneChannelData> type = new class_18.class_8645<>(
            RedstoneChannelData::new,
            RedstoneChannelData::createFromNbt,
            null
        );
        // Loads existing data under DATA_NAME or creates an empty instance on first use.
        return stateManager.method_17924(type, DATA_NAME);
    }

    public static RedstoneChannelData get(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        return get(overworld);
    }

    /**
     * Register a sender block for a channel.
     */
    public void addSender(String channel, class_4208 pos) {
        senders.computeIfAbsent(channel, k -> new HashSet<>()).add(pos);
        method_80();
    }

    /**
     * Remove a sender block for a channel.
     */
    public void removeSender(String channel, class_4208 pos) {
        Set<class_4208> set = senders.get(channel);
        if (set != null) {
            set.remove(pos);
            // Empty sets are dropped so getAllChannels lists only channels that still have a
            // block.
            if (set.isEmpty()) senders.remove(channel);
            method_80();
        }
    }

    public Set<class_4208> getSenders(String channel) {
        // Returns the live set when the channel exists, so callers must not change it while this
        // data is in use.
        return senders.getOrDefault(channel, Collections.emptySet());
    }

    /**
     * Register a receiver block for a channel.
     */
    public void addReceiver(String channel, class_4208 pos) {
        receivers.computeIfAbsent(channel, k -> new HashSet<>()).add(pos);
        method_80();
    }

    /**
     * Remove a receiver block for a channel.
     */
    public void removeReceiver(String channel, class_4208 pos) {
        Set<class_4208> set = receivers.get(channel);
        if (set != null) {
            set.remove(pos);
            if (set.isEmpty()) receivers.remove(channel);
            method_80();
        }
    }

    public Set<class_4208> getReceivers(String channel) {
        return receivers.getOrDefault(channel, Collections.emptySet());
    }

    /**
     * Remote player activation — tracked separately from sender blocks.
     * When deactivated, channel only goes down if no other activations remain.
     */
    public void activateFromRemote(MinecraftServer server, String channel, UUID playerUUID, boolean isToggle) {
        if (channel == null || channel.isEmpty()) return;
        Map<String, Set<UUID>> targetMap = isToggle ? remoteToggleActivations : remoteHoldActivations;
        targetMap.computeIfAbsent(channel, k -> new HashSet<>()).add(playerUUID);
        // Unlike activateChannel, this path does not check force-close here; updateReceivers
        // itself refuses to power a force-closed channel, so receivers still stay off.
        if (!poweredChannels.contains(channel)) {
            poweredChannels.add(channel);
            updateReceivers(server, channel, true);
        }
        method_80();
    }

    /**
     * Remote player deactivation — removes from tracking, only turns channel off if no others remain.
     */
    public void deactivateFromRemote(MinecraftServer server, String channel, UUID playerUUID) {
        if (channel == null || channel.isEmpty()) return;
        boolean removed = removeFromMap(remoteHoldActivations, channel, playerUUID);
        // A player is removed from the toggle set only when no hold entry was removed, so a player
        // in both sets for one channel keeps the toggle activation.
        if (!removed) {
            removeFromMap(remoteToggleActivations, channel, playerUUID);
        }
        boolean anyLeft = hasActivations(remoteHoldActivations, channel)
                || hasActivations(remoteToggleActivations, channel);
        // With no remote activation left, deactivateChannel still checks sender blocks and may
        // keep the channel on.
        if (!anyLeft) {
            deactivateChannel(server, channel);
        }
        method_80();
    }

    /**
     * For hold mode: call this each tick while a player holds the remote connection.
     * Records that the player is still active on this channel for the current round.
     */
    public void tickRemoteActivation(MinecraftServer server, String channel, UUID playerUUID) {
        if (channel == null || channel.isEmpty()) return;
        // Mark the player as still holding this channel
        remoteTicks.computeIfAbsent(channel, k -> new HashSet<>()).add(playerUUID);
    }

    /**
     * Remove hold activations of players that did not tick since the last cleanup.
     */
    public void cleanupStaleRemoteActivations(MinecraftServer server) {
        Iterator<Map.Entry<String, Set<UUID>>> it = remoteHoldActivations.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Set<UUID>> entry = it.next();
            String channel = entry.getKey();
            Set<UUID> activators = entry.getValue();
            // Remove UUIDs that haven't ticked this round
            Set<UUID> ticked = remoteTicks.getOrDefault(channel, Collections.emptySet());
            // A hold activation survives one cleanup only if its player called
            // tickRemoteActivation since the previous cleanup; a player who stops ticking is
            // dropped at the next cleanup.
            activators.removeIf(uuid -> !ticked.contains(uuid));
            if (activators.isEmpty()) {
                // The entry is removed through the iterator because deactivateChannel below only
                // reads the maps; removing through the map while iterating would throw a
                // ConcurrentModificationException.
                it.remove();
                // Only deactivate if no toggle either
                if (!hasActivations(remoteToggleActivations, channel)) {
                    deactivateChannel(server, channel);
                }
            }
        }
        // Clearing after the sweep starts a new round, so every holder must tick again before the
        // next cleanup or lose its activation.
        remoteTicks.clear();
    }

    /**
     * Activate a channel to redstone-ON state.
     * All receiver blocks for this channel will be powered unless it is force-closed.
     */
    public void activateChannel(MinecraftServer server, String channel) {
        if (channel == null || channel.isEmpty()) return;
        // Receivers are only updated on the transition from unpowered to powered; a second
        // activation of an already powered channel sends no block updates.
        if (!poweredChannels.contains(channel)) {
            poweredChannels.add(channel);
            if (!forceClosedChannels.contains(channel)) {
                updateReceivers(server, channel, true);
            }
        }
        method_80();
    }

    /**
     * Deactivate a channel.
     * All receiver blocks should be un-powered (unless another sender keeps it on).
     */
    public void deactivateChannel(MinecraftServer server, String channel) {
        if (channel == null || channel.isEmpty()) return;

        // Check if any other sender still has power for this channel
        boolean anySenderPowered = false;
        Set<class_4208> senderSet = senders.get(channel);
        if (senderSet != null) {
            for (class_4208 gPos : senderSet) {
                class_3218 world = server.method_3847(gPos.comp_2207());
                if (world != null && world.method_22340(gPos.comp_2208())) {
                    if (world.method_49803(gPos.comp_2208())) {
                        anySenderPowered = true;
                        break;
                    }
                }
            }
        }

        // Also check if any remote activation is still active
        boolean anyRemoteActive = hasActivations(remoteHoldActivations, channel)
                || hasActivations(remoteToggleActivations, channel);

        // A channel stays powered while any loaded sender still reads power or any remote
        // activation remains; a sender in an unloaded chunk or missing dimension counts as
        // unpowered.
        if (!anySenderPowered && !anyRemoteActive) {
            poweredChannels.remove(channel);
            // Turning a channel fully off also lifts its force-close, so the next activation
            // powers receivers again.
            forceClosedChannels.remove(channel);
            updateReceivers(server, channel, false);
            method_80();
        }
    }

    /**
     * Apply the powered state to all receiver blocks for a channel.
     */
    private void updateReceivers(MinecraftServer server, String channel, boolean powered) {
        // If force-closed, never power receivers
        if (powered && forceClosedChannels.contains(channel)) {
            return;
        }
        Set<class_4208> receiverSet = receivers.get(channel);
        // Positions are stored per channel; a channel with no receivers updates nothing but keeps
        // its powered flag.
        if (receiverSet == null) return;

        for (class_4208 gPos : receiverSet) {
            class_3218 world = server.method_3847(gPos.comp_2207());
            if (world == null) continue;
            // Receivers in unloaded chunks are skipped and keep their old block state until a
            // later update reaches them.
            if (!world.method_22340(gPos.comp_2208())) continue;
            setReceiverPowered(world, gPos.comp_2208(), powered);
        }
    }

    private void setReceiverPowered(class_3218 world, class_2338 pos, boolean powered) {
        class_2680 state = world.method_8320(pos);
        // The stored position may no longer hold a receiver block; anything else there is left
        // untouched.
        if (state.method_27852(ModBlocks.REMOTE_REDSTONE_RECEIVER)) {
            world.method_8501(pos,
                    state.method_11657(class_2741.field_12484, powered));
            // Force neighbor updates in all directions
            world.method_8452(pos, state.method_26204());
            for (class_2350 dir : class_2350.values()) {
                world.method_8452(pos.method_10093(dir), state.method_26204());
            }
        }
    }

    /**
     * Check if a channel is currently powered (considers force-close).
     */
    public boolean isChannelPowered(String channel) {
        if (channel == null) return false;
        // Force-close hides power here but poweredChannels keeps the flag, so unforceCloseChannel
        // can restore receivers.
        if (forceClosedChannels.contains(channel)) return false;
        return poweredChannels.contains(channel);
    }

    /**
     * Check if a channel is currently powered (ignoring force-close).
     */
    public boolean isChannelPoweredRaw(String channel) {
        if (channel == null) return false;
        return poweredChannels.contains(channel);
    }

    /**
     * Check if a channel is force-closed.
     */
    public boolean isChannelForceClosed(String channel) {
        if (channel == null) return false;
        return forceClosedChannels.contains(channel);
    }

    /**
     * Get all channels that currently have power.
     */
    public Set<String> getPoweredChannels() {
        // Callers get a read-only live view that reflects later changes to poweredChannels.
        return Collections.unmodifiableSet(poweredChannels);
    }

    /**
     * Get all channels that have registered senders or receivers.
     */
    public Set<String> getAllChannels() {
        // A new set is built on each call, so callers may change it without touching this data.
        Set<String> all = new HashSet<>();
        all.addAll(senders.keySet());
        all.addAll(receivers.keySet());
        return all;
    }

    // ---- Force Close ----

    /**
     * Force close a channel. All receivers are powered OFF regardless of sender state.
     */
    public void forceCloseChannel(MinecraftServer server, String channel) {
        if (channel == null || channel.isEmpty()) return;
        // Calling this again on a closed channel does nothing and does not mark the data dirty.
        if (forceClosedChannels.contains(channel)) return; // already closed
        forceClosedChannels.add(channel);
        // If currently powered, deactivate receivers
        if (poweredChannels.contains(channel)) {
            updateReceivers(server, channel, false);
        }
        method_80();
    }

    /**
     * Remove force close from a channel. Re-powers receivers if still powered.
     */
    public void unforceCloseChannel(MinecraftServer server, String channel) {
        if (channel == null || channel.isEmpty()) return;
        if (!forceClosedChannels.contains(channel)) return; // not closed
        forceClosedChannels.remove(channel);
        // If still powered, power receivers back
        if (poweredChannels.contains(channel)) {
            updateReceivers(server, channel, true);
        }
        method_80();
    }

    /**
     * Toggle force close on a channel.
     * @return true if channel is now force-closed
     */
    public boolean toggleForceClose(MinecraftServer server, String channel) {
        // A null channel is not in the set, so it goes to forceCloseChannel, which ignores it, yet
        // true is still returned.
        if (forceClosedChannels.contains(channel)) {
            unforceCloseChannel(server, channel);
            return false;
        } else {
            forceCloseChannel(server, channel);
            return true;
        }
    }

    /**
     * Remove all remote activations of a player.
     */
    public void deactivateAllForPlayer(MinecraftServer server, UUID playerUUID) {
        // Channels are collected first and deactivated after both loops, since a channel emptied
        // from both maps must be checked only once both have been updated.
        Set<String> channelsToDeactivate = new HashSet<>();
        for (Iterator<Map.Entry<String, Set<UUID>>> it = remoteHoldActivations.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Set<UUID>> entry = it.next();
            String channel = entry.getKey();
            entry.getValue().remove(playerUUID);
            if (entry.getValue().isEmpty()) {
                it.remove();
                if (!hasActivations(remoteToggleActivations, channel)) {
                    channelsToDeactivate.add(channel);
                }
            }
        }
        for (Iterator<Map.Entry<String, Set<UUID>>> it = remoteToggleActivations.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Set<UUID>> entry = it.next();
            String channel = entry.getKey();
            entry.getValue().remove(playerUUID);
            if (entry.getValue().isEmpty()) {
                it.remove();
                if (!hasActivations(remoteHoldActivations, channel)) {
                    channelsToDeactivate.add(channel);
                }
            }
        }
        for (String channel : channelsToDeactivate) {
            deactivateChannel(server, channel);
        }
        method_80();
    }

    private static boolean removeFromMap(Map<String, Set<UUID>> map, String channel, UUID uuid) {
        Set<UUID> set = map.get(channel);
        if (set != null) {
            boolean removed = set.remove(uuid);
            if (set.isEmpty()) map.remove(channel);
            return removed;
        }
        return false;
    }

    private static boolean hasActivations(Map<String, Set<UUID>> map, String channel) {
        Set<UUID> set = map.get(channel);
        return set != null && !set.isEmpty();
    }

    // ---- NBT Serialization ----

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        // Senders
        class_2487 sendersTag = new class_2487();
        for (Map.Entry<String, Set<class_4208>> entry : senders.entrySet()) {
            class_2499 posList = new class_2499();
            for (class_4208 gPos : entry.getValue()) {
                class_2487 posTag = new class_2487();
                // Each position is saved as the dimension id string plus x, y and z ints;
                // createFromNbt reads the same keys back.
                posTag.method_10582("dim", gPos.comp_2207().method_29177().toString());
                posTag.method_10569("x", gPos.comp_2208().method_10263());
                posTag.method_10569("y", gPos.comp_2208().method_10264());
                posTag.method_10569("z", gPos.comp_2208().method_10260());
                posList.add(posTag);
            }
            sendersTag.method_10566(entry.getKey(), posList);
        }
        nbt.method_10566("senders", sendersTag);

        // Receivers
        class_2487 receiversTag = new class_2487();
        for (Map.Entry<String, Set<class_4208>> entry : receivers.entrySet()) {
            class_2499 posList = new class_2499();
            for (class_4208 gPos : entry.getValue()) {
                class_2487 posTag = new class_2487();
                posTag.method_10582("dim", gPos.comp_2207().method_29177().toString());
                posTag.method_10569("x", gPos.comp_2208().method_10263());
                posTag.method_10569("y", gPos.comp_2208().method_10264());
                posTag.method_10569("z", gPos.comp_2208().method_10260());
                posList.add(posTag);
            }
            receiversTag.method_10566(entry.getKey(), posList);
        }
        nbt.method_10566("receivers", receiversTag);

        // Powered channels
        class_2499 poweredList = new class_2499();
        for (String ch : poweredChannels) {
            poweredList.add(class_2519.method_23256(ch));
        }
        nbt.method_10566("poweredChannels", poweredList);

        // Force-closed channels
        class_2499 forceClosedList = new class_2499();
        for (String ch : forceClosedChannels) {
            forceClosedList.add(class_2519.method_23256(ch));
        }
        nbt.method_10566("forceClosedChannels", forceClosedList);

        return nbt;
    }

    private static RedstoneChannelData createFromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        RedstoneChannelData data = new RedstoneChannelData();

        // Senders
        class_2487 sendersTag = nbt.method_10562("senders");
        for (String channel : sendersTag.method_10541()) {
            // Type 10 asks for a list of compound tags; a missing or differently typed entry is
            // read as an empty list.
            class_2499 posList = sendersTag.method_10554(channel, 10);
            Set<class_4208> set = new HashSet<>();
            for (int i = 0; i < posList.size(); i++) {
                class_2487 posTag = posList.method_10602(i);
                class_2960 dimId = class_2960.method_12829(posTag.method_10558("dim"));
                // Entries whose dimension string does not parse as an identifier are skipped, and
                // a channel left with no valid positions is not restored.
                if (dimId != null) {
                    class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, dimId);
                    class_2338 pos = new class_2338(posTag.method_10550("x"), posTag.method_10550("y"), posTag.method_10550("z"));
                    set.add(class_4208.method_19443(dimKey, pos));
                }
            }
            if (!set.isEmpty()) {
                data.senders.put(channel, set);
            }
        }

        // Receivers
        class_2487 receiversTag = nbt.method_10562("receivers");
        for (String channel : receiversTag.method_10541()) {
            class_2499 posList = receiversTag.method_10554(channel, 10);
            Set<class_4208> set = new HashSet<>();
            for (int i = 0; i < posList.size(); i++) {
                class_2487 posTag = posList.method_10602(i);
                class_2960 dimId = class_2960.method_12829(posTag.method_10558("dim"));
                if (dimId != null) {
                    class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, dimId);
                    class_2338 pos = new class_2338(posTag.method_10550("x"), posTag.method_10550("y"), posTag.method_10550("z"));
                    set.add(class_4208.method_19443(dimKey, pos));
                }
            }
            if (!set.isEmpty()) {
                data.receivers.put(channel, set);
            }
        }

        // Powered channels
        class_2499 poweredList = nbt.method_10554("poweredChannels", 8);
        for (int i = 0; i < poweredList.size(); i++) {
            data.poweredChannels.add(poweredList.method_10608(i));
        }

        // Force-closed channels
        class_2499 forceClosedList = nbt.method_10554("forceClosedChannels", 8);
        for (int i = 0; i < forceClosedList.size(); i++) {
            data.forceClosedChannels.add(forceClosedList.method_10608(i));
        }

        return data;
    }
}
