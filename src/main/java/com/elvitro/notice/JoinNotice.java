package com.elvitro.notice;

import com.elvitro.config.CamelotConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Sends a translated hint to a player. Callers supply the config-toggle key that enables it
 * and the translation key of the message.
 */
public final class JoinNotice {
    private JoinNotice() {}

    /** Send the hint iff {@code player} is non-null and the given config toggle is on. */
    public static void show(Player player, CamelotConfig config, String toggleKey, String messageKey) {
        // A null player returns before the config is read, so a missing player never triggers a
        // toggle lookup.
        if (player == null || !config.getBool(toggleKey)) {
            return;
        }
        player.m_213846_(Component.m_237115_(messageKey));
    }
}
