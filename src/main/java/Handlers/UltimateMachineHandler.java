/*
 * Triggers a purchase on the ultimate machine hologram tied to the block a living arena player
 * right-clicks. It uses the same 300 ms per-player click cooldown as the team machine handler but
 * has no menu step.
 */
package Handlers;

import Holograms.UltimateMachineHologram;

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

public class UltimateMachineHandler implements Listener {

    /**
     * Per-player epoch-millisecond time up to which right-clicks are ignored; the entry is removed
     * when the player quits.
     */
    private Map<Player, Long> ultimateMachineCoolDown;

    public UltimateMachineHandler() {
        this.ultimateMachineCoolDown = new HashMap<>();
    }

    /**
     * LOWEST priority makes this run before other listeners of the same event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void buyUltimateWeapon(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) {
            return;
        }
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        final Player player = event.getPlayer();
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }
        if (!Main.getInstance().getConfiguration().getGameArena(player).isAlive(player)) {
            return;
        }
        if (this.ultimateMachineCoolDown.containsKey(player)) {
            if (System.currentTimeMillis() <= this.ultimateMachineCoolDown.get(player)) {
                return;
            }
            this.ultimateMachineCoolDown.remove(player);
        }
        // Set before the hologram lookup, so any block right-click by a living arena player starts
        // the 300 ms window.
        this.ultimateMachineCoolDown.put(player, System.currentTimeMillis() + 300L);
        UltimateMachineHologram ultimateMachineHologram = Main.getInstance().getConfiguration().getGameArena(player).getUltimateMachineHologram(player, event.getClickedBlock().getLocation());
        // Only when the clicked block belongs to a machine is the held item's use denied and the
        // purchase attempted.
        if (ultimateMachineHologram != null) {
            event.setUseItemInHand(Event.Result.DENY);
            ultimateMachineHologram.purchase(player);
        }
    }

    @EventHandler
    public void quitPlayer(PlayerQuitEvent event) {
        this.ultimateMachineCoolDown.remove(event.getPlayer());
    }
}
