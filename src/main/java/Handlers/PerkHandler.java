/*
 * Sells perks when a living arena player right-clicks a perk shop block, and keeps per-player perk
 * state that other code drives through the public methods. perkSlots lists, in the order they were
 * added, the inventory slots that count as perk slots. activePerkSlots maps each owned perk type
 * to the slot that shows it. Both maps are keyed by the player's UUID string, while the click
 * cooldown is keyed by the Player object and dropped on quit. clearPerks reads both maps: a slot's
 * position in perkSlots gives the number printed on the empty-slot item.
 */
package Handlers;

import Perks.PerkType;

import Holograms.PerkHologram;

import Utils.ItemStackUtils;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PerkHandler implements Listener {

    private final Map<String, List<Integer>> perkSlots = new HashMap<>();
    private final Map<String, Map<PerkType, Integer>> activePerkSlots = new HashMap<>();
    /**
     * Holds the time in milliseconds until which this player's right-clicks are ignored here.
     */
    private final Map<Player, Long> perkCoolDown = new HashMap<>();

    /**
     * Takes the minor number of the Bukkit version. A string shaped major.minor.patch-suffix is
     * cut at the first dash, its dots are turned into # and split, and element 1 is kept.
     */
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    /**
     * LOWEST priority makes this run before listeners of higher priority on the same click.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void buyPerk(PlayerInteractEvent event) {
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

        // A click within 300 ms of the last accepted one is dropped. An expired entry is removed
        // here and set again just below.
        if (perkCoolDown.containsKey(player)) {
            if (System.currentTimeMillis() <= perkCoolDown.get(player)) return;
            perkCoolDown.remove(player);
        }

        // The window restarts on every accepted right-click, even one on a block that turns out
        // not to be a perk shop.
        perkCoolDown.put(player, System.currentTimeMillis() + 300L);

        PerkHologram perkHologram = gameArena.getPerkHologram(player, event.getClickedBlock().getLocation());

        if (perkHologram == null) {
            return;
        }

        // Denying the item in hand cancels the held item's use for this click, so the purchase is
        // the click's only effect.
        event.setUseItemInHand(Event.Result.DENY);

        perkHologram.purchase(player);
    }

    /**
     * A slot that is already listed is not added twice. The put registers the list when
     * getPerkSlots handed back a fresh one, and the order of insertion is the numbering clearPerks
     * uses.
     */
    public void addPerkSlot(Player player, int slot) {
        List<Integer> slots = getPerkSlots(player);

        if (!slots.contains(slot)) {
            slots.add(slot);
        }

        perkSlots.put(player.getUniqueId().toString(), slots);
    }

    /**
     * Returns the stored list itself, so a caller's changes alter the handler's state. An unknown
     * player gets a new empty list that is not stored.
     */
    public List<Integer> getPerkSlots(Player player) {
        List<Integer> slots = new ArrayList<>();

        if (perkSlots.containsKey(player.getUniqueId().toString())) {
            slots = perkSlots.get(player.getUniqueId().toString());
        }

        return slots;
    }

    /**
     * Keeps one slot per perk type, so buying the same type again moves it to the new slot.
     */
    public void addActivePerkSlot(Player player, PerkType perkType, int slot) {
        Map<PerkType, Integer> perks = new HashMap<>();

        if (activePerkSlots.containsKey(player.getUniqueId().toString())) {
            perks = activePerkSlots.get(player.getUniqueId().toString());
        }

        perks.put(perkType, slot);
        activePerkSlots.put(player.getUniqueId().toString(), perks);
    }

    /**
     * The player's map stays, possibly empty, and hasPerk then answers false for that type.
     */
    public void unloadPerk(Player player, PerkType perkType) {
        if (activePerkSlots.containsKey(player.getUniqueId().toString())) {
            activePerkSlots.get(player.getUniqueId().toString()).remove(perkType);
        }
    }

    public boolean hasPerk(Player player, PerkType perkType) {
        if (activePerkSlots.containsKey(player.getUniqueId().toString())) {
            return activePerkSlots.get(player.getUniqueId().toString()).containsKey(perkType);
        }

        return false;
    }

    /**
     * The player lost his perks (he died): their effects are reverted through the
     * perk shops he bought them at, and the perk slots hold the empty slot item again.
     */
    public void clearPerks(Player player) {
        if (!activePerkSlots.containsKey(player.getUniqueId().toString())) {
            return;
        }

        // The slots are copied first because the player's entry is removed at the end.
        List<Integer> slots = new ArrayList<>(activePerkSlots.get(player.getUniqueId().toString()).values());
        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        if (gameArena != null && gameArena.getPerkHolograms(player) != null) {
            for (PerkHologram perkHologram : gameArena.getPerkHolograms(player)) {
                if (perkHologram.isUnlocked()) {
                    perkHologram.setUnlocked(false);
                }
            }

            // Example: perk slots [3, 4, 5] and an active perk in 4 give indexOf 1, so id 2. A
            // slot not in the list gives indexOf -1, so id 0.
            for (int slot : slots) {
                player.getInventory().setItem(slot, getEmptyPerkSlotItem(gameArena, getPerkSlots(player).indexOf(slot) + 1));
            }
        }

        // The entry is removed even when no arena or holograms were found, so hasPerk is false
        // afterwards.
        activePerkSlots.remove(player.getUniqueId().toString());
    }

    // The item an unlocked, empty perk slot shows (as the power switch sets it)
    private ItemStack getEmptyPerkSlotItem(GameArena gameArena, int id) {
        List<String> lores = new ArrayList<>();

        // Each lore line and the display name go through translateTextCodes, and %id% in the name
        // becomes the slot's number.
        for (String line : gameArena.getFileConfiguration().getStringList("InventoryItems.ActivePerkSlot.Lores"))
            lores.add(Configuration.translateTextCodes(line));

        // On minor version 13 and above the material is the LEGACY_INK_SACK constant. Older
        // servers look it up by the name INK_SACK.
        return ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                1,
                8,
                Configuration.translateTextCodes(gameArena.getFileConfiguration().
                        getString("InventoryItems.ActivePerkSlot.DisplayName").replace("%id%", String.valueOf(id))),
                lores);
    }

    @EventHandler
    public void quitPlayer(PlayerQuitEvent event) {
        // Removing the entry on quit keeps the map from holding the departed Player.
        this.perkCoolDown.remove(event.getPlayer());
    }
}
