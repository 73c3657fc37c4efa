package Zombies;
import Events.ArenaPlayerJoinEvent;

import Handlers.MultiArenaHandler;
import TorbeDor.Hologram;

import Revive.RevivePlayer;
import Utils.InventoryItem;
import Utils.ItemStackUtils;
import Utils.PlayerDisplayer;
import Utils.PlayerSettings;

import Weapons.Weapon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class GameArena {

	private Location spawnLocation;
	private Location lobbyLocation;

	private List<String> players = new ArrayList<>();

	private final List<String> quitPlayers = new ArrayList<>();

	private Inventory spectatorInventory;

	private final Map<String, PlayerSettings> settings = new HashMap<>();

	private final GameArena arena;

	private Hologram statsHologram;

	private final Map<String, Map<Integer, InventoryItem>> inventoryItems = new HashMap<>();

	private boolean practiceDummyEnabled;

	private final List<Hologram> practiceNameHologram = new ArrayList<>();
	private final List<Hologram> practiceHologram = new ArrayList<>();

	/**
	 * This method will add a new player to this arena
	 *
	 * @param player Player which should be added and teleported to this arena
	 * @return false if the arena has not started yet and is already full
	 */
	public boolean addPlayer(final Player player) {
		if (!hasStarted() && getDisplayedPlayers().size() >= getMaxPlayers()) {
			return false;
		}
		Bukkit.getPluginManager().callEvent(new ArenaPlayerJoinEvent(player, arena));
		new BukkitRunnable() {
			PlayerSettings playerSettings = null;

			public void run() {
				if (settings.containsKey(player.getUniqueId().toString())) {
					playerSettings = settings.get(player.getUniqueId().toString());
				}
				settings.put(player.getUniqueId().toString(), new PlayerSettings(player, arena));
				if (!hasStarted()) {
					new BukkitRunnable() {

						@Override
						public void run() {
							if (statsHologram != null) {
								statsHologram.show(player);
							}
							for (Hologram hologram : practiceNameHologram) {
								hologram.show(player);
							}
							for (Hologram hologram : practiceHologram) {
								hologram.show(player);
							}
						}
					}.runTaskLater(Main.getInstance(), 40L);
					players.add(player.getUniqueId().toString());
					ItemStack head = ItemStackUtils.getTexturedItem(1, player.getDisplayName(), player.getName());
					if (!spectatorInventory.contains(head)) {
						spectatorInventory.addItem(head);
					}
					ItemStack[] spectatorInventoryContents = spectatorInventory.getContents();
					spectatorInventory.clear();
					for (ItemStack itemStack : spectatorInventoryContents) {
						if (itemStack == null || spectatorInventory.contains(itemStack)) {
							continue;
						}
						spectatorInventory.addItem(itemStack);
					}
				}
				// true when the player rejoins after having quit this arena
				boolean isWaiting = false;
				if (quitPlayers.contains(player.getUniqueId().toString())) {
					players.add(player.getUniqueId().toString());
					ItemStack head = ItemStackUtils.getTexturedItem(1, player.getDisplayName(), player.getName());
					if (!spectatorInventory.contains(head)) {
						spectatorInventory.addItem(head);
					}
					ItemStack[] spectatorInventoryContents = spectatorInventory.getContents();
					spectatorInventory.clear();
					for (ItemStack itemStack : spectatorInventoryContents) {
						if (itemStack == null || spectatorInventory.contains(itemStack)) {
							continue;
						}
						spectatorInventory.addItem(itemStack);
					}
					isWaiting = true;
				}
				if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
					player.setFlying(false);
					player.setAllowFlight(false);
					player.setGameMode(GameMode.ADVENTURE);
					player.setLevel(0);
					player.setExp(0.0f);
					player.setFoodLevel(20);
					player.getInventory().setArmorContents(null);
					player.getInventory().clear();
					for (Entry<Integer, InventoryItem> entry : inventoryItems.get("Lobby").entrySet()) {
						player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
					}
					if (practiceDummyEnabled) {
						Weapon practiceGun = Main.getInstance().getConfiguration().getWeapon("PracticeGun");
						player.getInventory().addItem(practiceGun.getItemStack());
					}
					player.setMaxHealth(20d);
					player.setHealth(20d);
					for (PotionEffect potionEffect : player.getActivePotionEffects()) {
						player.removePotionEffect(potionEffect.getType());
					}
					addDisplayedPlayer(player);
					applyScoreboard(player);
					if (lobbyLocation != null) {
						player.teleport(lobbyLocation);
					} else if (spawnLocation != null) {
						player.teleport(spawnLocation);
					}
					if (hasStarted() && !quitPlayers.contains(player.getUniqueId().toString()) && !Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
						player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false));
						PlayerDisplayer.handleArenaPlayers(player, arena);
						player.setAllowFlight(true);
						player.setFlying(true);
						player.getInventory().clear();
						for (Entry<Integer, InventoryItem> entry : inventoryItems.get("Spectator").entrySet()) {
							player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
						}
						player.getInventory().setItem(0, ItemStackUtils.getItem(Material.COMPASS, 1, 0, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.ItemName")));
						for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
							revivePlayer.sendUpdateStatus(player);
						}
					} else {
						if (quitPlayers.contains(player.getUniqueId().toString()) && getPlayers().size() <= getMaxPlayers() && isWaiting) {
							if (playerSettings != null) {
								playerSettings.restoreDefaultSettings();
							}
							reloadHolograms(player);
							for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
								revivePlayer.sendUpdateStatus(player);
							}
							quitPlayers.remove(player.getUniqueId().toString());
						} else if (!quitPlayers.contains(player.getUniqueId().toString()) && hasStarted() && getPlayers().size() < getMaxPlayers() && !isWaiting) {
							reloadHolograms(player);
							for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
								revivePlayer.sendUpdateStatus(player);
							}
							if (Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
								players.add(player.getUniqueId().toString());
								ItemStack playerHead = ItemStackUtils.getTexturedItem(1, player.getDisplayName(), player.getName());
								if (!spectatorInventory.contains(playerHead)) {
									spectatorInventory.addItem(playerHead);
								}
								ItemStack[] spectatorItems = spectatorInventory.getContents();
								spectatorInventory.clear();
								for (ItemStack spectatorItem : spectatorItems) {
									if (spectatorItem == null || spectatorInventory.contains(spectatorItem)) {
										continue;
									}
									spectatorInventory.addItem(spectatorItem);
								}
								loadPlayerSettings(Collections.singletonList(player));
							}
						} else if (hasStarted()) {
							player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false));
							PlayerDisplayer.handleArenaPlayers(player, arena);
							player.setAllowFlight(true);
							player.setFlying(true);
							player.getInventory().clear();
							for (Entry<Integer, InventoryItem> entry : inventoryItems.get("Spectator").entrySet()) {
								player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
							}
							player.getInventory().setItem(0, ItemStackUtils.getItem(Material.COMPASS, 1, 0, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.ItemName")));
							for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
								revivePlayer.sendUpdateStatus(player);
							}
						}
						PlayerDisplayer.handleArenaPlayers(player, arena);
					}
				} else {
					addDisplayedPlayer(player);
					applyScoreboard(player);
					if (hasStarted() && !quitPlayers.contains(player.getUniqueId().toString()) && !Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
						player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false));
						PlayerDisplayer.handleArenaPlayers(player, arena);
						player.setAllowFlight(true);
						player.setFlying(true);
						player.getInventory().setArmorContents(null);
						player.getInventory().clear();
						for (Entry<Integer, InventoryItem> entry : inventoryItems.get("Spectator").entrySet()) {
							player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
						}
						player.getInventory().setItem(0, ItemStackUtils.getItem(Material.COMPASS, 1, 0, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.ItemName")));
						for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
							revivePlayer.sendUpdateStatus(player);
						}
					} else {
						if (quitPlayers.contains(player.getUniqueId().toString()) && getPlayers().size() <= getMaxPlayers() && isWaiting) {
							if (playerSettings != null) {
								playerSettings.restoreDefaultSettings();
							}
							reloadHolograms(player);
							for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
								revivePlayer.sendUpdateStatus(player);
							}
							quitPlayers.remove(player.getUniqueId().toString());
						} else if (!quitPlayers.contains(player.getUniqueId().toString()) && hasStarted() && getPlayers().size() < getMaxPlayers() && !isWaiting) {
							reloadHolograms(player);
							for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
								revivePlayer.sendUpdateStatus(player);
							}
							if (Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
								players.add(player.getUniqueId().toString());
								ItemStack playerHead = ItemStackUtils.getTexturedItem(1, player.getDisplayName(), player.getName());
								if (!spectatorInventory.contains(playerHead)) {
									spectatorInventory.addItem(playerHead);
								}
								ItemStack[] spectatorItems = spectatorInventory.getContents();
								spectatorInventory.clear();
								for (ItemStack spectatorItem : spectatorItems) {
									if (spectatorItem == null || spectatorInventory.contains(spectatorItem)) {
										continue;
									}
									spectatorInventory.addItem(spectatorItem);
								}
								loadPlayerSettings(Collections.singletonList(player));
							}
						} else if (hasStarted()) {
							player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false));
							PlayerDisplayer.handleArenaPlayers(player, arena);
							player.setAllowFlight(true);
							player.setFlying(true);
							player.getInventory().clear();
							for (Entry<Integer, InventoryItem> entry : inventoryItems.get("Spectator").entrySet()) {
								player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
							}
							player.getInventory().setItem(0, ItemStackUtils.getItem(Material.COMPASS, 1, 0, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.ItemName")));
							for (RevivePlayer revivePlayer : getRevivePlayers().values()) {
								revivePlayer.sendUpdateStatus(player);
							}
						} else {
							for (Entry<Integer, InventoryItem> entry : inventoryItems.get("Lobby").entrySet()) {
								player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
							}
							if (practiceDummyEnabled) {
								Weapon practiceGun = Main.getInstance().getConfiguration().getWeapon("PracticeGun");
								player.getInventory().addItem(practiceGun.getItemStack());
							}
						}
						PlayerDisplayer.handleArenaPlayers(player, arena);
					}
				}
				MultiArenaHandler.update(getSignLocations(), arena);
			}
		}.runTaskLater(Main.getInstance(), 1L);
		return true;
	}

}
