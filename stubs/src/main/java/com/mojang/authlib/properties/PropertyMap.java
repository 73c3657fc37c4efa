// Stand-in for Mojang authlib's com.mojang.authlib.properties.PropertyMap: a multimap of properties by name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {

    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public boolean put(String key, Property value) {
        return map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public Collection<Property> get(String key) {
        // Absent key: immutable empty list, not authlib's live view.
        return map.getOrDefault(key, List.of());
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
