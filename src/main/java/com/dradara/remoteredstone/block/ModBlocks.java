/*
 * Declares the sender and receiver blocks as static constants. Each is registered together with a
 * block item under the "remoteredstone" namespace as soon as the class loads. register() then only
 * adds both blocks to a creative inventory tab. Both blocks copy the settings of the same vanilla
 * block, with one extra setting applied.
 */
package com.dradara.remoteredstone.block;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModBlocks {
    public static final class_2248 REMOTE_REDSTONE_SENDER = register("remote_redstone_sender",
            new RemoteRedstoneSenderBlock(class_4970.class_2251.method_9630(class_2246.field_10002).method_22488()));

    public static final class_2248 REMOTE_REDSTONE_RECEIVER = register("remote_redstone_receiver",
            new RemoteRedstoneReceiverBlock(class_4970.class_2251.method_9630(class_2246.field_10002).method_22488()));

    /**
     * Puts the block into the block registry, then a plain block item with the same id into the
     * item registry. The placed block and its item therefore share one identifier, for example
     * remoteredstone:remote_redstone_sender. The registry instance is returned so the constant
     * holds it.
     */
    private static class_2248 register(String name, class_2248 block) {
        class_2960 id = class_2960.method_60655("remoteredstone", name);
        class_2248 registered = class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(registered, new class_1792.class_1793()));
        return registered;
    }

    public static void register() {
        // The listener runs when the tab's entries are built, not now, and by then both static
        // fields are set because calling this method loaded the class.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register(content -> {
            content.method_45421(REMOTE_REDSTONE_SENDER);
            content.method_45421(REMOTE_REDSTONE_RECEIVER);
        });
    }
}
