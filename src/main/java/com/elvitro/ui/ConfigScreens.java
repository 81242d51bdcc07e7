package com.elvitro.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

import net.minecraft.client.gui.screens.Screen;

/** One config screen factory per namespace, which takes the parent screen. */
public final class ConfigScreens {
    private static final Map<String, UnaryOperator<Screen>> FACTORIES = new ConcurrentHashMap<>();

    private ConfigScreens() {}

    public static void register(String namespace, UnaryOperator<Screen> factory) {
        FACTORIES.put(namespace, factory);
    }

    /** The namespace's config screen, or {@code null} when none is registered. */
    public static Screen create(String namespace, Screen parent) {
        UnaryOperator<Screen> factory = FACTORIES.get(namespace);
        return factory == null ? null : factory.apply(parent);
    }
}
