/*
 * Lets an alive arena player buy a weapon by right-clicking a block that the arena maps to a
 * weapon hologram, with a 300 ms per-player click cooldown that the quit handler clears.
 */
package Handlers;

import Holograms.WeaponHologram;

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

public class WeaponShopHandler implements Listener {
    private Map<Player, Long> weaponCoolDown = new HashMap<>();

    @EventHandler(priority = EventPriority.LOWEST)
    public void buyWeapon(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) {
            return;
        }

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        if (Main.getInstance().getConfiguration().getGameArena(player).isAlive(player)) {
            // An expiry time at or after the current time blocks the click; an older one is
            // removed and replaced below.
            if (weaponCoolDown.containsKey(player)) {
                if (System.currentTimeMillis() <= weaponCoolDown.get(player))return;
                weaponCoolDown.remove(player);
            }

            // The cooldown starts before the hologram lookup, so right-clicks on blocks with no
            // weapon also start it.
            weaponCoolDown.put(player, System.currentTimeMillis() + 300L);

            // The arena resolves the hologram from both the player and the clicked block's
            // location; null means no weapon is there and the click is left alone.
            WeaponHologram weaponHologram = Main.getInstance().getConfiguration().getGameArena(player).getWeaponHologram(player, event.getClickedBlock().getLocation());

            if (weaponHologram == null) {
                return;
            }

            // Denying item use stops the held item from acting only when the click reaches a
            // purchase.
            event.setUseItemInHand(Event.Result.DENY);

            weaponHologram.purchase(player);
        }
    }

    @EventHandler
    public void quitPlayer(PlayerQuitEvent event) {
        this.weaponCoolDown.remove(event.getPlayer());
    }
}
