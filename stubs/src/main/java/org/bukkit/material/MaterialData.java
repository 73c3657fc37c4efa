// Stand-in for the Bukkit API's legacy org.bukkit.material.MaterialData (a material with a data byte).
package org.bukkit.material;

import org.bukkit.Material;

/**
 * Equality is identity here, while Bukkit's MaterialData compares type and data.
 */
public class MaterialData implements Cloneable {
    private final Material type;
    private byte data;

    public MaterialData(Material type) {
        this(type, (byte) 0);
    }

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() { return type; }

    public byte getData() { return data; }

    public void setData(byte data) { this.data = data; }

    @Override
    public MaterialData clone() {
        return new MaterialData(type, data);
    }

    @Override
    public String toString() { return type + "(" + data + ")"; }
}
