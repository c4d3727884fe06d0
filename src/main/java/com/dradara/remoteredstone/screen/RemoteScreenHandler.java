/*
 * Slotless handler that carries a channel and a mode to RemoteScreen. On the client it is built
 * from decoded RemoteScreenData, whose mode is never null. On the server, createMenu passes the
 * mode unchanged, so getMode there can return null. method_7601 returns class_1799.field_8037 for
 * any slot, and method_7597 returns true for every player.
 */
package com.dradara.remoteredstone.screen;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

public class RemoteScreenHandler extends class_1703 {
    private final String channel;
    private final String mode;

    public RemoteScreenHandler(int syncId, class_1661 playerInventory, ModScreenHandlers.RemoteScreenData data) {
        this(syncId, data.channel(), data.mode());
    }

    public RemoteScreenHandler(int syncId, String channel, String mode) {
        super(ModScreenHandlers.REMOTE_SCREEN_HANDLER, syncId);
        this.channel = channel;
        this.mode = mode;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    public String getChannel() {
        return channel;
    }
    
    public String getMode() {
        return mode;
    }
}
