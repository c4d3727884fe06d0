package net.minecraft;

import java.util.ArrayList;

/**
 * Stand-in for the game's NBT list tag.
 */
public class class_2499 extends ArrayList<NbtElement> implements NbtElement {
    public class_2487 method_10602(int index) {
        // Out-of-range index throws here; the game returns an empty compound.
        return get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    public String method_10608(int index) {
        return get(index) instanceof class_2519 string ? string.value() : "";
    }

    @Override
    public int typeId() {
        return 9;
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (NbtElement element : this) copy.add(element.copy());
        return copy;
    }
}
