package com.elvitro.net;

import net.minecraft.server.level.ServerPlayer;

/** The per-loader transport that {@link CamelotNet} sends through. */
public interface NetSender {

    void toServer(ConfigPayload payload);

    boolean canReceive(ServerPlayer player);

    void toPlayer(ServerPlayer player, ConfigPayload payload);
}
