/*
 * Loads the mod as the host does and checks that its entrypoints registered its content under the
 * "remoteredstone" namespace. This covers both blocks with their block items, the remote, detector
 * and casing items, and both block entity types. It also covers three screen handler types, five
 * item group entries in a fixed order, four client-to-server payload types and one
 * server-to-client payload type, plus a screen for each handler type.
 */
package com.dradara.remoteredstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradara.remoteredstone.block.ModBlocks;
import com.dradara.remoteredstone.block.RemoteRedstoneReceiverBlock;
import com.dradara.remoteredstone.block.RemoteRedstoneSenderBlock;
import com.dradara.remoteredstone.blockentity.ModBlockEntities;
import com.dradara.remoteredstone.item.ModItems;
import com.dradara.remoteredstone.item.RedstoneDetectorItem;
import com.dradara.remoteredstone.item.RedstoneRemoteItem;
import com.dradara.remoteredstone.network.ModPackets;
import com.dradara.remoteredstone.screen.ChannelScreen;
import com.dradara.remoteredstone.screen.ChannelScreenHandler;
import com.dradara.remoteredstone.screen.DetectorScreen;
import com.dradara.remoteredstone.screen.DetectorScreenHandler;
import com.dradara.remoteredstone.screen.ModScreenHandlers;
import com.dradara.remoteredstone.screen.RemoteScreen;
import com.dradara.remoteredstone.screen.RemoteScreenHandler;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3929;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** Job 1: the host reads fabric.mod.json and runs its entrypoints; the mod's content is registered. */
class LoadModTest {
    /**
     * Every id checked here is in the mod's own namespace.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("remoteredstone", path);
    }

    @Test
    void entrypointsRegisterTheModsContent() {
        // Every lookup below depends on the entrypoints having run first.
        ModLoader.initializeMods();

        assertInstanceOf(RemoteRedstoneSenderBlock.class, class_7923.field_41175.get(id("remote_redstone_sender")));
        assertInstanceOf(RemoteRedstoneReceiverBlock.class, class_7923.field_41175.get(id("remote_redstone_receiver")));
        // Each block's id is reused for its item, and the item must be a class_1747 wrapping that
        // same block.
        assertEquals(ModBlocks.REMOTE_REDSTONE_SENDER, ((class_1747) class_7923.field_41178.get(id("remote_redstone_sender"))).getBlock());
        assertEquals(ModBlocks.REMOTE_REDSTONE_RECEIVER, ((class_1747) class_7923.field_41178.get(id("remote_redstone_receiver"))).getBlock());
        assertInstanceOf(RedstoneRemoteItem.class, class_7923.field_41178.get(id("redstone_remote")));
        assertInstanceOf(RedstoneDetectorItem.class, class_7923.field_41178.get(id("redstone_detector")));
        assertEquals(ModItems.REMOTE_REDSTONE_CASING, class_7923.field_41178.get(id("remote_redstone_casing")));
        // The block entity types also share the block ids.
        assertEquals(ModBlockEntities.REMOTE_REDSTONE_SENDER, class_7923.field_41181.get(id("remote_redstone_sender")));
        assertEquals(ModBlockEntities.REMOTE_REDSTONE_RECEIVER, class_7923.field_41181.get(id("remote_redstone_receiver")));
        // Screen handler ids do not follow item names: they are "channel", "remote_channel" and
        // "detector".
        assertEquals(ModScreenHandlers.CHANNEL_SCREEN_HANDLER, class_7923.field_41187.get(id("channel")));
        assertEquals(ModScreenHandlers.REMOTE_SCREEN_HANDLER, class_7923.field_41187.get(id("remote_channel")));
        assertEquals(ModScreenHandlers.DETECTOR_SCREEN_HANDLER, class_7923.field_41187.get(id("detector")));

        // List equality also checks order: sender, receiver, remote, casing, detector.
        assertEquals(List.of(ModBlocks.REMOTE_REDSTONE_SENDER.asItem(), ModBlocks.REMOTE_REDSTONE_RECEIVER.asItem(),
                        ModItems.REDSTONE_REMOTE, ModItems.REMOTE_REDSTONE_CASING, ModItems.REDSTONE_DETECTOR),
                ItemGroupEvents.entriesOf(class_7706.field_40198));

        // Channel, remote config, detector open and force-close updates go from client to server.
        // Only the channel data payload goes back to the client.
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(ModPackets.ChannelUpdatePayload.ID));
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(ModPackets.RemoteConfigUpdatePayload.ID));
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(ModPackets.DetectorOpenPayload.ID));
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(ModPackets.DetectorForceClosePayload.ID));
        assertTrue(PayloadTypeRegistry.playS2C().isRegistered(ModPackets.DetectorChannelDataPayload.ID));

        class_1661 inventory = new class_1661();
        class_2561 title = class_2561.method_43471("title");
        // Each handler type, given its handler, must build its own screen class, so a factory is
        // registered for all three.
        assertInstanceOf(ChannelScreen.class, class_3929.create(ModScreenHandlers.CHANNEL_SCREEN_HANDLER,
                new ChannelScreenHandler(1, new class_2338(0, 0, 0), ""), inventory, title));
        // RemoteScreenHandler takes a channel and a mode, given here as empty and "hold".
        assertInstanceOf(RemoteScreen.class, class_3929.create(ModScreenHandlers.REMOTE_SCREEN_HANDLER,
                new RemoteScreenHandler(1, "", "hold"), inventory, title));
        assertInstanceOf(DetectorScreen.class, class_3929.create(ModScreenHandlers.DETECTOR_SCREEN_HANDLER,
                new DetectorScreenHandler(1), inventory, title));
    }
}
