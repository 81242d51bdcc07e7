/*
 * Forge NetSender built on a single SimpleChannel named camelot:config. registerCommon registers
 * ConfigPayload as message 0, using its write/read codec and a handler that runs on the main
 * thread and routes by direction. toServer sends only on the client dist, through
 * CamelotForgeClient. toPlayer targets one player.
 */
package com.elvitro.forge;

import com.elvitro.net.CamelotNet;
import com.elvitro.net.ConfigPayload;
import com.elvitro.net.NetSender;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Forge transport: one {@link SimpleChannel} for every mod on the loader. */
public final class ForgeNet implements NetSender {

    /**
     * The two VERSION::equals predicates accept a remote side only when it reports exactly this
     * string.
     */
    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("camelot", "config"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    /** Registers the config packet. Call once from the mod constructor (both physical sides). */
    public static void registerCommon() {
        // Discriminator 0 must match on both sides, because it identifies the payload type on the
        // wire.
        CHANNEL.registerMessage(0, ConfigPayload.class,
                (payload, buf) -> payload.write(buf),
                ConfigPayload::read,
                (payload, context) -> {
                    NetworkEvent.Context ctx = context.get();
                    // The direction is read before enqueueWork, so the queued task already knows
                    // which path to take.
                    boolean toServer = ctx.getDirection() == NetworkDirection.PLAY_TO_SERVER;
                    // enqueueWork moves the apply step onto the main game thread, away from the
                    // network thread.
                    ctx.enqueueWork(() -> {
                        if (toServer) {
                            CamelotNet.onServerPayload(payload, ctx.getSender());
                        } else {
                            // DistExecutor keeps CamelotForgeClient from being loaded on a
                            // dedicated server.
                            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                                    () -> () -> CamelotForgeClient.receive(payload));
                        }
                    });
                    // The packet is marked handled immediately, even though the queued work runs
                    // later.
                    ctx.setPacketHandled(true);
                });
    }

    @Override
    public void toServer(ConfigPayload payload) {
        // On a dedicated server this does nothing.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CamelotForgeClient.send(payload));
    }

    @Override
    public boolean canReceive(ServerPlayer player) {
        // Every player counts as able to receive, so the sync methods never skip anyone here.
        return true;
    }

    @Override
    public void toPlayer(ServerPlayer player, ConfigPayload payload) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), payload);
    }
}
