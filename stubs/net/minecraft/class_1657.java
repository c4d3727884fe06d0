package net.minecraft;

import java.util.UUID;

/**
 * Stand-in for the game's player: its inventory, its open screen handler, and opening a screen.
 */
public abstract class class_1657 extends class_1309 {
    public final class_1661 inventory = new class_1661();
    public class_1703 field_7512;

    protected class_1657(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public abstract void method_17355(ScreenHandlerFactory factory);
}
