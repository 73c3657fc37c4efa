/*
 * Runs the weapon-rolling chest ("Quava Van") for one game arena. Locations are registered with
 * addLocation, and loadQuavaVanLocations must run before the chest can be used, because it picks
 * the current location. loadHolograms then places a text hologram and an item hologram there. roll
 * takes the gold and starts a repeating task that cycles weapons until a final weapon is chosen.
 * That task then starts a countdown task, which the roller ends early by calling claim or which
 * resets the chest when it runs out. The rolling, finished and roller state fields decide which of
 * these steps may run, and both paths end by resetting them and possibly calling move.
 */
package Holograms;

import Powerups.PowerupType;

import Weapons.Weapon;

import QuavaVan.QuavaVanBlock;
import QuavaVan.QuavaVanLocation;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class QuavaVanHologram {
	
	/**
	 * Text hologram above the chest. Its lines switch between the inactive, active and
	 * active-finished message lists.
	 */
	private Hologram hologram;
	/**
	 * Floating item shown 0.73 blocks below the text hologram. During a roll it shows the weapon
	 * currently on offer.
	 */
	private ItemHologram itemHologram;
	/**
	 * Prices read once from the config; getQuavaVanGold picks between the normal price and the
	 * shopping-spree price.
	 */
	private int quavaVanGold, quavaVanShoppingSpreeGold;
	
	/**
	 * Message lines with colour codes translated and %goldValue% filled in; other placeholders are
	 * replaced each time the lines are drawn.
	 */
	private List<String> inactiveHologramMessage, activeHologramMessage, activeFinishedHologramMessage;
	/**
	 * Candidate chest positions; loadQuavaVanLocations and loadRandomChestLocation reorder this
	 * list by shuffling it.
	 */
	private List<QuavaVanLocation> quavaVanLocations;
	/**
	 * All block locations of every candidate position, flattened by loadQuavaVanLocations.
	 */
	private List<Location> locations;
	private QuavaVanLocation currentQuavaVanLocation;
	
	/**
	 * rolling is true from a paid roll until the weapon is claimed or the claim time runs out;
	 * finished is true only after the spin has stopped, so claim needs both.
	 */
	private boolean rolling, finished;
	private Player roller;
	/**
	 * Set by the rolling task when the spin ends; claim hands this weapon out.
	 */
	private Weapon finalWeapon;
	/**
	 * Rolling and claim tasks, kept so that claim can cancel them.
	 */
	private List<BukkitTask> bukkitTasks;
	
	private GameArena gameArena;
	
	public QuavaVanHologram(GameArena gameArena) {
		this.gameArena = gameArena;
		
		this.quavaVanLocations = new ArrayList<QuavaVanLocation>();
		this.bukkitTasks = new ArrayList<BukkitTask>();
		this.locations = new ArrayList<Location>();
		
		// Both prices come from the config file at construction; a missing key gives 0 from the
		// config API.
		this.quavaVanGold = Main.getInstance().getConfiguration().getFileConfiguration().getInt("QuavaVan.GoldPrice");
		this.quavaVanShoppingSpreeGold = Main.getInstance().getConfiguration().getFileConfiguration().getInt("QuavaVan.ShoppingSpree.GoldPrice");
		
		this.inactiveHologramMessage = new ArrayList<String>();
		this.activeHologramMessage = new ArrayList<String>();
		this.activeFinishedHologramMessage = new ArrayList<String>();
		
		for (String inactiveLine : Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Messages.QuavaVan.Inactive.Hologram")) {
			// The constructor fills in the normal price even if a shopping spree is running;
			// updateGold rebuilds these lines with the price in effect.
			this.inactiveHologramMessage.add(Configuration.translateTextCodes(inactiveLine).replace("%goldValue%", String.valueOf(this.quavaVanGold)));
		}
		
		for (String activeLine : Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Messages.QuavaVan.Active.Hologram")) {
			this.activeHologramMessage.add(Configuration.translateTextCodes(activeLine).replace("%goldValue%", String.valueOf(this.quavaVanGold)));
		}
		
		for (String activeFinishedLine : Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Messages.QuavaVan.ActiveFinished.Hologram")) {
			this.activeFinishedHologramMessage.add(Configuration.translateTextCodes(activeFinishedLine).replace("%goldValue%", String.valueOf(this.quavaVanGold)));
		}
	}
	
	public List<BukkitTask> getBukkitTasks() {
		return this.bukkitTasks;
	}
	
	public List<Location> getLocations() {
		return this.locations;
	}
	
	public void addLocation(QuavaVanLocation quavaVanLocation) {
		this.quavaVanLocations.add(quavaVanLocation);
	}
	
	public QuavaVanLocation getCurrentQuavaVanLocation() {
		return this.currentQuavaVanLocation;
	}
	
	/**
	 * Must run after all addLocation calls, since it both picks the first current location and
	 * flattens every candidate's blocks into locations.
	 */
	public void loadQuavaVanLocations() {
		Collections.shuffle(this.quavaVanLocations); // Shuffle locations.
		
		this.loadRandomChestLocation();
		
		// Collects the block locations of all candidates in the shuffled order, not just the
		// current one.
		for (QuavaVanLocation quavaVanLocation : this.quavaVanLocations) {
			this.locations.addAll(quavaVanLocation.getLocations());
		}
	}
	
	/**
	 * Picks a random chest location, trying to avoid the current one.
	 */
	public void loadRandomChestLocation() {
		
		if (this.quavaVanLocations.isEmpty()) {
			return;
		}
		
		// With a current location, it reshuffles up to size() times and takes the first entry that
		// differs from the current one. Setting i to 100 stops further shuffles. With only one
		// candidate, no different entry exists and the current location is kept.
		if (this.currentQuavaVanLocation != null) {
			
			for (int i = 0; i < this.quavaVanLocations.size(); i++) {
				
				Collections.shuffle(this.quavaVanLocations);
				
				QuavaVanLocation newChestLocation = this.quavaVanLocations.get(0); // Selects random location.
				
				if (!this.currentQuavaVanLocation.equals(newChestLocation)) {
					this.currentQuavaVanLocation = newChestLocation;
					i = 100;
				}
			}
			
		} else {
			// First pick: because loadQuavaVanLocations shuffled the list just before, index 0 is
			// already random.
			if (this.quavaVanLocations.size() > 0) {
				this.currentQuavaVanLocation = this.quavaVanLocations.get(0);
			}
		}
	}
	
	/**
	 * Replaces any previous holograms with new ones at the given location. The text always starts
	 * with the inactive lines, even if a roll is in progress.
	 */
	public void loadHolograms(QuavaVanLocation quavaVanLocation) {
		
		if (quavaVanLocation == null) {
			return;
		}
		
		// Old holograms are destroyed first so that a move leaves no floating copies at the
		// previous chest.
		if (this.hologram != null) {
			this.hologram.destroy();
		}
		
		if (this.itemHologram != null) {
			this.itemHologram.destroyFromAll(this.gameArena);
		}
		
		this.itemHologram = new ItemHologram(quavaVanLocation.getHologramLocation().clone().add(0, -0.73, 0));
		this.hologram = new Hologram(quavaVanLocation.getHologramLocation());
		
		this.hologram.setCleanLines(this.inactiveHologramMessage);
		this.itemHologram.show(this.gameArena);
		this.hologram.spawn();
	}
	
	/**
	 * Shows the item hologram again to one player only, without touching the other players' view.
	 * This needs loadHolograms to have run first.
	 */
	public void restore(Player player) {
		this.itemHologram.show(player);
	}
	
	/**
	 * Rebuilds all three message lists with the price from getQuavaVanGold. This keeps %goldValue%
	 * correct when the shopping-spree state changes.
	 */
	public void updateGold() {
		
		this.inactiveHologramMessage = new ArrayList<String>();
		this.activeHologramMessage = new ArrayList<String>();
		this.activeFinishedHologramMessage = new ArrayList<String>();
		
		for (String inactiveLine : Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Messages.QuavaVan.Inactive.Hologram")) {
			this.inactiveHologramMessage.add(Configuration.translateTextCodes(inactiveLine).replace("%goldValue%", String.valueOf(this.getQuavaVanGold())));
		}
		
		for (String activeLine : Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Messages.QuavaVan.Active.Hologram")) {
			this.activeHologramMessage.add(Configuration.translateTextCodes(activeLine).replace("%goldValue%", String.valueOf(this.getQuavaVanGold())));
		}
		
		for (String activeFinishedLine : Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Messages.QuavaVan.ActiveFinished.Hologram")) {
			this.activeFinishedHologramMessage.add(Configuration.translateTextCodes(activeFinishedLine).replace("%goldValue%", String.valueOf(this.getQuavaVanGold())));
		}
		
		// The display is refreshed only while idle. During a roll the tasks draw the active lines,
		// and the new inactive lines appear when the chest resets.
		if (this.hologram != null && !this.isRolling()) {
			
			this.hologram.setCleanLines(this.inactiveHologramMessage);
			this.hologram.destroy();
			this.hologram.spawn();
			
			List<String> cleanLines = new ArrayList<String>();
			
			// changeTexts uses 1-based line numbers, so the first message line is number 1.
			int lineNumber = 1;
			for (String line : this.inactiveHologramMessage) {
				cleanLines.add(line);
				this.hologram.changeTexts(line, lineNumber);
				lineNumber++;
			}
			
			this.hologram.setCleanLines(cleanLines);
		}
	}
	
	/**
	 * The spree price applies for as long as the arena's SHOPPING_SPREE powerup is active, and is
	 * checked again on each call.
	 */
	public int getQuavaVanGold() {
		if (Main.getInstance().getPowerupHandler().isActive(this.gameArena, PowerupType.SHOPPING_SPREE)) {
			return this.quavaVanShoppingSpreeGold;
		}
		return this.quavaVanGold;
	}
	
	/**
	 * Returns the first weapon slot whose item is not a recognised weapon, in the order the weapon
	 * handler lists the slots; -1 means every weapon slot is taken.
	 */
	public int getEmptyWeaponSlot(Player player) {
		
		for (int slot : Main.getInstance().getWeaponHandler().getWeaponSlots(player)) {
			ItemStack item = player.getInventory().getItem(slot);
			
			Weapon weapon = Weapon.getWeapon(item);
			if (weapon == null) {
				return slot;
			}
		}
		
		return -1;
	}
	
	public void setRolling(boolean rolling) {
		this.rolling = rolling;
	}
	
	public boolean isRolling() {
		return this.rolling;
	}
	
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	public boolean isFinished() {
		return this.finished;
	}
	
	public void setRoller(Player roller) {
		this.roller = roller;
	}
	
	public Player getRoller() {
		return this.roller;
	}
	
	/**
	 * Relocates only when there are at least two candidates. nextInt(0, 100) >= 40 holds for 60 of
	 * the 100 outcomes, so the chest moves after about 60% of uses.
	 */
	public void move() {
		
		if (this.quavaVanLocations.size() <= 1) {
			return;
		}
		
		if (ThreadLocalRandom.current().nextInt(0, 100) >= 40) {
			
			if (this.gameArena == null) {
				return;
			}
			
			this.gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.Moved"));
			
			this.loadRandomChestLocation();
			// loadHolograms destroys the holograms at the old position and builds new ones at the
			// newly chosen location.
			this.loadHolograms(this.getCurrentQuavaVanLocation());
		}
	}
	
	/**
	 * Only works after the spin has stopped and before the claim countdown ends, since both flags
	 * are true only in that window.
	 */
	public void claim() {
		if (this.isFinished() && this.isRolling()) {
			Player player = this.getRoller();
			
			if (player == null) {
				return;
			}
			
			GameArena arena = Main.getInstance().getConfiguration().getGameArena(player);
			
			if (arena == null) {
				return;
			}
			
			ItemStack oldItem = null;			
			int emptyWeaponSlot = this.getEmptyWeaponSlot(player);
			
			// No free weapon slot: the held slot must be a weapon slot, and the weapon in that
			// slot is swapped for the rolled one.
			if (emptyWeaponSlot == -1) {
				
				int currentSlot = player.getInventory().getHeldItemSlot();
				
				if (!Main.getInstance().getWeaponHandler().getWeaponSlots(player).contains(currentSlot)) {
					player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.WrongClick"));
					return;
				}
				
				// Both branches refuse a weapon the player already owns and return before anything
				// changes, so the chest stays open and the countdown keeps running.
				if (Main.getInstance().getWeaponHandler().hasWeapon(player, this.finalWeapon)) { // Prevents players to obtain the same weapon.
					player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.AlreadyAvailable"));
					return;
				}
				
				oldItem = player.getInventory().getItem(currentSlot);
				Weapon weapon = Weapon.getWeapon(oldItem);
				
				if (weapon != null) {
					// The old weapon is unloaded before its slot is overwritten.
					Main.getInstance().getWeaponHandler().unloadWeapon(player, currentSlot, weapon);
				}
				
				// Wall weapon holograms for the same weapon as the replaced one are locked again
				// for this player, since the player no longer owns it.
				for (WeaponHologram weaponHologram : arena.getWeaponHolograms(player)) {
					
					if (weaponHologram.equals(this)) {
						continue;
					}
					
					if (weaponHologram.getWeapon().getWeaponName().equals(weapon.getWeaponName())) {
						weaponHologram.setUnlocked(false);
					}
				}
				
				player.getInventory().setItem(currentSlot, this.finalWeapon.getItemStack());
				
				Main.getInstance().getWeaponHandler().loadWeaponAmmo(player, this.finalWeapon);
				
				// Each stat line is sent only when that stat is above zero, so a weapon without,
				// for example, a cooldown shows no cooldown line.
				if (this.finalWeapon.getDamage() > 0) {
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Damage").replace("%damageValue%", String.valueOf(this.finalWeapon.getDamage()))));
				}
				
				if (this.finalWeapon.getAmmo() > 0) {
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Ammo").replace("%ammoValue%", String.valueOf(this.finalWeapon.getAmmo()))));
				}
				
				if (this.finalWeapon.getClipAmmo() > 0) {
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.ClipAmmo").replace("%clipAmmoValue%", String.valueOf(this.finalWeapon.getClipAmmo()))));
				}
				
				if (this.finalWeapon.getFireRate() > 0) {
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.FireRate").replace("%fireRateValue%", String.valueOf(this.finalWeapon.getFireRate()))));
				}
				
				if (this.finalWeapon.getReload() > 0) {
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Reload").replace("%reloadValue%", String.valueOf(this.finalWeapon.getReload()))));
				}
				
				if (this.finalWeapon.getAffectedEnemies() > 0) {
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.AffectedEnemies").replace("%affectedEnemiesValue%", String.valueOf(this.finalWeapon.getAffectedEnemies()))));
				}
				
				if (this.finalWeapon.getCooldown() > 0) {
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Cooldown").replace("%cooldownValue%", String.valueOf(this.finalWeapon.getCooldown()))));
				}
				
				player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.Claimed").replace("%weaponName%", this.finalWeapon.getDisplayName()));
			} else {
				
				if (Main.getInstance().getWeaponHandler().hasWeapon(player, this.finalWeapon)) {
					player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.AlreadyAvailable"));
					return;
				}
				
				// Free slot path: the weapon goes straight into the empty slot and nothing is
				// unloaded or locked again.
				player.getInventory().setItem(emptyWeaponSlot, this.finalWeapon.getItemStack());
				
				Main.getInstance().getWeaponHandler().loadWeaponAmmo(player, this.finalWeapon);
				
				player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.Claimed").replace("%weaponName%", this.finalWeapon.getDisplayName()));
			}
			
			// Cancelling the countdown task here stops it from resetting the chest a second time
			// after this claim.
			for (BukkitTask bukkitTask : this.bukkitTasks) {
				bukkitTask.cancel();
			}
			
			// Closes the chest block at the first block location of the current position; roll
			// opened it with true.
			new QuavaVanBlock().changeState(this.gameArena, this.getCurrentQuavaVanLocation().getLocations().get(0), false);
			
			this.bukkitTasks.clear();
			this.setFinished(false);
			this.setRolling(false);
			this.itemHologram.destroyFromAll(this.gameArena);
			this.setRoller(null);
			
			// Draws the inactive lines again, using the same destroy, spawn and per-line update
			// steps as updateGold.
			this.hologram.setCleanLines(this.inactiveHologramMessage);
			this.hologram.destroy();
			this.hologram.spawn();
			
			List<String> cleanLines = new ArrayList<String>();
			
			int lineNumber = 1;
			for (String line : this.inactiveHologramMessage) {
				cleanLines.add(line);
				this.hologram.changeTexts(line, lineNumber);
				lineNumber++;
			}
			
			this.hologram.setCleanLines(cleanLines);
			
			// Runs after the reset, so a move starts from an idle chest and builds new holograms.
			this.move();
		}
	}
	
	/**
	 * Closes the chest block without checking or changing the rolling state; it returns silently
	 * if there is no arena, no location or no block location.
	 */
	public void closeChest() {
		
		if (this.gameArena == null) {
			return;
		}
		
		if (this.getCurrentQuavaVanLocation() == null) {
			return;
		}
		
		if (this.getCurrentQuavaVanLocation().getLocations().size() > 0) {
			Location locationClose = this.getCurrentQuavaVanLocation().getLocations().get(0);
			if (locationClose != null) {
				new QuavaVanBlock().changeState(this.gameArena, locationClose, false);
			}
		}
	}
	
	/**
	 * Returns true only when gold was taken and a roll started. An ongoing roll, a player outside
	 * any arena, an empty weapon pool or too little gold all return false.
	 */
	public boolean roll(Player player) {
		
		if (this.isRolling()) {
			return false;
		}
		
		GameArena arena = Main.getInstance().getConfiguration().getGameArena(player);
		
		if (arena == null) {
			return false;
		}
		
		// Weapons marked for the chest form the roll pool; if none exist, the player is told and
		// no gold is taken.
		if (Main.getInstance().getConfiguration().getWeapons().stream().noneMatch(Weapon::isQuavaVan)) { // No weapon to roll.
			player.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.NotActive"));
			return false;
		}
		
		// The price is read again on each call, so a shopping spree that starts or ends between
		// the check and the deduction changes the amount.
		if (arena.getGold(player) >= this.getQuavaVanGold()) {
			
			arena.removeGold(player, this.getQuavaVanGold());
			this.setRoller(player);
			this.setRolling(true);
			
			new QuavaVanBlock().changeState(this.gameArena, this.getCurrentQuavaVanLocation().getLocations().get(0), true);
			
			List<Weapon> weapons = new ArrayList<Weapon>();
			
			for (Weapon weapon : Main.getInstance().getConfiguration().getWeapons()) {
				if (weapon.isQuavaVan()) {
					weapons.add(weapon);
				}
			}
			
			// The pool is shuffled once per roll; the spin then steps through it in order and
			// starts again from the top at the end.
			Collections.shuffle(weapons);
			
			BukkitTask bukkitTask = new BukkitRunnable() {
				
				// ticksBetweenRolling grows by 1 after each weapon change, so the gap between
				// changes gets longer. Changes happen on runs 1, 3, 6, 10, 15, and so on.
				int ticksBetweenRolling = 1;
				int currentTicks = 0;
				int activeTicks = 0;
				// The spin lasts 200 to 259 task runs. With the growing gaps, that gives about 20
				// weapon changes before it stops.
				int maxTicks = 200 + ThreadLocalRandom.current().nextInt(60);
				Weapon currentWeapon = null;
				int currentWeaponId = 0;
				boolean updated = false;
				
				double pitch = 0.8D;
				boolean pitchDownwards = false;
				
				@Override
				public void run() {
					
					// When the spin ends, the weapon on show becomes the prize. Each arena player
					// gets a message, and the roller gets a personal version.
					if (this.currentTicks >= this.maxTicks) { // End of rolling.
						
						finalWeapon = this.currentWeapon;
						
						setFinished(true);
						
						for (Player arenaPlayer : gameArena.getPlayers()) {		
							
							if (!arenaPlayer.equals(player)) {
								arenaPlayer.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.FoundWeapon").replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).replace("%weaponName%", finalWeapon.getDisplayName()).replace("%claimDuration%", String.valueOf(Main.getInstance().getConfiguration().getFileConfiguration().getDouble("QuavaVan.ClaimDuration"))));
							} else {
								arenaPlayer.sendMessage(Main.getInstance().getConfiguration().getMessage("QuavaVan.PersonalFoundWeapon").replace("%weaponName%", finalWeapon.getDisplayName()).replace("%claimDuration%", String.valueOf(Main.getInstance().getConfiguration().getFileConfiguration().getDouble("QuavaVan.ClaimDuration"))));
							}
						}
						
						// The countdown runs every 2 ticks and takes 0.1 from claimTime per run.
						// For example, a ClaimDuration of 5.0 gives about 50 runs, or roughly 100
						// ticks.
						BukkitTask claimBukkitTask = new BukkitRunnable() {
							
							DecimalFormat decimalFormat = new DecimalFormat("0.0");
							double claimTime = Main.getInstance().getConfiguration().getFileConfiguration().getDouble("QuavaVan.ClaimDuration");
							
							boolean updatedClaim = false, updatedFinished = false;
							
							@Override
							public void run() {
								// Timeout: the weapon is lost, the chest closes and the state
								// flags reset, as in claim but with no weapon given. The task then
								// cancels itself and may move the chest.
								if (this.claimTime <= 0.0) {
									
									itemHologram.destroyFromAll(gameArena);
									
									// These flags make the costly destroy and spawn rebuild happen
									// only once per state. Later runs only update the lines.
									if (!this.updatedClaim) {
										hologram.setCleanLines(inactiveHologramMessage);
										this.updatedClaim = true;
										hologram.destroy();
										hologram.spawn();
									}
									
									List<String> cleanLines = new ArrayList<String>();
									
									int lineNumber = 1;
									for (String line : inactiveHologramMessage) {
										cleanLines.add(line);
										hologram.changeTexts(line, lineNumber);
										lineNumber++;
									}
									
									hologram.setCleanLines(cleanLines);
									
									setFinished(false);
									setRolling(false);
									
									new QuavaVanBlock().changeState(gameArena, getCurrentQuavaVanLocation().getLocations().get(0), false);
									
									setRoller(null);
									move();
									
									cancel();
									
									return;
								}
								
								if (!this.updatedFinished) {
									hologram.setCleanLines(activeFinishedHologramMessage);
									this.updatedFinished = true;
									hologram.destroy();
									hologram.spawn();
								}
								
								List<String> cleanLines = new ArrayList<String>();
								
								int lineNumber = 1;
								for (String line : activeFinishedHologramMessage) {
									
									// "0.0" keeps one decimal place; any comma from a locale's
									// decimal separator is turned into a dot.
									cleanLines.add(line.replace("%time%", this.decimalFormat.format(this.claimTime).replace(",", ".")).replace("%weaponName%", currentWeapon.getDisplayName()).replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()));
									hologram.changeTexts(line.replace("%time%",this.decimalFormat.format(this.claimTime).replace(",", ".")).replace("%weaponName%", currentWeapon.getDisplayName()).replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()), lineNumber);
									lineNumber++;
								}
								this.claimTime -= 0.1;
								
								hologram.setCleanLines(cleanLines);
							}
						}.runTaskTimer(Main.getInstance(), 2, 2);
						
						bukkitTasks.add(claimBukkitTask);
						
						// The rolling task stops itself after handing over to the countdown task.
						cancel();
						return;
					}
					
					if ((this.activeTicks % this.ticksBetweenRolling) == 0) {
						
						// Wraps back to the first weapon after the last, so pools shorter than the
						// number of changes repeat.
						if (this.currentWeaponId >= weapons.size()) {
							this.currentWeaponId = 0;
						}
						
						if (!weapons.isEmpty()) {
							this.currentWeapon = weapons.get(this.currentWeaponId);
						}
						
						this.currentWeaponId++;
						ItemStack itemStack = null;
						
						if (this.currentWeapon != null) {
							// The item is cloned before setAmount so that the weapon's own stored
							// stack is not changed.
							itemStack = this.currentWeapon.getItemStack().clone();
						}
						itemStack.setAmount(1);
						
						itemHologram.setCleanItems(itemStack);
						
						if (!this.updated) {
							hologram.setCleanLines(activeHologramMessage);
							this.updated = true;
							hologram.destroy();
							hologram.spawn();
						}
						
						List<String> cleanLines = new ArrayList<String>();
						
						int lineNumber = 1;
						for (String line : activeHologramMessage) {
							
							cleanLines.add(line.replace("%weaponName%", this.currentWeapon.getDisplayName()).replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()));
							hologram.changeTexts(line.replace("%weaponName%", this.currentWeapon.getDisplayName()).replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()), lineNumber);
							lineNumber++;
						}
						
						hologram.setCleanLines(cleanLines);
						
						this.ticksBetweenRolling += 1;
						// Reset to 0 here and then raised to 1 at the end of this run. The next
						// change therefore comes when activeTicks reaches the new, larger
						// ticksBetweenRolling.
						this.activeTicks = 0;
						
						// The item hologram is rebuilt for the whole arena so that every player
						// sees the new item.
						itemHologram.destroyFromAll(gameArena);
						itemHologram.show(gameArena);
						
						Location rollingSoundLocation = getCurrentQuavaVanLocation().getHologramLocation();
						rollingSoundLocation.getWorld().playSound(rollingSoundLocation, Sound.valueOf(Main.getInstance().getConfiguration().getSound("QuavaVanRolling")), 1, (float) pitch);
						
						// The pitch moves in steps of 0.1 and turns around at about 0.9 and 0.7,
						// so the rolling sound goes roughly 0.8, 0.9, 0.8, 0.7, 0.8, and so on.
						if (this.pitchDownwards) {
							this.pitch -= 0.1;
						} else {
							this.pitch += 0.1;
						}
						
						if (this.pitch >= 0.9D) {
							this.pitchDownwards = true;
						} 
						
						if (this.pitch <= 0.7D) {
							this.pitchDownwards = false;
						}					
					}
					
					// currentTicks counts every run toward maxTicks; activeTicks counts runs since
					// the last weapon change.
					this.currentTicks++;
					this.activeTicks++;
				}
				
			}.runTaskTimer(Main.getInstance(), 0, 0);
			
			this.bukkitTasks.add(bukkitTask);
			
		} else {
			player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
			// Not enough gold: the player gets a message and a sound, and no state changes.
			player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
			return false;
		}
		
		return true;
	}
	
	public ItemHologram getItemHologram() {
		return this.itemHologram;
	}
	
	public Hologram getHologram() {
		return this.hologram;
	}
}
