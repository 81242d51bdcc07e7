package com.elvitro;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared constants of the mod. */
public final class Camelot {
    public static final Logger LOG = LoggerFactory.getLogger("camelot");

    private Camelot() {
    }
}
