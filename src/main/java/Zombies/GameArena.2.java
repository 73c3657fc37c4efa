package Zombies;
import Events.ArenaPlayerRespawnEvent;
import Events.ArenaPreStartEvent;
import Events.ArenaPreStopEvent;
import Events.ArenaPreTickEvent;
import Events.ArenaStateChangeEvent;
import Events.ArenaUpdateRoundEvent;
import Events.ArenaWinEvent;
import MySQL.StatsField;

import Revive.RevivePlayer;

import TitleAPI.Title;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class GameArena {

    // basic
    private FileConfiguration fileConfiguration;
    private final int minPlayers;
    private int lobbyTime;
    private final int fullLobbyTime;
    private String inGameTime;

    // in-game
    private int round;
    private String state;
    private String gameState;
    private int zombiesLeft;
    private int normalZombies;
    private int normalStrongZombies;
    private int normalProtectedZombies;
    private int pigZombies;
    private int tntZombies;
    private int empoweredZombies;
    private int ironZombies;
    private int ironProtectedZombies;
    private int glowingZombies;
    private int magmaZombies;
    private int guardianZombies;
    private int skeletons;
    private int wolfes;
    private int endermites;
    private int blazes;
    private int soldiers;
    private int witches;
    private int caveSpiders;
    private int spiders;
    private int witherZombies;
    private int slimeZombies;
    private int santaHelperZombies;
    private int easterBunnyZombies;
    private int mosquitos;
    private int clowns;
    private int penguins;
    private int enderZombies;
    private int infernos;
    private int bombies;
    private int theBroodmothers;
    private int kingSlimes;
    private int kingWithers;
    private int herobrines;
    private int santaClaus;
    private int pennywise;
    private boolean started;
    private boolean stopped;
    private Location spawnLocation;
    private Location lobbyLocation;
    private final List<BukkitTask> bukkitTasks = new ArrayList<>();
    private final Map<String, List<Location>> doorLocations = new HashMap<>();
    private final Map<Player, RevivePlayer> revivePlayers = new HashMap<>();
    private Inventory spectatorInventory;
    private final GameArena arena;

    private BukkitTask lobbyTask;

    // stats
    private long startTime;

    private void loadLobby() {
        gameState = Main.getInstance().getConfiguration().getMessage("State.Lobby");
        Bukkit.getPluginManager().callEvent(new ArenaStateChangeEvent(arena, gameState));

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

        if (!Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
            spawnLocation.getWorld().setTime(14000);
            spawnLocation.getWorld().setGameRuleValue("doDaylightCycle", "false");
        }
        handlePracticeDummy();
        loadStats();

        spectatorInventory = Bukkit.createInventory(null, 27, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.InventoryName"));

        // update scoreboard and run the lobby countdown
        lobbyTask = new BukkitRunnable() {

            final Title title = new Title();
            boolean started = false;

            @Override
            public void run() {
                updateScoreboard();
                if (getPlayers().size() >= minPlayers) {
                    if (!started) {
                        started = true;
                        Bukkit.getPluginManager().callEvent(new ArenaPreStartEvent(arena));
                    }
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

    private void runUpdate() {
        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                updateScoreboard();
            }
        }.runTaskTimer(Main.getInstance(), 0, 20);
        bukkitTasks.add(task);
    }

    private void runTime() {
        BukkitTask task = new BukkitRunnable() {

            int hours;
            int minutes;
            int seconds;

            @Override
            public void run() {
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
                ++seconds;
            }
        }.runTaskTimer(Main.getInstance(), 0, 20);
        bukkitTasks.add(task);
    }

    public String getInGameTime() {
        if (inGameTime == null) {
            return String.valueOf(lobbyTime);
        }
        return inGameTime;
    }

    public int getZombiesLeft() {
        return zombiesLeft;
    }

    public void setZombiesLeft(int zombiesLeft) {
        this.zombiesLeft = zombiesLeft;
        if (zombiesLeft == 0) {
            nextRound();
        }
    }

    public int getRound() {
        return round;
    }

    public void nextRound() {
        if (stopped) {
            return;
        }
        clearLivingEntites();
        zombiesLeft = 0;
        int rounds = fileConfiguration.getInt("Rounds");
        if (round == rounds && !isEndlessMode()) {
            long l = System.currentTimeMillis() - startTime;

            for (Player player : getPlayers()) {
                if (l < Main.getInstance().getStatsUtils().getStats(getName(), player.getUniqueId().toString()).getFastestWinTime()) {
                    Main.getInstance().getStatsUtils().updateStats(getName(), StatsField.FASTEST_WIN_TIME, player.getUniqueId().toString(), l);
                }
            }
            Bukkit.getPluginManager().callEvent(new ArenaWinEvent(arena));
            endGame();
            return;
        } else {
            Bukkit.getPluginManager().callEvent(new ArenaUpdateRoundEvent(arena, round, round + 1));
        }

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

        if (Main.getInstance().getConfig().getBoolean("Rewards.Enabled")) {
            List<String> commandsPerRound = Main.getInstance().getConfig().getStringList("Rewards.Rounds." + round);
            for (Player player : getPlayers()) {
                for (String str : commandsPerRound) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), str.replace("%player%", player.getName()));
                }
            }
        }

        ++round;
        for (String string : doorLocations.keySet()) {
            if (fileConfiguration.getString("Door." + string + ".UnlockedRound") != null && fileConfiguration.getInt("Door." + string + ".UnlockedRound") == round) {
                unlockDoor(null, string);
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
        zombiesLeft = normalZombies + normalStrongZombies + normalProtectedZombies + pigZombies + tntZombies + empoweredZombies + ironZombies + ironProtectedZombies + glowingZombies
                + magmaZombies + guardianZombies + skeletons + wolfes + endermites + blazes + soldiers
                + witches + caveSpiders + spiders + witherZombies + slimeZombies + santaHelperZombies + easterBunnyZombies
                + mosquitos + clowns + penguins + enderZombies + infernos + bombies + theBroodmothers
                + kingWithers + kingSlimes + herobrines + santaClaus + pennywise;

        state = Main.getInstance().getConfiguration().getMessage("Round").replace("%round%", String.valueOf(round));
        Title title = new Title();
        title.setTitle(state);
        title.setFadeIn(5);
        title.setStay(50);
        title.setFadeOut(5);
        title.sendTimes(getDisplayedPlayers());
        title.sendTitle(getDisplayedPlayers());
    }
}
