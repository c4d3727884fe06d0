package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's "main" entrypoint type.
 */
public interface ModInitializer {
    void onInitialize();
}
