package Zombies;
import Events.ArenaPlayerQuitEvent;
import Events.ArenaPlayerReviveEvent;

import Handlers.MultiArenaHandler;

import TorbeDor.ArmorHologram;
import TorbeDor.Hologram;
import TorbeDor.PerkHologram;
import TorbeDor.PowerSwitchHologram;
import TorbeDor.PowerupHologram;
import TorbeDor.TeamMachineHologram;
import TorbeDor.UltimateMachineHologram;
import TorbeDor.WeaponHologram;
import TorbeDor.QuavaVanHologram;

import Revive.RevivePlayer;
import Utils.InventoryItem;
import Utils.ItemStackUtils;
import Utils.PlayerDisplayer;
import Utils.PlayerSettings;

import Weapons.Weapon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GameArena {

	private FileConfiguration fileConfiguration;
	private final String mapName;
	private final int minPlayers;
	private final int maxPlayers;
	private int lobbyTime;
	private String inGameTime;
	private String gameState;
	private boolean started;
	private boolean stopped;
	private final boolean endlessMode;
	private final int difficulty;
	private final Map<String, Hologram> doorHolograms = new HashMap<>();
	private final Map<String, List<Location>> windowBlockLocations = new HashMap<>();
	private final Map<String, List<Hologram>> connectedDoors = new HashMap<>();

	private final Map<Player, RevivePlayer> revivePlayers = new HashMap<>();

	private List<String> alivePlayers = new ArrayList<>();
	private List<String> players = new ArrayList<>();
	private final List<String> quitPlayers = new ArrayList<>();
	private List<String> displayedPlayers = new ArrayList<>();
	private final Map<String, List<ArmorHologram>> armorHolograms = new HashMap<>();
	private final Map<String, List<WeaponHologram>> weaponHolograms = new HashMap<>();
	private final Map<String, List<PerkHologram>> perkHolograms = new HashMap<>();
	private final Map<String, List<PowerSwitchHologram>> powerSwitchHolograms = new HashMap<>();
	private final Map<String, List<UltimateMachineHologram>> ultimateMachineHolograms = new HashMap<>();
	private final Map<String, List<PowerupHologram>> powerupHolograms = new HashMap<>();
	private final Map<String, List<TeamMachineHologram>> teamMachineHolograms = new HashMap<>();
	private QuavaVanHologram quavaVanHologram;
	private final Map<String, ItemStack[]> storedInventory = new HashMap<>();
	private Inventory spectatorInventory;
	private final Map<String, PlayerSettings> settings = new HashMap<>();
	private final GameArena arena;
	private Hologram statsHologram;
	private final Map<String, Map<Integer, InventoryItem>> inventoryItems = new HashMap<>();
	private final List<Hologram> practiceNameHologram = new ArrayList<>();
	private final List<Hologram> practiceHologram = new ArrayList<>();

	public void removeHolograms(List<Player> list) {
		for (List<Hologram> holograms : connectedDoors.values()) {
			for (Hologram holosweep: holograms) {
				holosweep.destroyFrom(list);
			}
		}
		for (Hologram holosweep: doorHolograms.values()) {
			holosweep.destroyFrom(list);
		}
		for (RevivePlayer holosweep: revivePlayers.values()) {
			if (holosweep.getHologram() != null) {
				holosweep.getHologram().destroyFrom(list);
			}
		}
		for (List<ArmorHologram> holograms : armorHolograms.values()) {
			for (ArmorHologram holosweep: holograms) {
				if (holosweep.getItemHologram() != null)
					holosweep.getItemHologram().destroyFrom(list);
				if (holosweep.getHologram() != null)
					holosweep.getHologram().destroyFrom(list);
			}
		}
		for (List<WeaponHologram> holograms : weaponHolograms.values()) {
			for (WeaponHologram holosweep: holograms) {
				if (holosweep.getItemHologram() != null) {
					holosweep.getItemHologram().destroyFrom(list);
				}
				if (holosweep.getHologram() != null) {
					holosweep.getHologram().destroyFrom(list);
				}
			}
		}
		if (quavaVanHologram != null) {
			if (quavaVanHologram.getItemHologram() != null) {
				quavaVanHologram.getItemHologram().destroyFrom(list);
			}
			if (quavaVanHologram.getHologram() != null) {
				quavaVanHologram.getHologram().destroy();
			}
			quavaVanHologram.closeChest();
		}
		for (List<PerkHologram> holograms : perkHolograms.values()) {
			for (PerkHologram holosweep: holograms) {
				if (holosweep.getHologram() != null) {
					holosweep.getHologram().destroyFrom(list);
				}
			}
		}
		for (List<PowerSwitchHologram> holograms : powerSwitchHolograms.values()) {
			for (PowerSwitchHologram holosweep: holograms) {
				if (holosweep.getHologram() != null) {
					holosweep.getHologram().destroyFrom(list);
				}
			}
		}
		for (List<UltimateMachineHologram> holograms : ultimateMachineHolograms.values()) {
			for (UltimateMachineHologram holosweep: holograms) {
				if (holosweep.getHologram() != null) {
					holosweep.getHologram().destroyFrom(list);
				}
			}
		}
		for (List<TeamMachineHologram> holograms : teamMachineHolograms.values()) {
			for (TeamMachineHologram holosweep: holograms) {
				if (holosweep.getHologram() != null) {
					holosweep.getHologram().destroyFrom(list);
				}
			}
		}
		for (List<PowerupHologram> holograms : powerupHolograms.values()) {
			for (PowerupHologram holosweep: holograms) {
				if (holosweep.getItemHologram() != null) {
					holosweep.getItemHologram().destroyFrom(list);
				}
				if (holosweep.getHologram() != null) {
					holosweep.getHologram().destroyFrom(list);
				}
			}
		}
	}

	public void removeHolograms() {
		List<Player> list = new ArrayList<>();
		list.addAll(getDisplayedPlayers());
		removeHolograms(list);
		connectedDoors.clear();
		doorHolograms.clear();
		revivePlayers.clear();
		armorHolograms.clear();
		weaponHolograms.clear();
		perkHolograms.clear();
		powerSwitchHolograms.clear();
		ultimateMachineHolograms.clear();
		teamMachineHolograms.clear();
		powerupHolograms.clear();
	}

	public String getWindow(Location location) {
		for (Map.Entry<String, List<Location>> entry : windowBlockLocations.entrySet()) {
			if (entry.getValue().contains(location.getBlock().getLocation())) {
				return entry.getKey();
			}
		}
		return null;
	}

	public boolean isRevivedPlayer(Player player) {
		return revivePlayers.containsKey(player);
	}

	public RevivePlayer getRevivePlayer(Player player) {
		return revivePlayers.get(player);
	}

	public void addRevivePlayer(Player player, Entity entity) {
		Bukkit.getPluginManager().callEvent(new ArenaPlayerReviveEvent(player, arena));
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false));
		if ((revivePlayers.size() + 1) >= getAlivePlayers().size()) {
			setDead(player);
			endGame();
		} else
			revivePlayers.put(player, new RevivePlayer().sendStatus(player, entity));
	}

	public void removeRevivePlayer(Player player, boolean resetStatus) {
		if (revivePlayers.containsKey(player)) {
			if (resetStatus) {
				revivePlayers.get(player).resetStatus(true);
			}
			revivePlayers.remove(player);
		}
	}

	public Map<Player, RevivePlayer> getRevivePlayers() {
		return revivePlayers;
	}

	public void setDead(Player player) {
		if (isAlive(player)) {
			ItemStack head = ItemStackUtils.getTexturedItem(1, player.getDisplayName(), player.getName());
			if (spectatorInventory.contains(head)) {
				spectatorInventory.removeItem(head);
			}
			// rebuild the spectator inventory without gaps or duplicates
			ItemStack[] items = spectatorInventory.getContents();
			spectatorInventory.clear();
			for (ItemStack item : items) {
				if (item != null) {
					if (!spectatorInventory.contains(item))
						spectatorInventory.addItem(item);
				}
			}
			player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false));
			player.setAllowFlight(true);
			player.setFlying(true);
			alivePlayers.remove(player.getUniqueId().toString());
			Main.getInstance().getPerkHandler().clearPerks(player);
			storedInventory.put(player.getUniqueId().toString(), player.getInventory().getContents());
			player.setExp(0.0F);
			player.setLevel(0);
			player.getInventory().clear();
			for (Map.Entry<Integer, InventoryItem> entry: inventoryItems.get("Spectator").entrySet()) {
				player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
			}
			player.getInventory().setItem(0, ItemStackUtils.getItem(Material.COMPASS, 1, 0, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.ItemName")));
			if (alivePlayers.isEmpty()) {
				endGame();
			}
			PlayerDisplayer.handleArenaPlayers(player, arena);
		}
	}

	public void setAlive(Player player) {
		if (isDead(player)) {
			ItemStack head = ItemStackUtils.getTexturedItem(1, player.getDisplayName(), player.getName());
			if (!spectatorInventory.contains(head)) {
				spectatorInventory.addItem(head);
			}
			ItemStack[] items = spectatorInventory.getContents();
			spectatorInventory.clear();
			for (ItemStack item : items) {
				if (item != null) {
					if (!spectatorInventory.contains(item))
						spectatorInventory.addItem(item);
				}
			}
			removeRevivePlayer(player, false);
			if (player.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
				player.removePotionEffect(PotionEffectType.INVISIBILITY);
			}
			if (player.isFlying())
				player.setFlying(false);
			if (player.getAllowFlight())
				player.setAllowFlight(false);
			PlayerDisplayer.handleArenaPlayers(player, arena);
			alivePlayers.add(player.getUniqueId().toString());
			player.getInventory().clear();
			if (storedInventory.containsKey(player.getUniqueId().toString())) {
				player.getInventory().setContents(storedInventory.get(player.getUniqueId().toString()));
			}
			Weapon weapon = Weapon.getWeapon(player.getInventory().getItem(player.getInventory().getHeldItemSlot()));
			if (weapon != null) {
				player.setExp(1.0F);
				player.setLevel(Main.getInstance().getWeaponHandler().getWeaponAmmo(player, weapon));
			}
			storedInventory.remove(player.getUniqueId().toString());
		}
	}

	public void removePlayer(Player player) {
		if (hasPlayer(player) || isDisplayedPlayer(player)) {
			Bukkit.getPluginManager().callEvent(new ArenaPlayerQuitEvent(player, arena));
		}
		Main.getInstance().getDisplayBar().removeBar(player);
		if (!hasStarted()) {
			if (statsHologram != null) {
				statsHologram.destroyFrom(player);
			}
			for (Hologram hologram : practiceNameHologram) {
				hologram.destroyFrom(player);
			}
			for (Hologram hologram : practiceHologram) {
				hologram.destroyFrom(player);
			}
		}
		if (isRevivedPlayer(player)) {
			revivePlayers.get(player).resetStatus();
			revivePlayers.remove(player);
		}
		if (hasPlayer(player)) {
			players.remove(player.getUniqueId().toString());
			if (Main.getInstance().getConfiguration().getBoolean("QuitRejoinEnabled") && hasStarted()) {
				quitPlayers.add(player.getUniqueId().toString());
			}
			ItemStack head = ItemStackUtils.getTexturedItem(1, player.getDisplayName(), player.getName());
			if (spectatorInventory.contains(head)) {
				spectatorInventory.removeItem(head);
			}
			ItemStack[] items = spectatorInventory.getContents();
			spectatorInventory.clear();
			for (ItemStack item : items) {
				if (item != null) {
					if (!spectatorInventory.contains(item))
						spectatorInventory.addItem(item);
				}
			}
		}
		if (isDisplayedPlayer(player)) {
			removeDisplayedPlayer(player);
		}
		if (isAlive(player) && (!quitPlayers.contains(player.getUniqueId().toString()))) {
			alivePlayers.remove(player.getUniqueId().toString());
		}
		resetPlayer(player);
		for (PotionEffect effect : player.getActivePotionEffects())
			player.removePotionEffect(effect.getType());
		if (hasStarted()) {
			removeHolograms(Collections.singletonList(player));
		}
		for (RevivePlayer revivePlayer : revivePlayers.values()) {
			revivePlayer.resetStatus(player);
		}
		MultiArenaHandler.update(getSignLocations(), arena);
		updateScoreboard();
		if (hasStarted() && ((getPlayers().size() <= 0) || (getAlivePlayers().size() <= 0))) {
			endGame();
		}
		PlayerDisplayer.unHandleArenaPlayers(player, this);
	}

	public void resetPlayer(Player player) {
		PlayerSettings setting = new PlayerSettings(player, arena);
		if (settings.containsKey(player.getUniqueId().toString())) {
			settings.get(player.getUniqueId().toString()).restore();
		}
		settings.put(player.getUniqueId().toString(), setting);
	}

	public boolean addDisplayedPlayer(Player player) {
		if (!isDisplayedPlayer(player)) {
			displayedPlayers.add(player.getUniqueId().toString());
			return true;
		}
		return false;
	}

	public boolean removeDisplayedPlayer(Player player) {
		if (isDisplayedPlayer(player)) {
			displayedPlayers.remove(player.getUniqueId().toString());
			return true;
		}
		return false;
	}

	public boolean isAlive(Player player) {
		if (quitPlayers.contains(player.getUniqueId().toString())) {
			return false;
		}
		return alivePlayers.contains(player.getUniqueId().toString());
	}

	public boolean isDead(Player player) {
		if (quitPlayers.contains(player.getUniqueId().toString())) {
			return true;
		}
		return !alivePlayers.contains(player.getUniqueId().toString());
	}

	public boolean isDisplayedPlayer(Player player) {
		return displayedPlayers.contains(player.getUniqueId().toString());
	}

	public boolean hasStopped() {
		return stopped;
	}

	public boolean hasStarted() {
		return started;
	}

	public boolean hasPlayer(Player player) {
		return players.contains(player.getUniqueId().toString());
	}

	public boolean hasDisplayedPlayer(Player player) {
		return displayedPlayers.contains(player.getUniqueId().toString());
	}

	public boolean isQuitPlayer(Player player) {
		return quitPlayers.contains(player.getUniqueId().toString());
	}

	public int getMinPlayers() {
		return minPlayers;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void sendMessage(String message) {
		for (Player player : getDisplayedPlayers()) {
			if ((message == null) || (message.isEmpty())) {
				continue;
			}
			player.sendMessage(message);
		}
	}

	public List<String> getPlayersUUID() {
		return players;
	}

	public List<String> getDisplayedPlayersUUID() {
		return displayedPlayers;
	}

	public List<String> getAlivePlayersUUID() {
		return alivePlayers;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<>();
		// the stored UUID list is rewritten without duplicates
		List<String> uuids = new ArrayList<>();
		for (String s : players) {
			Player player = Bukkit.getPlayer(UUID.fromString(s));
			if (player != null) {
				list.add(player);
			}
			if (!uuids.contains(s)) {
				uuids.add(s);
			}
		}
		this.players = uuids;
		return list;
	}

	public boolean isArenaEmpty() {
		return players.size() <= 0;
	}

	public List<Player> getDisplayedPlayers() {
		List<Player> list = new ArrayList<>();
		List<String> uuids = new ArrayList<>();
		for (String s : displayedPlayers) {
			Player player = Bukkit.getPlayer(UUID.fromString(s));
			if (player != null) {
				list.add(player);
			}
			if (!uuids.contains(s)) {
				uuids.add(s);
			}
		}
		this.displayedPlayers = uuids;
		return list;
	}

	public List<Player> getAlivePlayers() {
		List<Player> list = new ArrayList<>();
		List<String> uuids = new ArrayList<>();
		for (String s : alivePlayers) {
			Player player = Bukkit.getPlayer(UUID.fromString(s));
			if (player != null) {
				list.add(player);
			}
			if (!uuids.contains(s)) {
				uuids.add(s);
			}
		}
		this.alivePlayers = uuids;
		return list;
	}

	public String getName() {
		return mapName;
	}

	public int getLobbyTime() {
		return lobbyTime;
	}

	public String getState() {
		if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))
			return gameState;
		return getMotdState();
	}

	public String getMotdState() {
		if (hasStarted() && !hasStopped())
			return Configuration.translateTextCodes(
					Main.getInstance().getConfig().getString("MotdDisplay.InGame")
							.replace("%map%", getName())
							.replace("%time%", inGameTime)
							.replace("%players%", String.valueOf(getPlayers().size())));
		if (!hasStopped())
			return Configuration.translateTextCodes(
					Main.getInstance().getConfig().getString("MotdDisplay.Lobby")
							.replace("%map%", getName())
							.replace("%time%", String.valueOf(getLobbyTime())).replace("%players%",
									String.valueOf(getPlayers().size())));
		return Configuration.translateTextCodes(
				Main.getInstance().getConfig().getString("MotdDisplay.Restarting")
						.replace("%map%", getName())
						.replace("%players%", String.valueOf(getPlayers().size())));
	}

	public Map<String, Map<Integer, InventoryItem>> getInventoryItems() {
		return inventoryItems;
	}

	public Inventory getSpectatorInventory() {
		return spectatorInventory;
	}

	public void updateFile(File file) {
		this.fileConfiguration = YamlConfiguration.loadConfiguration(file);
	}

	public List<Location> getSignLocations() {
		List<Location> locations = new ArrayList<>();
		// entries are stored as "world:x:y:z"
		for (String stringLocation : fileConfiguration.getStringList("Signs")) {
			World w = Bukkit.getWorld(stringLocation.split(":")[0]);
			int x = Integer.parseInt(stringLocation.split(":")[1]);
			int y = Integer.parseInt(stringLocation.split(":")[2]);
			int z = Integer.parseInt(stringLocation.split(":")[3]);
			if (w != null) {
				Location loc = new Location(w, x, y, z);
				if (loc.getBlock().getState() instanceof Sign) {
					locations.add(loc);
				}
			}
		}
		return locations;
	}

	public boolean isEndlessMode() {
		return endlessMode;
	}

	public int getDifficulty() {
		return difficulty;
	}
}
