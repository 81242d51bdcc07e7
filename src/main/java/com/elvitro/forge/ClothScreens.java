/*
 * Builds one Cloth Config screen for a set of configs, with a category per namespace and scope
 * key. Entry save consumers only stage values in a per-config pending map. The saving runnable
 * then sets, saves and, for COMMON configs, sends each config to the server. When neither Cloth
 * mod id is loaded, create returns null so callers can fall back.
 */
package com.elvitro.forge;

import com.elvitro.config.CamelotConfig;
import com.elvitro.config.ConfigOption;
import com.elvitro.config.ConfigSchema;
import com.elvitro.config.ConfigScope;
import com.elvitro.net.CamelotNet;
import com.elvitro.platform.ModPresence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds Cloth Config screens from {@link ConfigSchema} GUI options. One screen groups all
 * of a mod's configs into one category per scope.
 *
 * <p>{@link #create} returns {@code null} when Cloth is not loaded.
 */
final class ClothScreens {

    /**
     * Either mod id counts as Cloth being present.
     */
    private static final String CLOTH = "cloth-config";
    private static final String CLOTH_LEGACY = "cloth_config";

    private ClothScreens() {
    }

    /** Builds one screen grouping {@code configs} by scope, or {@code null} when Cloth is absent. */
    static Screen create(Screen parent, List<CamelotConfig> configs) {
        if (!ModPresence.isLoaded(CLOTH) && !ModPresence.isLoaded(CLOTH_LEGACY)) {
            return null;
        }

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.m_237115_(configs.get(0).schema().titleKey()));
        // A read-only screen still shows values, but the user cannot change them.
        if (!canEdit()) {
            builder.setEditable(false);
        }

        ConfigEntryBuilder entries = builder.entryBuilder();
        // A LinkedHashMap keeps the save order the same as the order of configs passed in.
        Map<CamelotConfig, Map<String, Object>> pending = new LinkedHashMap<>();

        for (CamelotConfig config : configs) {
            ConfigSchema schema = config.schema();
            // The key is built as gui.<namespace>.scope.<suffix>, so configs with the same
            // namespace and scope suffix share one category.
            ConfigCategory category = builder.getOrCreateCategory(
                    Component.m_237115_("gui." + schema.namespace() + ".scope." + schema.scope().suffix()));
            // This map stays empty until Cloth runs the save consumers. Only keys the screen
            // produced are written back.
            Map<String, Object> edited = new LinkedHashMap<>();
            pending.put(config, edited);

            for (ConfigOption option : schema.guiOptions()) {
                category.addEntry(build(entries, config, option, edited));
            }
        }

        // Edits are applied before save and sendUpdate, so both the file and the snapshot sent to
        // the server carry the new values.
        builder.setSavingRunnable(() -> pending.forEach((config, edited) -> {
            edited.forEach(config::set);
            config.save();
            if (config.scope() == ConfigScope.COMMON) {
                CamelotNet.sendUpdate(config); // COMMON only; CLIENT stays local
            }
        }));

        return builder.build();
    }

    /** Editable without a player, or for a player with permission level 2. */
    private static boolean canEdit() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ == null || minecraft.f_91074_.m_20310_(2);
    }

    private static AbstractConfigListEntry build(ConfigEntryBuilder entries, CamelotConfig config,
                                                 ConfigOption option, Map<String, Object> edited) {
        Component label = Component.m_237115_(config.schema().labelKey(option));
        Object defaultValue = option.defaultValue();

        // Each option type maps to one Cloth widget. Every save consumer writes into edited, not
        // into the config.
        return switch (option.type()) {
            case BOOLEAN -> entries.startBooleanToggle(label, config.getBool(option.key()))
                    .setDefaultValue((Boolean) defaultValue)
                    .setSaveConsumer(value -> edited.put(option.key(), value))
                    .build();
            // SWITCH values are stored as ints but shown as a toggle. A stored 5 displays as on
            // and is saved back as 1.
            case SWITCH -> entries.startBooleanToggle(label, config.getInt(option.key()) != 0)
                    .setDefaultValue((Integer) defaultValue != 0)
                    .setSaveConsumer(value -> edited.put(option.key(), value ? 1 : 0))
                    .build();
            case SELECT -> {
                @SuppressWarnings({"unchecked", "rawtypes"})
                Class<Enum> type = (Class<Enum>) option.enumType();
                // Enum.valueOf throws IllegalArgumentException if the stored string or the default
                // is not an exact constant name of the enum type.
                Enum<?> current = Enum.valueOf(type, config.getString(option.key()));
                Enum<?> fallback = Enum.valueOf(type, (String) defaultValue);
                // Constant labels come from valueLabelKey, and the value is stored back by name()
                // to match the valueOf lookup above.
                yield entries.startEnumSelector(label, type, current)
                        .setEnumNameProvider(value -> Component.m_237115_(
                                config.schema().valueLabelKey(option, value.name())))
                        .setDefaultValue(fallback)
                        .setSaveConsumer(value -> edited.put(option.key(), value.name()))
                        .build();
            }
            // The list is copied going in and again on save, so widget edits never share a list
            // with the config or the default.
            case STRING_LIST -> entries.startStrList(label, new ArrayList<>(config.getList(option.key())))
                    .setDefaultValue(() -> new ArrayList<>((List<String>) defaultValue))
                    .setExpanded(true)
                    .setSaveConsumer(values -> edited.put(option.key(), new ArrayList<>(values)))
                    .build();
            // Any other option type returned by guiOptions makes create throw instead of building
            // a screen.
            default -> throw new IllegalArgumentException("Unsupported option type: " + option.type());
        };
    }
}
