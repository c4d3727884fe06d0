package net.minecraft;

/**
 * Stand-in for the game's creative tab keys: only the redstone tab.
 */
public class class_7706 {
    public static final class_5321<Object> field_40198 =
            new class_5321<>(class_2960.method_60655("minecraft", "item_group"), class_2960.method_60655("minecraft", "redstone"));
}
