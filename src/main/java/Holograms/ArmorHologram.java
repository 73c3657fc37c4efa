/*
 * Sets up one armor-shop stand for a single player in a zombies arena. The constructor reads a
 * named position from the arena's file configuration, turns two corners into a list of block
 * locations, and places a text hologram with an item hologram above it. It picks a two-piece set,
 * helmet and chestplate or leggings and boots, from the configured material tier and pack, then
 * shows both holograms to that player. purchase checks the player's state and gold, charges the
 * price, equips the pieces and calls setUnlocked, which redraws the text hologram and blocks any
 * later purchase from this stand.
 */
package Holograms;

import Utils.ItemStackUtils;
import Utils.LocationUtils;

import Zombies.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArmorHologram {
	
	private Hologram hologram;
	private ItemHologram itemHologram;
	private List<Location> locations;
	/**
	 * The stand's owner. setUnlocked redraws the hologram for this player, not for the player
	 * passed to purchase.
	 */
	private Player player;
	/**
	 * False until the first successful purchase; once true, purchase refuses with the downgrade
	 * message.
	 */
	private boolean unlocked;
	
	private String message;
	private String type;
	private String pack;
	private int typeId;
	private int packId;
	private int gold;
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;
	
	/**
	 * Reads the minor version from the Bukkit version string, e.g. "1.16.5-R0.1-SNAPSHOT" gives
	 * "1.16.5", and splitting on "#" gives index 1 "16". The dots are swapped for "#" because
	 * String.split takes a regex, where "." matches any character.
	 */
	private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
	
	public ArmorHologram(Player player, String position) {
			
		this.player = player;
		
		// Without an arena the constructor stops here, so the holograms, locations, pieces and ids
		// stay unset and nothing is shown.
		if(Main.getInstance().getConfiguration().getGameArena(player) == null)
			return;
		
		FileConfiguration fileConfiguration = Main.getInstance().getConfiguration().getGameArena(player).getFileConfiguration();
		
		this.gold = fileConfiguration.getInt("ArmorShop.Position." + position + ".Gold");
		this.type = fileConfiguration.getString("ArmorShop.Position." + position + ".Type");
		this.pack = fileConfiguration.getString("ArmorShop.Position." + position + ".Pack");
		
		// Each position value has the form "world:x:y:z". The two corners are parsed as integer
		// block coordinates, the hologram anchor as doubles.
		String[] pos1 = fileConfiguration.getString("ArmorShop.Position." + position + ".Pos1").split(":");
		String[] pos2 = fileConfiguration.getString("ArmorShop.Position." + position + ".Pos2").split(":");
		String[] holo = fileConfiguration.getString("ArmorShop.Position." + position + ".Hologram").split(":");
		
		Location pos1Loc = new Location(Bukkit.getWorld(pos1[0]), Integer.valueOf(pos1[1]), Integer.valueOf(pos1[2]), Integer.valueOf(pos1[3]));
		Location pos2Loc = new Location(Bukkit.getWorld(pos2[0]), Integer.valueOf(pos2[1]), Integer.valueOf(pos2[2]), Integer.valueOf(pos2[3]));
		Location holLoc = new Location(Bukkit.getWorld(holo[0]), Double.valueOf(holo[1]), Double.valueOf(holo[2]), Double.valueOf(holo[3]));
		
		// The corners become the list of locations returned by getLocations.
		this.locations = LocationUtils.getBlocks(pos1Loc, pos2Loc);
		
		// The item hologram floats 0.73 blocks above the text hologram's anchor.
		this.itemHologram = new ItemHologram(holLoc.clone().add(0, 0.73, 0));
		this.hologram = new Hologram(holLoc);
		
		// The price goes into the locked text, e.g. Gold 500 makes %goldValue% read 500.
		String notUnlockedMessage = Main.getInstance().getConfiguration().getMessage("Shop.Armor.NotUnlocked").replace("%goldValue%", String.valueOf(gold));
		
		// Tiers get typeId 1 to 4 in the order LEATHER, GOLD, IRON, DIAMOND; UP packs get packId
		// 1, DOWN packs 2. An unmatched type or pack leaves both ids at 0, all pieces null and no
		// hologram lines set.
		if(type.equals("LEATHER")) {
			
			this.typeId = 1;
			
			if(pack.equals("UP")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.LEATHER.UP");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				this.helmet = ItemStackUtils.getItem(Material.LEATHER_HELMET, 1, 0, null);	
				this.chestplate = ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, null);	
				// An UP stand displays only its chestplate, even though it also sells a helmet.
				this.itemHologram.setCleanItems(chestplate);
				this.packId = 1;
			}
			
			if(pack.equals("DOWN")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.LEATHER.DOWN");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				this.leggings = ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, null);	
				this.boots = ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, null);
				this.itemHologram.setCleanItems(leggings);
				this.packId = 2;
			}
		}
		
		if(type.equals("GOLD")) {
			
			this.typeId = 2;
			
			if(pack.equals("UP")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.GOLD.UP");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				// From minor version 13 the constant GOLDEN_ names are used; older servers look up
				// the GOLD_ name by string, since the GOLDEN_ constants don't exist there.
				this.helmet = ItemStackUtils.getItem(versionId >= 13 ? Material.GOLDEN_HELMET : Material.getMaterial("GOLD_HELMET"), 1, 0, null);	
				this.chestplate = ItemStackUtils.getItem(versionId >= 13 ? Material.GOLDEN_CHESTPLATE : Material.getMaterial("GOLD_CHESTPLATE"), 1, 0, null);	
				this.itemHologram.setCleanItems(chestplate);
				this.packId = 1;
			}
			
			if(pack.equals("DOWN")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.GOLD.DOWN");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				this.leggings = ItemStackUtils.getItem(versionId >= 13 ? Material.GOLDEN_LEGGINGS : Material.getMaterial("GOLD_LEGGINGS"), 1, 0, null);	
				this.boots = ItemStackUtils.getItem(versionId >= 13 ? Material.GOLDEN_BOOTS : Material.getMaterial("GOLD_BOOTS"), 1, 0, null);
				this.itemHologram.setCleanItems(leggings);
				this.packId = 2;
			}
		}
		
		if(type.equals("IRON")) {
			
			this.typeId = 3;
			
			if(pack.equals("UP")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.IRON.UP");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				this.helmet = ItemStackUtils.getItem(Material.IRON_HELMET, 1, 0, null);	
				this.chestplate = ItemStackUtils.getItem(Material.IRON_CHESTPLATE, 1, 0, null);	
				this.itemHologram.setCleanItems(chestplate);
				this.packId = 1;
			}
			
			if(pack.equals("DOWN")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.IRON.DOWN");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				this.leggings = ItemStackUtils.getItem(Material.IRON_LEGGINGS, 1, 0, null);	
				this.boots = ItemStackUtils.getItem(Material.IRON_BOOTS, 1, 0, null);
				this.itemHologram.setCleanItems(leggings);
				this.packId = 2;
			}
		}
		
		if(type.equals("DIAMOND")) {
			
			this.typeId = 4;
			
			if(pack.equals("UP")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.DIAMOND.UP");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				this.helmet = ItemStackUtils.getItem(Material.DIAMOND_HELMET, 1, 0, null);	
				this.chestplate = ItemStackUtils.getItem(Material.DIAMOND_CHESTPLATE, 1, 0, null);	
				this.itemHologram.setCleanItems(chestplate);
				this.packId = 1;
			}
			
			if(pack.equals("DOWN")) {
				
				this.message = Main.getInstance().getConfiguration().getMessage("Shop.Armor.DIAMOND.DOWN");
				this.hologram.setCleanLines(message, notUnlockedMessage);
				this.leggings = ItemStackUtils.getItem(Material.DIAMOND_LEGGINGS, 1, 0, null);	
				this.boots = ItemStackUtils.getItem(Material.DIAMOND_BOOTS, 1, 0, null);
				this.itemHologram.setCleanItems(leggings);
				this.packId = 2;
			}
		}
		
		this.itemHologram.show(player);
		this.hologram.show(player);	
	}
	
	/**
	 * Shows the existing holograms to the given player again without rebuilding them or rereading
	 * the configuration.
	 */
	public void restore(Player player) {
		
		this.itemHologram.show(player);
		this.hologram.show(player);
	}
	
	public ItemStack getHelmet() {
		return helmet;
	}
	
	public ItemStack getChestplate() {
		return chestplate;
	}
	
	public ItemStack getLeggings() {
		return leggings;
	}
	
	public ItemStack getBoots() {
		return boots;
	}
	
	public List<Location> getLocations() {
		return locations;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public String getType() {
		return type;
	}
	
	public String getPack() {
		return pack;
	}
	
	public int getGold() {
		return gold;
	}
	
	public int getTypeId() {
		return typeId;
	}
	
	public int getPackId() {
		return packId;
	}
	
	/**
	 * Only helmet and boots are compared, because each UP set has a helmet and each DOWN set has
	 * boots. Matching is by material only, so any iron helmet counts for an IRON UP stand, and one
	 * matching slot is enough to return true.
	 */
	public boolean isWearing(Player player) {
		
		boolean wearing = false;
		
		if(getHelmet() != null)
			if(player.getInventory().getHelmet() != null)
				if(getHelmet().getType() == player.getInventory().getHelmet().getType())
					wearing = true;
		
		if(getBoots() != null)
			if(player.getInventory().getBoots() != null)
				if(getBoots().getType() == player.getInventory().getBoots().getType())
					wearing = true;
		
		return wearing;
	}
	
	/**
	 * True only when both stands sell the same pack and this one's tier is lower, e.g. IRON UP (3,
	 * 1) against DIAMOND UP (4, 1) gives true, while against DIAMOND DOWN (4, 2) it gives false.
	 */
	public boolean isDowngrade(ArmorHologram armorHologram) {
		
		boolean downgrade = false;
		
		if(armorHologram.getPackId() == getPackId())
			if(this.getTypeId() < armorHologram.getTypeId())
				downgrade = true;
		
		return downgrade;
	}
	
	/**
	 * Returns early if already unlocked. Otherwise it removes the hologram from the owner, swaps
	 * the second line to the unlocked text and shows it again.
	 */
	public void setUnlocked() {
		
		if(isUnlocked())
			return;
			
		String unlockedMessage = Main.getInstance().getConfiguration().getMessage("Shop.Armor.Unlocked");
		
		this.hologram.destroyFrom(player);
		this.hologram.setCleanLines(this.message, unlockedMessage);
		this.hologram.show(player);
		this.unlocked = true;
	}
	
	/**
	 * The checks run in order: arena, already wearing, already unlocked, then enough gold. Each
	 * failing check sends a message and returns false before anything changes. Sound.valueOf
	 * throws IllegalArgumentException if the configured name is not a Sound constant.
	 */
	public boolean purchase(Player player) {
		
		if(Main.getInstance().getConfiguration().getGameArena(player) == null)
			return false;
		
		if(isWearing(player)) {
			
			player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Armor.AlreadyWearing"));
			return false;
		}
		
		if(isUnlocked()) {
			
			player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Armor.Downgrade"));
			return false;
		}
		
		// The price must not exceed the balance, e.g. 300 gold against a price of 500 fails, while
		// exactly 500 passes.
		if(Main.getInstance().getConfiguration().getGameArena(player).getGold(player) < getGold()) {
			
			player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
			player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
			return false;
		}
		
		player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("ShopItemBought")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.ShopItemBought"));
		
		// The stand is marked unlocked before the gold is taken and the pieces are equipped.
		this.setUnlocked();
		
		Main.getInstance().getConfiguration().getGameArena(player).removeGold(player, getGold());
		
		// Each slot is set only for pieces this stand sells, so an UP purchase leaves the current
		// leggings and boots alone and replaces whatever helmet and chestplate the player wore.
		if(getHelmet() != null)
			player.getInventory().setHelmet(getHelmet());
		
		if(getChestplate() != null)
			player.getInventory().setChestplate(getChestplate());
		
		if(getLeggings() != null)
			player.getInventory().setLeggings(getLeggings());
		
		if(getBoots() != null)
			player.getInventory().setBoots(getBoots());
		
		// Color codes are stripped from the stand's message before it goes into %armorName%.
		player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Armor.Purchase").replace("%armorName%", ChatColor.stripColor(this.message)));
		return true;
	}
	
	public boolean isUnlocked() {
		return this.unlocked;
	}
	
	public ItemHologram getItemHologram() {
		return itemHologram;
	}
	
	public Hologram getHologram() {
		return hologram;
	}
}
