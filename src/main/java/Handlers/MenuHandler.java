/*
 * Drives a two-level chest menu for choosing a zombies arena. A per-player main menu picks a mode
 * (Normal or Endless) and then a difficulty, which opens one of six shared map inventories listing
 * arenas. A timer rebuilds the six map inventories every 20 ticks from the configured arena list,
 * while open builds a fresh main menu on each call. The click listener moves players between
 * views, keeps each player's chosen mode in modeInformation, and turns clicks into "zombies join",
 * "randomJoin" and "rejoin" commands run as the player. Arena items are matched back to arenas by
 * their colour-stripped display name.
 */
package Handlers;

import Utils.ArrayUtils;
import Utils.ItemStackUtils;

import Zombies.GameArena;
import Zombies.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * clickMenu only receives events once an instance is registered as a listener; the constructor by
 * itself only starts the refresh timer.
 */
public class MenuHandler implements Listener{

	/**
	 * Maps a player UUID string to "Normal" or "Endless". An entry is added on the first click of
	 * slot 20 or 24 in the main menu and removed only when open is called with removeData true.
	 * Its presence tells clickMenu whether slots 20, 22 and 24 currently mean mode or difficulty.
	 */
	private Map<String, String> modeInformation = new HashMap<>();
	/**
	 * Six shared inventories keyed "<mode>-<difficulty>", e.g. "Endless-2", created by reload and
	 * refilled by update; every player who opens the same key sees the same inventory.
	 */
	private Map<String, Inventory> mapInventories = new HashMap<>();
	/**
	 * Grey-pane frame of a 54-slot (6x9) menu: the top row, both side columns, and the bottom row
	 * except 45, 49 and 53, which hold the random-join, close/back and rejoin items. The 28 slots
	 * left free (10-16, 19-25, 28-34, 37-43) receive the arena items.
	 */
	private int[] glassBorderIds = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44, 46, 47, 48, 50, 51, 52 };
	// minor server version, e.g. 13 for 1.13.x
	private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
	
	/**
	 * The map inventories are built before the timer starts, because its first run has no delay
	 * and fills them at once; after that it repeats every 20 ticks.
	 */
	public MenuHandler(){
		reload();
		new BukkitRunnable(){
			private ItemStack backItem = null;
			@Override
			public void run(){
				// The back arrow is built on the first run and reused by every later refresh, so a
				// change to its configured title or lore only shows once a new MenuHandler is
				// created.
				if(backItem == null){
					backItem = ItemStackUtils.getItem(Material.ARROW, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.BackItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.BackItemLores"));
				}
				update(backItem);
			}
		}.runTaskTimer(Main.getInstance(), 0, 20L);
	}
	
	/**
	 * Replaces the map with six new 54-slot inventories that all share the
	 * MenuInventory.MapInventory.Title title, which is how clickMenu recognises them. The outer
	 * loop creates the Normal keys when i is 1 and the Endless keys when i is 2, each for
	 * difficulties 0 to 2.
	 */
	public void reload(){
		mapInventories = new HashMap<>();
		for(int i = 1; i <= 2; i++){
			for(int g = 0; g <= 2; g++){
				if(i == 1){
					mapInventories.put("Normal-"+g, Bukkit.createInventory(null, 54, Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Title")));
				}
			}
			for(int g = 0; g <= 2; g++){
				if(i == 2){
					mapInventories.put("Endless-"+g, Bukkit.createInventory(null, 54, Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Title")));
				}
			}
		}
	}
	
	/**
	 * Rebuilds every map inventory in place: control items and frame first, then one item per
	 * arena. The arenas are gathered in five passes so they land in a fixed order. Because addItem
	 * fills the first free slot, that order is the order players see.
	 */
	public void update(ItemStack backItem){
		for(Inventory inventory : mapInventories.values()){
			// Clearing is needed because addItem appends; without it every refresh would add
			// another copy of each arena.
			inventory.clear();
			inventory.setItem(49, backItem);
			inventory.setItem(45, ItemStackUtils.getItem(Material.ENCHANTED_BOOK, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.RandomJoinItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.RandomJoinItemLores")));
			inventory.setItem(53, ItemStackUtils.getItem(Material.ENDER_PEARL, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.RejoinItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.RejoinItemLores")));
			for(int slot : glassBorderIds){
				// From minor version 13 on, the LEGACY_ constant is used. Older servers look the
				// material up by its old name at runtime instead.
				inventory.setItem(slot, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_STAINED_GLASS_PANE : Material.getMaterial("STAINED_GLASS_PANE"), 1, 7, " "));
			}
		}
		// order: full, filled, empty, started, stopped
		List<GameArena> arenaList = new ArrayList<>();
		// The five passes are mutually exclusive and together cover every arena, so each arena is
		// listed exactly once. For example, a stopped arena fails the !hasStopped tests of the
		// first four passes and is taken only by the last.
		for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
			if(arena.getPlayers().size() >= arena.getMaxPlayers() && !arena.hasStarted()){
				if(!arena.hasStopped()){
					arenaList.add(arena);
				}
			}
		}
		for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
			if(arena.getPlayers().size() < arena.getMaxPlayers() && !arena.hasStarted()){
				if(!arena.hasStopped()){
					if(!arena.getPlayers().isEmpty()){
						arenaList.add(arena);
					}
				}
			}
		}
		for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
			if(arena.getPlayers().size() < arena.getMaxPlayers() && !arena.hasStarted()){
				if(!arena.hasStopped()){
					if(arena.getPlayers().isEmpty()){
						arenaList.add(arena);
					}
				}
			}
		}
		for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
			if(arena.hasStarted()){
				if(!arena.hasStopped()){
					arenaList.add(arena);
				}
			}
		}
		for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
			if(arena.hasStopped()){
				arenaList.add(arena);
			}
		}
		for(GameArena arena : arenaList){
			boolean endlessMode = arena.isEndlessMode();
			int difficulty = arena.getDifficulty();
			// Empty is the default. The later tests overwrite earlier ones, so stopped wins over
			// every other state. For example, a full arena that has not started but has stopped
			// first gets the FullArena values, then the StoppedArena ones.
			int itemid = Main.getInstance().getConfiguration().getInteger("MenuInventory.MapInventory.DataId.EmptyArena");
			String color = Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Color.EmptyArena");
			if(arena.getPlayers().size() >= arena.getMaxPlayers() && !arena.hasStarted()){
				itemid = Main.getInstance().getConfiguration().getInteger("MenuInventory.MapInventory.DataId.FullArena");
				color = Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Color.FullArena");
			}
			if(arena.getPlayers().size() < arena.getMaxPlayers() && !arena.hasStarted()){
				if(!arena.getPlayers().isEmpty()){
					itemid = Main.getInstance().getConfiguration().getInteger("MenuInventory.MapInventory.DataId.FilledArena");
					color = Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Color.FilledArena");
				}
			}
			if(arena.getPlayers().size() < arena.getMaxPlayers() && !arena.hasStarted()){
				if(arena.getPlayers().isEmpty()){
					itemid = Main.getInstance().getConfiguration().getInteger("MenuInventory.MapInventory.DataId.EmptyArena");
					color = Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Color.EmptyArena");
				}
			}
			if(arena.hasStarted()){
				itemid = Main.getInstance().getConfiguration().getInteger("MenuInventory.MapInventory.DataId.StartedArena");
				color = Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Color.StartedArena");
			}
			if(arena.hasStopped()){
				itemid = Main.getInstance().getConfiguration().getInteger("MenuInventory.MapInventory.DataId.StoppedArena");
				color = Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Color.StoppedArena");
			}
			// Placeholders in each configured lore line are filled from the arena's current state;
			// lines without placeholders pass through unchanged.
			List<String> modifiedLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MapInventory.MapInformation");
			List<String> lores = new ArrayList<>();
			for(String lore : modifiedLores){
				lores.add(lore.replace("%players%", String.valueOf(arena.getPlayers().size())).replace("%maxPlayers%", String.valueOf(arena.getMaxPlayers())).replace("%state%", arena.getMotdState()).replace("%round%", String.valueOf(arena.getRound())).replace("%time%", arena.getInGameTime()).replace("%zombiesLeft%", String.valueOf(arena.getZombiesLeft())));
			}
			// The colour prefix goes in front of the arena name; clickMenu strips colour codes to
			// recover the name, so the item name must stay colour plus name. The difficulty
			// selects one of the keys made by reload. With the frame already placed, addItem uses
			// the 28 inner slots in order.
			if(endlessMode){
				mapInventories.get("Endless-"+difficulty).addItem(ItemStackUtils.getItem(Material.getMaterial(Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.ItemType")), 1, itemid, color+arena.getName(), lores));
			}else{
				mapInventories.get("Normal-"+difficulty).addItem(ItemStackUtils.getItem(Material.getMaterial(Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.ItemType")), 1, itemid, color+arena.getName(), lores));
			}
		}
	}
	
	/**
	 * Creates a new main menu on every call, opens it for the player and returns it, so a caller
	 * can still change it while it is shown. With ignoreDifficulty false, the two mode items are
	 * placed at 20 (Normal) and 24 (Endless). With true, those slots stay empty for the caller to
	 * fill with difficulty items.
	 */
	public Inventory open(Player player, boolean removeData, boolean ignoreDifficulty){
		List<String> modifiedNormalLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.NormalModeItemLores");
		int normalMaps = 0;
		int endlessMaps = 0;
		// These counts fill the %maps% placeholder; e.g. three normal and one endless arena give
		// "3" on the Normal item and "1" on the Endless item.
		for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
			if(arena.isEndlessMode()){
				endlessMaps++;
			}else{
				normalMaps++;
			}
		}
		List<String> normalLores = new ArrayList<>();
		for(String lore : modifiedNormalLores){
			normalLores.add(lore.replace("%maps%", String.valueOf(normalMaps)));
		}
		List<String> modifiedEndlessLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.EndlessModeItemLores");
		List<String> endlessLores = new ArrayList<>();
		for(String lore : modifiedEndlessLores){
			endlessLores.add(lore.replace("%maps%", String.valueOf(endlessMaps)));
		}
		Inventory inventory = Bukkit.createInventory(null, 54, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.Title"));
		inventory.setItem(49, ItemStackUtils.getItem(Material.BARRIER, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.CloseItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.CloseItemLores")));
		if(!ignoreDifficulty){
			inventory.setItem(20, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 54, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.NormalModeItemTitle"), normalLores));
	        // Same spawn egg as the Normal item, but with a hidden enchantment, so it shows the
	        // enchant glint without an enchantment line in its tooltip.
	        inventory.setItem(24, ItemStackUtils.addItemFlags(ItemStackUtils.enchant(ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 54, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.EndlessModeItemTitle"), endlessLores), Enchantment.DAMAGE_ALL, 1), ItemFlag.HIDE_ENCHANTS));
		}
		for(int slot : glassBorderIds){
			inventory.setItem(slot, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_STAINED_GLASS_PANE : Material.getMaterial("STAINED_GLASS_PANE"), 1, 7, " "));
		}
		inventory.setItem(45, ItemStackUtils.getItem(Material.ENCHANTED_BOOK, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.RandomJoinItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.RandomJoinItemLores")));
		inventory.setItem(53, ItemStackUtils.getItem(Material.ENDER_PEARL, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.RejoinItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.RejoinItemLores")));
		player.openInventory(inventory);
		// The stored mode is dropped only when removeData is set, so the next click on 20 or 24
		// chooses a mode again instead of a difficulty.
		if(modeInformation.containsKey(player.getUniqueId().toString())){
			if(removeData){
				modeInformation.remove(player.getUniqueId().toString());
			}
		}
		return inventory;
	}
	
	/**
	 * Handles clicks for both menus, told apart only by the view title, compared
	 * case-insensitively with the configured titles. Empty slots and items without meta are
	 * ignored before any title check.
	 */
	@EventHandler
	public void clickMenu(InventoryClickEvent event){
		Player player = (Player) event.getWhoClicked();
		if(event.getClickedInventory() == null){
			return;
		}
		if(event.getInventory() == null){
			return;
		}
		if(event.getCurrentItem() == null){
			return;
		}
		if(!event.getCurrentItem().hasItemMeta()){
			return;
		}
		if(event.getView().getTitle().equalsIgnoreCase(Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.Title"))){
			// Cancelling first blocks every item move in the menu. Because the cancel comes before
			// the return below, shift-clicks from the player's own inventory are blocked too.
			event.setCancelled(true);
			if(!event.getClickedInventory().equals(event.getView().getTopInventory())){
				return;
			}
			// Slot 49 holds the barrier in the mode view and the back arrow in the difficulty
			// view, so the item type decides the action. The arrow reopens the menu with
			// removeData true, which clears the mode and shows the mode items again.
			if(event.getSlot() == 49 && event.getCurrentItem().getType() == Material.BARRIER){
				player.closeInventory();
			}
			if(event.getSlot() == 49 && event.getCurrentItem().getType() == Material.ARROW){
				player.closeInventory();
				open(player, true, false);
			}
			// Uses the stored mode if one was chosen, otherwise Normal or Endless at random; e.g.
			// before any mode click the command may become "zombies randomJoin Endless".
			if(event.getSlot() == 45){
				String mode = ThreadLocalRandom.current().nextBoolean() ? "Normal" : "Endless";
				if(modeInformation.containsKey(player.getUniqueId().toString())){
					mode = modeInformation.get(player.getUniqueId().toString());
				}
				Bukkit.dispatchCommand(player, "zombies randomJoin "+mode);
			}
			// Rejoin candidates are arenas whose isQuitPlayer holds for the player. With no stored
			// mode every arena counts, otherwise only arenas of that mode. One is picked at
			// random, and nothing happens when the list is empty.
			if(event.getSlot() == 53){
				String mode = null;
				if(modeInformation.containsKey(player.getUniqueId().toString())){
					mode = modeInformation.get(player.getUniqueId().toString());
				}
				List<GameArena> arenaList = new ArrayList<>();
				for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
					if(mode == null){
						if(arena.isQuitPlayer(player)){
							arenaList.add(arena);
						}
					}else{
						if(((mode.equals("Normal") && !arena.isEndlessMode()) || (mode.equals("Endless") && arena.isEndlessMode()))){
							if(arena.isQuitPlayer(player)){
								arenaList.add(arena);
							}
						}
					}
				}
				if(!arenaList.isEmpty()){
					GameArena selected = arenaList.get(ThreadLocalRandom.current().nextInt(arenaList.size()));
					Bukkit.dispatchCommand(player, "zombies rejoin "+selected.getName());
				}
			}
			// These three checks run before the mode is stored below. So the first click on 20 or
			// 24 only records the mode. Once a mode exists, 20, 22 and 24 open the map inventory
			// for difficulty 0, 1 or 2 of that mode.
			if(event.getSlot() == 20){
				if(modeInformation.containsKey(player.getUniqueId().toString())){
					String mode = modeInformation.get(player.getUniqueId().toString());
					player.openInventory(mapInventories.get(mode+"-0"));
				}
			}
			if(event.getSlot() == 22){
				if(modeInformation.containsKey(player.getUniqueId().toString())){
					String mode = modeInformation.get(player.getUniqueId().toString());
					player.openInventory(mapInventories.get(mode+"-1"));
				}
			}
			if(event.getSlot() == 24){
				if(modeInformation.containsKey(player.getUniqueId().toString())){
					String mode = modeInformation.get(player.getUniqueId().toString());
					player.openInventory(mapInventories.get(mode+"-2"));
				}
			}
			// A mode is stored only if none exists yet: slot 20 records Normal, slot 24 records
			// Endless.
			if(event.getSlot() == 20){
				if(!modeInformation.containsKey(player.getUniqueId().toString())){
					modeInformation.put(player.getUniqueId().toString(), "Normal");
				}
			}
			if(event.getSlot() == 24){
				if(!modeInformation.containsKey(player.getUniqueId().toString())){
					modeInformation.put(player.getUniqueId().toString(), "Endless");
				}
			}
			// mode chosen: replace the mode items with the difficulty items
			if(event.getSlot() == 20 && modeInformation.containsKey(player.getUniqueId().toString()) || event.getSlot() == 24 && modeInformation.containsKey(player.getUniqueId().toString())){
				// The condition above groups as (20 and mode) or (24 and mode), since && binds
				// tighter than ||. The mode items and barrier in the open menu are swapped in
				// place for the three difficulty items and the back arrow.
				String mode = modeInformation.get(player.getUniqueId().toString());
				event.getClickedInventory().clear(20);
				event.getClickedInventory().clear(24);
				event.getClickedInventory().clear(49);
				// Arenas are tallied by mode and difficulty; difficulties other than 0, 1 and 2
				// are not counted. E.g. two Endless arenas of difficulty 1 make endlessM 2, shown
				// on the slot-22 item when the mode is Endless.
				int normalE = 0, normalM = 0, normalH = 0, endlessE = 0, endlessM = 0, endlessH = 0;
				for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
					if(arena.isEndlessMode()){
						switch(arena.getDifficulty()){
						case 0:
							endlessE++;
							break;
						case 1:
							endlessM++;
							break;
						case 2:
							endlessH++;
							break;
						}
					}else{
						switch(arena.getDifficulty()){
						case 0:
							normalE++;
							break;
						case 1:
							normalM++;
							break;
						case 2:
							normalH++;
							break;
						}
					}
				}
				// The difficulty 0, 1 and 2 items take their lore from the NormalDifficulty,
				// HardDifficulty and RIPDifficulty keys respectively. %maps% gets the count for
				// the stored mode.
				List<String> modifiedEasyLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.NormalDifficultyItemLores");
				List<String> easyLores = new ArrayList<>();
				for(String lore : modifiedEasyLores){
					easyLores.add(lore.replace("%maps%", String.valueOf(mode.equals("Normal") ? normalE : endlessE)));
				}
				List<String> modifiedMediumLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.HardDifficultyItemLores");
				List<String> mediumLores = new ArrayList<>();
				for(String lore : modifiedMediumLores){
					mediumLores.add(lore.replace("%maps%", String.valueOf(mode.equals("Normal") ? normalM : endlessM)));
				}
				List<String> modifiedHardLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.RIPDifficultyItemLores");
				List<String> hardLores = new ArrayList<>();
				for(String lore : modifiedHardLores){
					hardLores.add(lore.replace("%maps%", String.valueOf(mode.equals("Normal") ? normalH : endlessH)));
				}
				// Slots 20, 22 and 24 lead to difficulties 0, 1 and 2 in the checks above. The
				// three eggs differ only in data value, title and lore.
				event.getClickedInventory().setItem(20, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 54, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.NormalDifficultyItemTitle"), easyLores));
			    event.getClickedInventory().setItem(22, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 59, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.HardDifficultyItemTitle"), mediumLores));
			    event.getClickedInventory().setItem(24, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 58, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.RIPDifficultyItemTitle"), hardLores));
			    event.getClickedInventory().setItem(49, ItemStackUtils.getItem(Material.ARROW, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.BackItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.BackItemLores")));
			}
		}
		// All six map inventories share this title, so which one is open is known only from its
		// contents. Clicks are cancelled here as in the main menu.
		if(event.getView().getTitle().equalsIgnoreCase(Main.getInstance().getConfiguration().getMessage("MenuInventory.MapInventory.Title"))){
			event.setCancelled(true);
			if(!event.getClickedInventory().equals(event.getView().getTopInventory())){
				return;
			}
			// Random join scans the clicked inventory itself, skipping control and frame slots,
			// and maps each item back to an arena by its colour-stripped name. Eligible arenas are
			// neither started nor stopped. If an arena's displayed players are at or above the
			// maximum, it qualifies only when PremiumKickEnabled is on and the player has
			// zombies.fulljoin.
			if(event.getSlot() == 45){
				List<GameArena> arenaList = new ArrayList<>();
				for(int i = 0; i < event.getClickedInventory().getSize(); i++){
					if(i != 45 && i != 49 && i != 53){
						if(!ArrayUtils.contains(glassBorderIds, i)){
							if(event.getClickedInventory().getItem(i) != null){
								if(event.getClickedInventory().getItem(i).getType() != Material.AIR){
									ItemStack item = event.getClickedInventory().getItem(i);
									if(item.hasItemMeta()){
										if(item.getItemMeta().hasDisplayName()){
											String arenaName = ChatColor.stripColor(item.getItemMeta().getDisplayName());
											GameArena arena = Main.getInstance().getConfiguration().getArenaByName(arenaName);
											if(arena != null){
												if(!arena.hasStarted()){
													if(!arena.hasStopped()){
														if(arena.getDisplayedPlayers().size() >= arena.getMaxPlayers()){
															if(Main.getInstance().getConfiguration().getBoolean("PremiumKickEnabled")){
																if(player.hasPermission("zombies.fulljoin")){
																	arenaList.add(arena);
																}
															}
														}else{
															arenaList.add(arena);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				if(!arenaList.isEmpty()){
					GameArena selected = arenaList.get(ThreadLocalRandom.current().nextInt(arenaList.size()));
					Bukkit.dispatchCommand(player, "zombies join "+selected.getName());
				}
			}
			// Picks at random among arenas shown in this inventory whose isQuitPlayer holds for
			// the player. The main-menu rejoin, by contrast, considers every arena of the stored
			// mode.
			if(event.getSlot() == 53){
				List<GameArena> arenaList = new ArrayList<>();
				for(int i = 0; i < event.getClickedInventory().getSize(); i++){
					if(i != 45 && i != 49 && i != 53){
						if(!ArrayUtils.contains(glassBorderIds, i)){
							if(event.getClickedInventory().getItem(i) != null){
								if(event.getClickedInventory().getItem(i).getType() != Material.AIR){
									ItemStack item = event.getClickedInventory().getItem(i);
									if(item.hasItemMeta()){
										if(item.getItemMeta().hasDisplayName()){
											String arenaName = ChatColor.stripColor(item.getItemMeta().getDisplayName());
											GameArena arena = Main.getInstance().getConfiguration().getArenaByName(arenaName);
											if(arena != null){
												if(arena.isQuitPlayer(player)){
													arenaList.add(arena);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				if(!arenaList.isEmpty()){
					GameArena selected = arenaList.get(ThreadLocalRandom.current().nextInt(arenaList.size()));
					Bukkit.dispatchCommand(player, "zombies rejoin "+selected.getName());
				}
			}
			// back to the difficulty selection of the current mode
			if(event.getSlot() == 49 && event.getCurrentItem().getType() == Material.ARROW){
				// Rebuilds the difficulty view. open with removeData false keeps the stored mode,
				// and ignoreDifficulty true leaves 20 and 24 empty. The returned inventory,
				// already shown to the player, then gets the same difficulty items and back arrow
				// that a main-menu mode click sets.
				player.closeInventory();
				String mode = modeInformation.get(player.getUniqueId().toString());
				Inventory inventory = open(player, false, true);
				inventory.clear(20);
				inventory.clear(24);
				int normalE = 0, normalM = 0, normalH = 0, endlessE = 0, endlessM = 0, endlessH = 0;
				for(GameArena arena : Main.getInstance().getConfiguration().getArenaList()){
					if(arena.isEndlessMode()){
						switch(arena.getDifficulty()){
						case 0:
							endlessE++;
							break;
						case 1:
							endlessM++;
							break;
						case 2:
							endlessH++;
							break;
						}
					}else{
						switch(arena.getDifficulty()){
						case 0:
							normalE++;
							break;
						case 1:
							normalM++;
							break;
						case 2:
							normalH++;
							break;
						}
					}
				}
				List<String> modifiedEasyLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.NormalDifficultyItemLores");
				List<String> easyLores = new ArrayList<>();
				for(String lore : modifiedEasyLores){
					easyLores.add(lore.replace("%maps%", String.valueOf(mode.equals("Normal") ? normalE : endlessE)));
				}
				List<String> modifiedMediumLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.HardDifficultyItemLores");
				List<String> mediumLores = new ArrayList<>();
				for(String lore : modifiedMediumLores){
					mediumLores.add(lore.replace("%maps%", String.valueOf(mode.equals("Normal") ? normalM : endlessM)));
				}
				List<String> modifiedHardLores = Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.RIPDifficultyItemLores");
				List<String> hardLores = new ArrayList<>();
				for(String lore : modifiedHardLores){
					hardLores.add(lore.replace("%maps%", String.valueOf(mode.equals("Normal") ? normalH : endlessH)));
				}
				inventory.setItem(20, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 54, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.NormalDifficultyItemTitle"), easyLores));
			    inventory.setItem(22, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 59, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.HardDifficultyItemTitle"), mediumLores));
			    inventory.setItem(24, ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_MONSTER_EGG : Material.getMaterial("MONSTER_EGG"), 1, 58, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.RIPDifficultyItemTitle"), hardLores));
			    inventory.setItem(49, ItemStackUtils.getItem(Material.ARROW, 1, 0, Main.getInstance().getConfiguration().getMessage("MenuInventory.MainInventory.BackItemTitle"), Main.getInstance().getConfiguration().getMessageList("MenuInventory.MainInventory.BackItemLores")));
			}
			// Any other filled inner slot is treated as an arena item. Its colour-stripped name is
			// joined directly after the menu closes, with no state check here. Slots 45, 49 and 53
			// are excluded so the control clicks above do not also trigger a join.
			if(event.getCurrentItem().hasItemMeta()){
				if(event.getSlot() != 49 && event.getSlot() != 45 && event.getSlot() != 53){
					if(!ArrayUtils.contains(glassBorderIds, event.getSlot())){
						String arena = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
						player.closeInventory();
						Bukkit.dispatchCommand(player, "zombies join "+arena);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the stored "Normal" or "Endless" for the player, or null if no mode was chosen or
	 * open cleared it with removeData.
	 */
	public String getMode(Player player){
		if(modeInformation.containsKey(player.getUniqueId().toString())){
			return modeInformation.get(player.getUniqueId().toString());
		}
		return null;
	}
}
