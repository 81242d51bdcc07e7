/*
 * Forge entry point for the camelot mod. The constructor wires ForgeNet in as CamelotNet's
 * transport, registers the config packet, and adds two Forge bus listeners. A player login pushes
 * every synced config to the joining player, and the END phase of each server tick drives
 * CamelotConfigs.tick.
 */
package com.elvitro.forge;

import com.elvitro.Camelot;
import com.elvitro.config.CamelotConfigs;
import com.elvitro.net.CamelotNet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("camelot")
public final class CamelotForge {

    public CamelotForge() {
        // The sender is installed before any listener is added, so a login sync never finds
        // CamelotNet without a transport and silently returns.
        CamelotNet.setSender(new ForgeNet());
        ForgeNet.registerCommon();
        MinecraftForge.EVENT_BUS.addListener(CamelotForge::onPlayerLogin);
        MinecraftForge.EVENT_BUS.addListener(CamelotForge::onServerTick);
        Camelot.LOG.info("Camelot loaded (Forge)");
    }

    private static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer instances are synced; any other entity type carried by the event is
        // skipped.
        if (event.getEntity() instanceof ServerPlayer player) {
            CamelotNet.syncTo(player);
        }
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire for both START and END, so filtering on END runs the config tick
        // once per tick.
        if (event.phase == TickEvent.Phase.END) {
            CamelotConfigs.tick(event.getServer());
        }
    }
}
