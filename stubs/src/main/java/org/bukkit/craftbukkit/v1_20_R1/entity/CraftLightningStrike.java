// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftLightningStrike.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class CraftLightningStrike extends CraftEntity implements LightningStrike {
    private final boolean effect;

    public CraftLightningStrike(Location location, boolean effect) {
        super(EntityType.LIGHTNING, location, null);
        this.effect = effect;
    }

    public boolean isEffect() { return effect; }
}
