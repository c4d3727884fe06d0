package net.minecraft;

/**
 * Stand-in for the game's NBT string tag.
 */
public record class_2519(String value) implements NbtElement {
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public int typeId() {
        return 8;
    }

    @Override
    public class_2519 copy() {
        return this;
    }
}
