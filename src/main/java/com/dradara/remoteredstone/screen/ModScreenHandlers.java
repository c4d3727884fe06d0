/*
 * Registers the three screen handler types and opens their screens from the server side. Each open
 * method gives the player a Fabric ExtendedScreenHandlerFactory. Its createMenu builds the server
 * handler directly from the arguments, and its getScreenOpeningData returns a record that the
 * matching CODEC writes to a buffer. On the client, the registered type decodes that record and
 * calls the handler's data constructor. Server and client handlers therefore start from the same
 * values, except that a null remote mode stays null on the server and arrives as empty on the
 * client.
 */
package com.dradara.remoteredstone.screen;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7923;
import net.minecraft.class_9139;

public class ModScreenHandlers {
    
    /**
     * Registration runs during static initialization of this class, under remoteredstone:channel.
     * The lambda builds the client handler from decoded ChannelScreenData.
     */
    public static final class_3917<ChannelScreenHandler> CHANNEL_SCREEN_HANDLER = 
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("remoteredstone", "channel"),
                    new ExtendedScreenHandlerType<>((syncId, inventory, data) -> new ChannelScreenHandler(syncId, inventory, data), ChannelScreenData.CODEC));
    
    public static final class_3917<RemoteScreenHandler> REMOTE_SCREEN_HANDLER = 
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("remoteredstone", "remote_channel"),
                    new ExtendedScreenHandlerType<>((syncId, inventory, data) -> new RemoteScreenHandler(syncId, inventory, data), RemoteScreenData.CODEC));
    
    public static final class_3917<DetectorScreenHandler> DETECTOR_SCREEN_HANDLER = 
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("remoteredstone", "detector"),
                    new ExtendedScreenHandlerType<>((syncId, inventory, data) -> new DetectorScreenHandler(syncId, inventory, data), DetectorScreenData.CODEC));
    
    /**
     * Calling this method initializes the class, which runs the three registrations above once.
     */
    public static void register() {}
    
    /**
     * pos and currentChannel are captured by the factory and go both to the server handler and,
     * through ChannelScreenData.CODEC, to the client.
     */
    public static void openChannelScreen(class_3218 world, class_2338 pos, class_1657 player, String currentChannel) {
        player.method_17355(new ExtendedScreenHandlerFactory<ChannelScreenData>() {
            @Override
            public ChannelScreenData getScreenOpeningData(class_3222 serverPlayerEntity) {
                return new ChannelScreenData(pos, currentChannel);
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("container.remoteredstone.channel");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                return new ChannelScreenHandler(syncId, pos, currentChannel);
            }
        });
    }
    
    /**
     * A null mode is sent as empty; the client screen turns empty into "hold".
     */
    public static void openRemoteScreen(class_3218 world, class_3222 player, String currentChannel, String currentMode) {
        player.method_17355(new ExtendedScreenHandlerFactory<RemoteScreenData>() {
            @Override
            public RemoteScreenData getScreenOpeningData(class_3222 serverPlayerEntity) {
                return new RemoteScreenData(currentChannel, currentMode);
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("container.remoteredstone.remote");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                return new RemoteScreenHandler(syncId, currentChannel, currentMode);
            }
        });
    }
    
    /**
     * The detector screen needs no opening data, so an empty record is sent and the server handler
     * is built from the sync id alone.
     */
    public static void openDetectorScreen(class_3218 world, class_3222 player) {
        player.method_17355(new ExtendedScreenHandlerFactory<DetectorScreenData>() {
            @Override
            public DetectorScreenData getScreenOpeningData(class_3222 serverPlayerEntity) {
                return new DetectorScreenData();
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("container.remoteredstone.detector");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                return new DetectorScreenHandler(syncId);
            }
        });
    }
    
    /**
     * The reader must consume fields in the order the writer emits them: position first, then the
     * channel string. Adding a field means changing both lambdas together.
     */
    public record ChannelScreenData(class_2338 pos, String channel) {
        public static final class_9139<class_2540, ChannelScreenData> CODEC =
                class_9139.method_56438(
                        (value, buf) -> {
                            buf.method_10807(value.pos);
                            buf.method_10814(value.channel);
                        },
                        buf -> new ChannelScreenData(buf.method_10811(), buf.method_19772()));
    }
    
    public record RemoteScreenData(String channel, String mode) {
        public static final class_9139<class_2540, RemoteScreenData> CODEC =
                class_9139.method_56438(
                        (value, buf) -> {
                            buf.method_10814(value.channel);
                            // A null mode is written as the empty string, so the decoded record
                            // never carries null.
                            buf.method_10814(value.mode != null ? value.mode : "");
                        },
                        buf -> new RemoteScreenData(buf.method_19772(), buf.method_19772()));
    }
    
    public record DetectorScreenData() {
        public static final class_9139<class_2540, DetectorScreenData> CODEC =
                class_9139.method_56438(
                        (value, buf) -> {},
                        buf -> new DetectorScreenData());
    }
}
