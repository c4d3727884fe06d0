/*
 * Client startup binds each of the three screen handler types to the screen class that draws it.
 * It then registers the packet payload types and the client-side packet receivers.
 */
package com.dradara.remoteredstone;

import com.dradara.remoteredstone.network.ClientPacketHandler;
import com.dradara.remoteredstone.network.ModPackets;
import com.dradara.remoteredstone.screen.ChannelScreen;
import com.dradara.remoteredstone.screen.DetectorScreen;
import com.dradara.remoteredstone.screen.ModScreenHandlers;
import com.dradara.remoteredstone.screen.RemoteScreen;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_3929;

public class RemoteRedstoneModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // When the server opens a handler of this type for this client, the paired constructor
        // builds the screen shown to the player.
        class_3929.method_17542(ModScreenHandlers.CHANNEL_SCREEN_HANDLER, ChannelScreen::new);
        class_3929.method_17542(ModScreenHandlers.REMOTE_SCREEN_HANDLER, RemoteScreen::new);
        class_3929.method_17542(ModScreenHandlers.DETECTOR_SCREEN_HANDLER, DetectorScreen::new);

        // The server entry point only calls registerC2SPackets, so payload types are set up here
        // for the client side.
        ModPackets.registerPayloadTypes();
        ClientPacketHandler.register();
    }
}
