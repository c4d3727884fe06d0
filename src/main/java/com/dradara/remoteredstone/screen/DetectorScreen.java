/*
 * Client screen that lists every channel in ClientPacketHandler's cached detector data, up to
 * seven rows at a time. method_2389 draws each row's name, status and sender/receiver counts, and
 * rebuildChannelList adds one toggle button per row. The screen holds no channel data of its own:
 * both methods read the cache on each call, and scrollOffset is the only shared state deciding
 * which entries appear. A row button sends a force-close toggle for its channel, then after 250 ms
 * requests fresh data and rebuilds the buttons; Refresh requests and rebuilds without waiting.
 */
package com.dradara.remoteredstone.screen;

import com.dradara.remoteredstone.network.ClientPacketHandler;
import com.dradara.remoteredstone.network.ModPackets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public class DetectorScreen extends class_465<DetectorScreenHandler> {
    
    /**
     * Buttons currently added for the visible rows, kept so each rebuild can remove them before
     * adding new ones.
     */
    private final List<ChannelButtonEntry> channelButtons = new ArrayList<>();
    /**
     * Number of cache entries skipped before the first visible row. The scroll handler keeps it
     * between 0 and the entry count minus MAX_VISIBLE.
     */
    private int scrollOffset = 0;
    private static final int MAX_VISIBLE = 7;
    /**
     * Row pitch in pixels: seven rows starting at guiTop + 25 end at guiTop + 193, just above the
     * bottom buttons at guiTop + 200.
     */
    private static final int ENTRY_HEIGHT = 24;
    
    public DetectorScreen(DetectorScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 240;
        this.field_2779 = 230;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        
        int guiLeft = (this.field_22789 - this.field_2792) / 2;
        int guiTop = (this.field_22790 - this.field_2779) / 2;
        // With a height of 230, bottomY is guiTop + 200, which leaves a 30-pixel band for the two
        // buttons.
        int bottomY = guiTop + this.field_2779 - 30;
        
        // Data is requested here, but the list built at the end of this method uses whatever the
        // cache already holds at that moment.
        ClientPacketHandler.requestChannelData();
        
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.remoteredstone.close_window"), 
                                                  button -> this.method_25419())
                .method_46434(guiLeft + 30, bottomY, 80, 20).method_46431());
        
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.remoteredstone.refresh"), 
                                                  button -> {
                                                      ClientPacketHandler.requestChannelData();
                                                      rebuildChannelList();
                                                  })
                .method_46434(guiLeft + 130, bottomY, 80, 20).method_46431());
        
        rebuildChannelList();
    }
    
    private void rebuildChannelList() {
        // Old buttons are removed from the screen before the list is cleared, because clearing the
        // list alone would leave them drawn and clickable.
        for (ChannelButtonEntry entry : channelButtons) {
            this.method_37066(entry.button);
        }
        channelButtons.clear();
        
        Map<String, ModPackets.DetectorChannelEntry> data = ClientPacketHandler.getCachedChannelData();
        int guiLeft = (this.field_22789 - this.field_2792) / 2;
        int guiTop = (this.field_22790 - this.field_2779) / 2;
        int startY = guiTop + 25;
        
        int index = 0;
        int visibleIndex = 0;
        
        // This is the same skip-then-limit walk as method_2389, so the button in row n sits beside
        // the entry drawn in row n, provided both walks see the same cache contents. For example,
        // scrollOffset 2 skips the first two entries, and rows 0 to 6 then take entries 2 to 8.
        for (Map.Entry<String, ModPackets.DetectorChannelEntry> entry : data.entrySet()) {
            ModPackets.DetectorChannelEntry cd = entry.getValue();
            
            if (index < scrollOffset) {
                index++;
                continue;
            }
            
            if (visibleIndex >= MAX_VISIBLE) {
                break;
            }
            
            int by = startY + visibleIndex * ENTRY_HEIGHT;
            
            // The label follows the forced state as cached when the list was built, so it changes
            // only after a rebuild.
            class_2561 btnText = cd.forceClosed() 
                ? class_2561.method_43471("gui.remoteredstone.reopen")
                : class_2561.method_43471("gui.remoteredstone.close");
            
            // The click handler captures cd, so it toggles the channel by the name the row had
            // when it was built.
            class_4185 btn = class_4185.method_46430(btnText, b -> {
                // 直接发送切换封印的 C2S 包
                ClientPacketHandler.sendForceCloseToggle(cd.name());
                
                // 延迟后刷新列表
                new Thread(() -> {
                    try { 
                        Thread.sleep(250); 
                    } catch (InterruptedException e) {}
                    
                    if (this.field_22787 != null) {
                        this.field_22787.execute(() -> {
                            ClientPacketHandler.requestChannelData();
                            rebuildChannelList();
                        });
                    }
                }).start();
            }).method_46434(guiLeft + this.field_2792 - 85, by, 65, 20).method_46431();
            
            this.method_37063(btn);
            
            channelButtons.add(new ChannelButtonEntry(cd.name(), btn));
            
            visibleIndex++;
            index++;
        }
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Worked example: 10 channels give maxScroll 3. A wheel amount of +1 lowers scrollOffset
        // by one and -1 raises it, clamped to 0..3. Amounts are rounded, so 0.4 moves nothing.
        // Each event rebuilds the buttons for the new offset and is always reported as handled.
        int total = ClientPacketHandler.getCachedChannelData().size();
        int maxScroll = Math.max(0, total - MAX_VISIBLE);
        
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int)Math.round(verticalAmount)));
        rebuildChannelList();
        return true;
    }
    
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        
        context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFC6C6C6);
        // Four 1-pixel black strips frame the gray fill on all sides.
        context.method_25294(x, y, x + 1, y + this.field_2779, 0xFF000000);
        context.method_25294(x + this.field_2792 - 1, y, x + this.field_2792, y + this.field_2779, 0xFF000000);
        context.method_25294(x, y, x + this.field_2792, y + 1, 0xFF000000);
        context.method_25294(x, y + this.field_2779 - 1, x + this.field_2792, y + this.field_2779, 0xFF000000);
        
        Map<String, ModPackets.DetectorChannelEntry> data = ClientPacketHandler.getCachedChannelData();
        int startY = y + 25;
        int index = 0;
        int visibleIndex = 0;
        
        for (Map.Entry<String, ModPackets.DetectorChannelEntry> entry : data.entrySet()) {
            ModPackets.DetectorChannelEntry cd = entry.getValue();
            
            if (index < scrollOffset) {
                index++;
                continue;
            }
            
            if (visibleIndex >= MAX_VISIBLE) {
                break;
            }
            
            int ey = startY + visibleIndex * ENTRY_HEIGHT;
            
            // Rows 0, 2, 4 and 6 get a lighter band, alternating with the plain background.
            if (visibleIndex % 2 == 0) {
                context.method_25294(x + 2, ey, x + this.field_2792 - 2, ey + ENTRY_HEIGHT, 0xFFE0E0E0);
            }
            
            // 频道名
            context.method_51433(this.field_22793, cd.name(), x + 8, ey + 3, 0x000000, false);
            
            String statusText;
            int statusColor;
            
            // A forced-closed channel shows the forced status whatever its powered flag says.
            if (cd.forceClosed()) {
                statusText = "[" + class_2561.method_43471("gui.remoteredstone.status_forced_off").getString() + "]";
                statusColor = 0xFF5555;
            } else if (cd.powered()) {
                statusText = class_2561.method_43471("gui.remoteredstone.status_active").getString();
                statusColor = 0x55FF55;
            } else {
                statusText = class_2561.method_43471("gui.remoteredstone.status_inactive").getString();
                statusColor = 0x888888;
            }
            
            context.method_51433(this.field_22793, statusText, x + 8, ey + 12, statusColor, false);
            
            // Counts are the sizes of the entry's senders and receivers collections, for example
            // "T:2 R:5".
            String countText = "T:" + cd.senders().size() + " R:" + cd.receivers().size();
            context.method_51433(this.field_22793, countText, x + this.field_2792 - 100, ey + 3, 0x666666, false);
            
            visibleIndex++;
            index++;
        }
    }
    
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, 8, 6, 0x404040, false);
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
    
    /**
     * Pairs a row's button with its channel name, so a rebuild can find the button and remove it.
     */
    private static class ChannelButtonEntry {
        final String channelName;
        final class_4185 button;
        
        ChannelButtonEntry(String channelName, class_4185 button) {
            this.channelName = channelName;
            this.button = button;
        }
    }
}
