package net.minecraft;

/**
 * Stand-in for the game's client-side packet listener type.
 */
public interface class_2602 {
}
