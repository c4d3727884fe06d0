package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.MinecraftClient;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

/**
 * Small replacement for Fabric API's client networking: receivers of server payloads by id, and
 * sending a payload through its bytes to the server, as the client's player.
 */
public final class ClientPlayNetworking {
    private static final Map<class_2960, Handler<?>> RECEIVERS = new HashMap<>();

    public interface Handler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftClient client) {
    }

    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, Handler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        MinecraftClient client = MinecraftClient.getInstance();
        // Server receiver runs within this call; Fabric API handles the sent packet later.
        ServerPlayNetworking.receive(client.serverPlayer(), PayloadTypeRegistry.playC2S().carry(payload));
    }

    /** A payload from the server reaches the receiver registered for its id. */
    @SuppressWarnings("unchecked")
    public static void receive(MinecraftClient client, class_8710 payload) {
        Handler<class_8710> handler = (Handler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(client));
    }
}
