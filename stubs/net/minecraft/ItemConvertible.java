package net.minecraft;

/**
 * Stand-in for the game's "has an item" type of blocks and items, as creative tabs list them.
 */
public interface ItemConvertible {
    class_1792 asItem();
}
