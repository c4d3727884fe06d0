package net.minecraft;

/**
 * Stand-in for the game's block hit result: the clicked block.
 */
public record class_3965(class_2338 pos) {
}
