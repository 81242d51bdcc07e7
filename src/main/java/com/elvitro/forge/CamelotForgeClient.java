/*
 * Client-side bridge for ForgeNet. send pushes a payload to the server through the shared channel,
 * and receive hands server payloads to CamelotNet.onClientPayload. The annotation subscribes
 * onClientTick on the Forge bus only on the client dist, where the END phase drives
 * CamelotConfigs.tickClient.
 */
package com.elvitro.forge;

import com.elvitro.config.CamelotConfigs;
import com.elvitro.net.CamelotNet;
import com.elvitro.net.ConfigPayload;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "camelot", value = Dist.CLIENT)
public final class CamelotForgeClient {

    private CamelotForgeClient() {
    }

    static void send(ConfigPayload payload) {
        // When this value is null the payload is dropped without being sent.
        if (Minecraft.m_91087_().m_91403_() == null) {
            return;
        }
        ForgeNet.CHANNEL.sendToServer(payload);
    }

    /**
     * Reached from ForgeNet's packet handler on the main thread, only on the client dist.
     */
    static void receive(ConfigPayload payload) {
        CamelotNet.onClientPayload(payload);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            CamelotConfigs.tickClient();
        }
    }
}
