package com.elvitro.platform;

import net.minecraftforge.fml.ModList;

/** Asks the loader which mods are present. */
public final class ModPresence {
    private ModPresence() {}

    public static boolean isLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
