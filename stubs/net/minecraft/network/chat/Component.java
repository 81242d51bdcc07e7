// Stand-in for the game: with no translations loaded, a text shows its key.
package net.minecraft.network.chat;

public record Component(String key) {
    public static Component m_237115_(String key) { return new Component(key); }
}
