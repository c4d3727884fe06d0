package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's state manager: its builder collects the properties a block declares.
 */
public class class_2689 {
    public static class class_2690<O, S> {
        final List<class_2746> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2746... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }
    }
}
