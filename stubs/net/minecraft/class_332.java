package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's draw context: nothing is rendered, but the text drawn is kept in order, so
 * a run can read what the screen shows.
 */
public class class_332 {
    public record Line(String text, int x, int y) {
    }

    private final List<Line> lines = new ArrayList<>();

    public List<Line> lines() {
        return lines;
    }

    /** Fills a rectangle; colours are for the renderer only. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_51439(TextRenderer textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_51433(TextRenderer textRenderer, String text, int x, int y, int color, boolean shadow) {
        lines.add(new Line(text, x, y));
    }
}
