package net.minecraft;

/**
 * Stand-in for the game's identifier: a namespace and a path, written "namespace:path".
 */
public record class_2960(String namespace, String path) {
    public class_2960 {
        // An empty part is refused here; the game accepts an empty path.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Not a valid identifier: " + namespace + ":" + path);
        }
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** Parses "namespace:path" ("path" alone is in "minecraft"); null when the text is no identifier. */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        try {
            return colon < 0 ? new class_2960("minecraft", text)
                    : new class_2960(text.substring(0, colon), text.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
