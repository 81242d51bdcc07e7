package com.elvitro.forge;

import com.elvitro.config.CamelotConfig;
import com.elvitro.config.CamelotConfigs;
import com.elvitro.config.ConfigScope;
import com.elvitro.config.TomlStore;
import com.elvitro.ui.ConfigScreens;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Registers mod configs with Forge.
 *
 * <pre>{@code
 * ForgeConfigs.register(MyConfig.COMMON, MyConfig.CLIENT);
 * }</pre>
 *
 * <p>Binds each config to a {@link TomlStore} in the Forge config dir, loads it, registers it with
 * the runtime store, removes the legacy {@code <namespace>.toml} file, and on the client installs a
 * config screen. {@link ConfigScope#CLIENT} configs are registered on the client only;
 * {@link ConfigScope#COMMON} configs everywhere.
 */
public final class ForgeConfigs {

    private ForgeConfigs() {
    }

    /** Registers the given configs for a single-namespace mod. Call once from a mod constructor. */
    public static void register(CamelotConfig... configs) {
        if (configs.length == 0) {
            return;
        }
        Path dir = FMLPaths.CONFIGDIR.get();
        // The namespace, and with it the legacy file name, comes from the first config; all
        // configs are assumed to share it.
        String namespace = configs[0].namespace();
        Path legacy = dir.resolve(namespace + ".toml");
        boolean client = FMLEnvironment.dist == Dist.CLIENT;

        List<CamelotConfig> bound = new ArrayList<>();
        for (CamelotConfig config : configs) {
            // On a dedicated server, CLIENT configs are not bound, loaded or registered at all.
            if (config.scope() == ConfigScope.CLIENT && !client) {
                continue; // client-only config, dedicated server
            }
            // The legacy file is passed to the store before it is deleted, so load can still read
            // old values from it.
            config.bind(new TomlStore(dir, config.schema(), legacy));
            config.load();
            CamelotConfigs.register(config);
            bound.add(config);
        }
        // Deletion runs only after every config has loaded, so none of them misses the legacy
        // values.
        deleteLegacy(legacy);

        if (client) {
            // On the client every config was bound, so the screen covers all of them.
            ConfigScreens.register(namespace, parent -> ClothScreens.create(parent, bound));
            ModLoadingContext.get().registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory(
                            (minecraft, parent) -> ConfigScreens.create(namespace, parent)));
        }
    }

    private static void deleteLegacy(Path legacy) {
        try {
            if (Files.exists(legacy)) {
                Files.delete(legacy);
            }
        } catch (Exception ignored) {
            // A failed cleanup must not block the real config from loading.
        }
    }
}
