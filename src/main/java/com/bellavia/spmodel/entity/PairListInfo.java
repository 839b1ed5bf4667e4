package com.bellavia.spmodel.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One master selection list: server key to display text, in the order the server sent.
 * getValue turns a key into its display text.
 */
public class PairListInfo implements Serializable {

    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * A null map gives an empty list. The entries are copied, so later changes to the given map do
     * not reach this one.
     */
    public PairListInfo(Map<String, String> map) {
        if (map != null) {
            // Values parsed from JSON may arrive as numbers; they are kept as their text.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                this.map.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
    }

    public Map<String, String> getMap() {
        return map;
    }

    /**
     * The display text of the key, or null for an unknown key.
     */
    public String getValue(String key) {
        return map.get(key);
    }

    @Override
    public String toString() {
        return "PairListInfo{" + map + "}";
    }
}
