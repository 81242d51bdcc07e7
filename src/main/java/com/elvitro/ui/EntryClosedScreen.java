/*
 * A full-screen notice that stacks a title, a wrapped message and one button as a block centred
 * vertically. The layout method fills the wrapped line list, which both height helpers and the
 * render method read, so the layout has to run before drawing. Until then the list is empty and
 * only the title shows. The button's action goes through the close method, which reopens the
 * parent screen.
 */
package com.elvitro.ui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * A minimal full-screen notice: a centred title, a wrapped message and a single button.
 * Closing returns to the parent screen.
 */
public final class EntryClosedScreen extends Screen {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int MAX_TEXT_WIDTH = 260;
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int LINE_HEIGHT = 10;

    private final Screen parent;
    private final Component message;
    private final Component done;
    private List<FormattedCharSequence> wrapped = List.of();

    public EntryClosedScreen(Screen parent, Component title, Component message, Component done) {
        super(title);
        this.parent = parent;
        this.message = message;
        this.done = done;
    }

    @Override
    protected void m_7856_() {
        // The wrap width is capped at 260 and also keeps a 20-pixel margin on each side: a width
        // of 250 gives min(260, 210) = 210.
        wrapped = this.f_96547_.m_92923_(this.message, Math.min(MAX_TEXT_WIDTH, this.f_96543_ - 40));
        int top = textBlockTop();
        m_142416_(Button.m_253074_(this.done, b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - BUTTON_WIDTH / 2, top + textHeight() + 12, BUTTON_WIDTH, BUTTON_HEIGHT)
                .m_253136_());
    }

    private int textHeight() {
        // The 16 is the title line (10) plus the 6-pixel gap that the render method adds after the
        // title. Three wrapped lines give 16 + 30 = 46.
        return 16 + wrapped.size() * LINE_HEIGHT;
    }

    private int textBlockTop() {
        // The block is the text, a 12-pixel gap and the button. With a height of 240 and three
        // lines: (240 - (46 + 12 + 20)) / 2 = 81.
        return (this.f_96544_ - (textHeight() + 12 + BUTTON_HEIGHT)) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        super.m_88315_(g, mouseX, mouseY, partialTicks);
        int y = textBlockTop();
        g.m_280614_(this.f_96547_, this.f_96539_, (this.f_96543_ - this.f_96547_.m_92852_(this.f_96539_)) / 2,
                y, TEXT_COLOR, true);
        y += LINE_HEIGHT + 6;
        for (FormattedCharSequence line : wrapped) {
            g.m_280649_(this.f_96547_, line, (this.f_96543_ - this.f_96547_.m_92724_(line)) / 2, y, TEXT_COLOR, false);
            y += LINE_HEIGHT;
        }
    }

    @Override
    public void m_7379_() {
        // The parent is reopened through Screens.open only when this field is set.
        if (this.f_96541_ != null) {
            Screens.open(this.parent);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
