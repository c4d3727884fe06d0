package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's NBT compound tag: named strings, ints, booleans, lists and compounds.
 * A getter whose key is missing or holds another type gives the empty value, as in the game.
 */
public class class_2487 implements NbtElement {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10582(String key, String value) {
        values.put(key, new class_2519(value));
    }

    public String method_10558(String key) {
        return values.get(key) instanceof class_2519 string ? string.value() : "";
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        // Only an int reads back; the game reads any number stored under the key.
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public void method_10566(String key, NbtElement element) {
        values.put(key, element);
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The list under key if its elements have the given type number (an empty list has any). */
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || list.get(0).typeId() == type)) {
            return list;
        }
        return new class_2499();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    @Override
    public int typeId() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof NbtElement e ? e.copy() : value));
        return copy;
    }
}
