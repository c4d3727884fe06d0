package net.minecraft;

/**
 * Stand-in for the game's NBT tag type, shared by compounds, lists and strings.
 */
public interface NbtElement {
    /** The tag type number: 8 for a string, 9 for a list, 10 for a compound. */
    int typeId();

    NbtElement copy();
}
