package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * Small replacement for Fabric API's server networking: receivers of client payloads by id, and
 * sending a payload through its bytes to the player's client.
 */
public final class ServerPlayNetworking {
    private static final Map<class_2960, Handler<?>> RECEIVERS = new HashMap<>();

    public interface Handler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public MinecraftServer server() {
            return player.method_5682();
        }
    }

    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, Handler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().carry(payload);
        // Delivered inside this call, or dropped without a client; Fabric API sends a packet
        // handled later.
        if (player.getClient() != null) ClientPlayNetworking.receive(player.getClient(), received);
    }

    /** A payload from the player's client reaches the receiver registered for its id. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        Handler<class_8710> handler = (Handler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(player));
    }
}
