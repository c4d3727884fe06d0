package net.minecraft;

/**
 * Stand-in for the game's block state properties: only "powered".
 */
public class class_2741 {
    public static final class_2746 field_12484 = new class_2746("powered");
}
