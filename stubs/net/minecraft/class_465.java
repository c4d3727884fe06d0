package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's handled screen: its size, title and child widgets, the input a player
 * gives it, and drawing it into a draw context.
 */
public abstract class class_465<T extends class_1703> {
    private static final int KEY_ESCAPE = 256;
    protected final class_2561 field_22785;
    protected MinecraftClient field_22787;
    protected TextRenderer field_22793;
    protected int field_22789;
    protected int field_22790;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    private final List<Widget> children = new ArrayList<>();
    private Widget focused;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        this.field_22785 = title;
    }

    /** Opens the screen in a window of the given size. */
    public void init(MinecraftClient client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public List<Widget> children() {
        return children;
    }

    protected <W extends Widget> W method_37063(W widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37066(Widget widget) {
        children.remove(widget);
        if (focused == widget) focused = null;
    }

    protected void method_48265(Widget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        widget.setFocused(true);
    }

    public void method_25419() {
        field_22787.field_1724.method_7346();
    }

    /** The first child that takes the click gets the focus. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Widget child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                if (children.contains(child)) method_48265(child);
                return true;
            }
        }
        return false;
    }

    /** Escape closes the screen; other keys go to the focused child. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Scrolling does nothing in this stub, unlike the game, which passes it to the child under the
     * mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Clicks inside the first button whose label reads label; false if there is none. */
    public boolean clickButton(String label) {
        for (Widget child : children) {
            if (child instanceof class_4185 button && button.getMessage().getString().equals(label)) {
                return method_25402(button.x + 1, button.y + 1, 0);
            }
        }
        return false;
    }

    /** Typed text goes to the focused child, a character at a time. */
    public void typeText(String text) {
        for (char c : text.toCharArray()) {
            if (focused != null) focused.charTyped(c);
        }
    }

    public boolean method_25421() {
        return true;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    public void render(class_332 context) {
        // This stub gives background and foreground delta 0 and mouse 0,0; the game passes the
        // real values.
        method_2389(context, 0, 0, 0);
        for (Widget child : children) child.render(context);
        method_2388(context, 0, 0);
    }
}
