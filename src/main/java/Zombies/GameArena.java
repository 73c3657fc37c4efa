package Zombies;

import Events.ArenaLoadEvent;

import TorbeDor.ArmorHologram;
import TorbeDor.Hologram;
import TorbeDor.PerkHologram;
import TorbeDor.PowerSwitchHologram;
import TorbeDor.PowerupHologram;
import TorbeDor.TeamMachineHologram;
import TorbeDor.UltimateMachineHologram;
import TorbeDor.WeaponHologram;
import TorbeDor.QuavaVanHologram;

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

@SuppressWarnings("deprecation")
public class GameArena {
	
    private FileConfiguration fileConfiguration;
    private final String mapName;
    
    private final int minPlayers, maxPlayers;
    private int lobbyTime, restartTime;
    private final int fullLobbyTime;
    private String inGameTime;
    
    private List<String> alivePlayers = new ArrayList<>();
    private List<String> players = new ArrayList<>();
    private final List<String> quitPlayers = new ArrayList<>();
    private List<String> displayedPlayers = new ArrayList<>();
    
    private final int difficulty;
    private boolean powerSwitchActivated;
    private String gameDifficulty;
    
    private boolean started, stopped, inGame;
    private final boolean endlessMode;
    private int round;
    
    private int zombiesLeft, totalkills;
    
    private int normalZombies, pigZombies, tntZombies,empoweredZombies, normalStrongZombies, normalProtectedZombies, magmaZombies;
    private int ironZombies, ironProtectedZombies, glowingZombies, guardianZombies, skeletons, wolfes, endermites, blazes;
    private int soldiers, witches, caveSpiders, spiders, witherZombies, slimeZombies, santaHelperZombies, easterBunnyZombies;
    private int mosquitos, clowns, penguins, enderZombies, infernos, bombies, theBroodmothers, herobrines, kingSlimes;
    private int kingWithers, santaClaus, pennywise;
    
    private String state, gameState;
    private Location spawnLocation;
    private Location lobbyLocation;
    
    private final List<BukkitTask> bukkitTasks = new ArrayList<>();
    
    private BukkitTask lobbyTask;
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
    private final Map<Player, String> repairingWindows = new HashMap<>();
    private final Map<Location, BlockData> oldMaterialData = new HashMap<>();
    
    private final Map<Location, List<Location>> connectedLocations = new HashMap<>();
    
    private final Map<String, List<Hologram>> connectedDoors = new HashMap<>();
    /**
     * key = door id 
     * value = activated/disabled.
     */
    private final Map<String, Boolean> powerSwitchDoors = new HashMap<>();
    
    private final Map<Player, RevivePlayer> revivePlayers = new HashMap<>();
    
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
    
    private boolean enemyDetectorEnabled;
    private int enemyDetectorSlot;
    private final Map<String, Map<Integer, InventoryItem>> inventoryItems = new HashMap<>();
    
    private boolean practiceDummyEnabled;
    private final List<Zombie> practiceZombies = new ArrayList<>();
    private final List<Location> practiceDummyLocation = new ArrayList<>();
    private final List<Hologram> practiceNameHologram = new ArrayList<>();
    private final List<Hologram> practiceHologram = new ArrayList<>();
    
    private final Map<Entity, Integer> livingEntities = new HashMap<>();
    private int livingEntitiesLivingTime;
    private boolean livingEntitiesLivingTimeEnabled;
    
    // Minor server version, e.g. 15 for 1.15.x
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
    
