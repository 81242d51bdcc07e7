// Stand-in for the game: 6 px glyphs, lines wrapped at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int m_92852_(Component text) { return text.key().length() * 6; }

    public int m_92724_(FormattedCharSequence line) { return line.text().length() * 6; }

    /**
     * A word wider than width stays whole on its line here, where the game breaks it inside the
     * word.
     */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = null;
        for (String word : text.key().split(" ")) {
            if (line != null && (line + " " + word).length() * 6 > width) {
                lines.add(new FormattedCharSequence(line));
                line = null;
            }
            line = line == null ? word : line + " " + word;
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
