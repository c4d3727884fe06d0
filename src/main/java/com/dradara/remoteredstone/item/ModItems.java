/*
 * Creates three items and registers them in class_7923.field_41178 under "remoteredstone" ids as
 * the class loads. The remote and the detector use method_7889(1) settings, and the casing uses
 * default settings. register() then adds a Fabric item group listener that appends all three to
 * class_7706.field_40198 in field order.
 */
package com.dradara.remoteredstone.item;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {

    public static final class_1792 REDSTONE_REMOTE = register("redstone_remote", new RedstoneRemoteItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 REMOTE_REDSTONE_CASING = register("remote_redstone_casing", new class_1792(new class_1792.class_1793()));
    public static final class_1792 REDSTONE_DETECTOR = register("redstone_detector", new RedstoneDetectorItem(new class_1792.class_1793().method_7889(1)));

    /**
     * Builds the id "remoteredstone:<id>" and returns the registered item, so each static field
     * holds exactly the registered instance.
     */
    private static class_1792 register(String id, class_1792 item) {
        class_2960 identifier = class_2960.method_60655("remoteredstone", id);
        return class_2378.method_10230(class_7923.field_41178, identifier, item);
    }

    /**
     * Each call registers one more listener on the group event.
     */
    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198)
            .register(content -> {
                content.method_45421(REDSTONE_REMOTE);
                content.method_45421(REMOTE_REDSTONE_CASING);
                content.method_45421(REDSTONE_DETECTOR);
            });
    }
}
