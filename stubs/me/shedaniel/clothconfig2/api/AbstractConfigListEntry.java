// Stand-in for Cloth Config: an entry is its own builder; defaults and expanding are not shown.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    public final Component label;
    public T value;
    private Consumer<T> saveConsumer;
    private Function<T, Component> nameProvider = value -> Component.m_237115_(String.valueOf(value));

    AbstractConfigListEntry(Component label, T value) {
        this.label = label;
        this.value = value;
    }

    public AbstractConfigListEntry<T> setDefaultValue(T value) { return this; }

    public AbstractConfigListEntry<T> setDefaultValue(Supplier<T> value) { return this; }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> consumer) { saveConsumer = consumer; return this; }

    public AbstractConfigListEntry<T> setEnumNameProvider(Function<T, Component> names) {
        nameProvider = names;
        return this;
    }

    public AbstractConfigListEntry<T> setExpanded(boolean expanded) { return this; }

    public AbstractConfigListEntry<T> build() { return this; }

    public Component shown() { return nameProvider.apply(value); }

    /**
     * An entry with no save consumer throws here, unlike Cloth Config, which skips the call when
     * none is set.
     */
    public void save() { saveConsumer.accept(value); }
}
