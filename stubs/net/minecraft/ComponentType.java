package net.minecraft;

/**
 * Stand-in for the game's data component type: a key for one kind of data on an item stack.
 */
public final class ComponentType<T> {
}
