// Stand-in for the game.
package net.minecraft.client.multiplayer;

public record ClientPacketListener(net.minecraft.server.level.ServerPlayer player) {
}
