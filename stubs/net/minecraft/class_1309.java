package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's living entity: uuid, world, sneaking, two hands and the item in use.
 */
public abstract class class_1309 {
    private final UUID uuid;
    private final class_1937 world;
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    private boolean sneaking;
    private class_1799 activeStack;
    private int useTimeLeft;

    protected class_1309(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.MAIN_HAND);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.OFF_HAND);
    }

    /** Starts using the stack in hand for as many ticks as its item's use time. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7909() == null || activeStack != null) return;
        useTimeLeft = stack.method_7909().method_7881(stack, this);
        activeStack = useTimeLeft > 0 ? stack : null;
    }

    /**
     * One server tick of the item in use; a use whose time runs out is finished, not released, and an
     * item that has left the hands is no longer in use, without a release either.
     */
    public void tickItemUse() {
        if (activeStack == null) return;
        if (!hands.containsValue(activeStack)) {
            activeStack = null;
            return;
        }
        class_1799 stack = activeStack;
        stack.method_7909().method_7852(world, this, stack, useTimeLeft);
        if (--useTimeLeft <= 0) {
            activeStack = null;
            // The returned stack is dropped here; the game puts it in the hand that held the item.
            stack.method_7909().method_7861(stack, world, this);
        }
    }

    /** The player lets go of the item in use. */
    public void releaseItem() {
        if (activeStack == null) return;
        class_1799 stack = activeStack;
        activeStack = null;
        stack.method_7909().method_7840(stack, world, this, useTimeLeft);
    }
}
