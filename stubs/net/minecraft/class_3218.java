package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's server world: a world with its saved-data manager.
 */
public class class_3218 extends class_1937 {
    private final class_26 stateManager;

    /** A world built from its saved NBT, as written by save(); empty NBT gives a new world. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2487 saved) {
        super(server, key, false);
        loadBlocks(saved.method_10554("blocks", 10));
        stateManager = new class_26(saved.method_10562("data").copy(), server.registries);
    }

    public class_26 method_17983() {
        return stateManager;
    }

    public class_2487 save() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("blocks", saveBlocks());
        nbt.method_10566("data", stateManager.save());
        return nbt;
    }
}
