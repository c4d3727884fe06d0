package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's handled-screen registry: the screen provider bound to each handler type.
 */
public class class_3929 {
    public interface Provider<H extends class_1703, S extends class_465<H>> {
        S create(H handler, class_1661 inventory, class_2561 title);
    }

    private static final Map<class_3917<?>, Provider<?, ?>> PROVIDERS = new HashMap<>();

    public static <H extends class_1703, S extends class_465<H>> void method_17542(class_3917<? extends H> type, Provider<H, S> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The screen that the provider bound to type makes for handler; fails if none is bound. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_465<?> create(class_3917<?> type, class_1703 handler, class_1661 inventory, class_2561 title) {
        Provider provider = PROVIDERS.get(type);
        // The game only logs a warning and opens no screen.
        if (provider == null) throw new IllegalStateException("No screen bound to " + type);
        return provider.create(handler, inventory, title);
    }
}
