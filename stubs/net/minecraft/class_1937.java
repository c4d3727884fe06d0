package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's world: block states (air where nothing is) and block entities by position,
 * the block hooks that setting a state runs, redstone power from neighbours, and chunks the host can
 * unload. Saving writes every block and block entity to NBT; loading reads them back.
 */
public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> OVERWORLD =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
    public static final class_5321<class_1937> NETHER =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_nether"));

    public final boolean field_9236;
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key, boolean isClient) {
        this.server = server;
        this.key = key;
        this.field_9236 = isClient;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    void removeBlockEntity(class_2338 pos) {
        blockEntities.remove(pos);
    }

    /**
     * Sets a state and notifies, in this order: the old block's method_9536, the new state, the new
     * block entity, the new block's method_9615, the six neighbours. False if nothing changed.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        // No height limit is checked here; the game refuses a position outside the build height
        // and returns false.
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        old.method_26204().method_9536(old, this, pos, state, false);
        if (state.method_27852(class_2246.AIR)) states.remove(pos); else states.put(pos, state);
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.setCachedState(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            addBlockEntity(provider.method_10123(pos, state));
        }
        state.method_26204().method_9615(state, this, pos, old, false);
        method_8452(pos, state.method_26204());
        return true;
    }

    private void addBlockEntity(class_2586 blockEntity) {
        blockEntity.field_11863 = this;
        blockEntities.put(blockEntity.field_11867, blockEntity);
    }

    /** Tells clients to redraw the block; there is no renderer, so nothing is to be done. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** Calls method_9612 on the six neighbours of pos. */
    public void method_8452(class_2338 pos, class_2248 sourceBlock) {
        // Neighbours are updated in class_2350's value order; the game uses west, east, down, up,
        // north, south.
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbour = pos.method_10093(direction);
            class_2680 state = method_8320(neighbour);
            state.method_26204().method_9612(state, this, neighbour, sourceBlock, pos, false);
        }
    }

    public boolean method_49803(class_2338 pos) {
        return receivedPower(pos) > 0;
    }

    /** The most power that a neighbouring power source gives toward pos. */
    public int receivedPower(class_2338 pos) {
        int power = 0;
        // Only the six neighbours' own power counts; the game also passes strong power through
        // solid blocks.
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbour = pos.method_10093(direction);
            class_2680 state = method_8320(neighbour);
            if (state.method_26204().method_9506(state)) {
                power = Math.max(power, state.method_26204().method_9524(state, this, neighbour, direction));
            }
        }
        return power;
    }

    public boolean method_22340(class_2338 pos) {
        return !unloadedChunks.contains(chunkOf(pos));
    }

    public void unloadChunk(class_2338 pos) {
        unloadedChunks.add(chunkOf(pos));
    }

    public void loadChunk(class_2338 pos) {
        unloadedChunks.remove(chunkOf(pos));
    }

    private static long chunkOf(class_2338 pos) {
        return ((long) (pos.x() >> 4) << 32) | ((pos.z() >> 4) & 0xFFFFFFFFL);
    }

    /** Every block with its properties, and its block entity's NBT. */
    protected class_2499 saveBlocks() {
        class_2499 blocks = new class_2499();
        states.forEach((pos, state) -> {
            class_2487 block = new class_2487();
            block.method_10569("x", pos.x());
            block.method_10569("y", pos.y());
            block.method_10569("z", pos.z());
            block.method_10582("id", class_7923.field_41175.getId(state.method_26204()).toString());
            class_2487 properties = new class_2487();
            state.values().forEach((property, value) -> properties.method_10556(property.name(), value));
            block.method_10566("properties", properties);
            class_2586 blockEntity = blockEntities.get(pos);
            if (blockEntity != null) {
                class_2487 data = new class_2487();
                blockEntity.method_11007(data, server.registries);
                block.method_10566("blockEntity", data);
            }
            blocks.add(block);
        });
        return blocks;
    }

    /** Reads back what saveBlocks wrote; no block hooks run, as when the game loads a chunk. */
    protected void loadBlocks(class_2499 blocks) {
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 block = blocks.method_10602(i);
            class_2338 pos = new class_2338(block.method_10550("x"), block.method_10550("y"), block.method_10550("z"));
            class_2680 state = class_7923.field_41175.get(class_2960.method_12829(block.method_10558("id"))).method_9564();
            class_2487 properties = block.method_10562("properties");
            for (class_2746 property : state.values().keySet()) {
                state = state.method_11657(property, properties.method_10577(property.name()));
            }
            states.put(pos, state);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 blockEntity = provider.method_10123(pos, state);
                blockEntity.method_11014(block.method_10562("blockEntity"), server.registries);
                addBlockEntity(blockEntity);
            }
        }
    }
}
