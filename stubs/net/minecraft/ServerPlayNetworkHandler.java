package net.minecraft;

/**
 * Stand-in for the game's server side of a player's connection.
 */
public class ServerPlayNetworkHandler {
    private final class_3222 player;

    public ServerPlayNetworkHandler(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }
}
