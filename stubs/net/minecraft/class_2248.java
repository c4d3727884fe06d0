package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's block: its states, built from method_9515, and the hooks the world calls.
 */
public class class_2248 extends class_4970 implements ItemConvertible {
    private class_2680 defaultState;
    class_1747 item;

    public class_2248(class_4970.class_2251 settings) {
        // Settings are ignored here; the game's block takes hardness, sounds and such from them.
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        Map<class_2746, Boolean> values = new HashMap<>();
        for (class_2746 property : builder.properties) values.put(property, false);
        defaultState = new class_2680(this, Map.copyOf(values));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    /** Called after a player placed this block. */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
    }

    /** Called before the state at pos is replaced; a block that changes loses its block entity. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!state.method_27852(newState.method_26204())) world.removeBlockEntity(pos);
    }

    /** Called after the state at pos was set. */
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    /** Called when a neighbour changed. */
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    /** Called when a player right-clicks the block. */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.PASS;
    }

    /** Whether the world reads this block's power. */
    protected boolean method_9506(class_2680 state) {
        return false;
    }

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    @Override
    public class_1792 asItem() {
        // Null here for a block without a block item; the game gives air.
        return item;
    }
}
