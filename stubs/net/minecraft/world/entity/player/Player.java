// Stand-in for the game.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Player {
    private final int permissionLevel;
    public final List<Component> messages = new ArrayList<>();

    public Player(int permissionLevel) { this.permissionLevel = permissionLevel; }

    public boolean m_20310_(int level) { return permissionLevel >= level; }

    /**
     * Records messages instead of showing them.
     */
    public void m_213846_(Component message) { messages.add(message); }
}
