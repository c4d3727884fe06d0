package net.minecraft;

/**
 * Stand-in for the game's packet type.
 */
public interface class_2596<T> {
}
