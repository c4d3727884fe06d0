/*
 * Keeps a client-side copy of per-channel detector data sent by the server and sends detector
 * requests back over ClientPlayNetworking. The receiver set up in register() swaps in each
 * payload's whole map and records the time. Both writes run inside context.client().execute.
 * getChannelsForDimension builds a fresh map that keeps only the channels with at least one sender
 * or receiver in the given world's dimension.
 */
package com.dradara.remoteredstone.network;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

/**
 * 客户端数据包处理器
 * 处理来自服务端的频道数据更新
 */
public class ClientPacketHandler {

    /**
     * Each payload replaces this map wholesale, with no merging. It stays empty until the first
     * payload arrives.
     */
    private static Map<String, ModPackets.DetectorChannelEntry> cachedChannelData = new HashMap<>();
    /**
     * Holds System.currentTimeMillis() from the last payload, and stays 0 until one arrives.
     */
    private static long lastDataTimestamp = 0;

    /**
     * 注册客户端数据包接收器
     */
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            ModPackets.DetectorChannelDataPayload.ID,
            (payload, context) -> {
                // Both fields are set inside the same task, so the map and the timestamp change
                // together.
                context.client().execute(() -> {
                    cachedChannelData = payload.channels();
                    lastDataTimestamp = System.currentTimeMillis();
                });
            }
        );
    }

    /**
     * 请求频道数据
     */
    public static void requestChannelData() {
        ClientPlayNetworking.send(new ModPackets.DetectorOpenPayload());
    }

    /**
     * 发送强制关闭切换请求
     */
    public static void sendForceCloseToggle(String channel) {
        ClientPlayNetworking.send(new ModPackets.DetectorForceClosePayload(channel));
    }

    /**
     * 获取缓存的频道数据
     */
    public static Map<String, ModPackets.DetectorChannelEntry> getCachedChannelData() {
        // Returns the field itself, which is whatever map the latest payload supplied.
        return cachedChannelData;
    }

    /**
     * 根据当前维度过滤频道数据
     */
    public static Map<String, ModPackets.DetectorChannelEntry> getChannelsForDimension(class_1937 world) {
        Map<String, ModPackets.DetectorChannelEntry> result = new HashMap<>();
        class_5321<class_1937> currentDim = world.method_27983();

        for (Map.Entry<String, ModPackets.DetectorChannelEntry> entry : cachedChannelData.entrySet()) {
            ModPackets.DetectorChannelEntry data = entry.getValue();
            // 检查发送器或接收器是否在当前维度
            boolean hasInDim = data.senders().stream().anyMatch(gp -> gp.comp_2207().equals(currentDim))
                    || data.receivers().stream().anyMatch(gp -> gp.comp_2207().equals(currentDim));
            if (hasInDim) {
                result.put(entry.getKey(), data);
            }
        }
        return result;
    }
}
