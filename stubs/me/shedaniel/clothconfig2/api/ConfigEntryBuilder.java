// Stand-in for Cloth Config.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Returns the finished entry; Cloth Config returns a builder needing build().
 */
public class ConfigEntryBuilder {
    public AbstractConfigListEntry<Boolean> startBooleanToggle(Component label, boolean value) {
        return new AbstractConfigListEntry<>(label, value);
    }

    public <T extends Enum<?>> AbstractConfigListEntry<T> startEnumSelector(Component label, Class<T> type, T value) {
        return new AbstractConfigListEntry<>(label, value);
    }

    public AbstractConfigListEntry<List<String>> startStrList(Component label, List<String> value) {
        return new AbstractConfigListEntry<>(label, value);
    }
}
