package net.minecraft;

/**
 * Stand-in for the game's registry keys: only the key of the dimension registry.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 =
            new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "dimension"));
}
