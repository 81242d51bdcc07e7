// Stand-in for Cloth Config.
package me.shedaniel.clothconfig2.gui;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.minecraft.client.gui.screens.Screen;

public class ClothConfigScreen extends Screen {
    public final ConfigBuilder builder;

    public ClothConfigScreen(ConfigBuilder builder) {
        super(builder.title);
        this.builder = builder;
    }

    public void save() {
        if (builder.editable) {
            builder.categories().forEach(category -> category.entries().forEach(AbstractConfigListEntry::save));
            builder.saving.run();
        }
    }
}
