/*
 * Registers the mod's blocks, items, block entities, screen handlers and client-to-server packets
 * at startup. It then hooks two server events into the shared RedstoneChannelData: a periodic
 * sweep of stale remote activations, and a per-player shutdown when a connection closes. Both
 * handlers look the channel data up from the server on every call rather than holding a reference
 * to it.
 */
package com.dradara.remoteredstone;

import com.dradara.remoteredstone.block.ModBlocks;
import com.dradara.remoteredstone.blockentity.ModBlockEntities;
import com.dradara.remoteredstone.item.ModItems;
import com.dradara.remoteredstone.network.ModPackets;
import com.dradara.remoteredstone.screen.ModScreenHandlers;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class RemoteRedstoneMod implements ModInitializer {
    public static final String MOD_ID = "remoteredstone";

    /**
     * Counts end-of-tick events between sweeps. The tick event is server-wide, so one counter
     * covers every world, and it resets to zero on restart because it is not saved.
     */
    private int cleanupCounter = 0;

    @Override
    public void onInitialize() {
        // Calling this first loads ModBlocks, whose static fields register both blocks and their
        // block items; the method itself only adds creative-tab entries.
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModScreenHandlers.register();

        ModPackets.registerC2SPackets();

        // Clean up stale remote activations every 100 server ticks
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            cleanupCounter++;
            // With a threshold of 100, the sweep runs on ticks 100, 200, 300 and so on, about
            // every five seconds at 20 ticks per second.
            if (cleanupCounter >= 100) {
                cleanupCounter = 0;
                RedstoneChannelData data = RedstoneChannelData.get(server);
                data.cleanupStaleRemoteActivations(server);
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            RedstoneChannelData data = RedstoneChannelData.get(server);
            // The player's UUID is the key, so every activation recorded under that player is
            // dropped as they leave.
            data.deactivateAllForPlayer(server, handler.method_32311().method_5667());
        });
    }
}
