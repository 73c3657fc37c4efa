package Zombies;

import Events.ArenaLoadEvent;
import Holograms.ArmorHologram;
import Holograms.Hologram;
import Holograms.PerkHologram;
import Holograms.PowerSwitchHologram;
import Holograms.PowerupHologram;
import Holograms.TeamMachineHologram;
import Holograms.UltimateMachineHologram;
import Holograms.WeaponHologram;
import Holograms.QuavaVanHologram;
import MySQL.PlayerStats;
import MySQL.StatsField;
import Revive.RevivePlayer;
import ScoreboardUtils.GameScoreboard;
import Utils.EntityUtils;
import Utils.InventoryItem;
import Utils.ItemStackUtils;
import Utils.PlayerDisplayer;
import Utils.PlayerSettings;
import Utils.Reflection;
import Events.ArenaPlayerRespawnEvent;
import Events.ArenaPreStartEvent;
import Events.ArenaPreStopEvent;
import Events.ArenaPreTickEvent;
import Events.ArenaStateChangeEvent;
import Events.ArenaUpdateRoundEvent;
import Events.ArenaWinEvent;
import TitleAPI.Title;
import Events.ArenaStartEvent;
import Handlers.MultiArenaHandler;
import Perks.PerkType;
import Powerups.PowerupType;
import Utils.LocationUtils;
import QuavaVan.QuavaVanLocation;
import Utils.ZombieType;
import Events.ArenaLooseEvent;
import Events.ArenaRestartEvent;
import Events.ArenaStopEvent;
import Utils.WorldReset;
import Events.ArenaPlayerJoinEvent;
import Weapons.Weapon;
import ActionBarAPI.ActionBar;
import Events.ArenaPlayerKillEnemyEvent;
import Events.ArenaPlayerQuitEvent;
import Events.ArenaPlayerReviveEvent;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Objects;
import java.util.Collection;
import java.util.Iterator;
import java.util.Collections;
import java.util.concurrent.ThreadLocalRandom;
import java.util.Map.Entry;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.Sound;
import org.bukkit.WorldCreator;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.GameMode;
import org.bukkit.util.Vector;
import org.bukkit.block.Sign;

@SuppressWarnings("deprecation")
public class GameArena {
	
    // basic
    // Config stuff
    private FileConfiguration fileConfiguration;
    private final String mapName;
    
    /**
     * minPlayers starts the countdown; maxPlayers caps lobby joins, rejoins and late joins.
     */
    private final int minPlayers, maxPlayers;
    /**
     * lobbyTime counts down once a second and resets to fullLobbyTime; restartTime counts down
     * once the game is over.
     */
    private int lobbyTime, restartTime;
    private final int fullLobbyTime;
    // in-game time, e.g. 00:23 means game has run for 23s
    private String inGameTime;
    
    /**
     * Player lists hold UUID strings. players are those playing. alivePlayers are those not dead,
     * downed players included. quitPlayers left a running game with QuitRejoinEnabled.
     * displayedPlayers is everyone in the arena, spectators included.
     */
    private List<String> alivePlayers = new ArrayList<>();
    private List<String> players = new ArrayList<>();
    private final List<String> quitPlayers = new ArrayList<>();
    private List<String> displayedPlayers = new ArrayList<>();
    
    private final int difficulty;
    private boolean powerSwitchActivated;
    private String gameDifficulty;
    
    // has the game started? If yes, don't start it again...
    // is the game running?
    private boolean started, stopped, inGame;
    private final boolean endlessMode;
    // in-game
    // round in game, e.g. 1 = round 1, etc.
    private int round;
    
    private int zombiesLeft, totalkills;
    
    /**
     * Per-type counts of mobs still to spawn this round; spawnEntity lowers them one by one.
     */
    private int normalZombies, pigZombies, tntZombies,empoweredZombies, normalStrongZombies, normalProtectedZombies, magmaZombies;
    private int ironZombies, ironProtectedZombies, glowingZombies, guardianZombies, skeletons, wolfes, endermites, blazes;
    private int soldiers, witches, caveSpiders, spiders, witherZombies, slimeZombies, santaHelperZombies, easterBunnyZombies;
    private int mosquitos, clowns, penguins, enderZombies, infernos, bombies, theBroodmothers, herobrines, kingSlimes;
    private int kingWithers, santaClaus, pennywise;
    
    // displayed state, e.g. the current round message
    // game state message, e.g. the in-game state
    private String state, gameState;
    private Location spawnLocation;
    private Location lobbyLocation;
    
    // bukkit tasks so they can be stopped
    private final List<BukkitTask> bukkitTasks = new ArrayList<>();
    
    // task to run during the lobby
    private BukkitTask lobbyTask;
    // stats
    // time the game started, in milliseconds
    private long startTime;
    
    /**
     * Contains fire locations together with a time value used to reset them.
     */
    private final Map<Location, Long> resetFireLocations = new HashMap<>();
    /**
     * Contains the game scoreboard of the player. 
     */
    private final Map<Player, GameScoreboard> gameScoreboards = new HashMap<>();
    
    /**
     * Contains the current gold of the player.
     */
    private final Map<String, Integer> playerGold = new HashMap<>();
    /**
     * Contains the current kills of the player.
     */
    private final Map<String, Integer> playerKills = new HashMap<>();
    /**
     * Contains all unlocked door spawners from where a zombie can spawn.
     */
    private final Map<String, List<Location>> unlockedDoorSpawners = new HashMap<>();
    /**
     * Contains the block locations of each door.
     */
    private final Map<String, List<Location>> doorLocations = new HashMap<>();
    /**
     * Contains the door hologram key and the hologram itself.
     */
    private final Map<String, Hologram> doorHolograms = new HashMap<>();
    /**
     * Contains the block locations of each window.
     */
    private final Map<String, List<Location>> windowBlockLocations = new HashMap<>();
    /**
     * Contains the zombie locations of each window.
     */
    private final Map<String, List<Location>> windowZombieLocations = new HashMap<>();
    /**
     * Contains the player locations of each window.
     */
    private final Map<String, List<Location>> windowPlayerLocations = new HashMap<>();
    /**
     * At most one player per window; repairWindow checks containsValue before adding.
     */
    private final Map<Player, String> repairingWindows = new HashMap<>();
    /**
     * Original block data of blocks this arena changed (windows, doors, fire), so repair() and the
     * window repairs can write it back.
     */
    private final Map<Location, BlockData> oldMaterialData = new HashMap<>();
    
    /**
     * Spawn point to window block list; spawnEntity only uses spawn points that are keys here.
     */
    private final Map<Location, List<Location>> connectedLocations = new HashMap<>();
    
    /**
     * Door key to the holograms of the doors linked to it.
     */
    private final Map<String, List<Hologram>> connectedDoors = new HashMap<>();
    /**
     * key = door id 
     * value = activated/disabled.
     */
    private final Map<String, Boolean> powerSwitchDoors = new HashMap<>();
    
    /**
     * Downed players waiting for a revive, keyed by Player object.
     */
    private final Map<Player, RevivePlayer> revivePlayers = new HashMap<>();
    
    /**
     * Shop and machine holograms per player UUID; each player has their own copies.
     */
    private final Map<String, List<ArmorHologram>> armorHolograms = new HashMap<>();
    private final Map<String, List<WeaponHologram>> weaponHolograms = new HashMap<>();
    private final Map<String, List<PerkHologram>> perkHolograms = new HashMap<>();
    private final Map<String, List<PowerSwitchHologram>> powerSwitchHolograms = new HashMap<>();
    private final Map<String, List<UltimateMachineHologram>> ultimateMachineHolograms = new HashMap<>();
    private final Map<String, List<PowerupHologram>> powerupHolograms = new HashMap<>();
    private final Map<String, List<TeamMachineHologram>> teamMachineHolograms = new HashMap<>();
    private QuavaVanHologram quavaVanHologram;
    
    /**
     * Inventory of dead players by UUID, returned by setAlive.
     */
    private final Map<String, ItemStack[]> storedInventory = new HashMap<>();
    private Inventory spectatorInventory;
    
    /**
     * Player state snapshots by UUID, used by resetPlayer and addPlayer.
     */
    private final Map<String, PlayerSettings> settings = new HashMap<>();
    
    // arena reference passed to events and handlers
    private final GameArena arena;
    
    private Hologram statsHologram;
    
    private boolean enemyDetectorEnabled;
    private int enemyDetectorSlot;
    private final Map<String, Map<Integer, InventoryItem>> inventoryItems = new HashMap<>();
    
    private boolean practiceDummyEnabled;
    // 'zombies' you fight in the lobby
    private final List<Zombie> practiceZombies = new ArrayList<>();
    private final List<Location> practiceDummyLocation = new ArrayList<>();
    private final List<Hologram> practiceNameHologram = new ArrayList<>();
    private final List<Hologram> practiceHologram = new ArrayList<>();
    
    /**
     * Tracked mob to remaining lifetime in seconds.
     */
    private final Map<Entity, Integer> livingEntities = new HashMap<>();
    private int livingEntitiesLivingTime;
    private boolean livingEntitiesLivingTimeEnabled;
    
    // Minor Minecraft version, e.g. 13 for "1.13.2-R0.1-SNAPSHOT"
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
    
