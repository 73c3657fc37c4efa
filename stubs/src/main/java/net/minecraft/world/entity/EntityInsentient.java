// Stand-in for Minecraft's net.minecraft.world.entity.EntityInsentient (a mob; 1.20.1 Spigot names).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.NavigationAbstract;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;

public class EntityInsentient extends EntityLiving {
    private NavigationAbstract navigation;

    public EntityInsentient(CraftEntity bukkitEntity) { super(bukkitEntity); }

    /** getNavigation. */
    public NavigationAbstract J() {
        if (navigation == null) navigation = new NavigationAbstract(this);
        return navigation;
    }

    /** The navigation if one was asked for, else null. */
    public NavigationAbstract navigationIfAny() { return navigation; }
}
