package net.minecraft;

/**
 * Stand-in for the game's block entity update packet: the position and the entity's NBT.
 */
public record class_2622(class_2338 pos, class_2487 nbt) implements class_2596<class_2602> {
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.field_11867,
                blockEntity.method_16887(blockEntity.field_11863.method_8503().registries));
    }
}
