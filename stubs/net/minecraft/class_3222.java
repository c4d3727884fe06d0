package net.minecraft;

import io.netty.buffer.Unpooled;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's server-side player, with the actions a player takes: placing, breaking and
 * right-clicking blocks, using an item. Screens it opens go to its client, if it has one.
 */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    MinecraftClient client;
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid) {
        super(world, uuid);
        this.server = server;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public MinecraftClient getClient() {
        return client;
    }

    /** Makes the handler, then sends its type, the title and the opening data to the client. */
    @Override
    public void method_17355(ScreenHandlerFactory factory) {
        class_1703 handler = factory.createMenu(++syncId, inventory, this);
        field_7512 = handler;
        if (client != null) {
            class_2540 buf = new class_2540(Unpooled.buffer());
            handler.getType().writeOpeningData(factory, this, buf);
            client.openHandledScreen(handler.getType(), handler.syncId, factory.method_5476(), buf);
        }
    }

    public void closeHandledScreen() {
        field_7512 = null;
    }

    /** Places the block of the block item in the main hand. */
    public void placeBlock(class_2338 pos) {
        class_1799 stack = method_6047();
        class_2248 block = ((class_1747) stack.method_7909()).getBlock();
        // Always the default state, and the stack is not shrunk; the game asks the block for its
        // placement state.
        class_2680 state = block.method_9564();
        if (method_37908().method_8501(pos, state)) {
            block.method_9567(method_37908(), pos, state, this, stack);
        }
    }

    public void breakBlock(class_2338 pos) {
        method_37908().method_8501(pos, class_2246.AIR.method_9564());
    }

    public class_1269 useBlock(class_2338 pos) {
        class_2680 state = method_37908().method_8320(pos);
        return state.method_26204().method_55766(state, method_37908(), pos, this, new class_3965(pos));
    }

    public class_1271<class_1799> useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        return stack.method_7909().method_7836(method_37908(), this, hand);
    }
}
