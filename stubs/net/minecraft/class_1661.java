package net.minecraft;

/**
 * Stand-in for the game's player inventory; the mod's screens have no slots, so it holds nothing.
 */
public class class_1661 {
}
