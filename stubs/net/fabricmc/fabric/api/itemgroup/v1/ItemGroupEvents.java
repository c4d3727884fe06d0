package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.ItemConvertible;
import net.minecraft.class_1792;
import net.minecraft.class_5321;

/**
 * Small replacement for Fabric API's creative tab events: one event per tab key, whose listeners
 * add the tab's entries.
 */
public final class ItemGroupEvents {
    private static final Map<class_5321<?>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    public interface ModifyEntries {
        void modifyEntries(Entries entries);
    }

    public static final class Entries {
        private final List<class_1792> items = new ArrayList<>();

        public void method_45421(ItemConvertible item) {
            items.add(item.asItem());
        }
    }

    public static synchronized Event<ModifyEntries> modifyEntriesEvent(class_5321<?> key) {
        return EVENTS.computeIfAbsent(key, k -> new Event<>());
    }

    /** The items the tab lists, as its listeners add them. */
    public static List<class_1792> entriesOf(class_5321<?> key) {
        Entries entries = new Entries();
        for (ModifyEntries listener : modifyEntriesEvent(key).listeners()) listener.modifyEntries(entries);
        return entries.items;
    }
}
