package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.ScreenHandlerFactory;
import net.minecraft.class_3222;

/**
 * Small replacement for Fabric API's extended screen handler factory: it also gives the data sent
 * to the client when the screen opens.
 */
public interface ExtendedScreenHandlerFactory<D> extends ScreenHandlerFactory {
    D getScreenOpeningData(class_3222 player);
}
