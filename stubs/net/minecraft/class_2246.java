package net.minecraft;

/**
 * Stand-in for the game's blocks: air, the plain block whose settings the mod copies, and a power
 * source (with its block item) that gives power 15 to every side, like the game's block of redstone.
 */
public class class_2246 {
    public static final class_2248 AIR = register("air", new class_2248(new class_4970.class_2251()));

    public static final class_2248 field_10002 = register("stone", new class_2248(new class_4970.class_2251()));

    public static final class_2248 POWER_SOURCE = register("power_source", new class_2248(new class_4970.class_2251()) {
        @Override
        protected boolean method_9506(class_2680 state) {
            return true;
        }

        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            return 15;
        }
    });

    static {
        new class_1747(POWER_SOURCE, new class_1792.class_1793());
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), block);
    }
}
