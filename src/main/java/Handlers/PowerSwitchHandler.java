/*
 * Lets a living arena player buy a power switch by right-clicking its block. The 300 ms click
 * throttle works as in the perk shop handler but uses its own map, so the two handlers throttle
 * the same click independently.
 */
package Handlers;

import Holograms.PowerSwitchHologram;

import Zombies.GameArena;
import Zombies.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PowerSwitchHandler implements Listener {

    private final Map<Player, Long> powerSwitchCoolDown = new HashMap<>();

    @EventHandler(priority = EventPriority.LOWEST)
    public void activatePowerSwitch(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) {
            return;
        }

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();
        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        if (gameArena == null || !gameArena.isAlive(player)) {
            return;
        }

        if (powerSwitchCoolDown.containsKey(player)) {
            if (System.currentTimeMillis() <= powerSwitchCoolDown.get(player)) return;
            powerSwitchCoolDown.remove(player);
        }

        // The window restarts on every accepted right-click, whatever block it hits.
        powerSwitchCoolDown.put(player, System.currentTimeMillis() + 300L);

        PowerSwitchHologram powerSwitchHologram = gameArena.getPowerSwitchHologram(player, event.getClickedBlock().getLocation());

        if (powerSwitchHologram == null) {
            return;
        }

        // Cancels the held item's use for this click, so buying the switch is the click's only
        // effect.
        event.setUseItemInHand(Event.Result.DENY);

        powerSwitchHologram.purchase(player);
    }

    @EventHandler
    public void quitPlayer(PlayerQuitEvent event) {
        // Dropping the entry on quit keeps the map from holding the departed Player.
        this.powerSwitchCoolDown.remove(event.getPlayer());
    }
}
