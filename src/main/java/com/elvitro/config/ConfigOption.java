package com.elvitro.config;

import java.util.Arrays;
import java.util.List;

/** One option; {@code gui} tells whether it shows in the config screen. */
public record ConfigOption(String key, Type type, Object defaultValue, Class<?> enumType, boolean gui) {

    /** Values: Boolean; Integer (a toggle); an enumType constant's name; List of String. */
    public enum Type {
        BOOLEAN,
        SWITCH,
        SELECT,
        STRING_LIST
    }

    /** Whether {@code value} has this option's type. */
    public boolean accepts(Object value) {
        return switch (type) {
            case BOOLEAN -> value instanceof Boolean;
            case SWITCH -> value instanceof Integer;
            case SELECT -> value instanceof String name && Arrays.stream(enumType.getEnumConstants())
                    .anyMatch(constant -> ((Enum<?>) constant).name().equals(name));
            case STRING_LIST -> value instanceof List<?> list && list.stream().allMatch(String.class::isInstance);
        };
    }
}
