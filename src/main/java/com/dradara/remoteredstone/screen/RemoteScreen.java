/*
 * Client screen for editing a channel name and a hold/toggle mode. The handler supplies both
 * values, the field edits the channel and the mode button edits the mode. Save or Enter sends them
 * with ModPackets.sendRemoteConfigUpdate, which, unlike the channel screen's update, carries no
 * block position. Cancel and Escape close without sending. currentMode is the state the button,
 * its label and save all share, and closing is queued through closeScreen as in the channel
 * screen.
 */
package com.dradara.remoteredstone.screen;

import com.dradara.remoteredstone.network.ModPackets;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public class RemoteScreen extends class_465<RemoteScreenHandler> {
    private class_342 channelField;
    /**
     * Holds the handler's channel; the value sent on save is read from the field, not from this.
     */
    private String currentChannel;
    /**
     * Normalized in the constructor, so it is never null or empty; a click sets it to hold or
     * toggle.
     */
    private String currentMode;
    private class_4185 modeButton;
    private static final class_2960 TEXTURE = class_2960.method_60655("remoteredstone", "textures/gui/remote_screen.png");

    public RemoteScreen(RemoteScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.currentChannel = handler.getChannel();
        this.currentMode = handler.getMode();
        // An empty mode, which is how a null server mode arrives, becomes hold. Any other value is
        // kept, shown with the toggle label, and sent back unchanged unless the button is clicked.
        if (this.currentMode == null || this.currentMode.isEmpty()) {
            this.currentMode = "hold";
        }
        this.field_2792 = 176;
        // The 120-tall panel, centered, spans centerY - 60 to centerY + 60. It holds the field at
        // centerY - 30, the mode button at centerY + 5, and the save and cancel row at centerY +
        // 35.
        this.field_2779 = 120;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Channel name text field
        this.channelField = new class_342(
            this.field_22793,
            centerX - 70,
            centerY - 30,
            140,
            20,
            class_2561.method_43471("gui.remoteredstone.channel_input")
        );
        this.channelField.method_1880(64);
        this.channelField.method_1852(this.currentChannel);
        this.method_37063(this.channelField);

        // Mode toggle button
        this.modeButton = class_4185.method_46430(
            getModeText(),
            button -> {
                // Toggle between hold and toggle mode
                if ("hold".equals(this.currentMode)) {
                    this.currentMode = "toggle";
                } else {
                    this.currentMode = "hold";
                }
                button.method_25355(getModeText());
            }
        )
        .method_46434(centerX - 45, centerY + 5, 90, 20)
        .method_46431();
        this.method_37063(this.modeButton);

        // Save button
        this.method_37063(
            class_4185.method_46430(
                class_2561.method_43471("gui.remoteredstone.save"),
                button -> onSave()
            )
            .method_46434(centerX - 50, centerY + 35, 45, 20)
            .method_46431()
        );

        // Cancel button
        this.method_37063(
            class_4185.method_46430(
                class_2561.method_43471("gui.remoteredstone.cancel"),
                button -> onCancel()
            )
            .method_46434(centerX + 5, centerY + 35, 45, 20)
            .method_46431()
        );

        // Set focus to text field
        this.method_48265(this.channelField);
    }

    /**
     * Only hold has its own label; every other mode string shows the toggle label.
     */
    private class_2561 getModeText() {
        if ("hold".equals(this.currentMode)) {
            return class_2561.method_43471("gui.remoteredstone.mode_hold");
        } else {
            return class_2561.method_43471("gui.remoteredstone.mode_toggle");
        }
    }

    /**
     * The channel comes from the field, with null sent as the empty string. The mode is sent as it
     * stands in currentMode, so a mode never clicked goes back exactly as received.
     */
    private void onSave() {
        String channel = this.channelField.method_1882();
        if (channel == null) {
            channel = "";
        }

        ModPackets.sendRemoteConfigUpdate(channel, this.currentMode);
        closeScreen();
    }

    private void onCancel() {
        closeScreen();
    }

    /**
     * The close is queued through field_22787.execute and skipped when field_22787 or its
     * field_1724 is null.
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
        // The field gets the click first, and a click it accepts never reaches the parent's click
        // handling.
        if (this.channelField.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While the field has focus all keys but Escape are consumed, Enter included after the field
        // declines it, so typing never triggers screen shortcuts.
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
        
        // With the field unfocused, Enter still saves with the current field text and mode, and
        // other keys go to the parent.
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
        
        // Draw background
        context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFC6C6C6);
        // Four 1-pixel black strips frame the gray fill on all sides.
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
