package net.minecraft;

/**
 * Stand-in for the game's text field: typing while focused adds characters up to the max length,
 * backspace deletes the last one, a click focuses it or takes its focus away.
 */
public class class_342 extends Widget {
    private static final int KEY_BACKSPACE = 259;
    private String text = "";
    private int maxLength = 32;

    public class_342(TextRenderer textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        setFocused(isInside(mouseX, mouseY));
        return method_25370();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || keyCode != KEY_BACKSPACE || text.isEmpty()) return false;
        text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public boolean charTyped(char c) {
        if (!method_25370()) return false;
        // Always appends, any char; the game inserts valid ones at the cursor.
        if (text.length() < maxLength) text += c;
        return true;
    }

    @Override
    public void render(class_332 context) {
        context.method_51433(null, text, x + 4, y + 6, 0xE0E0E0, true);
    }
}
