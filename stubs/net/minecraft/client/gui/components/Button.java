// Stand-in for the game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress {
        void m_93750_(Button button);
    }

    private final OnPress onPress;
    public int x;
    public int y;
    public int width;
    public int height;

    private Button(OnPress onPress) { this.onPress = onPress; }

    /**
     * The message is dropped here; the game's button keeps it as its label.
     */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(new Button(onPress)); }

    public void onPress() { onPress.m_93750_(this); }

    public record Builder(Button button) {
        public Builder m_252987_(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Button m_253136_() { return button; }
    }
}
