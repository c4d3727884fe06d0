package net.minecraft;

/**
 * Stand-in for the game's "block with a block entity" type: the world asks it for the entity.
 */
public interface class_2343 {
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
