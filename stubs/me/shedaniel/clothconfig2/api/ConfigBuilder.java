// Stand-in for Cloth Config.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    public Screen parent;
    public Component title;
    public boolean editable = true;
    public Runnable saving;
    private final Map<Component, ConfigCategory> categories = new LinkedHashMap<>();

    public static ConfigBuilder create() { return new ConfigBuilder(); }

    public ConfigBuilder setParentScreen(Screen screen) { parent = screen; return this; }

    public ConfigBuilder setTitle(Component text) { title = text; return this; }

    public ConfigBuilder setEditable(boolean value) { editable = value; return this; }

    public ConfigBuilder setSavingRunnable(Runnable runnable) { saving = runnable; return this; }

    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name, ConfigCategory::new);
    }

    public List<ConfigCategory> categories() { return List.copyOf(categories.values()); }

    /**
     * Builds even when no category was added, unlike Cloth Config, which throws when there are
     * none.
     */
    public Screen build() { return new ClothConfigScreen(this); }
}
