// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftMetaSkull (owner kept as a GameProfile in `profile`).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import com.mojang.authlib.GameProfile;
import java.util.Objects;
import java.util.UUID;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private Object profile; // a com.mojang.authlib.GameProfile; plug-ins set it by reflection for textured heads

    public CraftMetaSkull(CraftMetaItem from) {
        super(from);
        if (from instanceof CraftMetaSkull s) profile = s.profile;
    }

    @Override
    public boolean hasOwner() { return profile != null; }

    @Override
    public String getOwner() { return profile instanceof GameProfile g ? g.getName() : null; }

    @Override
    public boolean setOwner(String owner) {
        if (owner != null && owner.length() > 16) return false;
        profile = owner == null ? null : new GameProfile(new UUID(0, 0), owner);
        return true;
    }

    @Override
    public boolean isEmpty() { return super.isEmpty() && profile == null; }

    @Override
    public CraftMetaSkull clone() { return new CraftMetaSkull(this); }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        Object other = ((CraftMetaSkull) o).profile;
        return profile instanceof GameProfile a && other instanceof GameProfile b
                ? Objects.equals(a.getName(), b.getName()) && Objects.equals(a.getId(), b.getId())
                        && Objects.equals(String.valueOf(a.getProperties()), String.valueOf(b.getProperties()))
                : Objects.equals(profile, other);
    }

    @Override
    public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(getOwner()); }

    @Override
    protected void describe(StringBuilder sb) {
        if (profile != null) sb.append("skull-owner=").append(getOwner()).append(", ");
    }
}