    /**
     * Time in milliseconds at which each repairing player may take the next repair step.
     */
    private final Map<Player, Long> playerRepairDelay = new HashMap<>();
    /**
     * Loads one arena file. Construction also builds the lobby state, practice dummies, stats
     * hologram and inventory item sets. It starts a scoreboard refresh task that runs until the
     * arena's tasks are cancelled.
     */
    public GameArena(File file) {
        // The same object as this; the anonymous runnables below use it to pass the arena to
        // events and handlers.
        arena = this;
        
        livingEntitiesLivingTime = Main.getInstance().getConfiguration().getInteger("EntityLivingTime");
        livingEntitiesLivingTimeEnabled = Main.getInstance().getConfiguration().getBoolean("EntityLivingTimeEnabled");
        
        // The map name is the file name without ".yml". It is also the value stored under "Arena"
        // metadata on spawned mobs, which the Bombie and Inferno tasks compare against.
        mapName = file.getName().replace(".yml", "");
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
        
        practiceDummyEnabled = fileConfiguration.getBoolean("PracticeDummyEnabled");
        if (practiceDummyEnabled) {
        	// Each entry is "world:x:y:z:yaw:pitch", and all six parts are required. The world
        	// must already be loaded, or the location gets a null world.
        	List<String> practiceDummys = fileConfiguration.getStringList("PracticeDummys");
        	for (String s:practiceDummys) {
        		String world = s.split(":")[0];
        		String x = s.split(":")[1];
        		String y = s.split(":")[2];
        		String z = s.split(":")[3];
        		String yaw = s.split(":")[4];
        		String pitch = s.split(":")[5];
        		Location location = new Location(Bukkit.getWorld(world), Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
        		location.setYaw(Float.parseFloat(yaw));
        		location.setPitch(Float.parseFloat(pitch));
        		practiceDummyLocation.add(location);
        	}
        }
        
        minPlayers = fileConfiguration.getInt("MinPlayers");
        maxPlayers = fileConfiguration.getInt("MaxPlayers");
        lobbyTime = Main.getInstance().getConfiguration().getInteger("LobbyTimer");
        // fullLobbyTime keeps the configured value, so the countdown can restart from it when
        // players drop below the minimum.
        fullLobbyTime = lobbyTime;
        restartTime = Main.getInstance().getConfiguration().getInteger("RestartTimer");
        
        endlessMode = fileConfiguration.getBoolean("EndlessMode");
        difficulty = fileConfiguration.getInt("Difficulty");
        // Only 0, 1 and 2 set a difficulty label; the label fills %difficulty% on both
        // scoreboards.
        switch (difficulty) {
	        case 0:
	        	gameDifficulty = Main.getInstance().getConfiguration().getMessage("Difficulty.Normal");
	        	break;
	        case 1:
	        	gameDifficulty = Main.getInstance().getConfiguration().getMessage("Difficulty.Hard");
	        	break;
	        case 2:
	        	gameDifficulty = Main.getInstance().getConfiguration().getMessage("Difficulty.RIP");
	        	break;
        }
        
        loadLobby();
        
        ConfigurationSection inventoryItemSection = fileConfiguration.getConfigurationSection("InventoryItems");
        if (inventoryItemSection != null) {
        	for (String path:inventoryItemSection.getKeys(false)) {
        		// Only the Lobby, Spectator, InGame and Finish sets are built here. Other methods
        		// read these four with get(...) and use the result directly, so each is expected
        		// in the arena file. GunSlot, ActivePerkSlot and InactivePerkSlot are read
        		// directly in loadPlayerSettings.
        		if (!path.equals("Lobby") && !path.equals("Spectator") && !path.equals("InGame") && !path.equals("Finish")) continue;
        		
        		Map<Integer, InventoryItem> items = new HashMap<>();
        		if (inventoryItems.containsKey(path)) items = inventoryItems.get(path);
        		
        		ConfigurationSection subInventoryItemSection = fileConfiguration.getConfigurationSection("InventoryItems."+path);
        		if (subInventoryItemSection != null) {
        			for (String item : subInventoryItemSection.getKeys(false)) {
        				boolean enabled = fileConfiguration.getBoolean("InventoryItems."+path+"."+item+".Enabled");
        				
                        // Items without Enabled: true are skipped; a missing flag reads as false.
                        if (!enabled) {
                            continue;
                        }
                        
                        List<String> tmpLores = fileConfiguration.getStringList("InventoryItems."+path+"."+item+".Lores");
                        List<String> lores = new ArrayList<>();
                        for (String s : tmpLores) {
                            lores.add(Configuration.translateTextCodes(s));
                        }
                        
                        // Stack size is always 1.
                        int amount = 1;
                        int dataId = fileConfiguration.getInt("InventoryItems."+path+"."+item+".DataId");
                        String displayName = Configuration.translateTextCodes(fileConfiguration.getString("InventoryItems."+path+"."+item+".DisplayName"));
                        
                        int slotId = fileConfiguration.getInt("InventoryItems."+path+"."+item+".InventorySlot");
                        List<String> performedCommands = fileConfiguration.getStringList("InventoryItems."+path+"."+item+".PerformedCommands");
                        
                        ConfigurationSection sites = fileConfiguration.getConfigurationSection("InventoryItems."+path+"."+item+".Sites");
                        
                        // The detector is enabled by an item named EnemyDetector in whichever of
                        // the four sets holds it. If more than one set has it, the slot of the
                        // last one read wins.
                        if (item.equals("EnemyDetector")) {
                        	enemyDetectorEnabled = true;
                        	enemyDetectorSlot = slotId;
                        }
                        
                        ItemStack itemStack;
                        
                        // An item with a Sites section becomes a written book. Each site is one
                        // page built from its MessageList lines, and each line ends with a format
                        // reset and a newline, so colours do not run into the next line.
                        if (sites != null) {
                        	String title = Configuration.translateTextCodes(fileConfiguration.getString("InventoryItems."+path+"."+item+".Title"));
                        	String author = Configuration.translateTextCodes(fileConfiguration.getString("InventoryItems."+path+"."+item+".Author"));
                        	
                        	List<String> pages = new ArrayList<>();
                        	for (String site : sites.getKeys(false)) {
                        		List<String> lines = fileConfiguration.getStringList("InventoryItems."+path+"."+item+".Sites."+site+".MessageList");
                        		StringBuilder builder = new StringBuilder();
                        		for (String line : lines) builder.append(Configuration.translateTextCodes(line)).append("§r\n");
                        		pages.add(builder.toString());
                        	}
                        	
                        	itemStack = ItemStackUtils.getBookItem(displayName, title, author, lores, pages);
                        } else {
                        	// Material must be an exact Material constant name. valueOf throws
                        	// IllegalArgumentException for an unknown name and
                        	// NullPointerException for a missing one. The {Path:"..."} NBT tag
                        	// records which item set the stack came from.
                        	itemStack = ItemStackUtils.getNBTItem(Material.valueOf(fileConfiguration.getString("InventoryItems."+path+"."+item+".Material")), amount, dataId, displayName, "{Path:\""+path+"\"}",lores);
                        }
                        // Items are keyed by slot, so two entries with the same InventorySlot
                        // leave only the later one.
                        items.put(slotId, new InventoryItem(itemStack, performedCommands, path));
                    }
        		}
        		
        		inventoryItems.put(path, items);
        	}
        }
        
        Bukkit.getPluginManager().callEvent(new ArenaLoadEvent(arena));
        
        // Refreshes per-player visibility every 40 ticks (2 seconds). Keeping the task in
        // bukkitTasks lets endGame and finishGame cancel it.
        BukkitTask playerScoreboard = new BukkitRunnable() {
			public void run() {
				for (Player p : getDisplayedPlayers()) {
					PlayerDisplayer.handleArenaPlayers(p, arena);
				}
			}
		}.runTaskTimer(Main.getInstance(), 40, 40);
        bukkitTasks.add(playerScoreboard);
    }
    
    private void loadStats() {
    	String statsLocation = fileConfiguration.getString("StatsHologram");
        // No StatsHologram entry means no leaderboard. A disabled stats backend or an unloaded
        // world also leaves statsHologram null, and the other methods check for that.
        if (statsLocation == null) return;
        if (Main.getInstance().getStats().isEnabled()) {
        	if (Bukkit.getWorld(statsLocation.split(":")[0]) == null) return;
        	
        	Location location = new Location(Bukkit.getWorld(statsLocation.split(":")[0]), Double.parseDouble(statsLocation.split(":")[1]), Double.parseDouble(statsLocation.split(":")[2]), Double.parseDouble(statsLocation.split(":")[3]));
        	statsHologram = new Hologram(location);
        	
        	Map<Integer, PlayerStats> playerStats;
        	// Endless arenas rank by most survived rounds, the others by the lowest fastest-win
        	// time. Both fetch at most 10 places, keyed 1 to 10.
        	if (endlessMode) {
        		playerStats = Main.getInstance().getStatsUtils().getHighestValues(getName(), StatsField.SURVIVED_ROUNDS, 10);
        	} else {
        		playerStats = Main.getInstance().getStatsUtils().getLowestValues(getName(), StatsField.FASTEST_WIN_TIME, 10);
        	}
        	
        	List<String> lines = new ArrayList<>();
        	// The win time is a duration in milliseconds, so it is formatted in UTC to print as
        	// elapsed time. For example, 83000 ms prints as "00:01:23". Any other time zone would
        	// shift the hours.
        	TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            df.setTimeZone(tz);
        	
        	String statsLine = Main.getInstance().getConfiguration().getMessage("StatsHologram.Players");

        	for (String headerLine : Main.getInstance().getConfiguration().getMessageList("StatsHologram.Header")) {
        		lines.add(Configuration.translateTextCodes(headerLine.replace("%mapName%", getName())));
        	}
        	
        	for (int i = 1; i <= 10; i++) {
        		// Missing places are skipped, so gaps in the returned map keep their original
        		// place numbers.
        		if (playerStats.get(i) == null) continue;
				PlayerStats ps = playerStats.get(i);

				// Entries without a result for this mode (no win time, or zero survived rounds)
				// are not listed.
				if (ps.getFastestWinTime() > 0 && !isEndlessMode() || (isEndlessMode() && ps.getSurvivedRounds() > 0)) {
					// The shown name falls back from the online player, to the cached offline
					// name, to the raw UUID.
					Player p = Bukkit.getPlayer(UUID.fromString(ps.getUniqueId()));
					if (p != null) {
						lines.add(statsLine.replace("%placeId%", String.valueOf(i))
								.replace("%name%", p.getName())
								.replace("%rounds%", String.valueOf(ps.getSurvivedRounds()))
								.replace("%time%", df.format(ps.getFastestWinTime())));
					} else {
						OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(UUID.fromString(ps.getUniqueId()));
						if (offlinePlayer.getName() != null) {
							lines.add(statsLine.replace("%placeId%", String.valueOf(i))
									.replace("%name%", offlinePlayer.getName())
									.replace("%rounds%", String.valueOf(ps.getSurvivedRounds()))
									.replace("%time%", df.format(ps.getFastestWinTime())));
						} else {
							lines.add(statsLine.replace("%placeId%", String.valueOf(i))
									.replace("%name%", offlinePlayer.getUniqueId().toString())
									.replace("%rounds%", String.valueOf(ps.getSurvivedRounds()))
									.replace("%time%", df.format(ps.getFastestWinTime())));
						}
					}
				}
        	}
        	// If no place was added, only the header lines are present and a single N/A line
        	// follows them.
        	if (lines.size() == Main.getInstance().getConfiguration().getMessageList("StatsHologram.Header").size()) {
        		lines.add("§cN/A");
        	}

        	statsHologram.setCleanLines(lines);
        }
    }
    
    /**
     * Spawns one stationary zombie per dummy location, tagged "PracticeDummy" with the map name.
     * Each gets a name hologram and a second hologram one block higher. The dummies are removed
     * when the game starts or the arena finishes.
     */
    private void handlePracticeDummy() {
    	if (practiceDummyEnabled) {
    		for (Location loc : practiceDummyLocation) {
		    	Zombie z = loc.getWorld().spawn(loc, Zombie.class);
				z.setMetadata("PracticeDummy", new FixedMetadataValue(Main.getInstance(), getName()));
		        // Kept when no player is near, so a dummy stays until startGame removes it.
		        z.setRemoveWhenFarAway(false);
				z.getEquipment().clear();
	        	z.setBaby(false);
		        
	        	EntityUtils.teleport(z, loc);
		        
				// Server versions up to 1.15 write NoAI = 1 through reflection on the server
				// entity; newer ones use setAI. The NMS methods are looked up by name at runtime.
				// If a lookup fails, the exception is printed and the dummy keeps its AI.
				if (versionId <= 15) {
	                // Older versions: set NoAI through the entity's NBT data
	                try {
	                    Class<?> clazz = Reflection.getNMSClass("NBTTagCompound");
	                    Method getHandle = Reflection.getCraftClass("entity.CraftEntity").getDeclaredMethod("getHandle");
	                    Object nbtTagCompound = clazz.newInstance();
	                    Object nmsEntity = getHandle.invoke(z);
	                    Method nbt = nmsEntity.getClass().getMethod("c", clazz);
	                    Method setByte = clazz.getDeclaredMethod("setByte", String.class, byte.class);
	                    Method setNBT = nmsEntity.getClass().getMethod("f", clazz);
	                    nbt.invoke(nmsEntity, nbtTagCompound);
	                    setByte.invoke(nbtTagCompound, "NoAI", (byte) 1);
	                    setNBT.invoke(nmsEntity, nbtTagCompound);
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
	            }else {
	            	z.setAI(false);
	            }
	            
	            // The holograms sit 0.5 and 1.5 blocks above the dummy's eyes. Each joining player
	            // sees them 40 ticks after joining. They are hidden per player in
	            // loadPlayerSettings and removePlayer.
	            Hologram hologram = new Hologram(z.getEyeLocation().add(0, 0.5, 0));
	            Hologram hologram2 = new Hologram(z.getEyeLocation().add(0, 1.5, 0));
	            practiceNameHologram.add(hologram);
	            practiceHologram.add(hologram2);
            
	            hologram.setCleanLines(Main.getInstance().getConfiguration().getMessage("PracticeDummy.Name"));
	            hologram2.setCleanLines(Main.getInstance().getConfiguration().getMessage("PracticeDummy.HologramName"));
	            practiceZombies.add(z);
	    	}
    	}
    }

    /**
     * Runs once from the constructor. It sets the lobby state, loads both locations, builds the
     * spectator menu and starts the countdown.
     */
    private void loadLobby() {
        gameState = Main.getInstance().getConfiguration().getMessage("State.Lobby");
        Bukkit.getPluginManager().callEvent(new ArenaStateChangeEvent(arena, gameState));

        // SpawnLocation and LobbyLocation must exist as "world:x:y:z:yaw:pitch"; requireNonNull
        // turns a missing entry into a NullPointerException at load. A world that is not loaded
        // yet is loaded, or created with default settings, through WorldCreator.
        String[] spawnLoc = Objects.requireNonNull(fileConfiguration.getString("SpawnLocation")).split(":");
        String spawnWorldName = spawnLoc[0];
        if (Bukkit.getWorld(spawnWorldName) == null) {
            Bukkit.createWorld(new WorldCreator(spawnWorldName));
        }
        spawnLocation = new Location(Bukkit.getWorld(spawnWorldName),
                Double.parseDouble(spawnLoc[1]),
                Double.parseDouble(spawnLoc[2]),
                Double.parseDouble(spawnLoc[3]));
        spawnLocation.setYaw(Float.parseFloat(spawnLoc[4]));
        spawnLocation.setPitch(Float.parseFloat(spawnLoc[5]));

        String[] lobbyLoc = Objects.requireNonNull(fileConfiguration.getString("LobbyLocation")).split(":");
        String lobbyWorldName = lobbyLoc[0];
        if (Bukkit.getWorld(lobbyWorldName) == null) {
            Bukkit.createWorld(new WorldCreator(lobbyWorldName));
        }
        lobbyLocation = new Location(Bukkit.getWorld(lobbyWorldName),
                Double.parseDouble(lobbyLoc[1]),
                Double.parseDouble(lobbyLoc[2]),
                Double.parseDouble(lobbyLoc[3]));
        lobbyLocation.setYaw(Float.parseFloat(lobbyLoc[4]));
        lobbyLocation.setPitch(Float.parseFloat(lobbyLoc[5]));

        // Outside multi-arena mode, the spawn world's time is fixed and its daylight cycle
        // stopped.
        if (!Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            spawnLocation.getWorld().setTime(14000);
            spawnLocation.getWorld().setGameRuleValue("doDaylightCycle", "false");
        }
        handlePracticeDummy();
        loadStats();

        // 27-slot teleporter menu for spectators. It holds one head per player and is rebuilt on
        // join, death, revive and quit.
        spectatorInventory = Bukkit.createInventory(null, 27, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.InventoryName"));

        // update scoreboard and run the lobby countdown
        lobbyTask = new BukkitRunnable() {

            final Title title = new Title();
            // This flag shadows the arena field of the same name. It only records whether
            // ArenaPreStartEvent was fired for the current countdown, so that event fires once per
            // countdown and ArenaPreStopEvent only after it.
            boolean started = false;

            @Override
            public void run() {
                updateScoreboard();
                // Runs once a second. The countdown only moves while enough players are in; below
                // the minimum it resets to the full lobby time. With LobbyTimer 15: titles at 10,
                // 5, 4, 3, 2 and 1, a sound every second from 10 down, and startGame on the run
                // where lobbyTime reads 0, about 16 seconds after the minimum is reached.
                if (getPlayers().size() >= minPlayers) {
                    if (!started) {
                        started = true;
                        Bukkit.getPluginManager().callEvent(new ArenaPreStartEvent(arena));
                    }
                    // Checked before the titles, so no title is sent for 0. startGame also cancels
                    // lobbyTask; the cancel() here stops the current run.
                    if (lobbyTime == 0) {
                        startGame();
                        cancel();
                        return;
                    }

                    title.setFadeIn(5);
                    title.setStay(20);
                    title.setFadeOut(5);
                    if (lobbyTime == 10) {
                        title.setTitle(Main.getInstance().getConfiguration().getMessage("GameStartTitlePrefixHigh") + lobbyTime);
                        title.sendTimes(getPlayers());
                        title.sendTitle(getPlayers());
                        sendMessage(Main.getInstance().getConfiguration().getMessage("GameStartCountdown").replace("%time%", Main.getInstance().getConfiguration().getMessage("GameStartChatPrefixHigh") + lobbyTime));
                    }
                    if (lobbyTime <= 5 && lobbyTime > 3) {
                        title.setTitle(Main.getInstance().getConfiguration().getMessage("GameStartTitlePrefixMedium") + lobbyTime);
                        title.sendTimes(getPlayers());
                        title.sendTitle(getPlayers());
                        sendMessage(Main.getInstance().getConfiguration().getMessage("GameStartCountdown").replace("%time%", Main.getInstance().getConfiguration().getMessage("GameStartChatPrefixMedium") + lobbyTime));
                    }
                    if (lobbyTime <= 3 && lobbyTime > 0) {
                        title.setTitle(Main.getInstance().getConfiguration().getMessage("GameStartTitlePrefixLow") + lobbyTime);
                        title.sendTimes(getPlayers());
                        title.sendTitle(getPlayers());
                        sendMessage(Main.getInstance().getConfiguration().getMessage("GameStartCountdown").replace("%time%", Main.getInstance().getConfiguration().getMessage("GameStartChatPrefixLow") + lobbyTime));
                    }

                    if (lobbyTime <= 10) {
                        for (Player player : getPlayers()) {
                            player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("Countdown")), 1, 1);
                        }
                    }
                    // ArenaPreTickEvent receives the value before the decrement.
                    Bukkit.getPluginManager().callEvent(new ArenaPreTickEvent(arena, lobbyTime));
                    --lobbyTime;
                } else {
                    if (started) {
                        Bukkit.getPluginManager().callEvent(new ArenaPreStopEvent(arena));
                    }
                    started = false;
                    lobbyTime = fullLobbyTime;
                }
            }
        }.runTaskTimer(Main.getInstance(), 20L, 20L);
    }

    /**
     * In-game scoreboard refresh once a second; before the start, lobbyTask does this.
     */
    private void runUpdate() {
        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                updateScoreboard();
            }
        }.runTaskTimer(Main.getInstance(), 0, 20);
        bukkitTasks.add(task);
    }

    /**
     * Counts seconds since startGame, one run per 20 ticks. Hours only appear once the time passes
     * 59:59.
     */
    private void runTime() {
        BukkitTask task = new BukkitRunnable() {

            int hours;
            int minutes;
            int seconds;

            @Override
            public void run() {
                // Rollover example: after "59:59" is shown, seconds becomes 60, so the next run
                // resets and shows "01:00:00". A plain minute rollover goes from "05:59" to
                // "06:00".
                if (minutes >= 59 && seconds >= 60) {
                    ++hours;
                    minutes = 0;
                    seconds = 0;
                }

                if (seconds >= 60) {
                    seconds = 0;
                    ++minutes;
                }

                String time = "";

                if (hours > 0) {
                    if (hours < 10) {
                        time += "0" + hours;
                    } else {
                        time += hours;
                    }
                    time += ":";
                }
                if (minutes < 10) {
                    time += "0" + minutes;
                } else {
                    time += minutes;
                }

                time += ":";

                if (seconds < 10) {
                    time += "0" + seconds;
                } else {
                    time += seconds;
                }

                inGameTime = time;
                // Incremented after formatting, so the first run shows "00:00".
                ++seconds;
            }
        }.runTaskTimer(Main.getInstance(), 0, 20);
        bukkitTasks.add(task);
    }

    /**
     * Before the start this returns the remaining lobby seconds as text, e.g. "12".
     */
    public String getInGameTime() {
        if (inGameTime == null) {
            return String.valueOf(lobbyTime);
        }
        return inGameTime;
    }

    public int getZombiesLeft() {
        return zombiesLeft;
    }

    /**
     * Setting the count to exactly zero is what advances the game. It calls nextRound, which
     * either loads the next wave or, after the last configured round, ends the game with a win.
     */
    public void setZombiesLeft(int zombiesLeft) {
        this.zombiesLeft = zombiesLeft;
        if (zombiesLeft == 0) {
            nextRound();
        }
    }

    public int getRound() {
        return round;
    }

    /**
     * Called once from startGame to load round 1, and afterwards whenever zombiesLeft reaches
     * zero. The stopped guard keeps mob removals that arrive after endGame from starting another
     * round.
     */
    public void nextRound() {
        if (stopped) {
            return;
        }
        clearLivingEntites();
        // zombiesLeft is zeroed before the win check. endGame's delayed task picks the win title
        // only when round == Rounds and zombiesLeft <= 0, so this ordering is what makes a cleared
        // final round count as a win.
        zombiesLeft = 0;
        int rounds = fileConfiguration.getInt("Rounds");
        // In normal mode the round counter never passes Rounds, because finishing round Rounds
        // wins instead of incrementing. Endless mode skips this check and keeps counting past
        // Rounds.
        if (round == rounds && !isEndlessMode()) {
            // Elapsed milliseconds since startGame. For example, a win after 23 minutes 5 seconds
            // stores 1385000.
            long winTime = System.currentTimeMillis() - startTime;

            for (Player player : getPlayers()) {
                long fastest = Main.getInstance().getStatsUtils().getStats(getName(), player.getUniqueId().toString()).getFastestWinTime();
                // A stored value of zero or less means the player has no recorded win yet, so any
                // time replaces it. Otherwise only a faster time does.
                if (fastest <= 0 || winTime < fastest) {
                    Main.getInstance().getStatsUtils().updateStats(getName(), StatsField.FASTEST_WIN_TIME, player.getUniqueId().toString(), winTime);
                }
            }
            Bukkit.getPluginManager().callEvent(new ArenaWinEvent(arena));
            endGame();
            return;
        } else {
            Bukkit.getPluginManager().callEvent(new ArenaUpdateRoundEvent(arena, round, round + 1));
        }

        // Players who died or are downed come back at the start of each new round and are sent to
        // the spawn.
        for (Player player : getPlayers()) {
            if (isDead(player) || isRevivedPlayer(player)) {
                if (isRevivedPlayer(player)) {
                    revivePlayers.get(player).resetStatus();
                }
                setAlive(player);
                Bukkit.getPluginManager().callEvent(new ArenaPlayerRespawnEvent(player, arena));
                if (spawnLocation != null) {
                    player.teleport(spawnLocation);
                }
            }
        }

        // Reward commands use the round number before the increment. The call from startGame
        // therefore looks up Rewards.Rounds.0, and the call after clearing round 3 runs
        // Rewards.Rounds.3. Each command runs once per player from the console, with %player%
        // replaced.
        if (Main.getInstance().getConfig().getBoolean("Rewards.Enabled")) {
            List<String> commandsPerRound = Main.getInstance().getConfig().getStringList("Rewards.Rounds." + round);
            for (Player player : getPlayers()) {
                for (String str : commandsPerRound) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), str.replace("%player%", player.getName()));
                }
            }
        }

        // From here on round holds the new round number. Doors whose UnlockedRound equals it open
        // without a charge, because the null player skips the gold check.
        ++round;
        for (String doorName : doorLocations.keySet()) {
            if (fileConfiguration.getString("Door." + doorName + ".UnlockedRound") != null && fileConfiguration.getInt("Door." + doorName + ".UnlockedRound") == round) {
                unlockDoor(null, doorName);
            }
        }

        if (round > rounds) {
            // endless mode: default amounts plus one increment per round past the configured rounds
            normalZombies = fileConfiguration.getInt("EMode.Default.NormalZombie");
            normalStrongZombies = fileConfiguration.getInt("EMode.Default.NormalStrongZombie");
            normalProtectedZombies = fileConfiguration.getInt("EMode.Default.NormalProtectedZombie");
            pigZombies = fileConfiguration.getInt("EMode.Default.PigZombie");
            tntZombies = fileConfiguration.getInt("EMode.Default.TNTZombie");
            empoweredZombies = fileConfiguration.getInt("EMode.Default.EmpoweredZombie");
            ironZombies = fileConfiguration.getInt("EMode.Default.IronZombie");
            ironProtectedZombies = fileConfiguration.getInt("EMode.Default.IronProtectedZombie");
            glowingZombies = fileConfiguration.getInt("EMode.Default.GlowingZombie");
            magmaZombies = fileConfiguration.getInt("EMode.Default.MagmaZombie");
            guardianZombies = fileConfiguration.getInt("EMode.Default.GuardianZombie");
            skeletons = fileConfiguration.getInt("EMode.Default.Skeleton");
            wolfes = fileConfiguration.getInt("EMode.Default.Wolf");
            endermites = fileConfiguration.getInt("EMode.Default.Endermite");
            blazes = fileConfiguration.getInt("EMode.Default.Blaze");
            soldiers = fileConfiguration.getInt("EMode.Default.Soldier");
            witches = fileConfiguration.getInt("EMode.Default.Witch");
            caveSpiders = fileConfiguration.getInt("EMode.Default.CaveSpider");
            spiders = fileConfiguration.getInt("EMode.Default.Spider");
            witherZombies = fileConfiguration.getInt("EMode.Default.WitherZombie");
            slimeZombies = fileConfiguration.getInt("EMode.Default.SlimeZombie");
            santaHelperZombies = fileConfiguration.getInt("EMode.Default.SantaHelperZombie");
            easterBunnyZombies = fileConfiguration.getInt("EMode.Default.EasterBunnyZombie");
            mosquitos = fileConfiguration.getInt("EMode.Default.Mosquito");
            clowns = fileConfiguration.getInt("EMode.Default.Clown");
            penguins = fileConfiguration.getInt("EMode.Default.Penguin");
            enderZombies = fileConfiguration.getInt("EMode.Default.EnderZombie");
            infernos = fileConfiguration.getInt("EMode.Default.Inferno");
            bombies = fileConfiguration.getInt("EMode.Default.Bombie");
            theBroodmothers = fileConfiguration.getInt("EMode.Default.TheBroodmother");
            kingSlimes = fileConfiguration.getInt("EMode.Default.KingSlime");
            kingWithers = fileConfiguration.getInt("EMode.Default.KingWither");
            herobrines = fileConfiguration.getInt("EMode.Default.Herobrine");
            santaClaus = fileConfiguration.getInt("EMode.Default.SantaClaus");
            pennywise = fileConfiguration.getInt("EMode.Default.Pennywise");

            // Worked example: Rounds 30, EMode.Default.NormalZombie 10,
            // EMode.RoundMultiplicator.NormalZombie 2. Round 33 gives requiredRounds 3, so 10 + 3
            // * 2 = 16 normal zombies. Despite the key name, the value is added once per round,
            // not multiplied.
            int requiredRounds = round - rounds;
            for (int i = 1; i <= requiredRounds; i++) {
                normalZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.NormalZombie"));
                normalStrongZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.NormalStrongZombie"));
                normalProtectedZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.NormalProtectedZombie"));
                pigZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.PigZombie"));
                tntZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.TNTZombie"));
                empoweredZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.EmpoweredZombie"));
                ironZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.IronZombie"));
                ironProtectedZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.IronProtectedZombie"));
                glowingZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.GlowingZombie"));
                magmaZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.MagmaZombie"));
                guardianZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.GuardianZombie"));
                skeletons += (fileConfiguration.getInt("EMode.RoundMultiplicator.Skeleton"));
                wolfes += (fileConfiguration.getInt("EMode.RoundMultiplicator.Wolf"));
                endermites += (fileConfiguration.getInt("EMode.RoundMultiplicator.Endermite"));
                blazes += (fileConfiguration.getInt("EMode.RoundMultiplicator.Blaze"));
                soldiers += (fileConfiguration.getInt("EMode.RoundMultiplicator.Soldier"));
                witches += (fileConfiguration.getInt("EMode.RoundMultiplicator.Witch"));
                caveSpiders += (fileConfiguration.getInt("EMode.RoundMultiplicator.CaveSpider"));
                spiders += (fileConfiguration.getInt("EMode.RoundMultiplicator.Spider"));
                witherZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.WitherZombie"));
                slimeZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.SlimeZombie"));
                santaHelperZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.SantaHelperZombie"));
                easterBunnyZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.EasterBunnyZombie"));
                mosquitos += (fileConfiguration.getInt("EMode.RoundMultiplicator.Mosquito"));
                clowns += (fileConfiguration.getInt("EMode.RoundMultiplicator.Clown"));
                penguins += (fileConfiguration.getInt("EMode.RoundMultiplicator.Penguin"));
                enderZombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.EnderZombie"));
                infernos += (fileConfiguration.getInt("EMode.RoundMultiplicator.Inferno"));
                bombies += (fileConfiguration.getInt("EMode.RoundMultiplicator.Bombie"));
                theBroodmothers += (fileConfiguration.getInt("EMode.RoundMultiplicator.TheBroodmother"));
                kingSlimes += (fileConfiguration.getInt("EMode.RoundMultiplicator.KingSlime"));
                kingWithers += (fileConfiguration.getInt("EMode.RoundMultiplicator.KingWither"));
                herobrines += (fileConfiguration.getInt("EMode.RoundMultiplicator.Herobrine"));
                santaClaus += (fileConfiguration.getInt("EMode.RoundMultiplicator.SantaClaus"));
                pennywise += (fileConfiguration.getInt("EMode.RoundMultiplicator.Pennywise"));
            }
        } else {
            // Entries missing under Round.<n>.Entities read as 0, so a round only needs to list
            // the types it uses.
            normalZombies = fileConfiguration.getInt("Round." + round + ".Entities.NormalZombie");
            normalStrongZombies = fileConfiguration.getInt("Round." + round + ".Entities.NormalStrongZombie");
            normalProtectedZombies = fileConfiguration.getInt("Round." + round + ".Entities.NormalProtectedZombie");
            pigZombies = fileConfiguration.getInt("Round." + round + ".Entities.PigZombie");
            tntZombies = fileConfiguration.getInt("Round." + round + ".Entities.TNTZombie");
            empoweredZombies = fileConfiguration.getInt("Round." + round + ".Entities.EmpoweredZombie");
            ironZombies = fileConfiguration.getInt("Round." + round + ".Entities.IronZombie");
            ironProtectedZombies = fileConfiguration.getInt("Round." + round + ".Entities.IronProtectedZombie");
            glowingZombies = fileConfiguration.getInt("Round." + round + ".Entities.GlowingZombie");
            magmaZombies = fileConfiguration.getInt("Round." + round + ".Entities.MagmaZombie");
            guardianZombies = fileConfiguration.getInt("Round." + round + ".Entities.GuardianZombie");
            skeletons = fileConfiguration.getInt("Round." + round + ".Entities.Skeleton");
            wolfes = fileConfiguration.getInt("Round." + round + ".Entities.Wolf");
            endermites = fileConfiguration.getInt("Round." + round + ".Entities.Endermite");
            blazes = fileConfiguration.getInt("Round." + round + ".Entities.Blaze");
            soldiers = fileConfiguration.getInt("Round." + round + ".Entities.Soldier");
            witches = fileConfiguration.getInt("Round." + round + ".Entities.Witch");
            caveSpiders = fileConfiguration.getInt("Round." + round + ".Entities.CaveSpider");
            spiders = fileConfiguration.getInt("Round." + round + ".Entities.Spider");
            witherZombies = fileConfiguration.getInt("Round." + round + ".Entities.WitherZombie");
            slimeZombies = fileConfiguration.getInt("Round." + round + ".Entities.SlimeZombie");
            santaHelperZombies = fileConfiguration.getInt("Round." + round + ".Entities.SantaHelperZombie");
            easterBunnyZombies = fileConfiguration.getInt("Round." + round + ".Entities.EasterBunnyZombie");
            mosquitos = fileConfiguration.getInt("Round." + round + ".Entities.Mosquito");
            clowns = fileConfiguration.getInt("Round." + round + ".Entities.Clown");
            penguins = fileConfiguration.getInt("Round." + round + ".Entities.Penguin");
            enderZombies = fileConfiguration.getInt("Round." + round + ".Entities.EnderZombie");
            infernos = fileConfiguration.getInt("Round." + round + ".Entities.Inferno");
            bombies = fileConfiguration.getInt("Round." + round + ".Entities.Bombie");
            theBroodmothers = fileConfiguration.getInt("Round." + round + ".Entities.TheBroodmother");
            kingSlimes = fileConfiguration.getInt("Round." + round + ".Entities.KingSlime");
            kingWithers = fileConfiguration.getInt("Round." + round + ".Entities.KingWither");
            herobrines = fileConfiguration.getInt("Round." + round + ".Entities.Herobrine");
            santaClaus = fileConfiguration.getInt("Round." + round + ".Entities.SantaClaus");
            pennywise = fileConfiguration.getInt("Round." + round + ".Entities.Pennywise");
        }
        // zombiesLeft is the total of every type for the round. spawnEntity lowers the per-type
        // counters as mobs appear, but zombiesLeft only drops when a tracked mob is gone (see
        // trackLivingEntities). A new type has to be added here, to both loading branches above
        // and to the entitySpawns map, so the round total matches what can be spawned.
        zombiesLeft = normalZombies + normalStrongZombies + normalProtectedZombies + pigZombies + tntZombies + empoweredZombies + ironZombies + ironProtectedZombies + glowingZombies
                + magmaZombies + guardianZombies + skeletons + wolfes + endermites + blazes + soldiers
                + witches + caveSpiders + spiders + witherZombies + slimeZombies + santaHelperZombies + easterBunnyZombies
                + mosquitos + clowns + penguins + enderZombies + infernos + bombies + theBroodmothers
                + kingWithers + kingSlimes + herobrines + santaClaus + pennywise;

        // The round title goes to every displayed player, spectators included, and stays for 50
        // ticks.
        state = Main.getInstance().getConfiguration().getMessage("Round").replace("%round%", String.valueOf(round));
        Title title = new Title();
        title.setTitle(state);
        title.setFadeIn(5);
        title.setStay(50);
        title.setFadeOut(5);
        title.sendTimes(getDisplayedPlayers());
        title.sendTitle(getDisplayedPlayers());
    }

    // Start game method
    public void startGame() {
        if (hasStarted()) {
            return;
        }
        // Tracking starts before the first wave, so the once-a-second removal task exists before
        // any mob spawns.
        trackLivingEntities();
        if (Main.getInstance().getConfiguration().getBoolean("StartMessage")) {
            for (Player player : getPlayers()) {
                for (String message : Main.getInstance().getConfiguration().getMessageList("StartMessage")) {
                    if (message == null || message.isEmpty()) {
                        continue;
                    }
                    player.sendMessage(message);
                }
            }
        }
        for (Zombie practiceZombie : practiceZombies) {
            if (practiceZombie == null) {
                continue;
            }
            practiceZombie.remove();
        }
        Bukkit.getPluginManager().callEvent(new ArenaStartEvent(arena));
        // The lobby countdown stops here. When startGame is reached from the countdown, that task
        // also cancels itself.
        lobbyTask.cancel();
        startTime = System.currentTimeMillis();
        gameState = Main.getInstance().getConfiguration().getMessage("State.InGame");
        Bukkit.getPluginManager().callEvent(new ArenaStateChangeEvent(arena, gameState));
        state = Main.getInstance().getConfiguration().getMessage("Round").replace("%round%", String.valueOf(round));
        // Shown until runTime's first run overwrites it.
        inGameTime = "00:00";
        runTime();
        runUpdate();
        started = true;
        inGame = true;
        // Each QuavaVan.Position key becomes a candidate location. The hologram is built even when
        // there are none, and its tasks are added to bukkitTasks when the arena ends so they are
        // cancelled too.
        ConfigurationSection configurationSection = fileConfiguration.getConfigurationSection("QuavaVan" + ".Position");
        quavaVanHologram = new QuavaVanHologram(this);
        if (configurationSection != null) {
            for (String position : configurationSection.getKeys(false)) {
                quavaVanHologram.addLocation(new QuavaVanLocation(this, position));
            }
        }
        quavaVanHologram.loadQuavaVanLocations();
        quavaVanHologram.loadHolograms(quavaVanHologram.getCurrentQuavaVanLocation());
        // Scoreboards are built after inGame is set, so players get the in-game layout.
        for (Player player : getPlayers()) {
            applyScoreboard(player);
        }
        // Gives every current player the starting loadout, gold and shop holograms, and marks them
        // alive.
        loadPlayerSettings(getPlayers());
        List<Location> locationList = new ArrayList<>();
        // DefaultSpawners entries are "world:x:y:z" block coordinates. They are stored under the
        // null key of unlockedDoorSpawners (HashMap allows one null key), so they are active
        // without any door. spawnEntity reads only the values.
        for (String spawner : fileConfiguration.getStringList("DefaultSpawners")) {
            locationList.add(new Location(Bukkit.getWorld(spawner.split(":")[0]), Integer.parseInt(spawner.split(":")[1]), Integer.parseInt(spawner.split(":")[2]), Integer.parseInt(spawner.split(":")[3])));
        }
        if (!locationList.isEmpty()) {
            unlockedDoorSpawners.put(null, locationList);
        }
        // First pass: every door gets its block list, hologram and PowerSwitch flag. Pos1 and Pos2
        // are opposite corners of the door's block box. The asserts only run when the JVM is
        // started with -ea; otherwise a door without Pos1, Pos2 or Hologram fails while its string
        // is being parsed.
        if (fileConfiguration.getConfigurationSection("Door") != null) {
            for (String doorName : fileConfiguration.getConfigurationSection("Door").getKeys(false)) {
                String pos1 = fileConfiguration.getString("Door." + doorName + ".Pos1");
                String pos2 = fileConfiguration.getString("Door." + doorName + ".Pos2");
                String hologram = fileConfiguration.getString("Door." + doorName + ".Hologram");
                int gold = fileConfiguration.getInt("Door." + doorName + ".Gold");
                boolean powerSwitch = fileConfiguration.getBoolean("Door." + doorName + ".PowerSwitch");
                powerSwitchDoors.put(doorName, powerSwitch);
                assert pos1 != null;
                Location location1 = new Location(Bukkit.getWorld(pos1.split(":")[0]), Integer.parseInt(pos1.split(":")[1]), Integer.parseInt(pos1.split(":")[2]), Integer.parseInt(pos1.split(":")[3]));
                assert pos2 != null;
                Location location2 = new Location(Bukkit.getWorld(pos2.split(":")[0]), Integer.parseInt(pos2.split(":")[1]), Integer.parseInt(pos2.split(":")[2]), Integer.parseInt(pos2.split(":")[3]));
                List<Location> locations = LocationUtils.getBlocks(location1, location2);
                doorLocations.put(doorName, locations);
                assert hologram != null;
                Location hologramLocation = new Location(Bukkit.getWorld(hologram.split(":")[0]), Double.parseDouble(hologram.split(":")[1]), Double.parseDouble(hologram.split(":")[2]), Double.parseDouble(hologram.split(":")[3]));
                hologramLocation.setYaw(Float.parseFloat(hologram.split(":")[4]));
                hologramLocation.setPitch(Float.parseFloat(hologram.split(":")[5]));
                List<String> stringList = new ArrayList<>();
                for (String line : Main.getInstance().getConfiguration().getMessageList("DoorHologram")) {
                    // Door keys use underscores. FakeName, or the key itself, is shown with
                    // underscores turned into spaces; getRequiredGold maps spaces back.
                    stringList.add(Configuration.translateTextCodes(line.replace("%doorName%", getFakeName(doorName).replace("_", " ")).replace("%gold%", String.valueOf(gold))));
                }
                Hologram doorHologram = new Hologram(hologramLocation, stringList.toArray(new String[0]));
                doorHologram.show(this);
                doorHolograms.put(doorName, doorHologram);
            }
        }
        // Second pass, after every door hologram exists. Doors is a comma-separated list of door
        // names whose holograms are linked to this door. Names are matched exactly, so a space
        // after a comma prevents a match, and names without a hologram are skipped.
        if (fileConfiguration.getConfigurationSection("Door") != null) {
            for (String doorName : fileConfiguration.getConfigurationSection("Door").getKeys(false)) {
                String doors = fileConfiguration.getString("Door." + doorName + ".Doors");
                if (doors != null) {
                    String[] connectedDoorNames = doors.split(",");
                    List<Hologram> list = new ArrayList<>();
                    for (String connectedDoorName : connectedDoorNames) {
                        if (doorHolograms.containsKey(connectedDoorName)) {
                            list.add(doorHolograms.get(connectedDoorName));
                        }
                    }
                    connectedDoors.put(doorName, list);
                }
            }
        }
        // Each window can have three boxes. Block holds the blocks that break and get repaired,
        // Zombie is where a mob must stand to break it, and Player is where a player must stand to
        // repair it. A window without a Block box is missing from getWindowNames and is never
        // broken or repaired.
        if (fileConfiguration.getConfigurationSection("Window") != null) {
            for (String windowName : fileConfiguration.getConfigurationSection("Window").getKeys(false)) {
                String blockPos1 = fileConfiguration.getString("Window." + windowName + ".Block.Pos1");
                String blockPos2 = fileConfiguration.getString("Window." + windowName + ".Block.Pos2");
                if (blockPos1 != null && blockPos2 != null) {
                    Location blockLocation1 = new Location(Bukkit.getWorld(blockPos1.split(":")[0]), Integer.parseInt(blockPos1.split(":")[1]), Integer.parseInt(blockPos1.split(":")[2]), Integer.parseInt(blockPos1.split(":")[3]));
                    Location blockLocation2 = new Location(Bukkit.getWorld(blockPos2.split(":")[0]), Integer.parseInt(blockPos2.split(":")[1]), Integer.parseInt(blockPos2.split(":")[2]), Integer.parseInt(blockPos2.split(":")[3]));
                    List<Location> windowBlocks = LocationUtils.getBlocks(blockLocation1, blockLocation2);
                    windowBlockLocations.put(windowName, windowBlocks);
                }
                String zombiePos1 = fileConfiguration.getString("Window." + windowName + ".Zombie.Pos1");
                String zombiePos2 = fileConfiguration.getString("Window." + windowName + ".Zombie.Pos2");
                if (zombiePos1 != null && zombiePos2 != null) {
                    Location zombieLocation1 = new Location(Bukkit.getWorld(zombiePos1.split(":")[0]), Integer.parseInt(zombiePos1.split(":")[1]), Integer.parseInt(zombiePos1.split(":")[2]), Integer.parseInt(zombiePos1.split(":")[3]));
                    Location zombieLocation2 = new Location(Bukkit.getWorld(zombiePos2.split(":")[0]), Integer.parseInt(zombiePos2.split(":")[1]), Integer.parseInt(zombiePos2.split(":")[2]), Integer.parseInt(zombiePos2.split(":")[3]));
                    List<Location> windowZombies = LocationUtils.getBlocks(zombieLocation1, zombieLocation2);
                    windowZombieLocations.put(windowName, windowZombies);
                }
                String playerPos1 = fileConfiguration.getString("Window." + windowName + ".Player.Pos1");
                String playerPos2 = fileConfiguration.getString("Window." + windowName + ".Player.Pos2");
                if (playerPos1 != null && playerPos2 != null) {
                    Location playerLocation1 = new Location(Bukkit.getWorld(playerPos1.split(":")[0]), Integer.parseInt(playerPos1.split(":")[1]), Integer.parseInt(playerPos1.split(":")[2]), Integer.parseInt(playerPos1.split(":")[3]));
                    Location playerLocation2 = new Location(Bukkit.getWorld(playerPos2.split(":")[0]), Integer.parseInt(playerPos2.split(":")[1]), Integer.parseInt(playerPos2.split(":")[2]), Integer.parseInt(playerPos2.split(":")[3]));
                    List<Location> windowPlayers = LocationUtils.getBlocks(playerLocation1, playerLocation2);
                    windowPlayerLocations.put(windowName, windowPlayers);
                }
            }
        }
        // A Spawner links a spawn block to a window's block list. spawnEntity only uses door or
        // default spawn positions that are also a Spawner Position here. A spawn point therefore
        // needs both entries, with the same world and the same integer coordinates.
        if (fileConfiguration.getConfigurationSection("Spawner") != null) {
            for (String spawnerName : fileConfiguration.getConfigurationSection("Spawner").getKeys(false)) {
                String window = fileConfiguration.getString("Spawner." + spawnerName + ".Window");
                String coordinates = fileConfiguration.getString("Spawner." + spawnerName + ".Position");
                if (coordinates != null && window != null) {
                    Location location1 = new Location(Bukkit.getWorld(coordinates.split(":")[0]), Integer.parseInt(coordinates.split(":")[1]), Integer.parseInt(coordinates.split(":")[2]), Integer.parseInt(coordinates.split(":")[3]));
                    connectedLocations.put(location1, getWindowBlockLocations(window));
                }
            }
        }
        // Keeps last run's state of each powerup, so the bar is removed on the run where a powerup
        // ends instead of keeping stale text.
        BukkitTask powerupBar = new BukkitRunnable() {
            boolean oldInstaKillActive;
            boolean oldDoubleGoldActive;
            boolean oldShoppingSpreeActive;
            @Override
            public void run() {
                boolean instaKillActive = Main.getInstance().getPowerupHandler().isActive(arena, PowerupType.INSTA_KILL);
                boolean doubleGoldActive = Main.getInstance().getPowerupHandler().isActive(arena, PowerupType.DOUBLE_GOLD);
                boolean shoppingSpreeActive = Main.getInstance().getPowerupHandler().isActive(arena, PowerupType.SHOPPING_SPREE);
                if ((oldInstaKillActive && !instaKillActive) || (oldDoubleGoldActive && !doubleGoldActive) || (oldShoppingSpreeActive && !shoppingSpreeActive)) {
                    for (Player displayedPlayer : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().removeBar(displayedPlayer);
                    }
                }
                oldInstaKillActive = instaKillActive;
                oldDoubleGoldActive = doubleGoldActive;
                oldShoppingSpreeActive = shoppingSpreeActive;
                if (!instaKillActive && !doubleGoldActive && !shoppingSpreeActive) {
                    return;
                }
                // Combinations are tested from three powerups down to one, so each run sends a
                // single bar text per player.
                if (instaKillActive && doubleGoldActive && shoppingSpreeActive) {
                    for (Player displayedPlayer : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().sendBar(displayedPlayer, Main.getInstance().getConfiguration().getMessage("Powerups.INSTA_KILL.BarTag").replace("%instaKillDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.INSTA_KILL)) + " §8| " + Main.getInstance().getConfiguration().getMessage("Powerups.DOUBLE_GOLD.BarTag").replace("%doubleGoldDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.DOUBLE_GOLD)) + " §8| " + Main.getInstance().getConfiguration().getMessage("Powerups.SHOPPING_SPREE.BarTag").replace("%shoppingSpreeDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.SHOPPING_SPREE)));
                    }
                    return;
                }
                if (instaKillActive && doubleGoldActive) {
                    for (Player displayedPlayer : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().sendBar(displayedPlayer, Main.getInstance().getConfiguration().getMessage("Powerups.INSTA_KILL.BarTag").replace("%instaKillDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.INSTA_KILL)) + " §8| " + Main.getInstance().getConfiguration().getMessage("Powerups.DOUBLE_GOLD.BarTag").replace("%doubleGoldDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.DOUBLE_GOLD)));
                    }
                    return;
                }
                if (instaKillActive && shoppingSpreeActive) {
                    for (Player displayedPlayer : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().sendBar(displayedPlayer, Main.getInstance().getConfiguration().getMessage("Powerups.INSTA_KILL.BarTag").replace("%instaKillDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.INSTA_KILL)) + " §8| " + Main.getInstance().getConfiguration().getMessage("Powerups.SHOPPING_SPREE.BarTag").replace("%shoppingSpreeDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.SHOPPING_SPREE)));
                    }
                    return;
                }
                if (doubleGoldActive && shoppingSpreeActive) {
                    for (Player displayedPlayer : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().sendBar(displayedPlayer, Main.getInstance().getConfiguration().getMessage("Powerups.DOUBLE_GOLD.BarTag").replace("%doubleGoldDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.DOUBLE_GOLD)) + " §8| " + Main.getInstance().getConfiguration().getMessage("Powerups.SHOPPING_SPREE.BarTag").replace("%shoppingSpreeDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.SHOPPING_SPREE)));
                    }
                    return;
                }
                if (instaKillActive) {
                    for (Player displayedPlayer : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().sendBar(displayedPlayer, Main.getInstance().getConfiguration().getMessage("Powerups.INSTA_KILL.BarTag").replace("%instaKillDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.INSTA_KILL)));
                    }
                } else if (doubleGoldActive) {
                    for (Player displayedPlayer : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().sendBar(displayedPlayer, Main.getInstance().getConfiguration().getMessage("Powerups.DOUBLE_GOLD.BarTag").replace("%doubleGoldDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.DOUBLE_GOLD)));
                    }
                }
                if (shoppingSpreeActive) {
                    for (Player client : getDisplayedPlayers()) {
                        Main.getInstance().getDisplayBar().sendBar(client, Main.getInstance().getConfiguration().getMessage("Powerups.SHOPPING_SPREE.BarTag").replace("%shoppingSpreeDuration%", Main.getInstance().getPowerupHandler().getTimeLeft(arena, PowerupType.SHOPPING_SPREE)));
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 0L);
        bukkitTasks.add(powerupBar);
        // Runs every 2 ticks, ten times a second. The nearest standing, sneaking, not-downed
        // player within a 2.5-block box around the downed player lowers the sneak time by 0.1.
        // With nobody reviving, the revive time drops by 0.1 instead. Either value moves by 1.0
        // per second.
        BukkitTask reviveTimer = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : new ArrayList<>(revivePlayers.keySet())) {
                    RevivePlayer revivePlayer = revivePlayers.get(player);
                    // A downed player who left the invisible armor stand is put back on it on the
                    // next run.
                    if (!player.isInsideVehicle()) {
                        ArmorStand invisibleArmorStand = revivePlayer.getInvisibleArmorStand();
                        if (invisibleArmorStand != null && invisibleArmorStand.isValid()) {
                            invisibleArmorStand.setPassenger(player);
                        }
                    }
                    Collection<Entity> nearbyEntities = revivePlayer.getLocation().getWorld().getNearbyEntities(revivePlayer.getLocation(), 2.5, 2.5, 2.5);
                    // the closest living, sneaking player revives
                    Player closestPlayer = null;
                    for (Entity entity : nearbyEntities) {
                        if (entity instanceof Player) {
                            Player nearbyPlayer = (Player) entity;
                            // Only standing, sneaking players who are not themselves downed can
                            // revive.
                            if (!isAlive(nearbyPlayer) || !nearbyPlayer.isSneaking() || isRevivedPlayer(nearbyPlayer)) {
                                continue;
                            }
                            if (closestPlayer == null) {
                                closestPlayer = nearbyPlayer;
                            } else {
                                // On equal distance the first player found is kept.
                                if (nearbyPlayer.getLocation().distanceSquared(revivePlayer.getLocation()) < closestPlayer.getLocation().distanceSquared(revivePlayer.getLocation())) {
                                    closestPlayer = nearbyPlayer;
                                }
                            }
                        }
                    }

                    if (closestPlayer != null) {
                        // FAST_REVIVE caps the remaining sneak time at 0.5 before the normal 0.1
                        // step is taken.
                        if (Main.getInstance().getPerkHandler().hasPerk(closestPlayer, PerkType.FAST_REVIVE)) {
                            double sneakTime = revivePlayer.getSneakTime();
                            if (sneakTime > 0.5) {
                                revivePlayer.setSneakTime(closestPlayer, 0.5);
                            }
                        }
                        double sneakTime = revivePlayer.getSneakTime();
                        revivePlayer.setSneakTime(closestPlayer, sneakTime -  0.1);
                    } else {
                        double reviveTime = revivePlayer.getReviveTime();
                        revivePlayer.setReviveTime(reviveTime -  0.1);
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 2L, 2L);
        bukkitTasks.add(reviveTimer);
        // Every 80 ticks (4 seconds), each Bombie of this arena explodes with power 2, without
        // fire and without breaking blocks. All loaded worlds are scanned, and the "Arena"
        // metadata decides which arena a mob belongs to.
        BukkitTask bombies = new BukkitRunnable() {
            @Override
            public void run() {
                for (World world : Bukkit.getWorlds()) {
                    for (Zombie entity : world.getEntitiesByClass(Zombie.class)) {
                        if (entity.hasMetadata("Bombie") && getName().equals(entity.getMetadata("Arena").get(0).asString())) {
                            entity.getWorld().createExplosion(entity.getLocation().getX(), entity.getLocation().getY(), entity.getLocation().getZ(), 2f, false, false);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 80L, 80L);
        bukkitTasks.add(bombies);
        // Every 5 ticks, an Inferno standing in an air block leaves fire there for 5000 ms. The
        // fire is only sent to the displayed players' clients, and the real block stays air. The
        // old block data is saved first so it can be written back.
        BukkitTask infernos = new BukkitRunnable() {
            @Override
            public void run() {
                for (World world : Bukkit.getWorlds()) {
                    for (Zombie entity : world.getEntitiesByClass(Zombie.class)) {
                        // A block that is already burning is skipped, so its reset time is not
                        // pushed back.
                        if (entity.hasMetadata("Inferno") && getName().equals(entity.getMetadata("Arena").get(0).asString()) && !resetFireLocations.containsKey(entity.getLocation().getBlock().getLocation()) && entity.getLocation().getBlock().getType() == Material.AIR) {
                            oldMaterialData.put(entity.getLocation().getBlock().getLocation(), entity.getLocation().getBlock().getBlockData());
                            for (Player player : getDisplayedPlayers()) {
                                player.sendBlockChange(entity.getLocation().getBlock().getLocation(), Material.FIRE, (byte) 0);
                            }
                            resetFireLocations.put(entity.getLocation().getBlock().getLocation(), System.currentTimeMillis() + 5000);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 5L, 5L);
        bukkitTasks.add(infernos);
        // Once a second, expired fire is replaced on the clients by air and the saved block data
        // is written back (1.13+ only). Alive arena players within a 1-block box of a block that
        // is still burning are set on fire for 140 ticks.
        BukkitTask fireTick = new BukkitRunnable() {
            @Override
            public void run() {
                // Iterates a copy because entries are removed inside the loop.
                for (Location location : new ArrayList<>(resetFireLocations.keySet())) {
                    Long resetTime = resetFireLocations.get(location);
                    if (System.currentTimeMillis() > resetTime) {
                        BlockData blockData = oldMaterialData.get(location);
                        for (Player player : getDisplayedPlayers()) {
                            player.sendBlockChange(location, Material.AIR, (byte) 0);
                        }
                        if (versionId >= 13) {
                            if (blockData != null && location != null) {
                                location.getBlock().setBlockData(blockData);
                            }
                        }
                        oldMaterialData.remove(location);
                        resetFireLocations.remove(location);
                    }
                }
                for (Location location : resetFireLocations.keySet()) {
                    Collection<Entity> nearbyEntities = location.getWorld().getNearbyEntities(location, 1.0, 1.0, 1.0);
                    for (Entity entity : nearbyEntities) {
                        if (entity instanceof Player) {
                            Player player = (Player) entity;
                            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
                            if (gameArena != null && gameArena.isAlive(player)) {
                                player.setFireTicks(140);
                            }
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 20L, 20L);
        bukkitTasks.add(fireTick);
        // Every 30 ticks, a sneaking player at a damaged window starts repairing it, and a player
        // standing there without sneaking gets the repair hint. Players already repairing are
        // skipped; the per-tick task below moves their repair forward.
        BukkitTask window = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : getPlayers()) {
                    if (isRevivedPlayer(player) || isDead(player) || isRepairing(player)) {
                        continue;
                    }
                    if (player.isSneaking()) {
                        repairWindow(player);
                    } else {
                        sendRepairWindowInformation(player);
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 30L, 30L);
        bukkitTasks.add(window);
        // Every tick; the actual pace is set per player by Window.RepairDelay.
        BukkitTask windowProgress = new BukkitRunnable() {
            @Override
            public void run() {
                repairWindow();
            }
        }.runTaskTimer(Main.getInstance(), 1L, 1L);
        bukkitTasks.add(windowProgress);
        // Every 40 ticks, a window loses one block if any entity with "Zombies" metadata is within
        // a 1-block box of one of its zombie positions. The old block data is saved first for
        // repairs and for repair() at the end.
        BukkitTask breakWindow = new BukkitRunnable() {
            @Override
            public void run() {
                for (String window : getWindowNames()) {
                    boolean inZombieLocation = false;
                    List<Location> windowZombieLocations = getWindowZombieLocations(window);
                    for (Location windowZombieLocation : windowZombieLocations) {
                        Collection<Entity> nearbyEntities = windowZombieLocation.getWorld().getNearbyEntities(windowZombieLocation, 1, 1, 1);
                        for (Entity entity : nearbyEntities) {
                            if (entity.hasMetadata("Zombies")) {
                                inZombieLocation = true;
                            }
                        }
                    }
                    if (inZombieLocation) {
                        // break at most one window block per run
                        boolean blockRemoved = false;
                        List<Location> windowBlockLocations = getWindowBlockLocations(window);
                        for (int i = 0; i < windowBlockLocations.size(); i++) {
                            Location location = windowBlockLocations.get(i);
                            // With BarrierWall off, every broken block turns to air. With it on, a
                            // broken block resting on another block of the same window becomes a
                            // barrier, and a bottom block becomes air. Barriers count as already
                            // broken, so the barriers keep mobs out until no solid block is left;
                            // the next break then clears all of them to air.
                            if (!Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall")) {
                                if (location.getBlock().getType() != Material.AIR && !blockRemoved) {
                                    oldMaterialData.put(location, location.getBlock().getBlockData());
                                    if (!windowBlockLocations.contains(location.getBlock().getRelative(BlockFace.DOWN).getLocation())) {
                                        location.getBlock().setType(Material.AIR);
                                    } else {
                                        location.getBlock().setType(Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") ? Material.BARRIER : Material.AIR);
                                    }
                                    location.getWorld().playSound(location, Sound.valueOf(Main.getInstance().getConfiguration().getSound("BreakWindow")), 1f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.BreakWindow"));
                                    blockRemoved = true;
                                }
                            } else {
                                if (location.getBlock().getType() != Material.BARRIER && location.getBlock().getType() != Material.AIR && !blockRemoved) {
                                    oldMaterialData.put(location, location.getBlock().getBlockData());
                                    if (!windowBlockLocations.contains(location.getBlock().getRelative(BlockFace.DOWN).getLocation())) {
                                        location.getBlock().setType(Material.AIR);
                                    } else {
                                        location.getBlock().setType(Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") ? Material.BARRIER : Material.AIR);
                                    }
                                    location.getWorld().playSound(location, Sound.valueOf(Main.getInstance().getConfiguration().getSound("BreakWindow")), 1f, Main.getInstance().getConfiguration().convertDouble("SoundPitch.BreakWindow"));
                                    blockRemoved = true;
                                }
                            }
                        }
                        if (!blockRemoved) {
                            if (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall")) {
                                for (Location location : windowBlockLocations) {
                                    if (location.getBlock().getType() == Material.BARRIER) {
                                        location.getBlock().setType(Material.AIR);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 40L, 40L);
        bukkitTasks.add(breakWindow);
        // Both delays are in milliseconds and compared against the system clock.
        // EntitySpawnDelay.Start postpones creation of the spawn task; EntitySpawnDelay.Round
        // pauses spawning after each new round.
        int startSpawnDelay = Main.getInstance().getConfiguration().getInteger("EntitySpawnDelay.Start");
        int roundSpawnDelay = Main.getInstance().getConfiguration().getInteger("EntitySpawnDelay.Round");
        if (startSpawnDelay > 0) {
            bukkitTasks.add(new BukkitRunnable() {
                final long time = System.currentTimeMillis();
                @Override
                public void run() {
                    // Polled every 5 ticks. Once the start delay has passed, the spawn task is
                    // created and this poller cancels itself.
                    if (System.currentTimeMillis() > time + startSpawnDelay) {
                        // Spawn runs begin after 50 ticks and repeat every 150 ticks (7.5
                        // seconds). Each run spawns at most one mob per linked spawn point.
                        BukkitTask zombiesSpawn = new BukkitRunnable() {
                            // Starts at 1 because nextRound at the end of startGame sets round to
                            // 1 before the first spawn run.
                            int currentRound = 1;
                            long currentTime = System.currentTimeMillis();
                            boolean paused = false;
                            BukkitTask waitTask = null;
                            @Override
                            public void run() {
                                // pause spawning for the configured delay after each new round
                                if (round > currentRound && roundSpawnDelay > 0) {
                                    if (waitTask != null) {
                                        waitTask.cancel();
                                    }
                                    currentRound = round;
                                    currentTime = System.currentTimeMillis();
                                    paused = true;
                                    // A new round cancels any earlier wait task. The new one polls
                                    // every 5 ticks and clears paused once roundSpawnDelay ms have
                                    // passed.
                                    waitTask = new BukkitRunnable() {
                                        @Override
                                        public void run() {
                                            if (System.currentTimeMillis() > currentTime + roundSpawnDelay) {
                                                paused = false;
                                                cancel();
                                            }
                                        }
                                    }.runTaskTimer(Main.getInstance(), 5L, 5L);
                                }
                                if (!paused) {
                                    spawnEntity();
                                }
                            }
                        }.runTaskTimer(Main.getInstance(), 50L, 150L);
                        bukkitTasks.add(zombiesSpawn);
                        cancel();
                    }
                }
            }.runTaskTimer(Main.getInstance(), 5L, 5L));
        } else {
            // The same spawn loop as above, used when there is no start delay.
            BukkitTask zombiesSpawn = new BukkitRunnable() {
                int currentRound = 1;
                long currentTime = System.currentTimeMillis();
                boolean paused = false;
                BukkitTask waitTask = null;
                @Override
                public void run() {
                    // pause spawning for the configured delay after each new round
                    if (round > currentRound && roundSpawnDelay > 0) {
                        if (waitTask != null) {
                            waitTask.cancel();
                        }
                        currentRound = round;
                        currentTime = System.currentTimeMillis();
                        paused = true;
                        waitTask = new BukkitRunnable() {
                            @Override
                            public void run() {
                                if (System.currentTimeMillis() > currentTime + roundSpawnDelay) {
                                    paused = false;
                                    cancel();
                                }
                            }
                        }.runTaskTimer(Main.getInstance(), 5L, 5L);
                    }
                    if (!paused) {
                        spawnEntity();
                    }
                }
            }.runTaskTimer(Main.getInstance(), 50L, 150L);
            bukkitTasks.add(zombiesSpawn);
        }
        // checkGameEnd only schedules a check every 50 ticks, so the game does not end here;
        // nextRound then loads round 1.
        checkGameEnd();
        nextRound();
        // Signs are refreshed last so they show the in-game state.
        MultiArenaHandler.update(getSignLocations(), arena);
    }

    /**
     * Per-tick repair step for each player in repairingWindows. Each player gets one step per
     * Window.RepairDelay ms. The first run only starts that timer, so the first block comes back
     * one delay after the repair began.
     */
    private void repairWindow() {
        List<Player> gotRemoved = new ArrayList<>();
        for (Player player : new ArrayList<>(repairingWindows.keySet())) {
            if (!playerRepairDelay.containsKey(player)) {
                playerRepairDelay.put(player, System.currentTimeMillis() + Main.getInstance().getConfiguration().getInteger("Window.RepairDelay"));
            } else {
                long time = playerRepairDelay.get(player);
                if (System.currentTimeMillis() <= time) continue;
                playerRepairDelay.put(player, System.currentTimeMillis() + Main.getInstance().getConfiguration().getInteger("Window.RepairDelay"));
                if (repairingWindows.containsKey(player)) {
                    String windowName = repairingWindows.get(player);
                    List<Location> loc = getWindowPlayerLocations(windowName);
                    // The player must stay on one of the window's player positions, as judged by
                    // LocationUtils.isSimilar.
                    boolean stop = false;
                    for (Location location : loc) {
                        if (!stop && LocationUtils.isSimilar(location, player.getLocation())) stop = true;
                    }
                    // player left the window's repair spot
                    if (!stop && Main.getInstance().getConfiguration().getGameArena(player) != null) {
                        Main.getInstance().getConfiguration().getGameArena(player).stopRepairWindow(player);
                        windowName = null;
                    }
                    if (windowName == null) continue;
                    // A mob within 2 blocks blocks this step only. The message repeats every delay
                    // for as long as the mob stays.
                    if (EntityUtils.isNearbyEnemy(player.getLocation(), 2)) {
                        String msg = Main.getInstance().getConfiguration().getMessage("WindowRepairFailed");
                        if (msg != null && !msg.isEmpty()) player.sendMessage(msg);
                        continue;
                    }
                    List<Location> blockLocations = getWindowBlockLocations(windowName);
                    boolean windowRepaired = true;
                    boolean doOnce = false;
                    // restore at most one missing block per tick
                    for (int i = 0; i < blockLocations.size(); i++) {
                        Location location = blockLocations.get(i);
                        if (location.getBlock().getType() == Material.AIR && !doOnce || Main.getInstance().getConfiguration()
                                .getBoolean("Window.BarrierWall") && location.getBlock().getType() == Material.BARRIER && !doOnce) {
                            // A block is only restored if its old data was saved when it broke;
                            // otherwise it stays open. Gold.RepairWindow is paid per restored
                            // block through addGold, so it is doubled while DOUBLE_GOLD is active.
                            BlockData materialData = oldMaterialData.get(location);
                            if (materialData != null) {
                                if (versionId >= 13) location.getBlock().setBlockData(materialData);
                                // In barrier mode, after each restored block, open blocks that sit
                                // on another block of the window become barriers again.
                                if (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall")) {
                                    for (Location barrierLocation : blockLocations) {
                                        if (barrierLocation.getBlock().getType() == Material.AIR &&
                                                blockLocations.contains(barrierLocation.getBlock().getRelative(BlockFace.DOWN).getLocation()))
                                            barrierLocation.getBlock().setType(Material.BARRIER, true);
                                    }
                                }
                                location.getWorld().playSound(location, Sound.valueOf(Main.getInstance().getConfiguration()
                                        .getSound("RepairWindow")), 1.0F, Main.getInstance().getConfiguration()
                                        .convertDouble("SoundPitch.RepairWindow"));
                                addGold(player, getFileConfiguration().getInt("Gold.RepairWindow"));
                                doOnce = true;
                                oldMaterialData.remove(location);
                            }
                        }
                        // Checked after the restore on the same block, so the window counts as
                        // repaired on the step that fills its last gap.
                        if (location.getBlock().getType() == Material.AIR || Main.getInstance().getConfiguration()
                                .getBoolean("Window.BarrierWall") && location.getBlock().getType() == Material.BARRIER)
                            windowRepaired = false;
                    }
                    if (windowRepaired) {
                        player.getWorld().playSound(player.getLocation(), Sound.valueOf(Main.getInstance()
                                .getConfiguration().getSound("RepairedWindow")), 1.0F, Main.getInstance()
                                .getConfiguration().convertDouble("SoundPitch.RepairedWindow"));
                        String msg = Main.getInstance().getConfiguration().getMessage("WindowRepaired");
                        if (msg != null && !msg.isEmpty()) {
                            player.sendMessage(msg);
                        }
                        gotRemoved.add(player);
                    }
                }
            }
        }
        // Finished players leave both maps, so sneaking at the window again starts a new repair.
        for (Player player : gotRemoved) {
            repairingWindows.remove(player);
            playerRepairDelay.remove(player);
        }
    }

    /**
     * Registers a spawned mob for the round. Its lifetime countdown starts at EntityLivingTime
     * seconds, and its removal lowers zombiesLeft. Only the main mob is registered, not riders
     * such as the guardian or the name armor stand.
     */
    public void addEntityToLivingEntity(Entity entity) {
        livingEntities.put(entity, livingEntitiesLivingTime);
    }

    public void removeEntityFromLivingEntity(Entity entity) {
        livingEntities.remove(entity);
    }

    /**
     * Called by nextRound. Mobs still standing from the previous round are no longer counted or
     * timed out.
     */
    public void clearLivingEntites() {
        livingEntities.clear();
    }

    public void trackLivingEntities() {
        bukkitTasks.add(new BukkitRunnable() {
            @Override
            public void run() {
                // Runs once a second from startGame on. Each entry holds a countdown in seconds,
                // starting at EntityLivingTime. The countdown only falls, and only expires
                // entries, while EntityLivingTimeEnabled is set. An entity that is no longer valid
                // is always dropped.
                for (Iterator<Map.Entry<Entity, Integer>> it = livingEntities.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Entity, Integer> entry = it.next();
                    Entity entity = entry.getKey();
                    int value = entry.getValue();
                    // Read as (enabled && value <= 0) || !valid.
                    if (livingEntitiesLivingTimeEnabled && value <= 0 || !entity.isValid()) {
                        it.remove();
                        entity.remove();
                        // Each tracked mob that died, despawned or outlived its lifetime counts as
                        // one enemy fewer. setZombiesLeft(0) runs nextRound, and nextRound empties
                        // livingEntities while this iterator is still open. The loop breaks below
                        // instead of calling next() again, because next() on a map emptied from
                        // outside the iterator throws ConcurrentModificationException.
                        int remaining = getZombiesLeft();
                        remaining--;
                        setZombiesLeft(remaining);
                        if (remaining == 0) {
                            // the next round cleared the living entities
                            break;
                        }
                    } else {
                        if (livingEntitiesLivingTimeEnabled) {
                            entry.setValue(value - 1);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 20, 20));
    }

    //Spawn one entity of a randomly chosen remaining type at each connected door spawner
    @SuppressWarnings("deprecation")
    public void spawnEntity() {
        // Spawn candidates are the spawners of every unlocked door plus DefaultSpawners (the null
        // key).
        Collection<List<Location>> collection = this.unlockedDoorSpawners.values();
        List<Location> doorSpawnLocations = new ArrayList<>();
        for (List<Location> doors : collection) {
            if (doors != null) {
                doorSpawnLocations.addAll(doors);
            }
        }
        //Default boss entity spawns
        List<Location> bossSpawnLocations = new ArrayList<>();
        // BossSpawns.Default entries are "world:x:y:z" and accept decimals. They serve any boss
        // type that has no BossSpawns.<TYPE> list of its own.
        for (String locationS : fileConfiguration.getStringList("BossSpawns.Default")) {
            World w = Bukkit.getWorld(locationS.split(":")[0]);
            double x = Double.parseDouble(locationS.split(":")[1]);
            double y = Double.parseDouble(locationS.split(":")[2]);
            double z = Double.parseDouble(locationS.split(":")[3]);
            bossSpawnLocations.add(new Location(w, x, y, z));
        }
        Collections.shuffle(bossSpawnLocations);
        //Boss entity spawns by type
        Map<ZombieType, List<Location>> bossTypeSpawnLocations = new HashMap<>();
        for (ZombieType type : ZombieType.values()) {
            if (type.isBossEntity()) {
                List<Location> locations = new ArrayList<>();
                // The key is the enum constant name, e.g. BossSpawns.KING_SLIME.
                for (String loc : fileConfiguration.getStringList("BossSpawns." + type)) {
                    World w = Bukkit.getWorld(loc.split(":")[0]);
                    double x = Double.parseDouble(loc.split(":")[1]);
                    double y = Double.parseDouble(loc.split(":")[2]);
                    double z = Double.parseDouble(loc.split(":")[3]);
                    locations.add(new Location(w, x, y, z));
                }
                if (!locations.isEmpty()) {
                    Collections.shuffle(locations);
                    bossTypeSpawnLocations.put(type, locations);
                }
            }
        }
        // Shuffled so that, when counts run low, the last mobs do not always come from the same
        // spawners.
        Collections.shuffle(doorSpawnLocations);
        for (Location location : doorSpawnLocations) {
            // Only spawn points that are also configured under Spawner are used.
            if (this.connectedLocations.get(location) != null) {
                // Rebuilt for every spawn point because the counters fall as mobs spawn within the
                // same call.
                Map<ZombieType, Integer> entitySpawns = new HashMap<>();
                entitySpawns.put(ZombieType.NORMAL_ZOMBIE, normalZombies);
                entitySpawns.put(ZombieType.NORMAL_STRONG_ZOMBIE, normalStrongZombies);
                entitySpawns.put(ZombieType.NORMAL_PROTECTED_ZOMBIE, normalProtectedZombies);
                entitySpawns.put(ZombieType.PIG_ZOMBIE, pigZombies);
                entitySpawns.put(ZombieType.TNT_ZOMBIE, tntZombies);
                entitySpawns.put(ZombieType.EMPOWERED_ZOMBIE, empoweredZombies);
                entitySpawns.put(ZombieType.IRON_ZOMBIE, ironZombies);
                entitySpawns.put(ZombieType.IRON_PROTECTED_ZOMBIE, ironProtectedZombies);
                entitySpawns.put(ZombieType.GLOWING_ZOMBIE, glowingZombies);
                entitySpawns.put(ZombieType.MAGMA_ZOMBIE, magmaZombies);
                entitySpawns.put(ZombieType.GUARDIAN_ZOMBIE, guardianZombies);
                entitySpawns.put(ZombieType.SKELETON, skeletons);
                entitySpawns.put(ZombieType.WOLF, wolfes);
                entitySpawns.put(ZombieType.ENDERMITE, endermites);
                entitySpawns.put(ZombieType.BLAZE, blazes);
                entitySpawns.put(ZombieType.SOLDIER_ZOMBIE, soldiers);
                entitySpawns.put(ZombieType.WITCH, witches);
                entitySpawns.put(ZombieType.CAVE_SPIDER, caveSpiders);
                entitySpawns.put(ZombieType.SPIDER, spiders);
                entitySpawns.put(ZombieType.WITHER_ZOMBIE, witherZombies);
                entitySpawns.put(ZombieType.SLIME_ZOMBIE, slimeZombies);
                entitySpawns.put(ZombieType.SANTA_HELPER, santaHelperZombies);
                entitySpawns.put(ZombieType.EASTER_BUNNY, easterBunnyZombies);
                entitySpawns.put(ZombieType.MOSQUITO, mosquitos);
                entitySpawns.put(ZombieType.CLOWN, clowns);
                entitySpawns.put(ZombieType.PENGUIN, penguins);
                entitySpawns.put(ZombieType.ENDER_ZOMBIE, enderZombies);
                entitySpawns.put(ZombieType.INFERNO, infernos);
                entitySpawns.put(ZombieType.BOMBIE, bombies);
                entitySpawns.put(ZombieType.THE_BROODMOTHER, theBroodmothers);
                entitySpawns.put(ZombieType.KING_WITHER, kingWithers);
                entitySpawns.put(ZombieType.KING_SLIME, kingSlimes);
                entitySpawns.put(ZombieType.HEROBRINE, herobrines);
                entitySpawns.put(ZombieType.SANTA_CLAUS, santaClaus);
                entitySpawns.put(ZombieType.PENNYWISE, pennywise);
                ZombieType zombieType = null;
                List<ZombieType> mobTypes = new ArrayList<>();
                for (ZombieType mobType : entitySpawns.keySet()) {
                    if (entitySpawns.get(mobType) > 0) {
                        mobTypes.add(mobType);
                    }
                }
                // The type is drawn uniformly among the types that still have a positive count; it
                // is not weighted by how many are left. With 10 normal zombies and 1 blaze
                // remaining, each type is picked half the time. When every count is zero nothing
                // spawns, and the round then waits for the live mobs to be removed.
                if (!mobTypes.isEmpty()) {
                    zombieType = mobTypes.get(ThreadLocalRandom.current().nextInt(mobTypes.size()));
                }
                if (zombieType != null) {
                    switch (zombieType) {
                        case NORMAL_ZOMBIE:
                            // Every type follows the same steps. Spawn; keep persistent and never
                            // despawn by distance; set health from Health.<Type>, with a fixed
                            // fallback for values of zero or less; set equipment. Set "Arena" (map
                            // name), "Zombies" (gold from Gold.<Type>) and "ZombieName" metadata;
                            // target the nearest player; set walk speed; teleport; register for
                            // tracking; lower that type's counter.
                            Zombie zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            double health = this.fileConfiguration.getDouble("Health.NormalZombie");
                            // A missing or non-positive Health value falls back to 20.
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.WOODEN_AXE : Material.getMaterial("WOOD_AXE"), 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.NormalZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.NormalZombie"))));
                            Player nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            // Speed comes from Round.<current round>.Speed.<Type> while the round
                            // is within Rounds, and from EMode.Speed.<Type> beyond it in endless
                            // mode.
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.NormalZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.NormalZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.normalZombies--;
                            break;
                        case NORMAL_STRONG_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.NormalStrongZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.STONE_AXE, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.NormalStrongZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.NormalStrongZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.NormalStrongZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.NormalStrongZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.normalStrongZombies--;
                            break;
                        case NORMAL_PROTECTED_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.NormalProtectedZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.CHAINMAIL_CHESTPLATE,
                                    1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.WOODEN_AXE : Material.getMaterial("WOOD_AXE"), 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.NormalProtectedZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.NormalProtectedZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.NormalProtectedZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.NormalProtectedZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.normalProtectedZombies--;
                            break;
                        case PIG_ZOMBIE:
                            PigZombie pigZombie = location.getWorld().spawn(location, PigZombie.class);
                            pigZombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.PigZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            pigZombie.setMaxHealth(health);
                            pigZombie.setHealth(health);
                            pigZombie.getEquipment().clear();
                            pigZombie.setBaby(false);
                            pigZombie.setRemoveWhenFarAway(false);
                            pigZombie.getEquipment().setChestplate(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_CHESTPLATE : Material.getMaterial("GOLD_CHESTPLATE"), 1, 0, ""));
                            pigZombie.getEquipment().setLeggings(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_LEGGINGS : Material.getMaterial("GOLD_LEGGINGS"), 1, 0, ""));
                            pigZombie.getEquipment().setBoots(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_BOOTS : Material.getMaterial("GOLD_BOOTS"), 1, 0, ""));
                            pigZombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            pigZombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            pigZombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.PigZombie")));
                            pigZombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.PigZombie"))));
                            // "FireResistant" is a marker; its value is empty.
                            pigZombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            nPlayer = EntityUtils.getNearbyPlayer(pigZombie);
                            pigZombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, pigZombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.PigZombie"));
                            } else {
                                EntityUtils.walk(this.arena, pigZombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.PigZombie"));
                            }
                            EntityUtils.teleport(pigZombie, location);
                            this.addEntityToLivingEntity(pigZombie);
                            this.pigZombies--;
                            break;
                        case TNT_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.TNTZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            // TNT zombies spawn as babies.
                            zombie.setBaby(true);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setHelmet(new ItemStack(Material.TNT));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.PURPLE));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.TNTZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(), Configuration
                                    .translateTextCodes(this.fileConfiguration.getString("Name.TNTZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.TNTZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.TNTZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.tntZombies--;
                            break;
                        case WOLF:
                            Wolf wolf = location.getWorld().spawn(location, Wolf.class);
                            wolf.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Wolf");
                            if (health <= 0.00) {
                                // Fallback health differs per type: wolf and endermite 8, witch
                                // 26, cave spider 12, spider 16, the other regular types 20.
                                health = 8.00;
                            }
                            wolf.setMaxHealth(health);
                            wolf.setHealth(health);
                            wolf.setAngry(true);
                            wolf.setRemoveWhenFarAway(false);
                            wolf.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            wolf.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Wolf")));
                            wolf.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Wolf"))));
                            nPlayer = EntityUtils.getNearbyPlayer(wolf);
                            wolf.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, wolf, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Wolf"));
                            } else {
                                EntityUtils.walk(this.arena, wolf, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Wolf"));
                            }
                            EntityUtils.teleport(wolf, location);
                            this.addEntityToLivingEntity(wolf);
                            this.wolfes--;
                            break;
                        case EMPOWERED_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.EmpoweredZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.DIAMOND_AXE, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.RED));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.RED));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.RED));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.EmpoweredZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.EmpoweredZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.EmpoweredZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.EmpoweredZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.empoweredZombies--;
                            break;
                        case IRON_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.IronZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.IRON_AXE, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.IRON_CHESTPLATE, 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(Material.CHAINMAIL_LEGGINGS, 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(Material.CHAINMAIL_BOOTS, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.IronZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.IronZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.IronZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.IronZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.ironZombies--;
                            break;
                        case IRON_PROTECTED_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.IronProtectedZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(Material.IRON_AXE, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.IRON_CHESTPLATE, 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(Material.IRON_LEGGINGS, 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(Material.IRON_BOOTS, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.IronProtectedZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.IronProtectedZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.IronProtectedZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.IronProtectedZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.ironProtectedZombies--;
                            break;
                        case GLOWING_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.GlowingZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.BLAZE_ROD, 1, 0, ""), Enchantment.FIRE_ASPECT, 1));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""),
                                    Color.YELLOW), Enchantment.PROTECTION_PROJECTILE, 1));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""),
                                    Color.YELLOW), Enchantment.PROTECTION_PROJECTILE, 1));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                    Color.YELLOW), Enchantment.PROTECTION_PROJECTILE, 1));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.GlowingZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.GlowingZombie"))));
                            zombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.GlowingZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.GlowingZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.glowingZombies--;
                            break;
                        case MAGMA_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.MagmaZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MTAwODQ4OTEsInByb2ZpbGVJZCI6IjA5NzJiZGQxNGI4NjQ5ZmI5ZWNjYTM1M2Y4" +
                                            "NDkxYTUxIiwicHJvZmlsZU5hbWUiOiJNSEZfTGF2YVNsaW1lIiwic2lnbmF0dXJlUmVxdWlyZWQiOnRydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIj" +
                                            "oiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS8zODk1N2Q1MDIzYzkzN2M0YzQxYWEyNDEyZDQzNDEwYmRhMjNjZjc5YTlmNmFi" +
                                            "MzZiNzZmZWYyZDdjNDI5In19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.YELLOW));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.YELLOW));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.YELLOW));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.MagmaZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.MagmaZombie"))));
                            zombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.MagmaZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.MagmaZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.magmaZombies--;
                            break;
                        case GUARDIAN_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.GuardianZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ? Material.GOLDEN_SWORD :
                                    Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MDk5NTU5NzUsInByb2ZpbGVJZCI6IjQwMDVjYWMxYTE2YTQ1YWE5ZTcyN2ZiNTE0MzM" +
                                            "1NzE3IiwicHJvZmlsZU5hbWUiOiJNSEZfR3VhcmRpYW4iLCJzaWduYXR1cmVSZXF1aXJlZCI6dHJ1ZSwidGV4dHVyZXMiOnsiU0tJTiI6eyJ1" +
                                            "cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlLzkzMmMyNDUyNGM4MmFiM2IzZTU3YzIwNTJjNTMzZjEzZGQ4YzBiZWI4YmRkMD" +
                                            "YzNjliYjI1NTRkYTg2YzEyMyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.AQUA));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.AQUA));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.AQUA));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.GuardianZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.GuardianZombie"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            // The guardian rides the zombie invisibly and targets the same player.
                            // It has "Unknown" and "Arena" metadata but no "Zombies", so the
                            // window-breaking check ignores it, and it is not registered for the
                            // round.
                            Guardian guardian = location.getWorld().spawn(location, Guardian.class);
                            guardian.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            guardian.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            // Integer.MAX_VALUE ticks keeps the invisibility on for the entity's
                            // whole life; the last two arguments make the effect ambient and hide
                            // its particles.
                            guardian.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, true, false));
                            guardian.setTarget(nPlayer);
                            zombie.setPassenger(guardian);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.GuardianZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.GuardianZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.guardianZombies--;
                            break;
                        case SKELETON:
                            Skeleton skeleton = location.getWorld().spawn(location, Skeleton.class);
                            skeleton.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Skeleton");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            skeleton.setMaxHealth(health);
                            skeleton.setHealth(health);
                            skeleton.getEquipment().clear();
                            skeleton.setRemoveWhenFarAway(false);
                            skeleton.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.BOW, 1, 0, ""), Enchantment.ARROW_DAMAGE, 1));
                            skeleton.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MTAzMzMxMjksInByb2ZpbGVJZCI6ImY1ZjIwOTk3MjE3ZjQ0MjY4YWI5YzZkYjZjY2UwMjNmIiwi" +
                                            "cHJvZmlsZU5hbWUiOiJNSEZfVmV4Iiwic2lnbmF0dXJlUmVxdWlyZWQiOnRydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIjoiaHR0cDovL3Rl" +
                                            "eHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS9mMjZiOWIxMWRjOTEzODllYjlhNWY4NDk3OGI1ZjU3MzBkMThjYTM2ZWYxNzFiN2MyOGQzY2Y0Yjk5MjQzIn19fQ=="));
                            skeleton.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.SILVER));
                            skeleton.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.SILVER));
                            skeleton.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.SILVER));
                            skeleton.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            skeleton.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Skeleton")));
                            skeleton.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Skeleton"))));
                            nPlayer = EntityUtils.getNearbyPlayer(skeleton);
                            skeleton.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, skeleton, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Skeleton"));
                            } else {
                                EntityUtils.walk(this.arena, skeleton, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Skeleton"));
                            }
                            EntityUtils.teleport(skeleton, location);
                            this.addEntityToLivingEntity(skeleton);
                            this.skeletons--;
                            break;
                        case ENDERMITE:
                            Endermite endermite = location.getWorld().spawn(location, Endermite.class);
                            endermite.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Endermite");
                            if (health <= 0.00) {
                                health = 8.00;
                            }
                            endermite.setMaxHealth(health);
                            endermite.setHealth(health);
                            endermite.getEquipment().clear();
                            endermite.setRemoveWhenFarAway(false);
                            endermite.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            endermite.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Endermite")));
                            endermite.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Endermite"))));
                            nPlayer = EntityUtils.getNearbyPlayer(endermite);
                            endermite.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, endermite, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Endermite"));
                            } else {
                                EntityUtils.walk(this.arena, endermite, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Endermite"));
                            }
                            EntityUtils.teleport(endermite, location);
                            this.addEntityToLivingEntity(endermite);
                            this.endermites--;
                            break;
                        case BLAZE:
                            Blaze blaze = location.getWorld().spawn(location, Blaze.class);
                            blaze.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Blaze");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            blaze.setMaxHealth(health);
                            blaze.setHealth(health);
                            blaze.setRemoveWhenFarAway(false);
                            blaze.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            blaze.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Blaze")));
                            blaze.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Blaze"))));
                            nPlayer = EntityUtils.getNearbyPlayer(blaze);
                            blaze.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, blaze, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Blaze"));
                            } else {
                                EntityUtils.walk(this.arena, blaze, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Blaze"));
                            }
                            EntityUtils.teleport(blaze, location);
                            this.addEntityToLivingEntity(blaze);
                            this.blazes--;
                            break;
                        case SOLDIER_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.setBaby(false);
                            health = this.fileConfiguration.getDouble("Health.Soldier");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.IRON_AXE, 1, 0, ""), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2FiNTZkNWZjZGUzZWJm" +
                                            "Mjg1YWQ5OTk3ZmY4OWEwYzhjYjU3MWU2ZjQxODI5YWUzODczYjVkNTIzOWM2MGM0NiJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(104, 44, 25)),
                                    Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(104, 44, 25)),
                                    Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(104, 44, 25)),
                                    Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Soldier")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Soldier"))));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Soldier"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Soldier"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.soldiers--;
                            break;
                        case WITCH:
                            Witch witch = location.getWorld().spawn(location, Witch.class);
                            witch.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Witch");
                            if (health <= 0.00) {
                                health = 26.00;
                            }
                            witch.setMaxHealth(health);
                            witch.setHealth(health);
                            witch.setRemoveWhenFarAway(false);
                            witch.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            witch.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Witch")));
                            witch.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Witch"))));
                            nPlayer = EntityUtils.getNearbyPlayer(witch);
                            witch.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, witch, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Witch"));
                            } else {
                                EntityUtils.walk(this.arena, witch, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Witch"));
                            }
                            EntityUtils.teleport(witch, location);
                            this.addEntityToLivingEntity(witch);
                            this.witches--;
                            break;
                        case CAVE_SPIDER:
                            CaveSpider caveSpider = location.getWorld().spawn(location, CaveSpider.class);
                            caveSpider.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.CaveSpider");
                            if (health <= 0.00) {
                                health = 12.00;
                            }
                            caveSpider.setMaxHealth(health);
                            caveSpider.setHealth(health);
                            caveSpider.setPassenger(null);
                            caveSpider.setRemoveWhenFarAway(false);
                            caveSpider.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            caveSpider.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.CaveSpider")));
                            caveSpider.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(
                                            this.fileConfiguration.getString("Name.CaveSpider"))));
                            nPlayer = EntityUtils.getNearbyPlayer(caveSpider);
                            caveSpider.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, caveSpider, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.CaveSpider"));
                            } else {
                                EntityUtils.walk(this.arena, caveSpider, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.CaveSpider"));
                            }
                            EntityUtils.teleport(caveSpider, location);
                            this.addEntityToLivingEntity(caveSpider);
                            this.caveSpiders--;
                            break;
                        case SPIDER:
                            Spider spider = location.getWorld().spawn(location, Spider.class);
                            spider.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Spider");
                            if (health <= 0.00) {
                                health = 16.00;
                            }
                            spider.setMaxHealth(health);
                            spider.setHealth(health);
                            spider.setRemoveWhenFarAway(false);
                            spider.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            spider.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.Spider")));
                            spider.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Spider"))));
                            nPlayer = EntityUtils.getNearbyPlayer(spider);
                            spider.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, spider, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Spider"));
                            } else {
                                EntityUtils.walk(this.arena, spider, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Spider"));
                            }
                            EntityUtils.teleport(spider, location);
                            this.addEntityToLivingEntity(spider);
                            this.spiders--;
                            break;
                        case WITHER_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.WitherZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.WitherZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.WitherZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(
                                    Material.DIAMOND_SWORD, 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE1MDg2MjEwMDQ5MzcsInByb2ZpbGVJZCI6IjM5YWY2ODQ0NjgwOTRkMmY4" +
                                            "YmE0N2U5MmQwODdiZTE4IiwicHJvZmlsZU5hbWUiOiJNSEZfV2l0aGVyIiwic2lnbmF0dXJlUmVxdWlyZWQiOnR" +
                                            "ydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIjoiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dH" +
                                            "VyZS9jZGY3NGUzMjNlZDQxNDM2OTY1ZjVjNTdkZGYyODE1ZDUzMzJmZTk5OWU2OGZiYjlkNmNmNWM4YmQ0MTM5Z" +
                                            "iJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.BLACK));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.WitherZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.WitherZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.witherZombies--;
                            break;
                        case SLIME_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.SlimeZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.SlimeZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.SlimeZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.SLIME_BALL, 1, 0, ""), Enchantment.DAMAGE_ALL, 2));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE1MDg2MjA3MDk5NTMsInByb2ZpbGVJZC" +
                                            "I6Ijg3MGFiYTkzNDBlODQ4YjM4OWM1MzJlY2UwMGQ2NjMwIiwicHJv" +
                                            "ZmlsZU5hbWUiOiJNSEZfU2xpbWUiLCJzaWduYXR1cmVSZXF1aXJlZCI6" +
                                            "dHJ1ZSwidGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dH" +
                                            "VyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlL2IwY2MzNTk3ZjI1ZDYyYjdmN" +
                                            "Tc0OGNlYzIyZTJmYmVkMjM2MDQwZjFjMjcwNDdhZmVhMWY1MGY3NjhhOCJ9" +
                                            "fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.GREEN));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.GREEN));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.GREEN));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.SlimeZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.SlimeZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.slimeZombies--;
                            break;
                        case SANTA_HELPER:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.SantaHelperZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(true);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.SantaHelperZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.SantaHelperZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(
                                    1, "", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly" +
                                            "90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmM2YWY2YWQxOGUxM" +
                                            "2YyNWE1Yjc0NDcyNTJiNWU5YWI4MTgwYzA1ZGU1OTg1ZmJhZjdiNGZjNGUxZ" +
                                            "DI0MTY2In19fQ=="), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    ThreadLocalRandom.current().nextBoolean() ?
                                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5t" +
                                                    "aW5lY3JhZnQubmV0L3RleHR1cmUvNzBmYjg4MGI5YjM3OGVhMzU5MGJlNWY3ZDJk" +
                                                    "YzQ1NzI0ZDJhZjlkN2NkYmI3ZTM3MDNjYjQzZjg4ZjYzZmIifX19" :
                                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJl" +
                                                    "cy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjI3Yjc5NjBmY2Q1MjUxOGFlMjNl" +
                                                    "MmRhOGE2YzZmMjI1NTBlNWUzMzFiOTYzZmMzNTEzNjU2ODc2ZjNmNmVhIn1" +
                                                    "9fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(55, 147, 68)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(55, 147, 68)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(82, 24, 27)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.SantaHelperZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.SantaHelperZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.santaHelperZombies--;
                            break;
                        case EASTER_BUNNY:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.EasterBunnyZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1, true, false));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(
                                    Main.getInstance(), this.fileConfiguration.getDouble("Gold.EasterBunnyZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.EasterBunnyZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(1, "",
                                    ThreadLocalRandom.current().nextBoolean() ? "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZX" +
                                            "h0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYzQ3Mzc1YzBhYzNlMjdhZGUyMTkzMDJhZGExODhkZ" +
                                            "DgzOTkyMTUxYTJhYzhhNGY0OWVlZjQxODk1YWQzNzU2In19fQ==" :
                                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZX" +
                                                    "h0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjUwOTM3YjIxNTlmMGNl" +
                                                    "ZWU0ZmFjZGQ0YWJmMzU4M2FjNTVkMjQ4NGNkMjUzNDc2MjE1MzU0ZDNkN2Z" +
                                                    "lNDUifX19"), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2Q0ZmRhZDVhNjEwNGFhN" +
                                            "TQ5ZDFlNzZkNzNhM2M2ZmUzYzY3MjRiZjA5ZjdmZmNjMDJmMzNmOWVkZTdmYWRlIn19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(190, 190, 190)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(190, 190, 190)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(190, 190, 190)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.EasterBunnyZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.EasterBunnyZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.easterBunnyZombies--;
                            break;
                        case MOSQUITO:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Mosquito");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(true);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Mosquito")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Mosquito"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.ARROW, 1, 0, "Thorn"), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3R" +
                                            "leHR1cmUvZTMwYWMxZjljNjQ5Yzk5Y2Q2MGU0YmZhNTMzNmNjMTg1MGYyNzNlYWI5ZjViMGI3OTQwZDRkNGQ3" +
                                            "ZGM4MjVkYyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(102, 87, 68)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(88, 77, 63)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(60, 53, 44)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Mosquito"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Mosquito"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.mosquitos--;
                            break;
                        case CLOWN:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Clown");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Clown")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Clown"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.STICK, 1,
                                    0, "Mic"), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTcyMjU5N2E5" +
                                            "ODllODFlY2U3ODZkZDU4Zjk0NTU0ZjI5OGQ5ZTAzM2MwZWE5YzVmNDMyMjAxOTM4Y2ZjOTJjIn19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(211, 0, 241)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(3, 199, 114)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(185, 12, 29)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Clown"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Clown"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.clowns--;
                            break;
                        case PENGUIN:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.Penguin");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Penguin")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Penguin"))));
                            zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 2));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.valueOf(
                                    versionId < 13 ? "SNOW_BALL" : "SNOWBALL"), 1, 0, "Snowball"),
                                    Enchantment.KNOCKBACK, 1));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6" +
                                            "Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGE1YTdlZjBmOWQ4" +
                                            "ODZmNzQ2ODA4NmU0N2I4OTM5Y2ZkMWE5MTEwZDFmOTk0NjZjYjhlYTMzY2V" +
                                            "iZjhhYTg2In19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(19, 21, 16)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(19, 21, 16)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(198, 93, 0)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Penguin"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Penguin"));
                            }
                            EntityUtils.teleport(zombie, location);
                            this.addEntityToLivingEntity(zombie);
                            this.penguins--;
                            break;
                        case ENDER_ZOMBIE:
                            zombie = location.getWorld().spawn(location, Zombie.class);
                            zombie.setPersistent(true);
                            health = this.fileConfiguration.getDouble("Health.EnderZombie");
                            if (health <= 0.00) {
                                health = 20.00;
                            }
                            zombie.setMaxHealth(health);
                            zombie.setHealth(health);
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.EnderZombie")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.EnderZombie"))));
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.SOUL_SAND,
                                    1, 0, "Soul Sand"), Enchantment.DAMAGE_ALL, 1));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6" +
                                            "Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvN2E1OWJ" +
                                            "iMGE3YTMyOTY1YjNkOTBkOGVhZmE4OTlkMTgzNWY0MjQ1MDllYWRkNGU2Yjc" +
                                            "wOWFkYTUwYjljZiJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.fromRGB(28, 0, 47)));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_LEGGINGS, 1, 0, ""), Color.fromRGB(28, 0, 47)));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(ItemStackUtils.getItem(
                                    Material.LEATHER_BOOTS, 1, 0, ""), Color.fromRGB(28, 0, 47)));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.EnderZombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.EnderZombie"));
                            }
                            EntityUtils.teleport(zombie, location);
                            // Ender zombies also spawn endermites through EntityUtils; only the
                            // ender zombie itself is registered for the round here.
                            EntityUtils.spawnEndermites(this.arena, zombie);
                            this.addEntityToLivingEntity(zombie);
                            this.enderZombies--;
                            break;
                        case INFERNO:
                            // A boss uses its own BossSpawns.<TYPE> list if present, else
                            // BossSpawns.Default, else the door spawn point that triggered it. The
                            // lightning is an effect only and deals no damage.
                            Location infernoLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.INFERNO)) {
                                infernoLocation = bossTypeSpawnLocations.get(ZombieType.INFERNO)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.INFERNO).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                infernoLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            infernoLocation.getWorld().strikeLightningEffect(infernoLocation);
                            zombie = infernoLocation.getWorld().spawn(infernoLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MTAzNjk1MTEsInByb2ZpbGVJZCI6IjRjMzhlZDExNTk2YTRmZDRhYjFk" +
                                            "MjZmMzg2YzFjYmFjIiwicHJvZmlsZU5hbWUiOiJNSEZfQmxhemUiLCJzaWduYXR1cmVSZXF1aXJlZCI6dHJ1ZS" +
                                            "widGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJl" +
                                            "L2I3OGVmMmU0Y2YyYzQxYTJkMTRiZmRlOWNhZmYxMDIxOWY1YjFiZjViMzVhNDllYjUxYzY0Njc4ODJjYjVmMC" +
                                            "J9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.YELLOW));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.RED));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.RED));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Inferno")));
                            zombie.setMetadata("Inferno", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("InfernoName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Inferno"))));
                            zombie.setMetadata("FireResistant", new FixedMetadataValue(Main.getInstance(), ""));
                            // Boss health comes from Health.<Boss> with no fallback and is kept as
                            // "BossHealth" metadata. setMaxHealth rejects values that are not
                            // positive, so this entry must be above 0.
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Inferno")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            // A small invisible armor stand rides the boss and shows a fixed
                            // 20-segment bar as its name.
                            ArmorStand armorStand = zombie.getWorld().
                                    spawn(infernoLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("InfernoName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Inferno"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Inferno"));
                            }
                            EntityUtils.teleport(zombie, infernoLocation);
                            this.addEntityToLivingEntity(zombie);
                            // Every boss spawn is announced to all displayed players with
                            // BossSpawn, %name% replaced.
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("InfernoName")));
                            this.infernos--;
                            break;
                        case BOMBIE:
                            Location bombieLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.BOMBIE)) {
                                bombieLocation = bossTypeSpawnLocations.get(ZombieType.BOMBIE)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.BOMBIE).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                bombieLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            bombieLocation.getWorld().strikeLightningEffect(bombieLocation);
                            zombie = bombieLocation.getWorld().spawn(bombieLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setHelmet(ItemStackUtils.getItem(Material.TNT, 1, 0, ""));
                            zombie.getEquipment().setChestplate(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setLeggings(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.BLACK));
                            zombie.getEquipment().setBoots(ItemStackUtils.colorize(
                                    ItemStackUtils.enchant(ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                            Enchantment.PROTECTION_FALL, 1), Color.BLACK));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Bombie")));
                            zombie.setMetadata("Bombie", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("BombieName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Bombie"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Bombie")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = zombie.getWorld().spawn(bombieLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("BombieName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Bombie"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Bombie"));
                            }
                            EntityUtils.teleport(zombie, bombieLocation);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("BombieName")));
                            this.bombies--;
                            break;
                        case THE_BROODMOTHER:
                            Location broodmotherLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.THE_BROODMOTHER)) {
                                broodmotherLocation = bossTypeSpawnLocations.get(ZombieType.THE_BROODMOTHER)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.THE_BROODMOTHER).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                broodmotherLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            broodmotherLocation.getWorld().strikeLightningEffect(broodmotherLocation);
                            zombie = broodmotherLocation.getWorld().spawn(broodmotherLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_SWORD : Material.getMaterial("GOLD_SWORD"), 1, 0, ""));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE0OTk3MDk5NTU5NzUsInByb2ZpbGVJZCI6IjQwMDV" +
                                            "jYWMxYTE2YTQ1YWE5ZTcyN2ZiNTE0MzM1NzE3IiwicHJvZmlsZU5hbWUiOiJNSEZfR3VhcmRpYW4iLCJzaWduYXR1cmVSZXF1aXJlZCI6dHJ1ZS" +
                                            "widGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlLzkzMmMyNDUyNGM4MmFiM2Iz" +
                                            "ZTU3YzIwNTJjNTMzZjEzZGQ4YzBiZWI4YmRkMDYzNjliYjI1NTRkYTg2YzEyMyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_CHESTPLATE : Material.getMaterial("GOLD_CHESTPLATE"), 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_LEGGINGS : Material.getMaterial("GOLD_LEGGINGS"), 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(versionId >= 13 ?
                                    Material.GOLDEN_BOOTS : Material.getMaterial("GOLD_BOOTS"), 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.TheBroodmother")));
                            zombie.setMetadata("TheBroodmother", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("TheBroodmotherName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.TheBroodmother"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.TheBroodmother")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            // The Broodmother stacks three entities: the zombie, an invisible
                            // guardian riding it, and a marker armor stand with the bar riding the
                            // guardian.
                            Guardian thisGuardian = zombie.getWorld().
                                    spawn(broodmotherLocation, Guardian.class);
                            thisGuardian.setRemoveWhenFarAway(false);
                            thisGuardian.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            thisGuardian.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            thisGuardian.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, true, false));
                            thisGuardian.setTarget(nPlayer);
                            zombie.setPassenger(thisGuardian);
                            ArmorStand theBroodmotherArmorStand = zombie.getWorld().
                                    spawn(broodmotherLocation, ArmorStand.class);
                            theBroodmotherArmorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            theBroodmotherArmorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            theBroodmotherArmorStand.setVisible(false);
                            theBroodmotherArmorStand.setMarker(true);
                            theBroodmotherArmorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            theBroodmotherArmorStand.setCustomNameVisible(true);
                            thisGuardian.setPassenger(theBroodmotherArmorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("TheBroodmotherName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.TheBroodmother"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.TheBroodmother"));
                            }
                            EntityUtils.teleport(zombie, broodmotherLocation);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("TheBroodmotherName")));
                            this.theBroodmothers--;
                            break;
                        case KING_SLIME:
                            Location kingSlimeLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.KING_SLIME)) {
                                kingSlimeLocation = bossTypeSpawnLocations.get(ZombieType.KING_SLIME)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.KING_SLIME).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                kingSlimeLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            kingSlimeLocation.getWorld().strikeLightningEffect(kingSlimeLocation);
                            zombie = kingSlimeLocation.getWorld().spawn(kingSlimeLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(
                                    Material.SLIME_BALL, 1, 0, ""), Enchantment.DAMAGE_ALL, 6));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly9" +
                                            "0ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODJkYzRiY2" +
                                            "I5NzY3ZDNmMTMzNjI5OWFiMjQ2OTBiMzRhNGM2ZTVhNDI3ZWM1Y" +
                                            "zM4MWQ2YzU5ODk4YTVlZjEifX19"));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""), Color.GREEN),
                                    Enchantment.PROTECTION_PROJECTILE, 4));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""), Color.GREEN),
                                    Enchantment.PROTECTION_PROJECTILE, 4));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""), Color.GREEN),
                                    Enchantment.PROTECTION_PROJECTILE, 4));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.KingSlime")));
                            zombie.setMetadata("KingSlime", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("KingSlimeName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.KingSlime"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.KingSlime")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = zombie.getWorld().spawn(kingSlimeLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("KingSlimeName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.KingSlime"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.KingSlime"));
                            }
                            EntityUtils.teleport(zombie, kingSlimeLocation);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("KingSlimeName")));
                            this.kingSlimes--;
                            break;
                        case KING_WITHER:
                            Location kingWitherLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.KING_WITHER)) {
                                kingWitherLocation = bossTypeSpawnLocations.get(ZombieType.KING_WITHER)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.KING_WITHER).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                kingWitherLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            kingWitherLocation.getWorld().strikeLightningEffect(kingWitherLocation);
                            // King Wither is a Wither, not a zombie.
                            Wither kingWither = kingWitherLocation.getWorld().spawn(kingWitherLocation, Wither.class);
                            kingWither.setPersistent(true);
                            kingWither.getEquipment().clear();
                            kingWither.setRemoveWhenFarAway(false);
                            kingWither.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            kingWither.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.KingWither")));
                            kingWither.setMetadata("KingWither", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("KingWitherName")));
                            kingWither.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.KingWither"))));
                            kingWither.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.KingWither")));
                            nPlayer = EntityUtils.getNearbyPlayer(kingWither);
                            kingWither.setTarget(nPlayer);
                            kingWither.setMaxHealth(kingWither.getMetadata("BossHealth").get(0).asDouble());
                            kingWither.setHealth(kingWither.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = kingWither.getWorld().spawn(kingWitherLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            kingWither.setPassenger(armorStand);
                            kingWither.setCustomName(Main.getInstance().getConfiguration().getMessage("KingWitherName"));
                            kingWither.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, kingWither, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.KingWither"));
                            } else {
                                EntityUtils.walk(this.arena, kingWither, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.KingWither"));
                            }
                            EntityUtils.teleport(kingWither, kingWitherLocation);
                            this.addEntityToLivingEntity(kingWither);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("KingWitherName")));
                            this.kingWithers--;
                            break;
                        case HEROBRINE:
                            Location herobrineLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.HEROBRINE)) {
                                herobrineLocation = bossTypeSpawnLocations.get(ZombieType.HEROBRINE)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.HEROBRINE).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                herobrineLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            herobrineLocation.getWorld().strikeLightningEffect(herobrineLocation);
                            zombie = herobrineLocation.getWorld().spawn(herobrineLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getItem(Material.DIAMOND_SWORD,
                                    1, 0, ""), Enchantment.DAMAGE_ALL, 2));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0aW1lc3RhbXAiOjE1MDg2MjExNjU4MTAsInByb2ZpbGVJZCI6ImY4NGM2YTc5MGE0ZTQ1" +
                                            "ZTA4NzliY2Q0OWViZDRjNGUyIiwicHJvZmlsZU5hbWUiOiJIZXJvYnJpbmUiLCJzaWduYXR1cmVSZXF1aXJlZCI6d" +
                                            "HJ1ZSwidGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dX" +
                                            "JlL2JkZDNjYzhhZTI5YTRkZmU1NjVkZGNkN2E2NjMzODhkOGVhZDdmNWJjOGRiYTVhNDkzMTQ4YjI0NTk4NGQifX1" +
                                            "9"));
                            zombie.getEquipment().setChestplate(ItemStackUtils.getItem(Material.DIAMOND_CHESTPLATE, 1, 0, ""));
                            zombie.getEquipment().setLeggings(ItemStackUtils.getItem(Material.DIAMOND_LEGGINGS, 1, 0, ""));
                            zombie.getEquipment().setBoots(ItemStackUtils.getItem(Material.DIAMOND_BOOTS, 1, 0, ""));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Herobrine")));
                            zombie.setMetadata("Herobrine", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("HerobrineName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.Herobrine"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Herobrine")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = zombie.getWorld().spawn(herobrineLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("HerobrineName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Herobrine"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Herobrine"));
                            }
                            EntityUtils.teleport(zombie, herobrineLocation);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("HerobrineName")));
                            this.herobrines--;
                            break;
                        case SANTA_CLAUS:
                            Location santaClausLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.SANTA_CLAUS)) {
                                santaClausLocation = bossTypeSpawnLocations.get(ZombieType.SANTA_CLAUS)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.SANTA_CLAUS).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                santaClausLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            santaClausLocation.getWorld().strikeLightningEffect(santaClausLocation);
                            zombie = santaClausLocation.getWorld().spawn(santaClausLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJl" +
                                            "cy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYTViZmM4YTJhM2ExNTJk" +
                                            "NjQ2YTViZWE2OTRhNDI1YWI3OWRiNjk0YjIxNGYxNTZjMzdjNzE4M2FhI" +
                                            "n19fQ=="), Enchantment.FIRE_ASPECT, 1));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "", "eyJ0ZXh0dXJlcyI6eyJTS0l" +
                                    "OIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYzhhYzE5OGI4ODUw" +
                                    "MWM5NDhhOTMzZDUyYjExMzNlM2Y2NTAyY2M1ZmY1YWNlM2Q1YzYwYWNlYjU0NDk3NzZkIn19fQ=="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""),
                                    Color.fromRGB(156, 24, 27)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""),
                                    Color.fromRGB(156, 24, 27)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                    Color.fromRGB(156, 24, 27)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.SantaClaus")));
                            zombie.setMetadata("SantaClaus", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("SantaClausName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(Main.getInstance(),
                                    Configuration.translateTextCodes(this.fileConfiguration.getString("Name.SantaClaus"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.SantaClaus")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = zombie.getWorld().spawn(santaClausLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("SantaClausName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.SantaClaus"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.SantaClaus"));
                            }
                            EntityUtils.teleport(zombie, santaClausLocation);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                                    .replace("%name%", Main.getInstance().getConfiguration().getMessage("SantaClausName")));
                            this.santaClaus--;
                            break;
                        case PENNYWISE:
                            Location pennywiseLocation = location;
                            if (bossTypeSpawnLocations.containsKey(ZombieType.PENNYWISE)) {
                                pennywiseLocation = bossTypeSpawnLocations.get(ZombieType.PENNYWISE)
                                        .get(ThreadLocalRandom.current().nextInt(bossTypeSpawnLocations.get(ZombieType.PENNYWISE).size()));
                            } else if (!bossSpawnLocations.isEmpty()) {
                                pennywiseLocation = bossSpawnLocations.get(ThreadLocalRandom.current().nextInt(bossSpawnLocations.size()));
                            }
                            pennywiseLocation.getWorld().strikeLightningEffect(pennywiseLocation);
                            zombie = pennywiseLocation.getWorld().spawn(pennywiseLocation, Zombie.class);
                            zombie.setPersistent(true);
                            zombie.getEquipment().clear();
                            zombie.setBaby(false);
                            zombie.setRemoveWhenFarAway(false);
                            zombie.getEquipment().setItemInHand(ItemStackUtils.enchant(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmU" +
                                            "vNTJkZDExZGEwNDI1MmY3NmI2OTM0YmMyNjYxMmY1NGYyNjRmMzBlZWQ3NGRmODk5NDEyMDllMTkxYmViYzBhMiJ" +
                                            "9fX0="), Enchantment.DAMAGE_ALL, 3));
                            zombie.getEquipment().setHelmet(ItemStackUtils.getTexturedItem(1, "",
                                    "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L" +
                                            "3RleHR1cmUvZmJmMjc3ZDY1YTJiMWFhYTliN2M5MGYwZTNhOGIzZTZiM2Y2NDllMjc4ZDA4ZmJjYjlkMjQ5Yzg4MGQ3M2MyNyJ9fX0="));
                            zombie.getEquipment().setChestplate(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_CHESTPLATE, 1, 0, ""),
                                    Color.fromRGB(255, 249, 249)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setLeggings(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_LEGGINGS, 1, 0, ""),
                                    Color.fromRGB(255, 249, 249)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.getEquipment().setBoots(ItemStackUtils.enchant(ItemStackUtils.colorize(
                                    ItemStackUtils.getItem(Material.LEATHER_BOOTS, 1, 0, ""),
                                    Color.fromRGB(255, 249, 249)), Enchantment.PROTECTION_ENVIRONMENTAL, 3));
                            zombie.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            zombie.setMetadata("Zombies", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Gold.Pennywise")));
                            zombie.setMetadata("Pennywise", new FixedMetadataValue(Main.getInstance(),
                                    Main.getInstance().getConfiguration().getMessage("PennywiseName")));
                            zombie.setMetadata("ZombieName", new FixedMetadataValue(
                                    Main.getInstance(), Configuration.translateTextCodes(
                                    this.fileConfiguration.getString("Name.Pennywise"))));
                            zombie.setMetadata("BossHealth", new FixedMetadataValue(Main.getInstance(),
                                    this.fileConfiguration.getDouble("Health.Pennywise")));
                            nPlayer = EntityUtils.getNearbyPlayer(zombie);
                            zombie.setTarget(nPlayer);
                            zombie.setMaxHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            zombie.setHealth(zombie.getMetadata("BossHealth").get(0).asDouble());
                            armorStand = zombie.getWorld().spawn(pennywiseLocation, ArmorStand.class);
                            armorStand.setMetadata("Unknown", new FixedMetadataValue(Main.getInstance(), ""));
                            armorStand.setMetadata("Arena", new FixedMetadataValue(Main.getInstance(), this.getName()));
                            armorStand.setVisible(false);
                            armorStand.setSmall(true);
                            armorStand.setCustomName("§8[§c||||||||||||||||||||§8]");
                            armorStand.setCustomNameVisible(true);
                            zombie.setPassenger(armorStand);
                            zombie.setCustomName(Main.getInstance().getConfiguration().getMessage("PennywiseName"));
                            zombie.setCustomNameVisible(true);
                            if (!this.isEndlessMode() || round <= this.fileConfiguration.getInt("Rounds")) {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("Round." + this.getRound() + ".Speed.Pennywise"));
                            } else {
                                EntityUtils.walk(this.arena, zombie, nPlayer, this.fileConfiguration
                                        .getDouble("EMode.Speed.Pennywise"));
                            }
                            EntityUtils.teleport(zombie, pennywiseLocation);
                            this.addEntityToLivingEntity(zombie);
                            this.sendMessage(Main.getInstance().getConfiguration().getMessage("BossSpawn")
                            .replace("%name%", Main.getInstance().getConfiguration().getMessage("PennywiseName")));
                            this.pennywise--;
                    }
                }
            }
        }
    }

   public boolean isEnemyDetectorEnabled() {
      return enemyDetectorEnabled;
   }

   public int getEnemyDetectorSlot() {
      return enemyDetectorSlot;
   }


   /**
    * Full teardown when the arena is shut down. It restores players, hides holograms, restores
    * blocks, cancels every task and resets the spawn world. Unlike endGame it fires no events and
    * schedules no restart.
    */
   public void finishGame() {
      for (RevivePlayer revivePlayer : new ArrayList<>(revivePlayers.values())) {
         revivePlayer.resetStatus();
      }

      for (Player player : getDisplayedPlayers()) {
         Main.getInstance().getDisplayBar().removeBar(player);
      }

      for (Player player : getDisplayedPlayers()) {
         for (PotionEffect potionEffect : player.getActivePotionEffects()) {
            player.removePotionEffect(potionEffect.getType());
         }
         resetPlayer(player);
         PlayerDisplayer.unHandleArenaPlayers(player, this);
      }

      removeHolograms();

      repair();

      if (quavaVanHologram != null) {
         // QuavaVan tasks are added so the loop below cancels them too.
         bukkitTasks.addAll(quavaVanHologram.getBukkitTasks());
      }

      for (BukkitTask bukkitTask : bukkitTasks) {
         bukkitTask.cancel();
      }

      if (lobbyTask != null) {
         lobbyTask.cancel();
      }

      Main.getInstance().clearZombies(this);

      for (Zombie practiceZombie : practiceZombies) {
         practiceZombie.remove();
      }

      MultiArenaHandler.update(getSignLocations(), this.arena);

      //reset the arena
      WorldReset.reset(this.getSpawnLocation().getWorld());
   }

   /**
    * Every 50 ticks, ends the game once no player of this arena is online. Kept in bukkitTasks so
    * it stops with the arena.
    */
   public void checkGameEnd() {
      BukkitTask bukkitTask = new BukkitRunnable() {
         @Override
         public void run() {
            if (getPlayers().size() <= 0) {
               endGame();
            }
         }
      }.runTaskTimer(Main.getInstance(), 50L, 50L);

      bukkitTasks.add(bukkitTask);
   }

   /**
    * Reached from several places: last round cleared, everyone down, everyone left. The stopped
    * flag turns later calls into no-ops.
    */
   public void endGame() {
      if (stopped) {
         return;
      }

      // ArenaStopEvent fires before stopped is set, so listeners still see the arena as running.
      Bukkit.getPluginManager().callEvent(new ArenaStopEvent(this.arena));
      stopped = true;
      gameState = Main.getInstance().getConfiguration().getMessage("State.Restarting");
      Bukkit.getPluginManager().callEvent(new ArenaStateChangeEvent(this.arena, gameState));

      if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
         MultiArenaHandler.update(getSignLocations(), this.arena);
      }

      if (quavaVanHologram != null) {
         bukkitTasks.addAll(quavaVanHologram.getBukkitTasks());
      }

      for (BukkitTask bukkitTask : bukkitTasks) {
         bukkitTask.cancel();
      }

      if (lobbyTask != null) {
         lobbyTask.cancel();
      }

      for (Player player : getDisplayedPlayers()) {
         Main.getInstance().getDisplayBar().removeBar(player);
      }

      Main.getInstance().clearZombies(this);

      repair();

      // The current round only counts if it was cleared. If the team goes down in round 12 with 3
      // mobs left, 11 is recorded; a stored best of 11 or more is kept.
      if (this.endlessMode) {
         int rounds = this.round;
         if (this.zombiesLeft > 0) {
            rounds--;
         }

         for (Player player : getDisplayedPlayers()) {
            int survivedRounds = Main.getInstance().getStatsUtils().getStats(getName(), player.getUniqueId().toString()).getSurvivedRounds();
            if (rounds > survivedRounds) {
               Main.getInstance().getStatsUtils().updateStats(getName(), StatsField.SURVIVED_ROUNDS, player.getUniqueId().toString(), rounds);
            }
         }
      }

      // The result screen appears 15 ticks later.
      new BukkitRunnable() {
         @Override
         public void run() {
            for (Player player : getDisplayedPlayers()) {
               player.getInventory().clear();
               // Finish items replace each displayed player's inventory.
               for (Map.Entry<Integer, InventoryItem> entry : inventoryItems.get("Finish").entrySet()) {
                  player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack());
               }
            }

            // Downed players become dead spectators before the titles are sent.
            for (Player player : new ArrayList<>(revivePlayers.keySet())) {
               removeRevivePlayer(player, true);
               setDead(player);
            }

            removeHolograms();

            Title title = new Title();

            // A win needs the last configured round cleared in normal mode. Endless games always
            // get the loss title and event, but loss rewards are skipped for them.
            if (round == fileConfiguration.getInt("Rounds") && zombiesLeft <= 0 && !endlessMode) {
               if (Main.getInstance().getConfig().getBoolean("Rewards.Enabled")) {
                  List<String> gameWin = Main.getInstance().getConfig().getStringList("Rewards.GameWin");
                  for (Player player : getPlayers()) {
                     for (String command : gameWin) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                     }
                  }
               }

               title.setTitle(Main.getInstance().getConfiguration().getMessage("TitleWin").replace("%round%", String.valueOf(round)));
               title.setSubTitle(Main.getInstance().getConfiguration().getMessage("SubTitleWin").replace("%round%", String.valueOf(round)));
            } else {
               Bukkit.getPluginManager().callEvent(new ArenaLooseEvent(arena));

               if (Main.getInstance().getConfig().getBoolean("Rewards.Enabled") && !endlessMode) {
                  List<String> gameLoose = Main.getInstance().getConfig().getStringList("Rewards.GameLoose");
                  for (Player player : getPlayers()) {
                     for (String command : gameLoose) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                     }
                  }
               }

               title.setTitle(Main.getInstance().getConfiguration().getMessage("TitleLoose").replace("%round%", String.valueOf(round)));
               title.setSubTitle(Main.getInstance().getConfiguration().getMessage("SubTitleLoose").replace("%round%", String.valueOf(round)));
            }

            title.setFadeIn(5);
            // 150 ticks, 7.5 seconds.
            title.setStay(30 * 5);
            title.setFadeOut(5);
            title.sendTimes(getDisplayedPlayers());
            title.sendTitle(getDisplayedPlayers());
            title.sendSubTitle(getDisplayedPlayers());

            state = Main.getInstance().getConfiguration().getMessage("GameOver");
            updateScoreboard();

            // Gold is set to zero; the keys stay in the map.
            for (String playerId : new ArrayList<>(playerGold.keySet())) {
               resetGold(playerId);
            }

            // Restart countdown, once a second: chat messages at 10 and at 5 to 1. At 0 it either
            // resets for multi-arena or shuts the server down.
            new BukkitRunnable() {
               @Override
               public void run() {
                  if (restartTime == 0) {
                     if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
                        for (Player player : getDisplayedPlayers()) {
                           for (PotionEffect potionEffect : player.getActivePotionEffects()) {
                              player.removePotionEffect(potionEffect.getType());
                           }
                           resetPlayer(player);
                           PlayerDisplayer.unHandleArenaPlayers(player, arena);
                        }
                        // The world reset and arena reload run 50 ticks after the players were
                        // restored and detached from the arena.
                        new BukkitRunnable() {
                           @Override
                           public void run() {
                              Bukkit.getPluginManager().callEvent(new ArenaRestartEvent(arena));
                              WorldReset.reset(getSpawnLocation().getWorld());

                              // refreshArena returns the arena object that replaces this one, and
                              // the signs are updated with that new object.
                              GameArena arena = Main.getInstance().getConfiguration().refreshArena(GameArena.this.arena);
                              MultiArenaHandler.update(getSignLocations(), arena);
                           }
                        }.runTaskLater(Main.getInstance(), 50L);
                     } else {
                        Bukkit.getPluginManager().callEvent(new ArenaRestartEvent(arena));
                        Bukkit.shutdown();
                     }

                     cancel();
                     return;
                  }

                  if (restartTime == 10) {
                     sendMessage(Main.getInstance().getConfiguration().getMessage("GameStopCountdown").replace("%time%", Main.getInstance().getConfiguration().getMessage("GameStopChatPrefixHigh") + restartTime));
                  }

                  if (restartTime <= 5 && restartTime > 0) {
                     sendMessage(Main.getInstance().getConfiguration().getMessage("GameStopCountdown").replace("%time%", Main.getInstance().getConfiguration().getMessage("GameStopChatPrefixLow") + restartTime));
                  }
                  restartTime--;
               }
            }.runTaskTimer(Main.getInstance(), 20L, 20L);
         }
      }.runTaskLater(Main.getInstance(), 15L);
   }


   /**
    * Gold is keyed by UUID string; unknown players have 0.
    */
   public int getGold(Player player) {
      if (playerGold.containsKey(player.getUniqueId().toString())) {
         return playerGold.get(player.getUniqueId().toString());
      }
      return 0;
   }

   /**
    * Despite the parameter name, playerGold keys are UUID strings, so the argument must be one.
    */
   public int getGold(String playerName) {
      if (playerGold.containsKey(playerName)) {
         return playerGold.get(playerName);
      }
      return 0;
   }

   public int getKills(Player player) {
      if (playerKills.containsKey(player.getUniqueId().toString())) {
         return playerKills.get(player.getUniqueId().toString());
      }
      return 0;
   }

   /**
    * Premium join applies only when PremiumKickEnabled is set, the joiner has zombies.fulljoin,
    * the game has not started and the lobby is full. Returns true when another player was removed
    * to make room.
    */
   public boolean checkRemovePlayer(Player player) {
      if (Main.getInstance().getConfiguration().getBoolean("PremiumKickEnabled")) {
         if (player.hasPermission("zombies.fulljoin")) {
            if (!hasStarted()) {
               if (getDisplayedPlayers().size() >= getMaxPlayers()) {
                  Player kickedPlayer = getKickedPlayer(player);
                  if (kickedPlayer == null) {
                     return false;
                  }

                  String kickMessage = Main.getInstance().getConfiguration().getMessage("Messages.PremiumKick");
                  if (kickMessage != null && !kickMessage.isEmpty()) {
                     kickedPlayer.sendMessage(kickMessage);
                  }
                  removePlayer(kickedPlayer);
                  return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Returns the last displayed player, other than the joiner, without zombies.fulljoin. Returns
    * null when every other player has the permission.
    */
   public Player getKickedPlayer(Player player) {
      Player kickedPlayer = null;

      if (player.hasPermission("zombies.fulljoin")) {
         for (Player zombiesPlayer : getDisplayedPlayers()) {
            if (!player.equals(zombiesPlayer) && !zombiesPlayer.hasPermission("zombies.fulljoin")) {
               kickedPlayer = zombiesPlayer;
            }
         }
      }

      return kickedPlayer;
   }

	/**
	 * This method will add a new player to this arena
	 *
	 * @param player Player which should be added and teleported to this arena
	 * @return false if the arena has not started yet and is already full
	 */
	public boolean addPlayer(final Player player) {
		// Before the start, a full lobby refuses the join. After the start the join is always
		// accepted, as a spectator, a rejoining player or, with FillEmptySlots, a late player.
		if (!hasStarted() && getDisplayedPlayers().size() >= getMaxPlayers()) {
			return false;
		}
		Bukkit.getPluginManager().callEvent(new ArenaPlayerJoinEvent(player, arena));
		// The rest runs one tick later.
		new BukkitRunnable() {
			// Holds the settings stored at an earlier join or reset, read before a fresh snapshot
			// replaces them. A rejoining player gets restoreDefaultSettings on this old object.
			PlayerSettings playerSettings = null;

			public void run() {
				if (settings.containsKey(player.getUniqueId().toString())) {
					playerSettings = settings.get(player.getUniqueId().toString());
				}
				settings.put(player.getUniqueId().toString(), new PlayerSettings(player, arena));
				// Lobby joins become players at once; stats and practice holograms are shown 40
				// ticks later.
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
					// The spectator menu is rebuilt after the head is added, so it has no gaps and
					// no duplicate stacks.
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
				// A player who quit a running game (with QuitRejoinEnabled) becomes a player again
				// if there is room.
				if (quitPlayers.contains(player.getUniqueId().toString()) && getPlayers().size() < getMaxPlayers()) {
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
				// In multi-arena mode the player's flight, mode, XP, food, health, inventory and
				// effects are reset, and the player is teleported to the lobby, else the spawn.
				// The single-arena branch below does not do this.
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
					// Joining a running game without FillEmptySlots and without a quit record
					// makes the player an invisible, flying spectator, with the Spectator items
					// and the teleporter compass in slot 0.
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
						// On rejoin, the door and shop holograms and the revive status displays
						// are sent to the player again.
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
				// Signs are updated after every join.
				MultiArenaHandler.update(getSignLocations(), arena);
			}
		}.runTaskLater(Main.getInstance(), 1L);
		return true;
	}

    /**
     * Gives each listed player the in-game setup. Shop holograms are per player and keyed by UUID,
     * so a second call for the same player replaces that player's lists. The parameter shadows the
     * players field.
     */
    public void loadPlayerSettings(List<Player> players) {
        for (Player player : players) {

            // destroy the stats and practice holograms
            if (statsHologram != null) statsHologram.destroyFrom(player);
            for (Hologram nameHologram : practiceNameHologram) nameHologram.destroyFrom(player);
            for (Hologram score : practiceHologram) score.destroyFrom(player);

            List<ArmorHologram> armorHolograms = new ArrayList<>();
            ConfigurationSection armorShopSection = fileConfiguration.getConfigurationSection("ArmorShop.Position");
            if (armorShopSection != null) {
                for (String armorKeys : armorShopSection.getKeys(false)) {
                    armorHolograms.add(new ArmorHologram(player, armorKeys));
                }
            }
            List<WeaponHologram> weaponHolograms = new ArrayList<>();
            ConfigurationSection weaponShopSection = fileConfiguration.getConfigurationSection("WeaponShop.Position");
            if (weaponShopSection != null) {
                for (String weaponKeys : weaponShopSection.getKeys(false)) {
                    weaponHolograms.add(new WeaponHologram(player, weaponKeys));
                }
            }
            List<PerkHologram> perkHolograms = new ArrayList<>();
            ConfigurationSection perkShopSection = fileConfiguration.getConfigurationSection("PerkShop.Position");
            if (perkShopSection != null) {
                for (String perkKeys : perkShopSection.getKeys(false)) {
                    PerkHologram perkHologram = new PerkHologram(player, perkKeys);
                    // Holograms made after the power switch was turned on start activated, so late
                    // and returning players see the same state as the others.
                    if (powerSwitchActivated) perkHologram.setActivated();
                    perkHolograms.add(perkHologram);
                }
            }
            List<PowerSwitchHologram> powerSwitchHolograms = new ArrayList<>();
            PowerSwitchHologram powerSwitchHologram = new PowerSwitchHologram(player);
            if (powerSwitchActivated) powerSwitchHologram.setUnlocked();
            powerSwitchHolograms.add(powerSwitchHologram);

            List<UltimateMachineHologram> ultimateMachineHolograms = new ArrayList<>();
            UltimateMachineHologram ultimateMachineHologram = new UltimateMachineHologram(player);
            if (powerSwitchActivated) ultimateMachineHologram.setActivated();
            ultimateMachineHolograms.add(ultimateMachineHologram);

            List<TeamMachineHologram> teamMachineHolograms = new ArrayList<>();
            ConfigurationSection teamMachine = fileConfiguration.getConfigurationSection("TeamMachine.Position");
            if (teamMachine != null) {
                for (String teamMachineKeys : teamMachine.getKeys(false)) {
                    TeamMachineHologram teamMachineHologram = new TeamMachineHologram(player, teamMachineKeys);
                    if (powerSwitchActivated) teamMachineHologram.setActivated();
                    teamMachineHolograms.add(teamMachineHologram);
                }
            }

            this.armorHolograms.put(player.getUniqueId().toString(), armorHolograms);
            this.weaponHolograms.put(player.getUniqueId().toString(), weaponHolograms);
            this.perkHolograms.put(player.getUniqueId().toString(), perkHolograms);
            this.powerSwitchHolograms.put(player.getUniqueId().toString(), powerSwitchHolograms);
            this.ultimateMachineHolograms.put(player.getUniqueId().toString(), ultimateMachineHolograms);
            this.teamMachineHolograms.put(player.getUniqueId().toString(), teamMachineHolograms);

            // alivePlayers can receive the same UUID again; getAlivePlayers drops duplicates.
            alivePlayers.add(player.getUniqueId().toString());

            // Each key under Effects in the main configuration must be a PotionEffectType name.
            // The effect lasts for the whole game.
            ConfigurationSection effectsSection = Main.getInstance().getConfiguration().getFileConfiguration().getConfigurationSection("Effects");
            if (effectsSection != null) {
                for (String key : effectsSection.getKeys(false)) {
                    PotionEffectType cacheEffect = PotionEffectType.getByName(key);
                    int amplifier = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Effects." + key + ".Amplifier");
                    assert cacheEffect != null;
                    player.addPotionEffect(new PotionEffect(cacheEffect, Integer.MAX_VALUE, amplifier, true, false));
                }
            }

            // setup weapons knife & pistol
            Weapon knifeWeapon = Main.getInstance().getConfiguration().getWeapon("Knife");
            Weapon pistolWeapon = Main.getInstance().getConfiguration().getWeapon("Pistol");

            // Fixed layout: knife in slot 0, pistol in 1, gun placeholder in 2, perk placeholders
            // in 6 to 8. WeaponHandler and PerkHandler register the same slots below.
            player.getInventory().setItem(0, knifeWeapon.getItemStack());
            player.getInventory().setItem(1, pistolWeapon.getItemStack());

            // setup gunSlot
            List<String> gunSlotLores = new ArrayList<>();
            for (String weaponLore : fileConfiguration.getStringList("InventoryItems.GunSlot.Lores")) {
                gunSlotLores.add(Configuration.translateTextCodes(weaponLore));
            }
            player.getInventory().setItem(2, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    7,
                    Configuration.translateTextCodes(fileConfiguration.getString("InventoryItems.GunSlot.DisplayName").replace("%id%", String.valueOf(2))),
                    gunSlotLores));

            // setup perkSlot
            List<String> perkSlotLores = new ArrayList<>();
            for (String perkLore : (powerSwitchActivated ? fileConfiguration.getStringList("InventoryItems.ActivePerkSlot.Lores") : fileConfiguration.getStringList("InventoryItems.InactivePerkSlot.Lores"))) {
                perkSlotLores.add(Configuration.translateTextCodes(perkLore));
            }

            player.getInventory().setItem(6, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    8,
                    Configuration.translateTextCodes(powerSwitchActivated ? fileConfiguration.getString("InventoryItems.ActivePerkSlot.DisplayName").replace("%id%", String.valueOf(1))
                            : fileConfiguration.getString("InventoryItems.InactivePerkSlot.DisplayName").replace("%id%", String.valueOf(1))),
                    perkSlotLores));

            player.getInventory().setItem(7, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    8,
                    Configuration.translateTextCodes(powerSwitchActivated ? fileConfiguration.getString("InventoryItems.ActivePerkSlot.DisplayName").replace("%id%", String.valueOf(2))
                            : fileConfiguration.getString("InventoryItems.InactivePerkSlot.DisplayName").replace("%id%", String.valueOf(2))),
                    perkSlotLores));

            player.getInventory().setItem(8, ItemStackUtils.getItem(
                    versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                    1,
                    8,
                    Configuration.translateTextCodes(powerSwitchActivated ? fileConfiguration.getString("InventoryItems.ActivePerkSlot.DisplayName").replace("%id%", String.valueOf(3))
                            : fileConfiguration.getString("InventoryItems.InactivePerkSlot.DisplayName").replace("%id%", String.valueOf(3))),
                    perkSlotLores));

            Main.getInstance().getWeaponHandler().addWeaponSlot(player, 1);
            Main.getInstance().getWeaponHandler().addWeaponSlot(player, 2);

            Main.getInstance().getWeaponHandler().loadWeaponAmmo(player, pistolWeapon);

            Main.getInstance().getPerkHandler().addPerkSlot(player, 6);
            Main.getInstance().getPerkHandler().addPerkSlot(player, 7);
            Main.getInstance().getPerkHandler().addPerkSlot(player, 8);

            // Starting gold is set, not added, so a player passing through here again starts from
            // GoldStart.Default.
            playerGold.put(player.getUniqueId().toString(), Main.getInstance().getConfiguration().getInteger("GoldStart.Default"));
            playerKills.put(player.getUniqueId().toString(), 0);

            ConfigurationSection permissionsSection = Main.getInstance().getConfig().getConfigurationSection("GoldStart.Permissions");
            if (permissionsSection != null) {
                for (String key : permissionsSection.getKeys(false)) {
                    String cachePermission = Main.getInstance().getConfig().getString("GoldStart.Permissions." + key + ".PermissionName");
                    int goldAmount = Main.getInstance().getConfig().getInt("GoldStart.Permissions." + key + ".GoldValue");
                    assert cachePermission != null;
                    // Permission bonuses go through addGold. They are ignored when not positive,
                    // send the EarnGold message and are doubled while DOUBLE_GOLD is active.
                    // Several matching permissions add up.
                    if (player.hasPermission(cachePermission)) addGold(player, goldAmount);
                }
            }

            if (spawnLocation != null) player.teleport(spawnLocation);
        }

        // InGame items are placed after the per-player loop and can overwrite any of the fixed
        // slots.
        for (Map.Entry<Integer, InventoryItem> inventoryItemsEntry : inventoryItems.get("InGame").entrySet()) {
            for (Player player : players) {
                player.getInventory().setItem(inventoryItemsEntry.getKey(), inventoryItemsEntry.getValue().getItemStack());
            }
        }
    }

    public void setPowerSwitchActivated(boolean powerSwitchActivated) {
        this.powerSwitchActivated = powerSwitchActivated;
    }

    public boolean isPowerSwitchActivated() {
        return powerSwitchActivated;
    }

    /**
     * Builds a new scoreboard from Scoreboard.Lobby or Scoreboard.InGame, depending on inGame, and
     * replaces any earlier one for this player. updateScoreboard then refreshes the lines of every
     * stored board.
     */
    public void applyScoreboard(Player player) {
        if (!inGame) {
            ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.Lobby");

            assert scoreboardSection != null;
            String title = scoreboardSection.getString("Title");

            assert title != null;
            GameScoreboard gameScoreboard = new GameScoreboard(Configuration.translateTextCodes(title));

            List<String> lines = new ArrayList<>();
            // Only keys starting with "Line" become lines, in the order the section returns them.
            for (String key : scoreboardSection.getKeys(false)) {
                if (key.startsWith("Line")) {
                    String line = fileConfiguration.getString("Scoreboard.Lobby." + key);
                    assert line != null;
                    lines.add(Configuration.translateTextCodes(line)
                            .replace("%difficulty%", gameDifficulty)
                            .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                            .replace("%map%", mapName)
                            .replace("%minPlayers%", String.valueOf(minPlayers))
                            .replace("%maxPlayers%", String.valueOf(maxPlayers))
                            .replace("%players%", String.valueOf(getDisplayedPlayers().size()))
                            .replace("%time%", String.valueOf(lobbyTime)));
                }
            }

            gameScoreboard.setLines(lines);
            gameScoreboard.update();
            gameScoreboard.setScoreboard(player);

            gameScoreboards.put(player, gameScoreboard);
        } else {
            ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.InGame");

            assert scoreboardSection != null;
            String title = scoreboardSection.getString("Title");

            assert title != null;
            GameScoreboard gameScoreboard = new GameScoreboard(Configuration.translateTextCodes(title));

            List<String> lines = new ArrayList<>();
            for (String key : scoreboardSection.getKeys(false)) {
                if (key.startsWith("Line")) {
                    String line = fileConfiguration.getString("Scoreboard.InGame." + key);
                    assert line != null;
                    String formatted = Configuration.translateTextCodes(line)
                            .replace("%total_killed_mobs%", String.valueOf(totalkills))
                            .replace("%difficulty%", gameDifficulty)
                            .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                            .replace("%map%", mapName)
                            .replace("%minPlayers%", String.valueOf(minPlayers))
                            .replace("%maxPlayers%", String.valueOf(maxPlayers))
                            .replace("%players%", String.valueOf(getPlayers().size()))
                            .replace("%time%", inGameTime)
                            .replace("%state%", state)
                            .replace("%zombies%", String.valueOf(zombiesLeft))
                            .replace("%kills%", String.valueOf(getKills(player)));
                    // Player slots %..._1% to %..._(MaxPlayers + 15)% are filled in playerGold key
                    // order, which is HashMap order, not join order. Slots past the known players
                    // show EmptyPlayer and DeadState. With FillEmptySlots on, a player who left is
                    // shown as an empty slot instead of QuitState.
                    Iterator<String> playerGoldIterator = playerGold.keySet().iterator();
                    for (int i = 1; i <= getMaxPlayers() + 15; i++) {
                        Player p = playerGoldIterator.hasNext() ? Bukkit.getPlayer(UUID.fromString(playerGoldIterator.next())) : null;
                        if (p != null && Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
                            if (!hasPlayer(p)) {
                                p = null;
                            }
                        }
                        if (p == null) {
                            // %playerGold% is replaced on the first pass and always shows the
                            // viewing player's own gold.
                            formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                    .replace("%displayName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                    .replace("%playerName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                    .replace("%gold_" + i + "%", Main.getInstance().getConfiguration().getMessage("DeadState"));
                        } else {
                            String displayName = p.getDisplayName();
                            // Both names are cut to Scoreboard.PlayerNameLength characters; a
                            // missing value reads as 0 and cuts every name to an empty string.
                            int maxDisplayNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                            if (displayName.length() > maxDisplayNameLength) {
                                displayName = displayName.substring(0, maxDisplayNameLength);
                            }
                            String playerName = p.getName();
                            int maxPlayerNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                            if (playerName.length() > maxPlayerNameLength) {
                                playerName = playerName.substring(0, maxPlayerNameLength);
                            }
                            formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                    .replace("%displayName_" + i + "%", displayName)
                                    .replace("%playerName_" + i + "%", playerName)
                                    .replace("%gold_" + i + "%",
                                            hasPlayer(p) ? (isRevivedPlayer(p)
                                            ? Main.getInstance().getConfiguration().getMessage("ReviveState") : String.valueOf(getGold(p))) : Main.getInstance().getConfiguration().getMessage("QuitState"));
                        }
                    }
                    lines.add(formatted);
                }
            }

            gameScoreboard.setLines(lines);
            gameScoreboard.update();
            gameScoreboard.setScoreboard(player);

            gameScoreboards.put(player, gameScoreboard);
        }
    }

    /**
     * Runs once a second from lobbyTask or the in-game update task. Besides the placeholders of
     * applyScoreboard, it fills date and time placeholders from the server clock. %month% is
     * 1-based, and %shortYear% keeps the last two digits of the year.
     */
    private void updateScoreboard() {
        for (Map.Entry<Player, GameScoreboard> scoreboardEntry : gameScoreboards.entrySet()) {
            Player player = scoreboardEntry.getKey();
            GameScoreboard gameScoreboard = scoreboardEntry.getValue();

            if (inGame) {
                ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.InGame");
                List<String> lines = new ArrayList<>();

                assert scoreboardSection != null;
                for (String key : scoreboardSection.getKeys(false)) {
                    if (key.startsWith("Line")) {
                        String line = fileConfiguration.getString("Scoreboard.InGame." + key);
                        assert line != null;
                        String formatted = Configuration.translateTextCodes(line)
                                .replace("%total_killed_mobs%", String.valueOf(totalkills))
                                .replace("%difficulty%", gameDifficulty)
                                .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                                .replace("%map%", mapName)
                                .replace("%minPlayers%", String.valueOf(minPlayers))
                                .replace("%maxPlayers%", String.valueOf(maxPlayers))
                                .replace("%players%", String.valueOf(getPlayers().size()))
                                .replace("%time%", inGameTime)
                                .replace("%state%", state)
                                .replace("%zombies%", String.valueOf(zombiesLeft))
                                .replace("%kills%", String.valueOf(getKills(player)));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        formatted = formatted.replace("%day%", String.valueOf(calendar.get(Calendar.DATE)))
                                .replace("%month%", String.valueOf((calendar.get(Calendar.MONTH) + 1)))
                                .replace("%year%", String.valueOf(calendar.get(Calendar.YEAR)))
                                .replace("%shortYear%", String.valueOf(calendar.get(Calendar.YEAR)).substring(2))
                                .replace("%hour%", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)))
                                .replace("%minute%", String.valueOf(calendar.get(Calendar.MINUTE)))
                                .replace("%second%", String.valueOf(calendar.get(Calendar.SECOND)));
                        Iterator<String> playerGoldIterator = playerGold.keySet().iterator();
                        for (int i = 1; i <= getMaxPlayers() + 15; i++) {
                            Player p = playerGoldIterator.hasNext() ? Bukkit.getPlayer(UUID.fromString(playerGoldIterator.next())) : null;
                            if (p != null && Main.getInstance().getConfiguration().getBoolean("FillEmptySlots")) {
                                if (!hasPlayer(p)) {
                                    p = null;
                                }
                            }
                            if (p == null) {
                                formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                        .replace("%displayName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                        .replace("%playerName_" + i + "%", Main.getInstance().getConfiguration().getMessage("EmptyPlayer"))
                                        .replace("%gold_" + i + "%", Main.getInstance().getConfiguration().getMessage("DeadState"));
                            } else {

                                String displayName = p.getDisplayName();
                                int maxDisplayNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                                if (displayName.length() > maxDisplayNameLength) {
                                    displayName = displayName.substring(0, maxDisplayNameLength);
                                }
                                String playerName = p.getName();
                                int maxPlayerNameLength = fileConfiguration.getInt("Scoreboard.PlayerNameLength");

                                if (playerName.length() > maxPlayerNameLength) {
                                    playerName = playerName.substring(0, maxPlayerNameLength);
                                }
                                // The in-game refresh also shows DeadState for dead players, which
                                // applyScoreboard does not.
                                formatted = formatted.replace("%playerGold%", String.valueOf(getGold(player)))
                                        .replace("%displayName_" + i + "%", displayName)
                                        .replace("%playerName_" + i + "%", playerName)
                                        .replace("%gold_" + i + "%", hasPlayer(p) ? (isDead(p) ? Main.getInstance().getConfiguration().getMessage("DeadState") : isRevivedPlayer(p)
                                                ? Main.getInstance().getConfiguration().getMessage("ReviveState") : String.valueOf(getGold(p))) : Main.getInstance().getConfiguration().getMessage("QuitState"));
                            }
                        }
                        lines.add(formatted);
                    }
                }

                gameScoreboard.setLines(lines);
                gameScoreboard.update();
            } else {
                ConfigurationSection scoreboardSection = fileConfiguration.getConfigurationSection("Scoreboard.Lobby");
                List<String> lines = new ArrayList<>();

                assert scoreboardSection != null;
                for (String key : scoreboardSection.getKeys(false)) {
                    if (key.startsWith("Line")) {
                        String line = fileConfiguration.getString("Scoreboard.Lobby." + key);
                        assert line != null;
                        String formatted = Configuration.translateTextCodes(line)
                                .replace("%difficulty%", gameDifficulty)
                                .replace("%mode%", isEndlessMode() ? Main.getInstance().getConfiguration().getMessage("Mode.Endless") : Main.getInstance().getConfiguration().getMessage("Mode.Normal"))
                                .replace("%map%", mapName)
                                .replace("%minPlayers%", String.valueOf(minPlayers))
                                .replace("%maxPlayers%", String.valueOf(maxPlayers))
                                .replace("%players%", String.valueOf(getDisplayedPlayers().size()))
                                .replace("%time%", String.valueOf(lobbyTime));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        formatted = formatted.replace("%day%", String.valueOf(calendar.get(Calendar.DATE)))
                                .replace("%month%", String.valueOf((calendar.get(Calendar.MONTH) + 1)))
                                .replace("%year%", String.valueOf(calendar.get(Calendar.YEAR)))
                                .replace("%shortYear%", String.valueOf(calendar.get(Calendar.YEAR)).substring(2))
                                .replace("%hour%", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)))
                                .replace("%minute%", String.valueOf(calendar.get(Calendar.MINUTE)))
                                .replace("%second%", String.valueOf(calendar.get(Calendar.SECOND)));
                        lines.add(formatted);
                    }
                }

                gameScoreboard.setLines(lines);
                gameScoreboard.update();
            }
        }
    }

    /**
     * Door ids shown with spaces are mapped back to their keys, e.g. "Main Hall" reads
     * Door.Main_Hall.Gold.
     */
    public int getRequiredGold(String id) {
        return fileConfiguration.getInt("Door." + id.replace(" ", "_") + ".Gold");
    }

    /**
     * The same powerup hologram is appended to the list of every displayed player.
     */
    public void addPowerupHologram(PowerupHologram powerupHologram) {
        for (Player player : getDisplayedPlayers()) {
            List<PowerupHologram> powerupHolograms = new ArrayList<>();
            if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
                powerupHolograms = getPowerupHolograms(player);
            }

            powerupHolograms.add(powerupHologram);
            this.powerupHolograms.put(player.getUniqueId().toString(), powerupHolograms);
        }
    }

    /**
     * Hidden from and removed for every displayed player.
     */
    public void removePowerupHologram(PowerupHologram powerupHologram) {
        for (Player player : getDisplayedPlayers()) {
            List<PowerupHologram> powerupHolograms = new ArrayList<>();
            if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
                powerupHolograms = getPowerupHolograms(player);
            }
            powerupHologram.getItemHologram().destroyFrom(player);
            powerupHologram.getHologram().destroyFrom(player);
            powerupHolograms.remove(powerupHologram);
            this.powerupHolograms.put(player.getUniqueId().toString(), powerupHolograms);
        }
    }

    public QuavaVanHologram getQuavaVanHologram() {
        return quavaVanHologram;
    }

    /**
     * The per-player getters return null for a player without lists; the no-argument variants
     * merge every player's lists.
     */
    public List<PowerupHologram> getPowerupHolograms(Player player) {
        return this.powerupHolograms.get(player.getUniqueId().toString());
    }

    public List<PowerupHologram> getPowerupHolograms() {
        List<PowerupHologram> holograms = new ArrayList<>();
        for (List<PowerupHologram> hologram : this.powerupHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<PowerSwitchHologram> getPowerSwitchHolograms(Player player) {
        return this.powerSwitchHolograms.get(player.getUniqueId().toString());
    }

    public List<PowerSwitchHologram> getPowerSwitchHolograms() {
        List<PowerSwitchHologram> holograms = new ArrayList<>();
        for (List<PowerSwitchHologram> hologram : this.powerSwitchHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<UltimateMachineHologram> getUltimateMachineHolograms(Player player) {
        return this.ultimateMachineHolograms.get(player.getUniqueId().toString());
    }

    public List<UltimateMachineHologram> getUltimateMachineHolograms() {
        List<UltimateMachineHologram> holograms = new ArrayList<>();
        for (List<UltimateMachineHologram> hologram : this.ultimateMachineHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<TeamMachineHologram> getTeamMachineHolograms(Player player) {
        return this.teamMachineHolograms.get(player.getUniqueId().toString());
    }

    public List<TeamMachineHologram> getTeamMachineHolograms() {
        List<TeamMachineHologram> holograms = new ArrayList<>();
        for (List<TeamMachineHologram> hologram : this.teamMachineHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<PerkHologram> getPerkHolograms(Player player) {
        return this.perkHolograms.get(player.getUniqueId().toString());
    }

    public List<PerkHologram> getPerkHolograms() {
        List<PerkHologram> holograms = new ArrayList<>();
        for (List<PerkHologram> hologram : this.perkHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<WeaponHologram> getWeaponHolograms(Player player) {
        return this.weaponHolograms.get(player.getUniqueId().toString());
    }

    public List<WeaponHologram> getWeaponHolograms() {
        List<WeaponHologram> holograms = new ArrayList<>();
        for (List<WeaponHologram> hologram : this.weaponHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    public List<ArmorHologram> getArmorHolograms(Player player) {
        return this.armorHolograms.get(player.getUniqueId().toString());
    }

    public List<ArmorHologram> getArmorHolograms() {
        List<ArmorHologram> holograms = new ArrayList<>();
        for (List<ArmorHologram> hologram : this.armorHolograms.values()) {
            holograms.addAll(hologram);
        }
        return holograms;
    }

    /**
     * Location lookups use Location.equals, so world, coordinates, yaw and pitch must all match.
     * The result is null when nothing matches or the player has no list.
     */
    public PowerupHologram getPowerupHologram(Player player, Location location) {
        if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerupHologram powerupHologram : this.powerupHolograms.get(player.getUniqueId().toString())) {
                if (powerupHologram.getLocation().equals(location)) {
                    return powerupHologram;
                }
            }
        }
        return null;
    }

    public PowerSwitchHologram getPowerSwitchHologram(Player player, Location location) {
        if (this.powerSwitchHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerSwitchHologram powerSwitchHologram : this.powerSwitchHolograms.get(player.getUniqueId().toString())) {
                if (powerSwitchHologram.getLocations().contains(location)) {
                    return powerSwitchHologram;
                }
            }
        }
        return null;
    }

    public UltimateMachineHologram getUltimateMachineHologram(Player player, Location location) {
        if (this.ultimateMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (UltimateMachineHologram ultimateMachineHologram : this.ultimateMachineHolograms.get(player.getUniqueId().toString())) {
                if (ultimateMachineHologram.getLocations().contains(location)) {
                    return ultimateMachineHologram;
                }
            }
        }
        return null;
    }

    public TeamMachineHologram getTeamMachineHologram(Player player, Location location) {
        if (this.teamMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (TeamMachineHologram teamMachineHologram : this.teamMachineHolograms.get(player.getUniqueId().toString())) {
                if (teamMachineHologram.getLocations().contains(location)) {
                    return teamMachineHologram;
                }
            }
        }
        return null;
    }

    public PerkHologram getPerkHologram(Player player, Location location) {
        if (this.perkHolograms.containsKey(player.getUniqueId().toString())) {
            for (PerkHologram perkHologram : this.perkHolograms.get(player.getUniqueId().toString())) {
                if (perkHologram.getLocations().contains(location)) {
                    return perkHologram;
                }
            }
        }
        return null;
    }

    public WeaponHologram getWeaponHologram(Player player, Location location) {
        if (this.weaponHolograms.containsKey(player.getUniqueId().toString())) {
            for (WeaponHologram weaponHologram : this.weaponHolograms.get(player.getUniqueId().toString())) {
                if (weaponHologram.getLocations().contains(location)) {
                    return weaponHologram;
                }
            }
        }
        return null;
    }

    public ArmorHologram getArmorHologram(Player player, Location location) {
        if (this.armorHolograms.containsKey(player.getUniqueId().toString())) {
            for (ArmorHologram armorHologram : this.armorHolograms.get(player.getUniqueId().toString())) {
                if (armorHologram.getLocations().contains(location)) {
                    return armorHologram;
                }
            }
        }
        return null;
    }

    /**
     * A door needs the power switch only if its PowerSwitch flag is true. A location that belongs
     * to no door (null) counts as unlockable.
     */
    public boolean isDoorUnlockable(Player player, Location location) {
        String door = this.getDoor(player, location);
        if (this.powerSwitchDoors.containsKey(door)) {
            if (this.powerSwitchDoors.get(door)) {
                if (this.isPowerSwitchActivated()) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Resolves which door a clicked block belongs to. When several doors share the block, the door
     * whose linked hologram the player can see is chosen; otherwise the first door found.
     */
    public String getDoor(Player player, Location location) {
        List<String> doors = new ArrayList<>();
        String returnDoor;
        Hologram doorHologram = null;
        for (Map.Entry<String, List<Location>> entry : this.doorLocations.entrySet()) {
            if (entry.getValue().contains(location)) {
                doors.add(entry.getKey());
            }
        }
        for (String doorName : doors) {
            if (this.connectedDoors.containsKey(doorName)) {
                for (Hologram hologram : this.connectedDoors.get(doorName)) {
                    // The first linked hologram is taken without a sight check. Later ones replace
                    // it only if the path from the eyes has no non-air block, so the last clear
                    // one wins.
                    if (doorHologram == null) {
                        doorHologram = hologram;
                        continue;
                    }
                    // Step from the player's eyes towards the hologram to check for a clear line of sight
                    boolean found = false;
                    Location hologramLocation = hologram.getLocation();
                    Location eyeLocation = player.getEyeLocation();
                    Vector direction = hologramLocation.toVector().subtract(eyeLocation.toVector());
                    // Steps of 0.2 along a path shortened by 0.2. With the hologram 5.2 blocks
                    // away, length is 5.0 and each step moves 0.2 * 5.2 / 5.0 = 0.208 blocks.
                    double d = 0.2;
                    double length = direction.length() - d;
                    double dX = direction.getX() / length * d;
                    double dY = direction.getY() / length * d;
                    double dZ = direction.getZ() / length * d;
                    Location current = eyeLocation.clone();
                    for (double travelled = 0; travelled <= length; travelled += d) {
                        current.add(dX, dY, dZ);
                        if (current.getBlock().getType() != Material.AIR) {
                            found = true;
                        }
                    }
                    if (!found) {
                        doorHologram = hologram;
                    }
                }
            }
        }
        returnDoor = this.getDoorByHologram(doorHologram);
        if (returnDoor == null && doors.size() > 0) {
            returnDoor = doors.get(0);
        }
        return returnDoor;
    }

    public String getDoorByHologram(Hologram hologram) {
        String doorReturn = null;
        for (Map.Entry<String, Hologram> entry : this.doorHolograms.entrySet()) {
            if (entry.getValue().equals(hologram)) {
                doorReturn = entry.getKey();
                break;
            }
        }
        return doorReturn;
    }

    /**
     * FakeName is for display only; the key stays the identifier.
     */
    public String getFakeName(String key) {
        String path = "Door." + key + ".FakeName";
        String fakeName = this.fileConfiguration.getString(path);
        if (fakeName != null) {
            return fakeName;
        }
        return key;
    }

    public void unlockDoors() {
        for (String door : this.doorLocations.keySet()) {
            this.unlockDoor(door);
        }
    }

    /**
     * Opens a door. The original block data is saved only the first time (putIfAbsent, so a second
     * unlock cannot overwrite it with air). The blocks become air, the holograms are hidden, and
     * the door's spawners are added.
     */
    public boolean unlockDoor(String key) {
        if (this.doorLocations.containsKey(key)) {
            for (Location location : this.doorLocations.get(key)) {
                this.oldMaterialData.putIfAbsent(location, location.getBlock().getBlockData());
                location.getBlock().setType(Material.AIR);
            }
            if (this.connectedDoors.containsKey(key)) {
                for (Hologram hologram : this.connectedDoors.get(key)) {
                    hologram.destroyFromAll(this);
                }
                this.connectedDoors.remove(key);
            }
            Hologram hologram = this.doorHolograms.get(key);
            // A door that shares this door's hologram opens with it. Both connectedDoors entries
            // are removed before the recursive call, so that call cannot find this door again.
            String hologramDoor = this.getOtherDoorByHologram(key, hologram);
            if (hologramDoor != null) {
                this.connectedDoors.remove(hologramDoor);
                this.unlockDoor(hologramDoor);
            }
            if (hologram != null) {
                hologram.destroyFromAll(this);
            }
            this.doorHolograms.remove(key);
            // Spawners are added on the first unlock only. Positions already active through
            // another door or DefaultSpawners are left out, so no spawn point is listed twice. A
            // door with no new spawner adds no entry.
            if (!this.unlockedDoorSpawners.containsKey(key)) {
                List<String> locations = this.fileConfiguration.getStringList("Door." + key + ".Spawners");
                List<Location> spawners = new ArrayList<>();
                for (String str : locations) {
                    Location loc = new Location(Bukkit.getWorld(str.split(":")[0]),
                            Integer.parseInt(str.split(":")[1]),
                            Integer.parseInt(str.split(":")[2]),
                            Integer.parseInt(str.split(":")[3]));
                    if (!this.existAnyLocation(loc)) {
                        spawners.add(loc);
                    }
                }
                if (!spawners.isEmpty()) {
                    this.unlockedDoorSpawners.put(key, spawners);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A null player opens the door for free (round unlocks). Otherwise the player pays
     * getRequiredGold(key). Returns false if the player cannot afford it or key is null.
     */
    public boolean unlockDoor(Player player, String key) {
        if (player == null) {
            this.unlockDoor(key);
            return true;
        }
        if (key != null) {
            int gold = this.getRequiredGold(key);
            if (this.getGold(player) >= gold) {
                // Deducted directly; costs are not affected by DOUBLE_GOLD.
                this.playerGold.put(player.getUniqueId().toString(), this.getGold(player) - gold);
                this.unlockDoor(key);
                return true;
            }
        }
        return false;
    }

    private boolean existAnyLocation(Location location) {
        for (List<Location> locations : this.unlockedDoorSpawners.values()) {
            if (locations.contains(location)) {
                return true;
            }
        }
        return false;
    }

    private String getOtherDoorByHologram(String key, Hologram hologram) {
        for (Map.Entry<String, List<Hologram>> entry : this.connectedDoors.entrySet()) {
            if (entry.getValue().contains(hologram)) {
                if (!entry.getKey().equals(key)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public Location getSpawnLocation() {
        return this.spawnLocation;
    }

    /**
     * Only windows with a Block box appear here.
     */
    public Set<String> getWindowNames() {
        return this.windowBlockLocations.keySet();
    }

    /**
     * An unknown window gives a fresh empty list, so callers can loop without null checks; adding
     * to that list does not change the arena.
     */
    public List<Location> getWindowBlockLocations(String key) {
        if (this.windowBlockLocations.get(key) == null) {
            return new ArrayList<>();
        }
        return this.windowBlockLocations.get(key);
    }

    public List<Location> getWindowZombieLocations(String key) {
        if (this.windowZombieLocations.get(key) == null) {
            return new ArrayList<>();
        }
        return this.windowZombieLocations.get(key);
    }

    public List<Location> getWindowPlayerLocations(String key) {
        if (this.windowPlayerLocations.get(key) == null) {
            return new ArrayList<>();
        }
        return this.windowPlayerLocations.get(key);
    }

    /**
     * If the player stands on a window's player spot and the window has a gap (air, or a barrier
     * in BarrierWall mode), the repair hint is shown on the action bar. If spots overlap, the last
     * matching window wins.
     */
    public void sendRepairWindowInformation(Player player) {
        Location playerLocation = player.getLocation();
        String windowReturn = null;
        for (String key : this.getWindowNames()) {
            List<Location> locations = this.getWindowPlayerLocations(key);
            boolean equals = false;
            for (Location windowLocation : locations) {
                if (!equals) {
                    equals = LocationUtils.isSimilar(playerLocation, windowLocation);
                }
            }
            if (equals) {
                windowReturn = key;
            }
        }
        if (windowReturn != null) {
            boolean added = true;
            for (Location window : this.getWindowBlockLocations(windowReturn)) {
                if (window.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && window.getBlock().getType() == Material.BARRIER)) {
                    added = false;
                }
            }
            if (!added) {
                ActionBar actionBar = new ActionBar();
                actionBar.setMessage(Main.getInstance().getConfiguration().getMessage("WindowRepairInformation"));
                actionBar.send(player);
            }
        }
    }

    /**
     * Starts a repair when the player stands at a damaged window that nobody else is repairing;
     * one repairer per window. The player is registered even with a mob nearby, and only the
     * message differs. repairWindow() then refuses each step while a mob stays within 2 blocks.
     */
    public boolean repairWindow(Player player) {
        Location playerLocation = player.getLocation();
        String windowReturn = null;
        for (String key : this.getWindowNames()) {
            List<Location> locations = this.getWindowPlayerLocations(key);
            boolean equals = false;
            for (Location windowLocation : locations) {
                if (!equals) {
                    equals = LocationUtils.isSimilar(playerLocation, windowLocation);
                }
            }
            if (equals) {
                windowReturn = key;
            }
        }
        if (windowReturn != null) {
            boolean added = true;
            for (Location window : this.getWindowBlockLocations(windowReturn)) {
                if (window.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && window.getBlock().getType() == Material.BARRIER)) {
                    added = false;
                }
            }
            if (!added && !this.repairingWindows.containsValue(windowReturn)) {
                this.repairingWindows.put(player, windowReturn);
                if (EntityUtils.isNearbyEnemy(player.getLocation(), 2)) {
                    String message = Main.getInstance().getConfiguration().getMessage("WindowRepairFailed");
                    if (message != null && !message.isEmpty()) {
                        player.sendMessage(message);
                    }
                } else {
                    String message = Main.getInstance().getConfiguration().getMessage("WindowRepair");
                    if (message != null && !message.isEmpty()) {
                        player.sendMessage(message);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true, and sends WindowRepairStopped, only if the window still had gaps.
     */
    public boolean stopRepairWindow(Player player) {
        if (this.repairingWindows.containsKey(player)) {
            List<Location> locations = this.getWindowBlockLocations(this.repairingWindows.get(player));
            boolean returnBoolean = false;
            for (Location window : locations) {
                if (window.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && window.getBlock().getType() == Material.BARRIER)) {
                    returnBoolean = true;
                }
            }
            this.repairingWindows.remove(player);
            this.playerRepairDelay.remove(player);
            if (returnBoolean) {
                String message = Main.getInstance().getConfiguration().getMessage("WindowRepairStopped");
                if (message != null && !message.isEmpty()) {
                    player.sendMessage(message);
                }
            }
            return returnBoolean;
        }
        return false;
    }

    public boolean isRepairing(Player player) {
        return this.repairingWindows.containsKey(player);
    }

    /**
     * Restores every damaged window block that has saved data (1.13+ only) and then forgets that
     * data.
     */
    public void repairWindows() {
        for (String key : this.getWindowNames()) {
            for (Location location : this.getWindowBlockLocations(key)) {
                if (location.getBlock().getType() == Material.AIR || (Main.getInstance().getConfiguration().getBoolean("Window.BarrierWall") && location.getBlock().getType() == Material.BARRIER)) {
                    BlockData materialData = this.oldMaterialData.get(location);
                    if (materialData != null) {
                        if (versionId >= 13) {
                            location.getBlock().setBlockData(materialData);
                        }
                        this.oldMaterialData.remove(location);
                    }
                }
            }
        }
    }

    /**
     * Writes all saved block data back with physics applied. The entries stay in oldMaterialData.
     */
    public void repair() {
        for (Map.Entry<Location, BlockData> materialDataEntry : this.oldMaterialData.entrySet()) {
            Location location = materialDataEntry.getKey();
            BlockData blockData = materialDataEntry.getValue();
            if (versionId >= 13) {
                if (blockData != null && location != null) {
                    location.getBlock().setBlockData(blockData, true);
                }
            }
        }
    }

    /**
     * Registers a block so repair() restores it.
     */
    public void addResetableMaterialData(Location location, BlockData materialData) {
        this.oldMaterialData.put(location, materialData);
    }

    /**
     * Only existing keys are reset; unknown keys are not added.
     */
    public void resetGold(String key) {
        if (this.playerGold.containsKey(key)) {
            this.playerGold.put(key, 0);
        }
    }

    public List<String> getGoldPlayers() {
        List<String> returnList = new ArrayList<>();
        returnList.addAll(this.playerGold.keySet());
        return returnList;
    }

    /**
     * Raw change by UUID string: no doubling, no message, and negative values are accepted.
     */
    public void addGold(String key, int value) {
        this.playerGold.put(key, this.getGold(key) + value);
    }

    /**
     * 50 gold with DOUBLE_GOLD active credits 100, and the message shows 100. Zero or negative
     * values are ignored; use removeGold to subtract.
     */
    public void addGold(Player player, int value) {
        if (value > 0) {
            int finalValue = value;
            if (Main.getInstance().getPowerupHandler().isActive(this.arena, PowerupType.DOUBLE_GOLD)) {
                finalValue *= 2;
            }
            String message = Main.getInstance().getConfiguration().getMessage("EarnGold");
            if (message != null && !message.isEmpty()) {
                player.sendMessage(message.replace("%gold%", String.valueOf(finalValue)));
            }
            this.playerGold.put(player.getUniqueId().toString(), this.getGold(player) + finalValue);
        }
    }

    /**
     * Gold can drop below zero here.
     */
    public void removeGold(Player player, int value) {
        this.playerGold.put(player.getUniqueId().toString(), this.getGold(player) - value);
    }

    /**
     * The arena total rises by one per call, while the player's count rises by value.
     */
    public void addKills(Player player, int value) {
        this.totalkills = this.totalkills + 1;
        this.playerKills.put(player.getUniqueId().toString(), this.getKills(player) + value);
        Bukkit.getPluginManager().callEvent(new ArenaPlayerKillEnemyEvent(player, this.arena));
    }

    public FileConfiguration getFileConfiguration() {
        return this.fileConfiguration;
    }

    /**
     * Each hologram is destroyed and shown again for this one player, which resends it after a
     * rejoin or late join.
     */
    public void reloadHolograms(Player player) {
        for (List<Hologram> holograms : this.connectedDoors.values()) {
            for (Hologram hologram : holograms) {
                hologram.destroyFrom(Collections.singletonList(player));
                hologram.show(Collections.singletonList(player));
            }
        }
        for (Hologram hologram : this.doorHolograms.values()) {
            hologram.destroyFrom(Collections.singletonList(player));
            hologram.show(Collections.singletonList(player));
        }
        if (this.armorHolograms.containsKey(player.getUniqueId().toString())) {
            for (ArmorHologram hologram : this.armorHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().destroyFrom(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                }
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().show(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.weaponHolograms.containsKey(player.getUniqueId().toString())) {
            for (WeaponHologram hologram : this.weaponHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().destroyFrom(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                }
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().show(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.quavaVanHologram != null) {
            if (this.quavaVanHologram.getItemHologram() != null) {
                this.quavaVanHologram.getItemHologram().destroyFrom(player);
                this.quavaVanHologram.getItemHologram().show(player);
            }
        }
        if (this.perkHolograms.containsKey(player.getUniqueId().toString())) {
            for (PerkHologram hologram : this.perkHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.powerSwitchHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerSwitchHologram hologram : this.powerSwitchHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.ultimateMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (UltimateMachineHologram hologram : this.ultimateMachineHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.teamMachineHolograms.containsKey(player.getUniqueId().toString())) {
            for (TeamMachineHologram hologram : this.teamMachineHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                    hologram.getHologram().show(player);
                }
            }
        }
        if (this.powerupHolograms.containsKey(player.getUniqueId().toString())) {
            for (PowerupHologram hologram : this.powerupHolograms.get(player.getUniqueId().toString())) {
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().destroyFrom(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().destroyFrom(player);
                }
                if (hologram.getItemHologram() != null) {
                    hologram.getItemHologram().show(player);
                }
                if (hologram.getHologram() != null) {
                    hologram.getHologram().show(player);
                }
            }
        }
    }

	/**
	 * Hides every arena hologram from the given players. The QuavaVan text hologram is destroyed
	 * for everyone rather than per player, and its chest is closed.
	 */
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

	/**
	 * Hides everything from the displayed players, then forgets all holograms, including the
	 * entries in revivePlayers.
	 */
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

	/**
	 * Matches by block, so any location inside a window block finds the window.
	 */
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

	/**
	 * Downing a player ends the game if nobody would be left standing. alivePlayers still includes
	 * downed players, so with 3 alive and 1 already down the second player goes down (1 + 1 = 2 <
	 * 3). A third down ends the game (2 + 1 = 3 >= 3). A solo player ends the game on the first
	 * down.
	 */
	public void addRevivePlayer(Player player, Entity entity) {
		Bukkit.getPluginManager().callEvent(new ArenaPlayerReviveEvent(player, arena));
		// Invisibility is applied before the check, so it is on in both outcomes.
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false));
		if ((revivePlayers.size() + 1) >= getAlivePlayers().size()) {
			setDead(player);
			endGame();
		} else
			revivePlayers.put(player, new RevivePlayer().sendStatus(player, entity));
	}

	/**
	 * resetStatus decides whether resetStatus(true) runs on the entry before it is dropped;
	 * setAlive passes false.
	 */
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

	/**
	 * No effect on a player who is already dead. The inventory is stored so setAlive can return
	 * it; perks are cleared and not stored.
	 */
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
			// containsAll on an empty list is true. The game therefore ends as soon as the last
			// alive player dies, and also when every remaining alive entry belongs to a player who
			// quit.
			if (quitPlayers.containsAll(alivePlayers)) {
				endGame();
			}
			PlayerDisplayer.handleArenaPlayers(player, arena);
		}
	}

	/**
	 * Reverses setDead: the head goes back into the menu, the revive entry is dropped, flight and
	 * invisibility are removed and the stored inventory is returned. The XP level then shows the
	 * ammo of the weapon in the held slot.
	 */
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

	/**
	 * Works for players and spectators alike; every step checks its own state.
	 */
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
			// With QuitRejoinEnabled, a player leaving a running game is recorded in quitPlayers
			// and stays in alivePlayers. isAlive and isDead treat them as dead until they rejoin.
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
		// The game ends when no online player remains, or when every remaining alive entry belongs
		// to a quitter.
		if (hasStarted() && ((getPlayers().size() <= 0) || quitPlayers.containsAll(alivePlayers))) {
			endGame();
		}
		PlayerDisplayer.unHandleArenaPlayers(player, this);
	}

	/**
	 * Takes a snapshot of the current state first, then restores the snapshot stored by the
	 * previous call, then stores the new one.
	 */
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

	/**
	 * A player in quitPlayers is never alive and always dead, whatever alivePlayers holds.
	 */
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

	/**
	 * Only online players are returned, but offline UUIDs stay in the stored list. On every call
	 * the stored list is replaced by a new copy without duplicates, so a list obtained earlier
	 * from getPlayersUUID no longer reflects later changes. getDisplayedPlayers and
	 * getAlivePlayers behave the same way.
	 */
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

	/**
	 * Counts stored UUIDs, whether online or not.
	 */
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

	/**
	 * Multi-arena shows the raw game state; otherwise the MOTD text is used.
	 */
	public String getState() {
		if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled"))
			return gameState;
		return getMotdState();
	}

	/**
	 * Three states: running (started and not stopped), lobby, and restarting.
	 */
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

	/**
	 * Only the configuration object is swapped. Values read at load time, such as player limits,
	 * timers, difficulty, locations and item sets, stay as they were.
	 */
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
				// Only blocks that currently hold a sign are returned; entries whose world is not
				// loaded are skipped.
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
