/*
 * Links sneaking and movement to the arena's windows: sneaking starts or stops window repair, and
 * an alive player standing in a window, at feet or head height, is pulled toward the window's
 * middle player location. Both handlers look the arena up through the configuration and return
 * early when the player has none or is not held by it.
 */
package Handlers;

import Zombies.GameArena;
import Zombies.Main;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class WindowHandler implements Listener {
    @EventHandler
    public void repairWindow(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();

        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        if (gameArena == null) {
            return;
        }

        if (!gameArena.hasPlayer(player)) {
            return;
        }

        // Revived-flagged and dead players are left out before the sneak state is looked at.
        if (gameArena.isRevivedPlayer(player)) {
            return;
        }

        if (gameArena.isDead(player)) {
            return;
        }

        // Pressing sneak starts repair; releasing it stops repair only if one is running, so a
        // release with no repair does nothing.
        if (event.isSneaking()) {
            Main.getInstance().getConfiguration().getGameArena(player).repairWindow(player);
        } else if (Main.getInstance().getConfiguration().getGameArena(player).isRepairing(player)) {
            Main.getInstance().getConfiguration().getGameArena(player).stopRepairWindow(player);
        }
    }

    @EventHandler
    public void moveIntoWindow(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        if (!Main.getInstance().getConfiguration().getGameArena(player).hasPlayer(player)) {
            return;
        }

        if (Main.getInstance().getConfiguration().getGameArena(player).isAlive(player)) {
            // The feet location is tried first and, only if it finds no window, the block above,
            // so a window at head height also triggers the pull.
            String window = Main.getInstance().getConfiguration().getGameArena(player).getWindow(player.getLocation());

            if (window != null) {
                // The target is the middle entry of the window's player locations: with 5 entries,
                // index 5 / 2 = 2. It is cloned before the 0.5 shift on x and z, which centres it
                // in its block without changing the stored location.
                Location location = Main.getInstance().getConfiguration().getGameArena(player).getWindowPlayerLocations(window).get(Main.getInstance().getConfiguration().getGameArena(player).getWindowPlayerLocations(window).size() / 2).clone().add(0.5D, 0.0D, 0.5D);

                // Player minus target points away from the target, and the factor -0.5 turns it
                // back at half length: a player at x = 12 with the target at x = 10 gets an x
                // velocity of -1.
                player.setVelocity(player.getLocation().subtract(location).toVector().multiply(-0.5D));
            } else {
                window = Main.getInstance().getConfiguration().getGameArena(player).getWindow(player.getLocation().getBlock().getRelative(BlockFace.UP).getLocation());

                if (window != null) {
                    Location location = Main.getInstance().getConfiguration().getGameArena(player).getWindowPlayerLocations(window).get(Main.getInstance().getConfiguration().getGameArena(player).getWindowPlayerLocations(window).size() / 2).clone().add(0.5D, 0.0D, 0.5D);

                    player.setVelocity(player.getLocation().subtract(location).toVector().multiply(-0.5D));
                }
            }
        }
    }
}
