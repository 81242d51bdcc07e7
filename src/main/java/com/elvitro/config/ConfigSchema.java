package com.elvitro.config;

import java.util.List;

/** A mod's config of one scope: its namespace, whether players get it, and its options. */
public record ConfigSchema(String namespace, ConfigScope scope, boolean synced, List<ConfigOption> options) {

    /** The options shown in the config screen. */
    public List<ConfigOption> guiOptions() {
        return options.stream().filter(ConfigOption::gui).toList();
    }

    public String titleKey() {
        return "gui." + namespace + ".title";
    }

    public String labelKey(ConfigOption option) {
        return "gui." + namespace + ".option." + option.key();
    }

    /** The label of one constant of a SELECT option. */
    public String valueLabelKey(ConfigOption option, String name) {
        return labelKey(option) + "." + name;
    }
}
