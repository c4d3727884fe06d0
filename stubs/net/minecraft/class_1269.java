package net.minecraft;

/**
 * Stand-in for the game's action result: success, consume or pass.
 */
public enum class_1269 {
    field_5812, CONSUME, PASS
}