    public GameArena(File file) {
        arena = this;
        
        livingEntitiesLivingTime = Main.getInstance().getConfiguration().getInteger("EntityLivingTime");
        livingEntitiesLivingTimeEnabled = Main.getInstance().getConfiguration().getBoolean("EntityLivingTimeEnabled");
        
        mapName = file.getName().replace(".yml", "");
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
        
        practiceDummyEnabled = fileConfiguration.getBoolean("PracticeDummyEnabled");
        if (practiceDummyEnabled) {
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
        fullLobbyTime = lobbyTime;
        restartTime = Main.getInstance().getConfiguration().getInteger("RestartTimer");
        
        endlessMode = fileConfiguration.getBoolean("EndlessMode");
        difficulty = fileConfiguration.getInt("Difficulty");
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
        		if (!path.equals("Lobby") && !path.equals("Spectator") && !path.equals("InGame") && !path.equals("Finish")) continue;
        		
        		Map<Integer, InventoryItem> items = new HashMap<>();
        		if (inventoryItems.containsKey(path)) items = inventoryItems.get(path);
        		
        		ConfigurationSection subInventoryItemSection = fileConfiguration.getConfigurationSection("InventoryItems."+path);
        		if (subInventoryItemSection != null) {
        			for (String item : subInventoryItemSection.getKeys(false)) {
        				boolean enabled = fileConfiguration.getBoolean("InventoryItems."+path+"."+item+".Enabled");
        				
                        if (!enabled) {
                            continue;
                        }
                        
                        List<String> tmpLores = fileConfiguration.getStringList("InventoryItems."+path+"."+item+".Lores");
                        List<String> lores = new ArrayList<>();
                        for (String s : tmpLores) {
                            lores.add(Configuration.translateTextCodes(s));
                        }
                        
                        int amount = 1;
                        int dataId = fileConfiguration.getInt("InventoryItems."+path+"."+item+".DataId");
                        String displayName = Configuration.translateTextCodes(fileConfiguration.getString("InventoryItems."+path+"."+item+".DisplayName"));
                        
                        int slotId = fileConfiguration.getInt("InventoryItems."+path+"."+item+".InventorySlot");
                        List<String> performedCommands = fileConfiguration.getStringList("InventoryItems."+path+"."+item+".PerformedCommands");
                        
                        ConfigurationSection sites = fileConfiguration.getConfigurationSection("InventoryItems."+path+"."+item+".Sites");
                        
                        if (item.equals("EnemyDetector")) {
                        	enemyDetectorEnabled = true;
                        	enemyDetectorSlot = slotId;
                        }
                        
                        ItemStack itemStack;
                        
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
                        	itemStack = ItemStackUtils.getNBTItem(Material.valueOf(fileConfiguration.getString("InventoryItems."+path+"."+item+".Material")), amount, dataId, displayName, "{Path:\""+path+"\"}",lores);
                        }
                        items.put(slotId, new InventoryItem(itemStack, performedCommands, path));
                    }
        		}
        		
        		inventoryItems.put(path, items);
        	}
        }
        
        Bukkit.getPluginManager().callEvent(new ArenaLoadEvent(arena));
        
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
        if (statsLocation == null) return;
        if (Main.getInstance().getStats().isEnabled()) {
        	if (Bukkit.getWorld(statsLocation.split(":")[0]) == null) return;
        	
        	Location location = new Location(Bukkit.getWorld(statsLocation.split(":")[0]), Double.parseDouble(statsLocation.split(":")[1]), Double.parseDouble(statsLocation.split(":")[2]), Double.parseDouble(statsLocation.split(":")[3]));
        	statsHologram = new Hologram(location);
        	
        	Map<Integer, PlayerStats> playerStats;
        	if (endlessMode) {
        		playerStats = Main.getInstance().getStatsUtils().getHighestValues(getName(), StatsField.SURVIVED_ROUNDS, 10);
        	} else {
        		playerStats = Main.getInstance().getStatsUtils().getLowestValues(getName(), StatsField.FASTEST_WIN_TIME, 10);
        	}
        	
        	List<String> lines = new ArrayList<>();
        	TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            df.setTimeZone(tz);
        	
        	String statsLine = Main.getInstance().getConfiguration().getMessage("StatsHologram.Players");

        	for (String headerLine : Main.getInstance().getConfiguration().getMessageList("StatsHologram.Header")) {
        		lines.add(Configuration.translateTextCodes(headerLine.replace("%mapName%", getName())));
        	}
        	
        	for (int i = 1; i <= 10; i++) {
        		if (playerStats.get(i) == null) continue;
				PlayerStats ps = playerStats.get(i);

				if (ps.getFastestWinTime() > 0 && !isEndlessMode() || (isEndlessMode() && ps.getSurvivedRounds() > 0)) {
					Player p = Bukkit.getPlayer(UUID.fromString(ps.getUniqueId()));
					if (p != null) {
						p.getName();
						lines.add(statsLine.replace("%placeId%", String.valueOf(i))
								.replace("%name%", p.getName())
								.replace("%rounds%", String.valueOf(ps.getSurvivedRounds()))
								.replace("%time%", df.format(ps.getFastestWinTime())));
					} else {
						OfflinePlayer p2 = Bukkit.getOfflinePlayer(UUID.fromString(ps.getUniqueId()));
						if (p2.getName() != null) {
							lines.add(statsLine.replace("%placeId%", String.valueOf(i))
									.replace("%name%", p2.getName())
									.replace("%rounds%", String.valueOf(ps.getSurvivedRounds()))
									.replace("%time%", df.format(ps.getFastestWinTime())));
						} else {
							lines.add(statsLine.replace("%placeId%", String.valueOf(i))
									.replace("%name%", p2.getUniqueId().toString())
									.replace("%rounds%", String.valueOf(ps.getSurvivedRounds()))
									.replace("%time%", df.format(ps.getFastestWinTime())));
						}
					}
				}
        	}
        	if (lines.size() == Main.getInstance().getConfiguration().getMessageList("StatsHologram.Header").size()) {
        		lines.add("§cN/A");
        	}

        	statsHologram.setCleanLines(lines);
        }
    }
    
    private void handlePracticeDummy() {
    	if (practiceDummyEnabled) {
    		for (Location loc : practiceDummyLocation) {
		    	Zombie z = (Zombie) loc.getWorld().spawn(loc, Zombie.class);
				z.setMetadata("PracticeDummy", new FixedMetadataValue(Main.getInstance(), getName()));
		        z.setRemoveWhenFarAway(false);
				z.getEquipment().clear();
	        	z.setBaby(false);
		        
	        	EntityUtils.teleport(z, loc);
		        
				if (versionId <= 15) {
	                // Older versions: set NoAI through the entity's NBT data
	                try {
	                    Class<?> clazz = Reflection.getNMSClass("NBTTagCompound");
	                    Method cls = Reflection.getCraftClass("entity.CraftEntity").getDeclaredMethod("getHandle");
	                    Object object = clazz.newInstance();
	                    Object nmsEntity = cls.invoke(z);
	                    Method nbt = nmsEntity.getClass().getMethod("c", clazz);
	                    Method setByte = clazz.getDeclaredMethod("setByte", String.class, byte.class);
	                    Method setNBT = nmsEntity.getClass().getMethod("f", clazz);
	                    nbt.invoke(nmsEntity, object);
	                    setByte.invoke(object, "NoAI", (byte) 1);
	                    setNBT.invoke(nmsEntity, object);
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
	            }else {
	            	z.setAI(false);
	            }
	            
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
}
