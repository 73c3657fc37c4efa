/*
 * Cancels hand-item swapping for any player who is in a game arena, leaving players outside arenas
 * unaffected.
 */
package Handlers;

import Zombies.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class SwapItemHandler implements Listener {

    @EventHandler
    public void swapHands(PlayerSwapHandItemsEvent event) {
        final Player player = event.getPlayer();
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }
        event.setCancelled(true);
    }
}
