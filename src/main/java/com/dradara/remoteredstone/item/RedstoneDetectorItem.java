package com.dradara.remoteredstone.item;

import com.dradara.remoteredstone.screen.ModScreenHandlers;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Item that opens the detector screen, which lists every channel and can force one closed.
 */
public class RedstoneDetectorItem extends class_1792 {

    public RedstoneDetectorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Only the server opens the screen. Both sides return success with the stack still in hand.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // On the client it only reports success; the server opens the screen.
        if (!world.field_9236) {
            // The casts hold because this branch runs only when field_9236 is false, which the
            // comment above ties to the server.
            ModScreenHandlers.openDetectorScreen((class_3218) world, (class_3222) user);
        }
        return class_1271.method_22427(stack);
    }
}
