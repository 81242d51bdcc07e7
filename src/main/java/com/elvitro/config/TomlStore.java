package com.elvitro.config;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.elvitro.Camelot;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A config's TOML file, {@code <dir>/<namespace>-<suffix>.toml}, and the legacy file it replaces. */
public final class TomlStore {
    private final Path file;
    private final ConfigSchema schema;
    private final Path legacy;
    /** The file's modification time and size when it was last read or written. */
    private String stamp;

    public TomlStore(Path dir, ConfigSchema schema, Path legacy) {
        this.file = dir.resolve(schema.namespace() + "-" + schema.scope().suffix() + ".toml");
        this.schema = schema;
        this.legacy = legacy;
    }

    public boolean exists() {
        return Files.exists(file);
    }

    /** The file's values, else the legacy file's; {@code null} when unreadable. */
    public Map<String, Object> read() {
        Path from = exists() ? file : legacy;
        if (!Files.exists(from)) {
            return Map.of();
        }
        if (from == file) {
            stamp = modified();
        }
        try {
            return TomlFormat.instance().createParser().parse(from, FileNotFoundAction.THROW_ERROR).valueMap();
        } catch (ParsingException e) {
            Camelot.LOG.warn("Could not read {}: {}", from, e.getMessage());
            return null;
        }
    }

    /** Writes every option's value. */
    public void write(Map<String, Object> values) {
        Config toml = TomlFormat.instance().createConfig(LinkedHashMap::new);
        for (ConfigOption option : schema.options()) {
            toml.set(List.of(option.key()), values.get(option.key()));
        }
        file.getParent().toFile().mkdirs();
        TomlFormat.instance().createWriter().write(toml, file, WritingMode.REPLACE);
        stamp = modified();
    }

    /** Whether the file was changed on disk since it was last read or written. */
    public boolean changed() {
        String now = modified();
        return now != null && !now.equals(stamp);
    }

    private String modified() {
        try {
            return Files.getLastModifiedTime(file) + " " + Files.size(file);
        } catch (IOException e) {
            return null;
        }
    }
}
