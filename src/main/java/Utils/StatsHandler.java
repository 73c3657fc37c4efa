/*
 * Keeps per-player leaderboard holograms in step with the stats store, and records arena results
 * into that store. A repeating async reload task rebuilds the shared hologramList from the Stats
 * config section and fills each template's ranked name and value placeholders. It then destroys
 * the copies shown to online players, empties playersHolograms and calls runUpdate. A second async
 * task calls runUpdate every 20 ticks, which sends each player a personal copy of each nearby
 * template with %personalStats% filled in and tracks it in playersHolograms. Quit, kick and
 * respawn events drop a player's shown copies, and arena events add one to wins, losses, kills or
 * games played.
 */
package Utils;

import Events.ArenaLooseEvent;
import Events.ArenaPlayerKillEnemyEvent;
import Events.ArenaStartEvent;
import Events.ArenaWinEvent;

import MySQL.PlayerStats;
import MySQL.StatsField;

import Zombies.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class StatsHandler implements Listener {

    /**
     * Shared templates keyed by config entry name; the reload task swaps in an empty map and then
     * fills it, while runUpdate copies its values into a list before looping.
     */
    private Map<String, PrivateStatsHologram> hologramList = new ConcurrentHashMap<>();
    /**
     * For each player UUID string, the copies currently sent to that player, keyed by template
     * name; it is read and changed only inside synchronized methods or a block synchronized on
     * this handler.
     */
    private Map<String, Map<String, PrivateStatsHologram>> playersHolograms = new HashMap<>();
    /**
     * Both repeating tasks, kept so cancelTasks can stop them.
     */
    private List<BukkitTask> tasks = new ArrayList<>();

    public StatsHandler(){
        // Reload task: runs off the main server thread, first after 100 ticks, then at the
        // configured DelayedUpdateTicks interval.
        BukkitTask reloadTask = new BukkitRunnable(){
            @Override
            public void run(){
                if(!Main.getInstance().getStats().isEnabled()){
                    return;
                }

                // Starting from an empty map drops templates whose config entry has been removed
                // since the last run.
                hologramList = new ConcurrentHashMap<>();
                ConfigurationSection configurationSection = Main.getInstance().getConfig().getConfigurationSection("Stats");
                if(configurationSection != null){
                    // Each direct child key of Stats is one hologram; getKeys(false) leaves out
                    // nested keys such as the X, Y and Z entries below each name.
                    for (String holoName : configurationSection.getKeys(false)){
                        String world = Main.getInstance().getConfig().getString("Stats."+holoName+".World");
                        double x = Main.getInstance().getConfig().getDouble("Stats."+holoName+".X");
                        double y = Main.getInstance().getConfig().getDouble("Stats."+holoName+".Y");
                        double z = Main.getInstance().getConfig().getDouble("Stats."+holoName+".Z");
                        // valueOf throws if the configured name is missing or matches no constant;
                        // that ends this run of the task before later entries or the player
                        // refresh are reached.
                        StatsField statsField = StatsField.valueOf(Main.getInstance().getConfig().getString("Stats."+holoName+".StatsField"));
                        String mapName = Main.getInstance().getConfig().getString("Stats."+holoName+".MapName");
                        boolean global = Main.getInstance().getConfig().getBoolean("Stats."+holoName+".Global");
                        int amount = Main.getInstance().getConfig().getInt("Stats."+holoName+".Amount");
                        List<String> lines = Main.getInstance().getConfig().getStringList("Stats."+holoName+".Messages");
                        // The template is colourised and gets its map name filled in once here;
                        // the rank placeholders are filled below, and %personalStats% is left for
                        // runUpdate.
                        PrivateStatsHologram privateStatsHologram = new PrivateStatsHologram(statsField, holoName, mapName, global, lines, new Location(Bukkit.getWorld(world), x, y, z)).colorize().replace("%mapName%", mapName);
                        Map<Integer, PlayerStats> stats;
                        // FASTEST_WIN_TIME ranks by lowest value and every other field by highest;
                        // each lookup returns a map keyed by rank, read below as 1 to amount.
                        if(statsField == StatsField.FASTEST_WIN_TIME){
                            if(global){
                                stats = Main.getInstance().getStatsUtils().getLowestValues(statsField, amount);
                            }else{
                                stats = Main.getInstance().getStatsUtils().getLowestValues(mapName, statsField, amount);
                            }
                        }else{
                            if(global){
                                stats = Main.getInstance().getStatsUtils().getHighestValues(statsField, amount);
                            }else{
                                stats = Main.getInstance().getStatsUtils().getHighestValues(mapName, statsField, amount);
                            }
                        }

                        // Every slot from 1 to amount is filled. With Amount 3 and only two ranked
                        // players, for example, %playerStats_3% and %playerName_3% become empty
                        // strings so no raw placeholder is shown.
                        for (int i = 1; i <= amount; i++) {
                            if(stats.containsKey(i)){
                                String playerName = "?";
                                // An online player gives the name directly; otherwise the offline
                                // profile is asked, and its name can be null for a player the
                                // server has never seen.
                                Player player = Bukkit.getPlayer(UUID.fromString(stats.get(i).getUniqueId()));
                                if(player != null){
                                    playerName = player.getName();
                                }else{
                                    OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(UUID.fromString(stats.get(i).getUniqueId()));
                                    if(offlinePlayer != null){
                                        playerName = offlinePlayer.getName();
                                    }
                                }
                                // An unresolved name blanks both placeholders of that rank instead
                                // of showing the stored value without a name.
                                if(playerName == null){
                                    privateStatsHologram.replace("%playerStats_"+i+"%", "");
                                    privateStatsHologram.replace("%playerName_"+i+"%", "");
                                }else if(playerName.equals("?")){
                                    privateStatsHologram.replace("%playerStats_"+i+"%", "");
                                    privateStatsHologram.replace("%playerName_"+i+"%", "");
                                }else{
                                    privateStatsHologram.replace("%playerStats_"+i+"%", String.valueOf(stats.get(i).getStats(statsField)));
                                    privateStatsHologram.replace("%playerName_"+i+"%", playerName);
                                }
                            }else{
                                privateStatsHologram.replace("%playerStats_"+i+"%", "");
                                privateStatsHologram.replace("%playerName_"+i+"%", "");
                            }
                        }
                        hologramList.put(holoName, privateStatsHologram);
                    }
                }

                // Holds the handler's lock so runUpdate and the player event handlers cannot touch
                // playersHolograms while the shown copies are destroyed and the map is replaced.
                synchronized (StatsHandler.this){
                    for (String uuid : playersHolograms.keySet()){
                        for (Map.Entry<String, PrivateStatsHologram> entry : playersHolograms.get(uuid).entrySet()){
                            Player player = Bukkit.getPlayer(UUID.fromString(uuid));
                            if(player != null){
                                entry.getValue().getHologram().destroyFrom(player);
                            }
                        }
                    }
                    // With the map empty, the runUpdate call below treats each nearby template as
                    // unsent and sends copies that carry the reloaded rankings.
                    playersHolograms = new HashMap<>();

                    runUpdate();
                }
            }
        }.runTaskTimerAsynchronously(Main.getInstance(), 100, Main.getInstance().getConfiguration().getInteger("DelayedUpdateTicks"));

        // Update task: also asynchronous, first after 150 ticks, then every 20 ticks.
        BukkitTask updateTask = new BukkitRunnable(){
            @Override
            public void run(){
                runUpdate();
            }
        }.runTaskTimerAsynchronously(Main.getInstance(), 150, 20);
        tasks.add(reloadTask);
        tasks.add(updateTask);
    }

    /**
     * For each online player and each template, being in the same world and within 32 blocks sends
     * a copy when none is tracked, or rebuilds the tracked copy once its timeout has passed.
     * Otherwise any tracked copy is destroyed and forgotten. Both stats lookups run inside the
     * lock.
     */
    public synchronized void runUpdate(){
        if(!Main.getInstance().getStats().isEnabled()){
            return;
        }
        // Copied once so that every player in this pass is checked against the same templates,
        // even if the reload task replaces or fills hologramList meanwhile.
        List<PrivateStatsHologram> holograms = new ArrayList<>();
        for (PrivateStatsHologram s : hologramList.values()){
            holograms.add(s);
        }
        for (Player player : Bukkit.getOnlinePlayers()){
            for (PrivateStatsHologram privateStatsHologram : holograms){
                // The world check comes first because Location.distance throws for two locations
                // in different worlds.
                if(player.getWorld().equals(privateStatsHologram.getLocation().getWorld())){
                    if(player.getLocation().distance(privateStatsHologram.getLocation()) < 32){
                        if(!playersHolograms.containsKey(player.getUniqueId().toString())){
                            playersHolograms.put(player.getUniqueId().toString(), new HashMap<>());
                        }

                        if(playersHolograms.get(player.getUniqueId().toString()).containsKey(privateStatsHologram.getName())){
                            PrivateStatsHologram playerPrivateStatsHologram = playersHolograms.get(player.getUniqueId().toString()).get(privateStatsHologram.getName());
                            // The tracked copy's timeout is compared with the current wall-clock
                            // millis; once it has passed, the old copy is destroyed and a fresh
                            // clone is sent, which refreshes the personal value.
                            if(System.currentTimeMillis() > playerPrivateStatsHologram.getTimeout()){
                                playerPrivateStatsHologram.getHologram().destroyFrom(player);
                                PrivateStatsHologram statsHologram = privateStatsHologram.clone();
                                statsHologram.setTimeout(1000*120);

                                // Both map and global stats are fetched, but only the one matching
                                // the template's isGlobalStats is shown.
                                PlayerStats mapPlayerStats = Main.getInstance().getStatsUtils().getMapPlayerStats(player.getUniqueId().toString(), privateStatsHologram.getMapName());
                                PlayerStats globalPlayerStats = Main.getInstance().getStatsUtils().getGlobalPlayerStats(player.getUniqueId().toString(), privateStatsHologram.getStatsField());

                                String value;
                                if(privateStatsHologram.isGlobalStats()){
                                    value = String.valueOf(globalPlayerStats.getStats(privateStatsHologram.getStatsField()));
                                }else{
                                    value = String.valueOf(mapPlayerStats.getStats(privateStatsHologram.getStatsField()));
                                }

                                statsHologram.replace("%personalStats%", value);
                                statsHologram.send(player);
                                // The refreshed copy takes the expired one's place under the same
                                // template name.
                                playersHolograms.get(player.getUniqueId().toString()).put(privateStatsHologram.getName(), statsHologram);
                            }
                        }else{
                            // No copy is tracked for this template yet, so a new one is built and
                            // sent.
                            PrivateStatsHologram statsHologram = privateStatsHologram.clone();
                            statsHologram.setTimeout(1000*120);
                            if(privateStatsHologram != null){
                                if(privateStatsHologram.getHologram() != null){
                                    privateStatsHologram.getHologram().destroyFrom(player);
                                }
                            }

                            PlayerStats mapPlayerStats = Main.getInstance().getStatsUtils().getMapPlayerStats(player.getUniqueId().toString(), privateStatsHologram.getMapName());
                            PlayerStats globalPlayerStats = Main.getInstance().getStatsUtils().getGlobalPlayerStats(player.getUniqueId().toString(), privateStatsHologram.getStatsField());

                            String value;
                            if(privateStatsHologram.isGlobalStats()){
                                value = String.valueOf(globalPlayerStats.getStats(privateStatsHologram.getStatsField()));
                            }else{
                                value = String.valueOf(mapPlayerStats.getStats(privateStatsHologram.getStatsField()));
                            }

                            statsHologram.replace("%personalStats%", value);
                            statsHologram.send(player);

                            if(!playersHolograms.containsKey(player.getUniqueId().toString())){
                                playersHolograms.put(player.getUniqueId().toString(), new HashMap<>());
                            }
                            if(playersHolograms.containsKey(player.getUniqueId().toString())){
                                playersHolograms.get(player.getUniqueId().toString()).put(privateStatsHologram.getName(), statsHologram);
                            }
                        }
                    }else{
                        // Out of range in the same world: the tracked copy is destroyed and
                        // forgotten, so it is sent again the next time the player comes within 32
                        // blocks.
                        if(playersHolograms.containsKey(player.getUniqueId().toString())){
                            if(playersHolograms.get(player.getUniqueId().toString()).containsKey(privateStatsHologram.getName())){
                                playersHolograms.get(player.getUniqueId().toString()).get(privateStatsHologram.getName()).getHologram().destroyFrom(player);
                                playersHolograms.get(player.getUniqueId().toString()).remove(privateStatsHologram.getName());
                            }
                        }
                    }
                }else{
                    // In another world: the same removal as for a player out of range.
                    if(playersHolograms.containsKey(player.getUniqueId().toString())){
                        if(playersHolograms.get(player.getUniqueId().toString()).containsKey(privateStatsHologram.getName())){
                            playersHolograms.get(player.getUniqueId().toString()).get(privateStatsHologram.getName()).getHologram().destroyFrom(player);
                            playersHolograms.get(player.getUniqueId().toString()).remove(privateStatsHologram.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Destroys each tracked copy from players who are still online; playersHolograms itself keeps
     * its entries.
     */
    public synchronized void removeStats(){
        for (String uuid : playersHolograms.keySet()){
            for (Map.Entry<String, PrivateStatsHologram> entry : playersHolograms.get(uuid).entrySet()){
                Player player = Bukkit.getPlayer(UUID.fromString(uuid));
                if(player != null){
                    entry.getValue().getHologram().destroyFrom(player);
                }
            }
        }
    }

    /**
     * Cancels the reload and update tasks started by the constructor.
     */
    public void cancelTasks(){
        for (BukkitTask task : tasks){
            task.cancel();
        }
    }

    /**
     * Destroys each copy shown to the leaving player and drops their entry, so nothing stays
     * tracked for a player who is gone.
     */
    @EventHandler
    public synchronized void quitPlayer(PlayerQuitEvent e){
        Player player = e.getPlayer();
        if(playersHolograms.containsKey(player.getUniqueId().toString())){
            for (Map.Entry<String, PrivateStatsHologram> entry : playersHolograms.get(player.getUniqueId().toString()).entrySet()){
                entry.getValue().getHologram().destroyFrom(player);
            }
            playersHolograms.remove(player.getUniqueId().toString());
        }
    }

    /**
     * The same cleanup as quitPlayer, for a kicked player.
     */
    @EventHandler
    public synchronized void kickPlayer(PlayerKickEvent e){
        Player player = e.getPlayer();
        if(playersHolograms.containsKey(player.getUniqueId().toString())){
            for (Map.Entry<String, PrivateStatsHologram> entry : playersHolograms.get(player.getUniqueId().toString()).entrySet()){
                entry.getValue().getHologram().destroyFrom(player);
            }
            playersHolograms.remove(player.getUniqueId().toString());
        }
    }

    /**
     * Drops the player's copies on respawn, so the next runUpdate pass treats each nearby template
     * as unsent and sends it again.
     */
    @EventHandler
    public synchronized void respawn(PlayerRespawnEvent e){
        Player player = e.getPlayer();
        if(playersHolograms.containsKey(player.getUniqueId().toString())){
            for (Map.Entry<String, PrivateStatsHologram> entry : playersHolograms.get(player.getUniqueId().toString()).entrySet()){
                entry.getValue().getHologram().destroyFrom(player);
            }
            playersHolograms.remove(player.getUniqueId().toString());
        }
    }

    /**
     * Adds one win for each UUID in the arena by read, increment and write through the stats
     * utils; a player with no stored stats for this arena is skipped.
     */
    @EventHandler
    public void arenaWin(ArenaWinEvent e){
        for (String uuid : e.getGameArena().getPlayersUUID()){
            PlayerStats playerStats = Main.getInstance().getStatsUtils().getStats(e.getArenaName(), uuid);
            if(playerStats != null){
                int wins = playerStats.getWins();
                wins++;
                Main.getInstance().getStatsUtils().updateStats(e.getArenaName(), StatsField.WINS, uuid, wins);
            }
        }
    }

    /**
     * The same read, increment and write as arenaWin, applied to LOOSES.
     */
    @EventHandler
    public void arenaLoose(ArenaLooseEvent e){
        for (String uuid : e.getGameArena().getPlayersUUID()){
            PlayerStats playerStats = Main.getInstance().getStatsUtils().getStats(e.getArenaName(), uuid);
            if(playerStats != null){
                int looses = playerStats.getLooses();
                looses++;
                Main.getInstance().getStatsUtils().updateStats(e.getArenaName(), StatsField.LOOSES, uuid, looses);
            }
        }
    }

    /**
     * Only the killing player's KILLS count grows by one.
     */
    @EventHandler
    public void arenaKill(ArenaPlayerKillEnemyEvent e){
        Player player = e.getPlayer();
        PlayerStats playerStats = Main.getInstance().getStatsUtils().getStats(e.getArenaName(), player.getUniqueId().toString());
        if(playerStats != null){
            int kills = playerStats.getKills();
            kills++;
            Main.getInstance().getStatsUtils().updateStats(e.getArenaName(), StatsField.KILLS, player.getUniqueId().toString(), kills);
        }
    }

    /**
     * At arena start each player's GAMES_PLAYED grows by one; this loop walks Player objects,
     * where the win and loss handlers walk UUID strings.
     */
    @EventHandler
    public void arenaStart(ArenaStartEvent e){
        for (Player player : e.getGameArena().getPlayers()){
            PlayerStats playerStats = Main.getInstance().getStatsUtils().getStats(e.getArenaName(), player.getUniqueId().toString());
            if(playerStats != null){
                int gamesPlayed = playerStats.getGamesPlayed();
                gamesPlayed++;
                Main.getInstance().getStatsUtils().updateStats(e.getArenaName(), StatsField.GAMES_PLAYED, player.getUniqueId().toString(), gamesPlayed);
            }
        }
    }

}
