/*
 * Keeps game worlds static by cancelling or neutralising world events. Two gates recur: handlers
 * tied to a player act only when that player has a game arena, while environment handlers act on
 * every event unless the MultiArena.Enabled setting is true, in which case they return. Explosions
 * are handled by clearing their block lists instead of cancelling them. The hanging events each
 * have two handlers registered here.
 */
package Handlers;

import Zombies.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.SlimeSplitEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WorldHandler implements Listener {
    @EventHandler
    public void blockSpread(BlockSpreadEvent event) {
        // With multi-arena mode on, spreading is left alone; otherwise every spread is cancelled,
        // in any world, near an arena or not.
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        event.setCancelled(true);
    }

    @EventHandler
    public void playerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        // Only use of the clicked block is denied and the event is not cancelled, so items in hand
        // still work; this runs at default priority, after the LOWEST-priority shop handlers.
        event.setUseInteractedBlock(Event.Result.DENY);
    }

    @EventHandler
    public void manipulateArmorStands(PlayerArmorStandManipulateEvent event) {
        Player player = event.getPlayer();

        // Arena players cannot take or swap armor stand equipment; players outside an arena are
        // not affected.
        if (Main.getInstance().getConfiguration().getGameArena(player) != null) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void hangingPlace(HangingPlaceEvent event) {
        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) != null) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void hangingBreak(HangingBreakEvent event) {
        // Outside multi-arena mode, hangings cannot break at all, whatever the cause.
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        event.setCancelled(true);
    }

    @EventHandler
    public void hangingBreakByEntity(HangingBreakByEntityEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        event.setCancelled(true);
    }

    @EventHandler
    public void entitySplit(SlimeSplitEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        event.setCancelled(true);
    }

    @EventHandler
    public void vehicleEntityCollosion(VehicleEntityCollisionEvent event) {
        // Outside multi-arena mode, every vehicle collision with an entity is cancelled.
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        event.setCancelled(true);
    }

    @EventHandler
    public void changeWeather(WeatherChangeEvent event) {
        // Weather changes are blocked everywhere unless multi-arena mode is on.
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        event.setCancelled(true);
    }

    @EventHandler
    public void blockIgnite(BlockIgniteEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        event.setCancelled(true);
    }

    @EventHandler
    public void blockExplode(BlockExplodeEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))return;

        // Clearing the block list lets the explosion go ahead while no blocks are destroyed.
        event.blockList().clear();
    }

    @EventHandler
    public void entityExplode(EntityExplodeEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            // In multi-arena mode only entities tagged with Arena or WeaponExplosion metadata lose
            // their blast blocks; other explosions break blocks as normal.
            if (event.getEntity().hasMetadata("Arena") || event.getEntity().hasMetadata("WeaponExplosion")) {
                event.blockList().clear();
            }

            return;
        }

        // Outside multi-arena mode, no entity explosion breaks blocks.
        event.blockList().clear();
    }

    @EventHandler
    public void blockGrow(BlockGrowEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void leavesDecay(LeavesDecayEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void blockBurn(BlockBurnEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void fadeBlocks(BlockFadeEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void breakBlocks(BlockBreakEvent event) {
        Player player = event.getPlayer();

        // Block breaking is cancelled only for players with a game arena; everyone else can still
        // break blocks.
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void placeBlocks(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void creatureSpawn(CreatureSpawnEvent event) {
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            return;
        }

        // CUSTOM spawns, the reason used for plugin spawns, are let through, so plugin-spawned
        // creatures still appear; natural and other spawns are cancelled.
        if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.CUSTOM) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void enterPortal(PlayerPortalEvent event) {
        // Portal travel is blocked for every player outside multi-arena mode, not only for arena
        // players.
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void playerBedEnter(PlayerBedEnterEvent event) {
        Player player = event.getPlayer();

        // Arena players cannot enter beds; others are unaffected.
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void breakHanging(HangingBreakByEntityEvent event) {
        // Only removals by a player are looked at here; other removers pass this handler
        // uncancelled.
        if (event.getRemover() instanceof Player) {
            Player remover = (Player)event.getRemover();

            if (Main.getInstance().getConfiguration().getGameArena(remover) == null) {
                return;
            }

            event.setCancelled(true);
        }
    }

    @EventHandler
    public void breakHanging(HangingBreakEvent event) {
        // Second HangingBreakEvent handler with the same multi-arena gate as hangingBreak.
        if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void placeHanging(HangingPlaceEvent event) {
        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler
    public void foodLevelChange(FoodLevelChangeEvent event) {
        // Hunger only stays fixed for players with a game arena; other entities are ignored.
        if (event.getEntity() instanceof Player) {
            Player player = (Player)event.getEntity();

            if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
                return;
            }

            event.setCancelled(true);
        }
    }

    @EventHandler
    public void pickupItem(PlayerPickupItemEvent event) {
        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        // Arena players cannot pick items up from the ground.
        event.setCancelled(true);
    }

    @EventHandler
    public void dropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        // The dropped item entity is removed as well as the event cancelled; cancelling a drop
        // keeps the stack in the player's inventory.
        event.getItemDrop().remove();
        event.setCancelled(true);
    }
}
