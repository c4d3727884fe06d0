package net.minecraft;

/**
 * Stand-in for the game's data component types: only custom data.
 */
public class class_9334 {
    public static final ComponentType<class_9279> field_49628 = new ComponentType<>();
}
