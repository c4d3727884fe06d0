/*
 * Holds the channel string of a sender block, with the same layout as the receiver entity but
 * bound to ModBlockEntities.REMOTE_REDSTONE_SENDER. The channel is saved and loaded under
 * "channel". The same write method fills the update tag, and method_38235 wraps this entity
 * through class_2622.method_38585. setChannel always calls method_5431, and calls method_8413 only
 * when a world is set.
 */
package com.dradara.remoteredstone.blockentity;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class RemoteRedstoneSenderBlockEntity extends class_2586 {

    private String channel = "";

    public RemoteRedstoneSenderBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.REMOTE_REDSTONE_SENDER, pos, state);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
        this.method_5431();
        // A null field_11863 skips only the method_8413 call; the new channel and the method_5431
        // call still take effect.
        if (this.field_11863 != null) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10582("channel", this.channel);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // The key read here matches the one written in method_11007, so a saved channel comes back
        // unchanged.
        this.channel = nbt.method_10558("channel");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // The update tag goes through method_11007, so it holds the superclass data as well as the
        // channel.
        this.method_11007(nbt, registries);
        return nbt;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
