package net.minecraft;

/**
 * Stand-in for the game's base block class; it only holds the block settings type.
 */
public abstract class class_4970 {
    /**
     * Block settings. Hardness, sound and opacity only matter to the game's physics and renderer,
     * which are not rebuilt, so the settings carry nothing.
     */
    public static class class_2251 {
        public static class_2251 method_9630(class_4970 block) {
            return new class_2251();
        }

        public class_2251 method_22488() {
            return this;
        }
    }
}
