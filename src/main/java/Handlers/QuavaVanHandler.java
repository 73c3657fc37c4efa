/*
 * Handles right-clicks on the arena's QuavaVan hologram blocks: an alive arena player either
 * starts a roll or claims a finished one, and other cases get a message and a sound. The cooldown
 * map is shared by the click handler, which sets and expires entries, and the quit handler, which
 * drops them. Checks run in a fixed order: clicked block, right-click action, arena membership,
 * alive state, cooldown, hologram presence, location match, then the rolling and finished state.
 */
package Handlers;

import Holograms.QuavaVanHologram;

import QuavaVan.QuavaVanLocation;

import Zombies.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuavaVanHandler implements Listener {
    /**
     * Holds, for each player, the time in milliseconds up to which further clicks are ignored; an
     * entry is removed once a click finds it expired, or when the player quits.
     */
    private Map<Player, Long> quavaVanCoolDown = new HashMap<>();

    /**
     * LOWEST priority makes this run before listeners registered at higher priorities for the same
     * event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void buyWeaponChest(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) {
            return;
        }

        // Air clicks were already dropped by the null block check; this also drops left-clicks and
        // physical actions on a block.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();

        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }

        // Only alive players go on; the arena is fetched from the configuration again at each use.
        if (Main.getInstance().getConfiguration().getGameArena(player).isAlive(player)) {
            if (quavaVanCoolDown.containsKey(player)) {
                // A click at time t stores t+300, so another click at t+300 or earlier returns
                // here, while one at t+301 removes the old entry and stores a new one.
                if (System.currentTimeMillis() <= quavaVanCoolDown.get(player))return;
                quavaVanCoolDown.remove(player);
            }

            // The cooldown starts before the hologram and location checks, so any right-clicked
            // block, even one away from the van, starts the 300 ms window.
            quavaVanCoolDown.put(player, System.currentTimeMillis() + 300L);

            QuavaVanHologram quavaVanHologram = Main.getInstance().getConfiguration().getGameArena(player).getQuavaVanHologram();

            if (quavaVanHologram == null) {
                return;
            }

            if (!quavaVanHologram.getLocations().contains(event.getClickedBlock().getLocation())) {
                return;
            }

            // Item use is denied only once the click is known to hit a van block.
            event.setUseItemInHand(Event.Result.DENY);

            // A roll that is running and not finished blocks every player, including the one who
            // started it.
            if (quavaVanHologram.isRolling() && !quavaVanHologram.isFinished()) {
                player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.InUse"));

                player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));

                return;
            }


            QuavaVanLocation currentQuavaVanLocation = quavaVanHologram.getCurrentQuavaVanLocation();

            if (currentQuavaVanLocation == null) {
                player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.NotActive"));

                player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));

                return;
            }

            // A hologram block outside the current location counts as the van being elsewhere and
            // gets the not-active reply.
            if (currentQuavaVanLocation.getLocations().contains(event.getClickedBlock().getLocation())) {
                // After a finished roll with a roller, only that player may claim; in any other
                // case, including a finished roll with no roller, a new roll starts for the
                // clicker.
                if (quavaVanHologram.isFinished() && quavaVanHologram.getRoller() != null) {
                    if (!quavaVanHologram.getRoller().equals(player)) {
                        player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.InUse"));

                        player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));

                        return;
                    }

                    quavaVanHologram.claim();
                } else {
                    quavaVanHologram.roll(player);
                }
            } else {
                player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.NotActive"));

                player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1.0f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));

            }
        }
    }

    @EventHandler
    public void quitPlayer(PlayerQuitEvent event) {
        // Dropping the entry on quit keeps the map from holding players who have left.
        this.quavaVanCoolDown.remove(event.getPlayer());
    }
}
