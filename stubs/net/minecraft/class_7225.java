package net.minecraft;

/**
 * Stand-in for the game's registry lookup, handed to every NBT read and write; the mod only passes it on.
 */
public interface class_7225 {
    interface class_7874 {
    }
}
