package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's item stack: an item and its data components. The empty stack has no item.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<ComponentType<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57825(ComponentType<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(ComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }
}
