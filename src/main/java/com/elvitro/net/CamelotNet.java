package com.elvitro.net;

import com.elvitro.config.CamelotConfig;
import com.elvitro.config.CamelotConfigs;
import com.elvitro.config.ConfigScope;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Loader-neutral networking core: registration, config sync and permission checks.
 *
 * <p>A mod that needs side-effects after a server-side apply registers them with
 * {@link #register(CamelotConfig, Consumer)}. That single call also adds the config to the
 * registry — no separate {@code CamelotConfigs.register} needed.
 *
 * <ul>
 *   <li>synced configs are sent from the server to players</li>
 *   <li>received payloads are applied to the {@link ConfigScope#COMMON} config of their namespace</li>
 *   <li>edits sent by a client are accepted from operators (permission level 2) only</li>
 * </ul>
 */
public final class CamelotNet {

    /**
     * Keyed by namespace: registering a second callback for the same namespace replaces the first.
     */
    private static final Map<String, Consumer<MinecraftServer>> AFTER_APPLY = new ConcurrentHashMap<>();
    private static final Set<String> SYNCED = ConcurrentHashMap.newKeySet();
    /**
     * Volatile, and each method reads it once into a local, so the null check and the send use the
     * same sender.
     */
    private static volatile NetSender sender;

    private CamelotNet() {
    }

    /**
     * Registers a config and an optional callback fired after the server applies a sync.
     * Installs the config into the registry as well. {@code afterApply} may be {@code null}.
     */
    public static void register(CamelotConfig config, Consumer<MinecraftServer> afterApply) {
        CamelotConfigs.register(config);
        if (afterApply != null) {
            // With a null callback, any callback already stored for the namespace is kept.
            AFTER_APPLY.put(config.namespace(), afterApply);
        }
    }

    /** Installs the per-loader transport. Must be called before any network use. */
    public static void setSender(NetSender netSender) {
        sender = netSender;
    }

    /** Sends every synced config to one player (call after they join). */
    public static void syncTo(ServerPlayer player) {
        NetSender net = sender;
        if (net == null || player == null || !net.canReceive(player)) {
            return;
        }
        for (CamelotConfig config : CamelotConfigs.all()) {
            if (config.synced()) {
                net.toPlayer(player, new ConfigPayload(config.namespace(), config.snapshot()));
            }
        }
    }

    /** Sends every synced config to all eligible players (after a server-side change). */
    public static void syncToAll(MinecraftServer server) {
        NetSender net = sender;
        if (net == null || server == null) {
            return;
        }
        for (CamelotConfig config : CamelotConfigs.all()) {
            if (!config.synced()) {
                continue;
            }
            // One payload per config is built once and shared by all players.
            ConfigPayload payload = new ConfigPayload(config.namespace(), config.snapshot());
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (net.canReceive(player)) {
                    net.toPlayer(player, payload);
                }
            }
        }
    }

    /** Client-side: sends a synced config's values to the server (no-op otherwise). */
    public static void sendUpdate(CamelotConfig config) {
        NetSender net = sender;
        if (net != null && config.synced()) {
            net.toServer(new ConfigPayload(config.namespace(), config.snapshot()));
        }
    }

    /** Client-side: a synced config arrived from the server — apply its values. */
    public static void onClientPayload(ConfigPayload payload) {
        // Payloads always apply to the COMMON config of the namespace; if none is registered, the
        // payload is dropped and the namespace stays unsynced.
        CamelotConfig config = CamelotConfigs.get(payload.namespace(), ConfigScope.COMMON);
        if (config != null) {
            config.applyRemote(payload.values());
            // Marked only after the values are applied, so isSynced never reports true before they
            // are in place.
            SYNCED.add(payload.namespace());
        }
    }

    /** Whether this client has received a config sync for {@code namespace}. */
    public static boolean isSynced(String namespace) {
        return SYNCED.contains(namespace);
    }

    /** Server-side: a client sent a config to apply — accept from operators only. */
    public static void onServerPayload(ConfigPayload payload, ServerPlayer player) {
        // A null sender or one without permission level 2 is ignored without any reply.
        if (player == null || !player.m_20310_(2)) {
            return; // not an operator: ignore
        }
        CamelotConfig config = CamelotConfigs.get(payload.namespace(), ConfigScope.COMMON);
        if (config == null) {
            return; // unknown namespace
        }
        // Apply, save, then broadcast to everyone, including the sender, so all clients converge
        // on the saved values before callbacks run.
        config.applyRemote(payload.values());
        config.save();
        MinecraftServer server = player.m_20194_();
        syncToAll(server);
        notifyApplied(config, server);
    }

    /** Server-side: syncs every config to players, then fires each after-apply callback. */
    public static void onServerReload(MinecraftServer server) {
        // Players receive the reloaded values before any callback runs.
        syncToAll(server);
        for (CamelotConfig config : CamelotConfigs.all()) {
            // COMMON only, so a namespace's callback runs once.
            if (config.scope() == ConfigScope.COMMON) {
                notifyApplied(config, server);
            }
        }
    }

    private static void notifyApplied(CamelotConfig config, MinecraftServer server) {
        Consumer<MinecraftServer> action = AFTER_APPLY.get(config.namespace());
        if (action != null) {
            action.accept(server);
        }
    }
}
