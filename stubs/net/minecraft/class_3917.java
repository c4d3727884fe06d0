package net.minecraft;

/**
 * Stand-in for the game's screen handler type: writes the opening data on the server and builds the
 * client's handler from it.
 */
public abstract class class_3917<T extends class_1703> {
    public abstract void writeOpeningData(ScreenHandlerFactory factory, class_3222 player, class_2540 buf);

    public abstract T createClientHandler(int syncId, class_1661 inventory, class_2540 buf);
}
