package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's block state: a value made of a block and the values of its properties.
 */
public record class_2680(class_2248 block, Map<class_2746, Boolean> values) {
    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_11654(class_2746 property) {
        Boolean value = values.get(property);
        if (value == null) throw new IllegalArgumentException(block + " has no property " + property.name());
        return value;
    }

    public class_2680 method_11657(class_2746 property, boolean value) {
        method_11654(property);
        Map<class_2746, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        // A new state each call; the game reuses one object per value.
        return new class_2680(block, Map.copyOf(changed));
    }
}
