package com.elvitro.config;

import java.util.Locale;

/** Where a config lives: COMMON on both sides (and synced), CLIENT on the client only. */
public enum ConfigScope {
    COMMON,
    CLIENT;

    /** The scope's part of the file name and of the screen's category key. */
    public String suffix() {
        return name().toLowerCase(Locale.ROOT);
    }
}
