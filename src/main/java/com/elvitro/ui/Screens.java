package com.elvitro.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Shared UI helpers. */
public final class Screens {
    private Screens() {}

    /** Show a screen from anywhere by handing the switch to the client's main thread. */
    public static void open(Screen screen) {
        Minecraft mc = Minecraft.m_91087_();
        // The screen change goes through execute so that callers off the client thread can use
        // this.
        mc.execute(() -> mc.m_91152_(screen));
    }
}
