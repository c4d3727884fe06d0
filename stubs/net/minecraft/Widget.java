package net.minecraft;

/**
 * Stand-in for the game's screen widget: a rectangle that takes clicks, keys and typed characters.
 */
public abstract class Widget {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private boolean focused;

    protected Widget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Any button inside the rectangle counts here, whereas the game's clickable widget also
     * requires a valid button and an active, visible widget.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return isInside(mouseX, mouseY);
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTyped(char c) {
        return false;
    }

    public boolean method_25370() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public abstract void render(class_332 context);
}
