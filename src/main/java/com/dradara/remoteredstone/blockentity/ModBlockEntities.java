/*
 * Registers two block entity types under the "remoteredstone" namespace in class_7923.field_41181.
 * Each type pairs a block entity constructor with its block from ModBlocks. The registrations run
 * as static initializers when the class loads, and the constructors of both entity classes read
 * these fields.
 */
package com.dradara.remoteredstone.blockentity;

import com.dradara.remoteredstone.block.ModBlocks;

import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {

    public static final class_2591<RemoteRedstoneSenderBlockEntity> REMOTE_REDSTONE_SENDER = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("remoteredstone", "remote_redstone_sender"),
            class_2591.class_2592.method_20528(
                RemoteRedstoneSenderBlockEntity::new,
                ModBlocks.REMOTE_REDSTONE_SENDER
            ).method_11034(null));

    public static final class_2591<RemoteRedstoneReceiverBlockEntity> REMOTE_REDSTONE_RECEIVER = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("remoteredstone", "remote_redstone_receiver"),
            class_2591.class_2592.method_20528(
                RemoteRedstoneReceiverBlockEntity::new,
                ModBlocks.REMOTE_REDSTONE_RECEIVER
            ).method_11034(null));

    /**
     * The body is empty; calling it loads the class, which runs the static registrations above.
     */
    public static void register() {}
}
