// Stand-in for the Bukkit API's org.bukkit.metadata.FixedMetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        if (owningPlugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    public Object value() { return value; }

    /**
     * Booleans become 1 or 0 and text such as "3.5" parses as a decimal, so asInt gives 3 here,
     * where Bukkit's conversions give 0 for both.
     */
    private double number() {
        if (value instanceof Number n) return n.doubleValue();
        if (value instanceof Boolean b) return b ? 1 : 0;
        if (value != null) try { return Double.parseDouble(value.toString().trim()); } catch (NumberFormatException ignored) { }
        return 0;
    }

    public int asInt() { return value instanceof Number n ? n.intValue() : (int) number(); }

    public float asFloat() { return (float) number(); }

    public double asDouble() { return number(); }

    public long asLong() { return value instanceof Number n ? n.longValue() : (long) number(); }

    public short asShort() { return (short) asInt(); }

    public byte asByte() { return (byte) asInt(); }

    public boolean asBoolean() {
        if (value instanceof Boolean b) return b;
        if (value instanceof Number n) return n.intValue() != 0;
        return value instanceof String s && Boolean.parseBoolean(s);
    }

    public String asString() { return value == null ? "" : value.toString(); }

    public Plugin getOwningPlugin() { return owningPlugin; }

    public void invalidate() { }

    @Override
    public String toString() { return asString(); }
}
