// Stand-in for Minecraft's net.minecraft.world.level.World: the handle of a CraftWorld.
package net.minecraft.world.level;

import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) { this.world = world; }

    public CraftWorld getWorld() { return world; }
}
