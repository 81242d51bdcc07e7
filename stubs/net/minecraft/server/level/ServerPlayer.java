// Stand-in for the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final List<Object> packets = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, int permissionLevel) {
        super(permissionLevel);
        this.server = server;
        // Lists itself on creation, not at login as in the game.
        server.m_6846_().m_11314_().add(this);
    }

    public MinecraftServer m_20194_() { return server; }
}
