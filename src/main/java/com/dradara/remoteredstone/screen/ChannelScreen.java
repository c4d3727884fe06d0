/*
 * Client screen for editing the channel of the block at one position. The handler supplies the
 * position and current channel, and the text field takes the new name. Save or Enter sends the
 * name with ModPackets.sendChannelUpdate and then closes the screen; Cancel and Escape close
 * without sending. Closing always goes through closeScreen, which hands the close to field_22787
 * as a task instead of running it inline.
 */
package com.dradara.remoteredstone.screen;

import com.dradara.remoteredstone.network.ModPackets;

import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public class ChannelScreen extends class_465<ChannelScreenHandler> {
    private class_342 channelField;
    private final class_2338 pos;
    private final String currentChannel;

    public ChannelScreen(ChannelScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // pos and currentChannel are copied from the handler once. Edits in the field never change
        // them, and pos is the position onSave addresses.
        this.pos = handler.getPos();
        this.currentChannel = handler.getChannel();
        // field_2792 and field_2779 are the panel width and height the background is centered
        // with. For example, on a 320-wide screen x = (320 - 176) / 2 = 72.
        this.field_2792 = 176;
        this.field_2779 = 80;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Widgets are placed from the screen center, not from the panel corner. With the 80-tall
        // panel centered, the field spans centerY - 15 to centerY + 5 and the button row spans
        // centerY + 15 to centerY + 35, inside the panel's centerY ± 40.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Channel name text field
        this.channelField = new class_342(
            this.field_22793,
            centerX - 70,
            centerY - 15,
            140,
            20,
            class_2561.method_43471("gui.remoteredstone.channel_input")
        );
        this.channelField.method_1880(64);
        this.channelField.method_1852(this.currentChannel);
        this.method_37063(this.channelField);

        // Save button
        this.method_37063(
            class_4185.method_46430(
                class_2561.method_43471("gui.remoteredstone.save"),
                button -> onSave()
            )
            .method_46434(centerX - 50, centerY + 15, 45, 20)
            .method_46431()
        );

        // Cancel button
        this.method_37063(
            class_4185.method_46430(
                class_2561.method_43471("gui.remoteredstone.cancel"),
                button -> onCancel()
            )
            .method_46434(centerX + 5, centerY + 15, 45, 20)
            .method_46431()
        );

        // Set focus to text field
        this.method_48265(this.channelField);
    }

    private void onSave() {
        // The field text is sent as it stands, with null mapped to the empty string, so an empty
        // field still sends an update.
        String channel = this.channelField.method_1882();
        if (channel == null) {
            channel = "";
        }

        ModPackets.sendChannelUpdate(this.pos, channel);
        closeScreen();
    }

    private void onCancel() {
        closeScreen();
    }

    /**
     * Both save and cancel end here. The close runs as a task passed to field_22787.execute, and
     * it is skipped when field_22787 or its field_1724 is null.
     */
    private void closeScreen() {
        if (this.field_22787 != null) {
            this.field_22787.execute(() -> {
                if (this.field_22787.field_1724 != null) {
                    this.field_22787.field_1724.method_7346();
                }
            });
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check if click is in text field first
        if (this.channelField.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While the field has focus, every key but Escape is swallowed, including the inventory
        // key, so typing "e" never closes the screen.
        if (this.channelField.method_25370()) {
            // Let text field handle all keys first
            if (this.channelField.method_25404(keyCode, scanCode, modifiers)) {
                return true;
            }
            
            // Handle Enter/Return key to save
            if (keyCode == 257 || keyCode == 335) { // Enter or KP_Enter
                onSave();
                return true;
            }
            
            // Escape still reaches the parent, which closes the screen.
            if (keyCode == 256) {
                return super.method_25404(keyCode, scanCode, modifiers);
            }
            return true; // Consume other key events when text field is focused
        }
        
        // With the field unfocused, Enter still saves the current field text, and every other key
        // falls through to the parent.
        if (keyCode == 257 || keyCode == 335) { // Enter or KP_Enter
            onSave();
            return true;
        }
        
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        
        // Draw a simple background
        context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFC6C6C6);
        // Four 1-pixel black strips along the left, right, top and bottom edges frame the gray
        // fill.
        context.method_25294(x, y, x + 1, y + this.field_2779, 0xFF000000);
        context.method_25294(x + this.field_2792 - 1, y, x + this.field_2792, y + this.field_2779, 0xFF000000);
        context.method_25294(x, y, x + this.field_2792, y + 1, 0xFF000000);
        context.method_25294(x, y + this.field_2779 - 1, x + this.field_2792, y + this.field_2779, 0xFF000000);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
