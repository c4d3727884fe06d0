package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's saved-data manager of a world: states by name, built from their saved NBT
 * when there is some.
 */
public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final class_2487 saved;
    private final class_7225.class_7874 registries;

    class_26(class_2487 saved, class_7225.class_7874 registries) {
        this.saved = saved;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, key -> saved.method_10545(key)
                ? type.reader().apply(saved.method_10562(key).copy(), registries)
                : type.constructor().get());
    }

    /** Writes every dirty state into the saved NBT and returns a copy of it. */
    class_2487 save() {
        states.forEach((id, state) -> {
            if (state.dirty) {
                saved.method_10566(id, state.method_75(new class_2487(), registries));
                state.dirty = false;
            }
        });
        return saved.copy();
    }
}
