package net.minecraft;

/**
 * Stand-in for the game's item: the hooks that using an item calls.
 */
public class class_1792 implements ItemConvertible {
    public class_1792(class_1793 settings) {
    }

    /** Called when a player uses the item in hand. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return new class_1271<>(class_1269.PASS, user.method_5998(hand));
    }

    /** Called every server tick while the item is in use. */
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    /** Called when the player lets go of the item before its use time ran out. */
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    /** Called when the use time runs out; the stack returned stays in hand. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    /** How many ticks a use lasts; 0 means the item is not held in use. */
    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public boolean method_7886(class_1799 stack) {
        return false;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    /** Item settings. Stack sizes are not modelled, so the settings carry nothing. */
    public static class class_1793 {
        public class_1793 method_7889(int maxCount) {
            return this;
        }
    }
}
