/*
 * Slotless handler that carries a block position and a channel name to ChannelScreen. method_7601
 * returns class_1799.field_8037 for any slot, and method_7597 returns true for every player.
 */
package com.dradara.remoteredstone.screen;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class ChannelScreenHandler extends class_1703 {
    private final class_2338 pos;
    private final String channel;

    /**
     * Client-side path: the decoded ChannelScreenData supplies the position and channel, and the
     * inventory argument is not kept.
     */
    public ChannelScreenHandler(int syncId, class_1661 playerInventory, ModScreenHandlers.ChannelScreenData data) {
        this(syncId, data.pos(), data.channel());
    }

    public ChannelScreenHandler(int syncId, class_2338 pos, String channel) {
        super(ModScreenHandlers.CHANNEL_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.channel = channel;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    public class_2338 getPos() {
        return pos;
    }

    public String getChannel() {
        return channel;
    }
}
