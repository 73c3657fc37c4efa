package Zombies;
import Events.ArenaStartEvent;
import Events.ArenaStateChangeEvent;

import Handlers.MultiArenaHandler;
import TorbeDor.Hologram;
import TorbeDor.QuavaVanHologram;

import Perks.PerkType;

import Powerups.PowerupType;

import Revive.RevivePlayer;
import Utils.LocationUtils;

import QuavaVan.QuavaVanLocation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

@SuppressWarnings("deprecation")
public class GameArena {

    // Config stuff
    private FileConfiguration fileConfiguration;

    // in-game time, e.g. 00:23 means game has run for 23s
    private String inGameTime;

    // round in game, e.g. 1 = round 1, etc.
    private int round;

    // displayed state, e.g. the current round message
    private String state;

    // game state message, e.g. the in-game state
    private String gameState;

    // has the game started? If yes, don't start it again...
    private boolean started;

    // is the game running?
    private boolean inGame;

    // bukkit tasks so they can be stopped
    private final List<BukkitTask> bukkitTasks = new ArrayList<>();
    private final Map<Location, Long> resetFireLocations = new HashMap<>();
    private final Map<String, List<Location>> unlockedDoorSpawners = new HashMap<>();
    private final Map<String, List<Location>> doorLocations = new HashMap<>();
    private final Map<String, Hologram> doorHolograms = new HashMap<>();
    private final Map<String, List<Location>> windowBlockLocations = new HashMap<>();
    private final Map<String, List<Location>> windowZombieLocations = new HashMap<>();
    private final Map<String, List<Location>> windowPlayerLocations = new HashMap<>();
    private final Map<Location, BlockData> oldMaterialData = new HashMap<>();
    private final Map<Location, List<Location>> connectedLocations = new HashMap<>();
    private final Map<String, List<Hologram>> connectedDoors = new HashMap<>();
    private final Map<String, Boolean> powerSwitchDoors = new HashMap<>();
    private final Map<Player, RevivePlayer> revivePlayers = new HashMap<>();

    private QuavaVanHologram quavaVanHologram;

    // arena reference passed to events and handlers
    private final GameArena arena;

    // task to run during the lobby
    private BukkitTask lobbyTask;

    // time the game started, in milliseconds
    private long startTime;

    // 'zombies' you fight in the lobby
    private final List<Zombie> practiceZombies = new ArrayList<>();

