// Stand-in for Minecraft's net.minecraft.nbt.NBTTagCompound: a compound of string tags, backed by a Map<String,String>.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class NBTTagCompound {

    public final Map<String, String> map;

    public NBTTagCompound() {
        this(new LinkedHashMap<>());
    }

    public NBTTagCompound(Map<String, String> map) {
        this.map = map;
    }

    /** getString: the value, "" when absent. */
    public String l(String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /** SNBT, keys sorted as the server writes them: {Key:"value",...}. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String key = e.getKey();
            sb.append(key.matches("[A-Za-z0-9._+-]+") ? key : quote(key)).append(':').append(quote(e.getValue()));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
