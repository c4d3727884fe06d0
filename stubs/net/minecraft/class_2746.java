package net.minecraft;

/**
 * Stand-in for the game's boolean block state property.
 */
public record class_2746(String name) {
}
