// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftArmorStand.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.world.entity.decoration.EntityArmorStand;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

/**
 * Holds only visible, marker and small flags, with none of CraftBukkit's arms, base plate or
 * poses.
 */
public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private boolean visible = true, marker, small;

    public CraftArmorStand(Location location) { super(EntityType.ARMOR_STAND, location, null); }
    public CraftArmorStand(Location location, EntityArmorStand handle) { super(EntityType.ARMOR_STAND, location, handle); }

    @Override
    protected net.minecraft.world.entity.Entity createHandle() { return new EntityArmorStand(this); }

    @Override
    protected double height() { return marker ? 0 : small ? super.height() / 2 : super.height(); }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isMarker() { return marker; }
    public void setMarker(boolean marker) { this.marker = marker; }
    public boolean isSmall() { return small; }
    public void setSmall(boolean small) { this.small = small; }

    @Override
    protected void describeMore(StringBuilder sb) {
        super.describeMore(sb);
        sb.append(visible ? "" : " invisible").append(marker ? " marker" : "").append(small ? " small" : "")
            .append(isCustomNameVisible() ? " name-visible" : "");
    }
}
