package com.elvitro.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/** A mod's config of one scope: a typed value per option of its schema, kept in a {@link TomlStore}. */
public final class CamelotConfig {
    private final ConfigSchema schema;
    private final Map<String, ConfigOption> options = new LinkedHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private TomlStore store;

    /** A config at its schema's defaults. */
    public CamelotConfig(ConfigSchema schema) {
        this.schema = schema;
        for (ConfigOption option : schema.options()) {
            options.put(option.key(), option);
            values.put(option.key(), option.defaultValue());
        }
    }

    public ConfigSchema schema() {
        return schema;
    }

    public String namespace() {
        return schema.namespace();
    }

    public ConfigScope scope() {
        return schema.scope();
    }

    public boolean synced() {
        return schema.synced();
    }

    public boolean getBool(String key) {
        return (Boolean) values.get(key);
    }

    public int getInt(String key) {
        return (Integer) values.get(key);
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    @SuppressWarnings("unchecked")
    public List<String> getList(String key) {
        return (List<String>) values.get(key);
    }

    /** Sets an option's value, which must have the option's type. */
    public void set(String key, Object value) {
        ConfigOption option = options.get(key);
        if (option == null || !put(option, value)) {
            throw new IllegalArgumentException("No value for " + namespace() + "." + key + ": " + value);
        }
    }

    public void bind(TomlStore store) {
        this.store = store;
    }

    /** Missing or mistyped values take their defaults; a new file is written at once. */
    public void load() {
        Map<String, Object> read = store.read();
        if (read != null) {
            for (ConfigOption option : options.values()) {
                if (!put(option, read.get(option.key()))) {
                    values.put(option.key(), option.defaultValue());
                }
            }
        }
        if (!store.exists()) {
            save();
        }
    }

    public void save() {
        if (store != null) {
            store.write(values);
        }
    }

    /** Loads again when the file was changed on disk since it was last read or written. */
    public boolean reloadIfChanged() {
        if (store == null || !store.changed()) {
            return false;
        }
        load();
        return true;
    }

    /** Every value as a string; a list entry is its length, a colon and itself. */
    public Map<String, String> snapshot() {
        Map<String, String> snapshot = new LinkedHashMap<>();
        options.forEach((key, option) -> {
            Object value = values.get(key);
            snapshot.put(key, value instanceof List<?> list
                    ? list.stream().map(s -> s.toString().length() + ":" + s).collect(Collectors.joining())
                    : String.valueOf(value));
        });
        return snapshot;
    }

    /** Takes {@link #snapshot()} values; unknown keys and unreadable values are skipped. */
    public void applyRemote(Map<String, String> remote) {
        remote.forEach((key, text) -> {
            ConfigOption option = options.get(key);
            try {
                if (option != null) {
                    put(option, parse(option.type(), text));
                }
            } catch (RuntimeException skipped) {
                // the value stays
            }
        });
    }

    private boolean put(ConfigOption option, Object value) {
        if (!option.accepts(value)) {
            return false;
        }
        values.put(option.key(), value instanceof List<?> list ? List.copyOf(list) : value);
        return true;
    }

    private static Object parse(ConfigOption.Type type, String text) {
        return switch (type) {
            case BOOLEAN -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null;
            case SWITCH -> Integer.valueOf(text);
            case SELECT -> text;
            case STRING_LIST -> {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < text.length(); ) {
                    int colon = text.indexOf(':', i);
                    i = colon + 1 + Integer.parseInt(text.substring(i, colon));
                    list.add(text.substring(colon + 1, i));
                }
                yield list;
            }
        };
    }
}
