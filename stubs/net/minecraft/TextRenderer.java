package net.minecraft;

/**
 * Stand-in for the game's text renderer; nothing is rendered, the draw context keeps the text.
 */
public class TextRenderer {
}
