package net.minecraft;

/**
 * Stand-in for the game's named screen handler factory: what a player opens a screen with.
 */
public interface ScreenHandlerFactory {
    class_2561 method_5476();

    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);
}
