/*
 * Implements a handheld remote that keeps its channel, mode and active flag in a class_2487
 * custom-data component on the stack and drives RedstoneChannelData. Using it with an empty
 * channel, or while method_5715 is true, opens the configuration screen. In "hold" mode a use
 * activates the channel and starts continued use: method_7852 refreshes the channel each tick, and
 * method_7840 or method_7861 deactivates it. Any other mode, including an unset one, flips between
 * activate and deactivate on each use. The stack's active flag records the last request sent.
 */
package com.dradara.remoteredstone.item;

import com.dradara.remoteredstone.screen.ModScreenHandlers;
import com.dradara.remoteredstone.world.RedstoneChannelData;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class RedstoneRemoteItem extends class_1792 {

    private static final String TAG_CHANNEL = "channel";
    private static final String TAG_MODE = "mode";
    private static final String TAG_ACTIVE = "active";

    public static final String MODE_HOLD = "hold";
    public static final String MODE_TOGGLE = "toggle";

    public RedstoneRemoteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Falls back to class_9279.field_49302 when the stack has no such component. Every setter
     * writes the edited tag back through putTag rather than relying on edits to this tag alone.
     */
    private static class_2487 getOrCreateTag(class_1799 stack) {
        return stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    private static void putTag(class_1799 stack, class_2487 tag) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    public static String getChannel(class_1799 stack) {
        class_2487 nbt = getOrCreateTag(stack);
        // A missing key gives "", which the use methods treat as an unconfigured remote.
        return nbt.method_10545(TAG_CHANNEL) ? nbt.method_10558(TAG_CHANNEL) : "";
    }

    public static void setChannel(class_1799 stack, String channel) {
        class_2487 nbt = getOrCreateTag(stack);
        nbt.method_10582(TAG_CHANNEL, channel);
        putTag(stack, nbt);
    }

    public static String getMode(class_1799 stack) {
        class_2487 nbt = getOrCreateTag(stack);
        // Returns "" when unset. openScreen shows that as MODE_HOLD, but method_7836 handles it
        // like toggle, because only an exact "hold" match takes the hold branch.
        return nbt.method_10545(TAG_MODE) ? nbt.method_10558(TAG_MODE) : "";
    }

    public static void setMode(class_1799 stack, String mode) {
        class_2487 nbt = getOrCreateTag(stack);
        nbt.method_10582(TAG_MODE, mode);
        putTag(stack, nbt);
    }

    public static boolean isActive(class_1799 stack) {
        class_2487 nbt = getOrCreateTag(stack);
        // A stack without the key counts as inactive.
        return nbt.method_10545(TAG_ACTIVE) && nbt.method_10577(TAG_ACTIVE);
    }

    public static void setActive(class_1799 stack, boolean active) {
        class_2487 nbt = getOrCreateTag(stack);
        nbt.method_10556(TAG_ACTIVE, active);
        putTag(stack, nbt);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // All the channel work below runs only when field_9236 is false, which is also where the
        // world and the user are cast to class_3218 and class_3222.
        if (world.field_9236) {
            return class_1271.method_22427(stack);
        }

        class_3222 serverPlayer = (class_3222) user;
        String channel = getChannel(stack);

        // An empty channel opens the screen whether or not the user sneaks, so an unconfigured
        // remote never activates anything.
        if (channel.isEmpty()) {
            // 未配置 → 打开配置GUI
            openScreen((class_3218) world, serverPlayer, stack);
            return class_1271.method_22427(stack);
        }

        if (user.method_5715()) {
            // 潜行 → 打开配置GUI
            openScreen((class_3218) world, serverPlayer, stack);
            return class_1271.method_22427(stack);
        }

        String mode = getMode(stack);

        // The hold branch passes false as the last argument to activateFromRemote, while toggle
        // passes true. It is also the only branch that calls method_6019 and returns method_22428.
        if (MODE_HOLD.equals(mode)) {
            // 长按模式：开始充能
            user.method_6019(hand);
            // 激活频道
            RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
            data.activateFromRemote(world.method_8503(), channel, serverPlayer.method_5667(), false);
            setActive(stack, true);
            return class_1271.method_22428(stack);
        }

        // toggle 模式：立即切换
        RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
        // The decision comes from the stack flag, not from the channel data. For example, a stack
        // with active=true sends deactivateFromRemote and stores false, and a stack with no flag
        // activates and stores true.
        boolean active = isActive(stack);

        if (active) {
            data.deactivateFromRemote(world.method_8503(), channel, serverPlayer.method_5667());
            setActive(stack, false);
        } else {
            data.activateFromRemote(world.method_8503(), channel, serverPlayer.method_5667(), true);
            setActive(stack, true);
        }

        return class_1271.method_22427(stack);
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        // Only player users are handled. Mode is not checked here, because continued use is
        // started only in the hold branch.
        if (world.field_9236 || !(user instanceof class_1657 player)) {
            return;
        }

        String channel = getChannel(stack);
        if (channel.isEmpty()) return;

        RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
        data.tickRemoteActivation(world.method_8503(), channel, player.method_5667());
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (world.field_9236 || !(user instanceof class_1657 player)) {
            return;
        }

        String channel = getChannel(stack);
        String mode = getMode(stack);

        // Toggle-mode and unconfigured stacks are skipped, so ending use never clears a toggle
        // activation.
        if (!channel.isEmpty() && MODE_HOLD.equals(mode)) {
            RedstoneChannelData data = RedstoneChannelData.get((class_3218) world);
            data.deactivateFromRemote(world.method_8503(), channel, player.method_5667());
            setActive(stack, false);
        }
    }

    /**
     * A hold use whose time runs out ends here rather than in method_7840, so it is released the
     * same way.
     */
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Passes 0 as the remaining ticks; method_7840 does not read that value.
        method_7840(stack, world, user, 0);
        return stack;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 livingEntity) {
        String mode = getMode(stack);
        // A configured hold remote returns 6000. Toggle or unset mode, or an empty channel,
        // returns 0.
        if (MODE_HOLD.equals(mode) && !getChannel(stack).isEmpty()) {
            return 6000;
        }
        return 0;
    }

    private void openScreen(class_3218 world, class_3222 player, class_1799 stack) {
        String channel = getChannel(stack);
        String mode = getMode(stack);
        // An unset mode is passed as MODE_HOLD, so the screen always receives a non-empty mode,
        // while the channel may still be "".
        if (mode.isEmpty()) mode = MODE_HOLD;
        ModScreenHandlers.openRemoteScreen(world, player, channel, mode);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns the stored active flag directly, so it follows every setActive call above.
        return isActive(stack);
    }
}
