// Stand-in for Minecraft's net.minecraft.world.entity.player.EntityHuman.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityLiving;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;

public class EntityHuman extends EntityLiving {
    public EntityHuman(CraftEntity bukkitEntity) { super(bukkitEntity); }
}
