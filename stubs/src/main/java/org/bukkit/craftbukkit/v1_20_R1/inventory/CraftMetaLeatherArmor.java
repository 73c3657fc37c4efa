// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftMetaLeatherArmor (the dye colour).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.Objects;
import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftMetaLeatherArmor extends CraftMetaItem implements LeatherArmorMeta {
    public static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);
    private Color color = DEFAULT_LEATHER_COLOR;

    public CraftMetaLeatherArmor(CraftMetaItem from) {
        super(from);
        if (from instanceof CraftMetaLeatherArmor l) color = l.color;
    }

    @Override public Color getColor() { return color; }
    @Override public void setColor(Color color) { this.color = color == null ? DEFAULT_LEATHER_COLOR : color; }
    @Override public boolean isEmpty() { return super.isEmpty() && color.equals(DEFAULT_LEATHER_COLOR); }
    @Override public CraftMetaLeatherArmor clone() { return new CraftMetaLeatherArmor(this); }
    @Override public boolean equals(Object o) { return super.equals(o) && color.equals(((CraftMetaLeatherArmor) o).color); }
    @Override public int hashCode() { return Objects.hash(super.hashCode(), color); }

    @Override
    protected void describe(StringBuilder sb) {
        if (!color.equals(DEFAULT_LEATHER_COLOR)) sb.append("color=").append(String.format("#%06X", color.asRGB())).append(", ");
    }
}
