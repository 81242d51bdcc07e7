// Stand-in for the game.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Player f_91074_;
    public ClientPacketListener connection;
    public Screen screen;
    public int width = 320;
    public int height = 240;

    public static Minecraft m_91087_() { return INSTANCE; }

    public ClientPacketListener m_91403_() { return connection; }

    public void execute(Runnable task) { task.run(); }

    /**
     * Null just clears here; the game may open a title screen instead.
     */
    public void m_91152_(Screen next) {
        screen = next;
        if (next != null) {
            next.init(this, width, height);
        }
    }
}
