// Stand-in for Forge: one message type, which crosses as bytes; the players keep what they are sent.
package net.minecraftforge.network.simple;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SimpleChannel {
    private BiConsumer encoder;
    private Function<FriendlyByteBuf, ?> decoder;
    private BiConsumer handler;

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Each call replaces the last, so only one message type works; Forge keeps one per index.
        this.encoder = encoder;
        this.decoder = decoder;
        this.handler = handler;
    }

    public void sendToServer(Object message) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (connection != null) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, connection.player());
        }
    }

    public void send(Supplier<ServerPlayer> target, Object message) {
        // Every sent message is kept on the target player, which Forge does not do.
        target.get().packets.add(message);
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (connection != null && connection.player() == target.get()) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        encoder.accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        handler.accept(decoder.apply(buf), (Supplier<NetworkEvent.Context>) () -> context);
    }
}
