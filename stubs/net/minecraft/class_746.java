package net.minecraft;

/**
 * Stand-in for the game's client-side player: closing its screen closes the server's handler too,
 * on the server's queue, so payloads the client sent before the close reach it first.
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
        serverPlayer.method_5682().execute(serverPlayer::closeHandledScreen);
    }
}
