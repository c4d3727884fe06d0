package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.ScreenHandlerFactory;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_9139;

/**
 * Small replacement for Fabric API's extended screen handler type: the opening data goes to the
 * client through the codec, and the client's handler is made from what it decodes.
 */
public class ExtendedScreenHandlerType<H extends class_1703, D> extends class_3917<H> {
    public interface ExtendedFactory<H, D> {
        H create(int syncId, class_1661 inventory, D data);
    }

    private final ExtendedFactory<H, D> factory;
    private final class_9139<class_2540, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<H, D> factory, class_9139<class_2540, D> codec) {
        this.factory = factory;
        this.codec = codec;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeOpeningData(ScreenHandlerFactory screenFactory, class_3222 player, class_2540 buf) {
        codec.encode(buf, ((ExtendedScreenHandlerFactory<D>) screenFactory).getScreenOpeningData(player));
    }

    @Override
    public H createClientHandler(int syncId, class_1661 inventory, class_2540 buf) {
        return factory.create(syncId, inventory, codec.decode(buf));
    }
}
