/*
 * Slotless handler behind DetectorScreen. It carries no state, so both constructors build the same
 * handler, and the decoded DetectorScreenData and inventory are ignored. method_7601 returns
 * class_1799.field_8037 for any slot, and method_7597 returns true for every player.
 */
package com.dradara.remoteredstone.screen;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

public class DetectorScreenHandler extends class_1703 {
    
    public DetectorScreenHandler(int syncId, class_1661 playerInventory, ModScreenHandlers.DetectorScreenData data) {
        super(ModScreenHandlers.DETECTOR_SCREEN_HANDLER, syncId);
    }

    public DetectorScreenHandler(int syncId) {
        super(ModScreenHandlers.DETECTOR_SCREEN_HANDLER, syncId);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