    // minor version of the server, e.g. 13 for 1.13
    private static final int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    // Start game method
    public void startGame() {
        if (hasStarted()) {
            return;
        }
        trackLivingEntities();
        if (Main.getInstance().getConfiguration().getBoolean("StartMessage")) {
            for (Player players : getPlayers()) {
                for (String messages : Main.getInstance().getConfiguration().getMessageList("StartMessage")) {
                    if (messages == null || messages.isEmpty()) {
                        continue;
                    }
                    players.sendMessage(messages);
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
        lobbyTask.cancel();
        startTime = System.currentTimeMillis();
        gameState = Main.getInstance().getConfiguration().getMessage("State.InGame");
        Bukkit.getPluginManager().callEvent(new ArenaStateChangeEvent(arena, gameState));
        state = Main.getInstance().getConfiguration().getMessage("Round").replace("%round%", String.valueOf(round));
        inGameTime = "00:00";
        runTime();
        runUpdate();
        started = true;
        inGame = true;
        ConfigurationSection configurationSection = fileConfiguration.getConfigurationSection("QuavaVan" + ".Position");
        quavaVanHologram = new QuavaVanHologram(this);
        if (configurationSection != null) {
            for (String uuids : configurationSection.getKeys(false)) {
                quavaVanHologram.addLocation(new QuavaVanLocation(this, uuids));
            }
        }
        quavaVanHologram.loadQuavaVanLocations();
        quavaVanHologram.loadHolograms(quavaVanHologram.getCurrentQuavaVanLocation());
        for (Player players : getPlayers()) {
            applyScoreboard(players);
        }
        loadPlayerSettings(getPlayers());
        List<Location> locationList = new ArrayList<>();
        for (String strings : fileConfiguration.getStringList("DefaultSpawners")) {
            locationList.add(new Location(Bukkit.getWorld(strings.split(":")[0]), Integer.parseInt(strings.split(":")[1]), Integer.parseInt(strings.split(":")[2]), Integer.parseInt(strings.split(":")[3])));
        }
        if (!locationList.isEmpty()) {
            unlockedDoorSpawners.put(null, locationList);
        }
        if (fileConfiguration.getConfigurationSection("Door") != null) {
            for (String strings : fileConfiguration.getConfigurationSection("Door").getKeys(false)) {
                String pos1 = fileConfiguration.getString("Door." + strings + ".Pos1");
                String pos2 = fileConfiguration.getString("Door." + strings + ".Pos2");
                String hologram = fileConfiguration.getString("Door." + strings + ".Hologram");
                int gold = fileConfiguration.getInt("Door." + strings + ".Gold");
                boolean powerSwitch = fileConfiguration.getBoolean("Door." + strings + ".PowerSwitch");
                powerSwitchDoors.put(strings, powerSwitch);
                assert pos1 != null;
                Location location1 = new Location(Bukkit.getWorld(pos1.split(":")[0]), Integer.parseInt(pos1.split(":")[1]), Integer.parseInt(pos1.split(":")[2]), Integer.parseInt(pos1.split(":")[3]));
                assert pos2 != null;
                Location location2 = new Location(Bukkit.getWorld(pos2.split(":")[0]), Integer.parseInt(pos2.split(":")[1]), Integer.parseInt(pos2.split(":")[2]), Integer.parseInt(pos2.split(":")[3]));
                List<Location> locations = LocationUtils.getBlocks(location1, location2);
                doorLocations.put(strings, locations);
                assert hologram != null;
                Location location3 = new Location(Bukkit.getWorld(hologram.split(":")[0]), Double.parseDouble(hologram.split(":")[1]), Double.parseDouble(hologram.split(":")[2]), Double.parseDouble(hologram.split(":")[3]));
                location3.setYaw(Float.parseFloat(hologram.split(":")[4]));
                location3.setPitch(Float.parseFloat(hologram.split(":")[5]));
                List<String> stringList = new ArrayList<>();
                for (String strings2 : Main.getInstance().getConfiguration().getMessageList("DoorHologram")) {
                    stringList.add(Configuration.translateTextCodes(strings2.replace("%doorName%", getFakeName(strings).replace("_", " ")).replace("%gold%", String.valueOf(gold))));
                }
                Hologram hologram1 = new Hologram(location3, stringList.toArray(new String[0]));
                hologram1.show(this);
                doorHolograms.put(strings, hologram1);
            }
        }
        if (fileConfiguration.getConfigurationSection("Door") != null) {
            for (String strings : fileConfiguration.getConfigurationSection("Door").getKeys(false)) {
                String doors = fileConfiguration.getString("Door." + strings + ".Doors");
                if (doors != null) {
                    String[] strings3 = doors.split(",");
                    List<Hologram> list = new ArrayList<>();
                    for (String strings2 : strings3) {
                        if (doorHolograms.containsKey(strings2)) {
                            list.add(doorHolograms.get(strings2));
                        }
                    }
                    connectedDoors.put(strings, list);
                }
            }
        }
        if (fileConfiguration.getConfigurationSection("Window") != null) {
            for (String string : fileConfiguration.getConfigurationSection("Window").getKeys(false)) {
                String blockPos1 = fileConfiguration.getString("Window." + string + ".Block.Pos1");
                String blockPos2 = fileConfiguration.getString("Window." + string + ".Block.Pos2");
                if (blockPos1 != null && blockPos2 != null) {
                    Location blockLocation1 = new Location(Bukkit.getWorld(blockPos1.split(":")[0]), Integer.parseInt(blockPos1.split(":")[1]), Integer.parseInt(blockPos1.split(":")[2]), Integer.parseInt(blockPos1.split(":")[3]));
                    Location blockLocation2 = new Location(Bukkit.getWorld(blockPos2.split(":")[0]), Integer.parseInt(blockPos2.split(":")[1]), Integer.parseInt(blockPos2.split(":")[2]), Integer.parseInt(blockPos2.split(":")[3]));
                    List<Location> windowBlocks1 = LocationUtils.getBlocks(blockLocation1, blockLocation2);
                    windowBlockLocations.put(string, windowBlocks1);
                }
                String zombiePos1 = fileConfiguration.getString("Window." + string + ".Zombie.Pos1");
                String zombiePos2 = fileConfiguration.getString("Window." + string + ".Zombie.Pos2");
                if (zombiePos1 != null && zombiePos2 != null) {
                    Location zombieLocation1 = new Location(Bukkit.getWorld(zombiePos1.split(":")[0]), Integer.parseInt(zombiePos1.split(":")[1]), Integer.parseInt(zombiePos1.split(":")[2]), Integer.parseInt(zombiePos1.split(":")[3]));
                    Location zombieLocation2 = new Location(Bukkit.getWorld(zombiePos2.split(":")[0]), Integer.parseInt(zombiePos2.split(":")[1]), Integer.parseInt(zombiePos2.split(":")[2]), Integer.parseInt(zombiePos2.split(":")[3]));
                    List<Location> windowZombies = LocationUtils.getBlocks(zombieLocation1, zombieLocation2);
                    windowZombieLocations.put(string, windowZombies);
                }
                String playerPos1 = fileConfiguration.getString("Window." + string + ".Player.Pos1");
                String playerPos2 = fileConfiguration.getString("Window." + string + ".Player.Pos2");
                if (playerPos1 != null && playerPos2 != null) {
                    Location playerLocation1 = new Location(Bukkit.getWorld(playerPos1.split(":")[0]), Integer.parseInt(playerPos1.split(":")[1]), Integer.parseInt(playerPos1.split(":")[2]), Integer.parseInt(playerPos1.split(":")[3]));
                    Location playerLocation2 = new Location(Bukkit.getWorld(playerPos2.split(":")[0]), Integer.parseInt(playerPos2.split(":")[1]), Integer.parseInt(playerPos2.split(":")[2]), Integer.parseInt(playerPos2.split(":")[3]));
                    List<Location> windowPlayers = LocationUtils.getBlocks(playerLocation1, playerLocation2);
                    windowPlayerLocations.put(string, windowPlayers);
                }
            }
        }
        if (fileConfiguration.getConfigurationSection("Spawner") != null) {
            for (String strings : fileConfiguration.getConfigurationSection("Spawner").getKeys(false)) {
                String window = fileConfiguration.getString("Spawner." + strings + ".Window");
                String coordinates = fileConfiguration.getString("Spawner." + strings + ".Position");
                if (coordinates != null && window != null) {
                    Location location1 = new Location(Bukkit.getWorld(coordinates.split(":")[0]), Integer.parseInt(coordinates.split(":")[1]), Integer.parseInt(coordinates.split(":")[2]), Integer.parseInt(coordinates.split(":")[3]));
                    connectedLocations.put(location1, getWindowBlockLocations(window));
                }
            }
        }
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
        BukkitTask reviveTimer = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : new ArrayList<>(revivePlayers.keySet())) {
                    RevivePlayer revivePlayer = revivePlayers.get(player);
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
                            if (!isAlive(nearbyPlayer) || !nearbyPlayer.isSneaking() || isRevivedPlayer(nearbyPlayer)) {
                                continue;
                            }
                            if (closestPlayer == null) {
                                closestPlayer = nearbyPlayer;
                            } else {
                                if (nearbyPlayer.getLocation().distanceSquared(revivePlayer.getLocation()) < closestPlayer.getLocation().distanceSquared(revivePlayer.getLocation())) {
                                    closestPlayer = nearbyPlayer;
                                }
                            }
                        }
                    }

                    if (closestPlayer != null) {
                        if (Main.getInstance().getPerkHandler().hasPerk(closestPlayer, PerkType.FAST_REVIVE)) {
                            double reviveTime = revivePlayer.getSneakTime();
                            if (reviveTime > 0.5) {
                                revivePlayer.setSneakTime(closestPlayer, 0.5);
                            }
                        }
                        double reviveTime = revivePlayer.getSneakTime();
                        revivePlayer.setSneakTime(closestPlayer, reviveTime -  0.1);
                    } else {
                        double reviveTime = revivePlayer.getReviveTime();
                        revivePlayer.setReviveTime(reviveTime -  0.1);
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 2L, 2L);
        bukkitTasks.add(reviveTimer);
        BukkitTask bombies = new BukkitRunnable() {
            @Override
            public void run() {
                for (World world : Bukkit.getWorlds()) {
                    for (Zombie entity : world.getEntitiesByClass(Zombie.class)) {
                        if (entity.hasMetadata("Bombie")) {
                            entity.getWorld().createExplosion(entity.getLocation().getX(), entity.getLocation().getY(), entity.getLocation().getZ(), 2f, false, false);
                        }
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 80L, 80L);
        bukkitTasks.add(bombies);
        BukkitTask infernos = new BukkitRunnable() {
            @Override
            public void run() {
                for (World world : Bukkit.getWorlds()) {
                    for (Zombie entity : world.getEntitiesByClass(Zombie.class)) {
                        if (entity.hasMetadata("Inferno") && !resetFireLocations.containsKey(entity.getLocation()) && entity.getLocation().getBlock().getType() == Material.AIR) {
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
        BukkitTask fireTick = new BukkitRunnable() {
            @Override
            public void run() {
                for (Location location : new ArrayList<>(resetFireLocations.keySet())) {
                    Long aLong = resetFireLocations.get(location);
                    if (System.currentTimeMillis() > aLong) {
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
        BukkitTask windowProgress = new BukkitRunnable() {
            @Override
            public void run() {
                repairWindow();
            }
        }.runTaskTimer(Main.getInstance(), 1L, 1L);
        bukkitTasks.add(windowProgress);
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
        int startSpawnDelay = Main.getInstance().getConfiguration().getInteger("EntitySpawnDelay.Start");
        int roundSpawnDelay = Main.getInstance().getConfiguration().getInteger("EntitySpawnDelay.Round");
        if (startSpawnDelay > 0) {
            new BukkitRunnable() {
                final long time = System.currentTimeMillis();
                @Override
                public void run() {
                    if (System.currentTimeMillis() > time + startSpawnDelay) {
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
                        cancel();
                    }
                }
            }.runTaskTimer(Main.getInstance(), 5L, 5L);
        } else {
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
        checkGameEnd();
        nextRound();
        MultiArenaHandler.update(getSignLocations(), arena);
    }
}
