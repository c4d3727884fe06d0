package net.minecraft;

/**
 * Stand-in for the game's client-side player: closing its screen closes the server's handler too.
 */
public class class_746 {
    private final MinecraftClient client;
    private final class_3222 serverPlayer;

    class_746(MinecraftClient client, class_3222 serverPlayer) {
        this.client = client;
        this.serverPlayer = serverPlayer;
    }

    public void method_7346() {
        client.closeScreen();
        serverPlayer.closeHandledScreen();
    }
}
