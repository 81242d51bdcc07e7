package com.elvitro.config;

import com.elvitro.net.CamelotNet;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

/** The runtime store: one config per namespace and scope; registering again replaces it. */
public final class CamelotConfigs {
    private static final Map<String, CamelotConfig> CONFIGS = new ConcurrentHashMap<>();

    private CamelotConfigs() {
    }

    public static void register(CamelotConfig config) {
        CONFIGS.put(config.namespace() + "-" + config.scope().suffix(), config);
    }

    public static Collection<CamelotConfig> all() {
        return CONFIGS.values();
    }

    /** The config, or {@code null} when none is registered. */
    public static CamelotConfig get(String namespace, ConfigScope scope) {
        return CONFIGS.get(namespace + "-" + scope.suffix());
    }

    /** Every server tick: reloads COMMON configs changed on disk, then syncs them and runs the callbacks. */
    public static void tick(MinecraftServer server) {
        if (reloadChanged(ConfigScope.COMMON)) {
            CamelotNet.onServerReload(server);
        }
    }

    /** Every client tick: reloads CLIENT configs changed on disk. */
    public static void tickClient() {
        reloadChanged(ConfigScope.CLIENT);
    }

    private static boolean reloadChanged(ConfigScope scope) {
        boolean any = false;
        for (CamelotConfig config : CONFIGS.values()) {
            any |= config.scope() == scope && config.reloadIfChanged();
        }
        return any;
    }
}
