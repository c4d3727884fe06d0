package net.minecraft;

/**
 * Stand-in for the game's custom payload: a mod's packet, known by the id of its type.
 */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
