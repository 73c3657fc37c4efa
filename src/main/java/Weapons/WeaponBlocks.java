/*
 * Decides whether a location counts as passable in an arena: windows, air, transparent or
 * non-solid blocks, slabs, steps, stairs and long grass pass.
 */
package Weapons;

import Zombies.GameArena;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.material.LongGrass;
import org.bukkit.material.Stairs;
import org.bukkit.material.Step;

public class WeaponBlocks {

    /**
     * Minor server version taken from the Bukkit version string, for example 1.16.5-R0.1-SNAPSHOT
     * gives 16. It selects modern or legacy material names.
     */
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    public static boolean isPassable(GameArena arena, Location location) {
        boolean slab = false;
        BlockState blockState = location.getBlock().getState();
        if (versionId >= 13 && (location.getBlock().getType().name().contains("SLAB"))) slab = true;
        // Only a block that fails every exemption blocks, and then the slab flag is returned, so
        // on version 13+ slabs still pass and other blocks give false.
        if (arena.getWindow(location) == null && location.getBlock().getType() != Material.AIR && !blockState.getType().isTransparent() && blockState.getType().isSolid() && blockState.getType() != (versionId >= 13 ? Material.getMaterial("LEGACY_WOOD_STEP") : Material.getMaterial("WOOD_STEP")) && blockState.getType() != (versionId >= 13 ? Material.getMaterial("LEGACY_STEP") : Material.getMaterial("STEP")) && !(blockState.getData() instanceof Step) && !(blockState.getData() instanceof Stairs) && !(blockState.getData() instanceof LongGrass)) return slab;
        return true;
    }
}
