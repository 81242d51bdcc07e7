package com.elvitro.net;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

/**
 * A mod's config values, sent over the wire.
 *
 * <p>{@code namespace} routes the payload to the right mod's {@code CamelotConfig}; {@code values}
 * is a key → string map.
 */
public record ConfigPayload(String namespace, Map<String, String> values) {

    /** Encodes to a buffer. */
    public void write(FriendlyByteBuf buf) {
        // The field order here must match read exactly: namespace, count, then key and value
        // pairs.
        buf.m_130070_(namespace);
        buf.m_130130_(values.size());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.m_130070_(entry.getValue());
        }
    }

    /** Decodes from a buffer. */
    public static ConfigPayload read(FriendlyByteBuf buf) {
        // Calls are evaluated left to right, so each key is read before its value.
        String namespace = buf.m_130277_();
        int size = buf.m_130242_();
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            // A repeated key keeps its last value, and LinkedHashMap keeps the wire order.
            values.put(buf.m_130277_(), buf.m_130277_());
        }
        return new ConfigPayload(namespace, values);
    }
}
