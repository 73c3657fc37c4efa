/*
 * Handles the /leave, /start, /stats and /zombies commands for players, routing each call first by
 * command name and then by argument count and first argument. Player-facing branches move players
 * between GameArena instances, start or end arenas, and print fastest-win leaderboards. Admin
 * branches edit a map's YAML file in the plugin's Maps folder, or the plugin's main config for
 * stats holograms. Many map edits need an area: /zombies createArea 1 and createArea 2 store two
 * looked-at block locations per player in instance maps, and the next save command that needs an
 * area consumes both. The argument-count blocks are independent, so one call can pass through
 * several, and a bare /zombies prints every help section the caller's configuration and
 * permissions allow.
 */
package Zombies;

import MySQL.PlayerStats;
import MySQL.StatsField;

import Perks.PerkType;

import Utils.MapUtils;
import Utils.ZombieType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One instance holds the pending area selections for all admins, so the selection maps below are
 * shared state across every command call routed here. Apart from those maps and the shared time
 * formatter, all data is read through Main.getInstance() on each call, so configuration changes
 * made by reload or by the map commands are seen on the next call.
 */
public class Commands implements CommandExecutor {

    /**
     * Corner one of a pending area, keyed by the admin who ran createArea 1; the value is the
     * location of the block they were looking at. An area command only proceeds when the same
     * player also has an entry in secondPosition, and it removes both entries before writing, so
     * each selected pair is used by one save at most. The maps live only in memory, so a selection
     * does not survive a restart.
     */
    private Map<Player, Location> firstPosition = new HashMap<>();
    /**
     * Corner two of the pending area, filled by createArea 2. The two corners can be set in either
     * order and may even be in different worlds, since each corner is saved with its own world
     * name.
     */
    private Map<Player, Location> secondPosition = new HashMap<>();

    /**
     * Shared formatter that renders a stored win time as hours:minutes:seconds on the
     * leaderboards. DateFormat.format accepts a Number and reads it as milliseconds since the
     * epoch, so a value of 125000 prints as 00:02:05. A value of a full day or more wraps around,
     * because only the hour of the day is shown, so 90000000 prints as 01:00:00.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

    static {
        // Fixing the zone to GMT makes the epoch-based output read as a plain duration. Under the
        // server's default zone the hour field would carry that zone's offset, so with a +2 hour
        // offset the same 125000 would print as 02:02:05.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Entry point for every command registered to this executor. The four command names are each
     * tested in their own if block rather than an else-if chain, and inside /zombies the
     * argument-count blocks are also independent, so one call can pass through several blocks;
     * subcommand names are compared case-insensitively. The method returns false on every path, so
     * Bukkit treats each call as not handled and also sends the command's registered usage text,
     * if one is set.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only players can use these commands, because nearly every branch needs a Player for
        // arena membership, location or the area selection maps; console and command block senders
        // get false back without any message.
        if (!(sender instanceof Player)) {
            return false;
        }

        Player player = (Player) sender;

        // /leave: the permission node is read from the message configuration under
        // Commands.Leave.Permission, so the configuration chooses which node guards the command. A
        // player without it gets no reply at all, not a permission message.
        if (command.getName().equalsIgnoreCase("leave")) {
            if (
                    player.hasPermission(
                            Main.getInstance().getConfiguration()
                                    .getMessage("Commands.Leave.Permission")
                    )
            ) {
                GameArena gameArena = Main.getInstance()
                        .getConfiguration().getGameArena(player);
                // getGameArena finds the arena the player currently belongs to, or null when they
                // are in none; the null case sends LeaveArenaFailed and removes nothing.
                if (gameArena != null) {
                    gameArena.removePlayer(player);
                    player.sendMessage(Main.getInstance()
                            .getConfiguration().getMessage("LeaveArena"));
                } else {
                    player.sendMessage(Main.getInstance()
                            .getConfiguration().getMessage("LeaveArenaFailed"));
                }
            }
        }

        // /start: with no arguments it starts the arena the caller is in; with arguments it treats
        // all of them as one map name and starts that arena instead, which also lets someone
        // outside the arena start it. The permission node comes from Commands.Start.Permission.
        if (command.getName().equalsIgnoreCase("start")) {
            if (
                    player.hasPermission(
                            Main.getInstance().getConfiguration()
                                    .getMessage("Commands.Start.Permission")
                    )
            ) {
                GameArena gameArena = Main.getInstance()
                        .getConfiguration().getGameArena(player);
                // Taken when a map name was given, or when the caller is in no arena at all. With
                // arguments the named arena is handled; with neither arguments nor an arena only
                // the usage hint is sent. Every path inside this block returns, so the code after
                // it runs only for a caller who is in an arena and gave no arguments.
                if (gameArena == null || args.length != 0) {
                    if (args.length > 0) {
                        if (args.length >= 1) {
                            // Rebuilds a map name that contains spaces: the arguments are joined
                            // with one space between them and none after the last, so the
                            // arguments My, Big and Map give "My Big Map".
                            StringBuilder mapnamebuilder = new StringBuilder();
                            for (int i = 0; i < args.length; i++) {
                                mapnamebuilder.append(
                                        args[i]
                                                + (
                                                args.length > i + 1 ? " " : ""
                                        )
                                );
                            }
                            // The map must have a YAML file named after it in the plugin's Maps
                            // folder. The name is used exactly as typed, so on a case-sensitive
                            // file system its case has to match the file name.
                            if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists()) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                                return false;
                            }
                            // A map file existing does not guarantee a loaded arena; when
                            // getArenaByName returns null, this block sends nothing more and falls
                            // through to the return below.
                            gameArena = Main.getInstance().getConfiguration()
                                    .getArenaByName(mapnamebuilder.toString());
                            if (gameArena != null) {
                                if (gameArena.hasStarted()) {
                                    player.sendMessage(Main.getInstance().getConfiguration()
                                            .getPrefix() + "§cThe Arena is already running!");
                                    return false;
                                }
                                // A game is not started with nobody in it: an empty getPlayers
                                // list is reported and startGame is not called.
                                if (gameArena.getPlayers().isEmpty()) {
                                    player.sendMessage(Main.getInstance().getConfiguration()
                                            .getPrefix() + "§cThe Arena is empty!");
                                    return false;
                                }
                                // startGame is reached here only for an arena that exists, has not
                                // started and has at least one player; the reply is sent after it
                                // returns.
                                gameArena.startGame();
                                player.sendMessage(Main.getInstance().getConfiguration()
                                        .getPrefix() + "§aThe Arena has been started!");
                            }
                        }
                    } else {
                        // Reached only when no arguments were given and the caller is in no arena,
                        // so there is nothing to start.
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/start <Name>");
                    }
                    return false;
                }
                // Caller's own arena: the same two guards as the named path apply, so a running
                // arena is not restarted from this branch and an empty one is not started.
                if (gameArena.hasStarted()) {
                    player.sendMessage(Main.getInstance().getConfiguration()
                            .getPrefix() + "§cThe Arena is already running!");
                    return false;
                }
                if (gameArena.getPlayers().isEmpty()) {
                    player.sendMessage(Main.getInstance().getConfiguration()
                            .getPrefix() + "§cThe Arena is empty!");
                    return false;
                }
                gameArena.startGame();
                player.sendMessage(Main.getInstance().getConfiguration()
                        .getPrefix() + "§aThe Arena has been started!");
            }
        }

        // /stats: prints the top ten of the FASTEST_WIN_TIME ranking, for the caller's arena or
        // for a named map when arguments are given. The permission node comes from
        // Commands.Stats.Permission.
        if (command.getName().equalsIgnoreCase("stats")) {
            if (
                    player.hasPermission(
                            Main.getInstance().getConfiguration().getMessage("Commands.Stats.Permission")
                    )
            ) {
                GameArena gameArena = Main.getInstance()
                        .getConfiguration()
                        .getGameArena(player);
                // As in /start, arguments take priority over the caller's own arena, and a caller
                // who is in no arena and gives no name only receives the usage line.
                if (gameArena == null || args.length != 0) {
                    if (args.length > 0) {
                        if (args.length >= 1) {
                            StringBuilder mapnamebuilder = new StringBuilder();
                            for (int i = 0; i < args.length; i++) {
                                mapnamebuilder.append(
                                        args[i]
                                                + (
                                                args.length > i + 1 ? " " : ""
                                        )
                                );
                            }
                            // Unlike /start, both the map file and a loaded arena are required
                            // here, because the ranking filter below calls
                            // getArenaByName(...).isEndlessMode() and needs an arena object to
                            // call it on.
                            if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists() || !Main.getInstance().getConfiguration().isArena(mapnamebuilder.toString())) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                                return false;
                            }
                            // getStats().isEnabled() gates every leaderboard query; when it is off
                            // a short message is sent and no stats lookup is made.
                            if (Main.getInstance().getStats().isEnabled()) {
                                // getLowestValues is asked for ten entries of FASTEST_WIN_TIME on
                                // this map. The loop below reads the result by place numbers 1 to
                                // 10, so the returned map's keys are ranking places. The lowest
                                // value ranks first here, while other fields are ranked
                                // highest-first elsewhere in this class.
                                Map<Integer, PlayerStats> lowestWinTime = Main.getInstance()
                                        .getStatsUtils().getLowestValues(mapnamebuilder.toString(), StatsField.FASTEST_WIN_TIME, 10);
                                // Places are fixed at 1 to 10, and a place with no entry is
                                // skipped without a line, so a map with three recorded players
                                // prints three entries.
                                for (int i = 1; i <= 10; i++) {
                                    if (lowestWinTime.get(i) != null) {
                                        PlayerStats playerWinTime = lowestWinTime.get(i);
                                        // Which entries count depends on the arena's mode: in a
                                        // normal arena a place needs a fastest win time above
                                        // zero, and in an endless arena it needs survived rounds
                                        // above zero. An entry that fails the check is left out
                                        // without a placeholder line.
                                        if ((playerWinTime.getFastestWinTime() > 0 && !Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString()).isEndlessMode()) || (Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString()).isEndlessMode() && playerWinTime.getSurvivedRounds() > 0)) {
                                            // The name shown is resolved from the stored UUID
                                            // text, trying an online player first and the offline
                                            // player record second; the stored id has to be UUID
                                            // text, since UUID.fromString throws an
                                            // IllegalArgumentException otherwise.
                                            Player registeredPlayer = Bukkit
                                                    .getPlayer(UUID.fromString(playerWinTime.getUniqueId()));
                                            if (registeredPlayer != null) {
                                                // When no name is available the UUID string stands
                                                // in for it, so every printed place still identifies
                                                // the player.
                                                if (registeredPlayer.getName() != null) {
                                                    // The configured template is filled per place and
                                                    // then split on %next%, so one template can produce
                                                    // several chat lines. For place 2 with a time of
                                                    // 125000, %placeId% becomes 2 and %formattedTime%
                                                    // becomes 00:02:05.
                                                    for (String s : Main.getInstance()
                                                            .getConfiguration()
                                                            .getMessage("Leaderboard.PlaceRegistered")
                                                            .replace("%placeId%", i + "")
                                                            .replace("%player%", registeredPlayer.getName())
                                                            .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                            .split("%next%")) {
                                                        player.sendMessage(s);
                                                    }
                                                } else {
                                                    for (String s : Main.getInstance()
                                                            .getConfiguration()
                                                            .getMessage("Leaderboard.PlaceRegistered")
                                                            .replace("%placeId%", i + "")
                                                            .replace("%player%", registeredPlayer.getUniqueId().toString())
                                                            .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                            .split("%next%")) {
                                                        player.sendMessage(s);
                                                    }
                                                }
                                            } else {
                                                // For a player who is not online, the offline player
                                                // record supplies the last known name; that name is
                                                // null for a UUID the server has never seen, and the
                                                // UUID text is printed instead.
                                                OfflinePlayer offlinePlayer = Bukkit
                                                        .getOfflinePlayer(UUID.fromString(playerWinTime.getUniqueId()));
                                                if (offlinePlayer != null) {
                                                    if (offlinePlayer.getName() != null) {
                                                        for (String s : Main.getInstance()
                                                                .getConfiguration()
                                                                .getMessage("Leaderboard.PlaceRegistered")
                                                                .replace("%placeId%", i + "")
                                                                .replace("%player%", offlinePlayer.getName())
                                                                .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                                .split("%next%")) {
                                                            player.sendMessage(s);
                                                        }
                                                    } else {
                                                        for (String s : Main.getInstance()
                                                                .getConfiguration()
                                                                .getMessage("Leaderboard.PlaceRegistered")
                                                                .replace("%placeId%", i + "")
                                                                .replace("%player%", offlinePlayer.getUniqueId().toString())
                                                                .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                                .split("%next%")) {
                                                            player.sendMessage(s);
                                                        }
                                                    }
                                                } else {
                                                    // If no OfflinePlayer object comes back at all, the
                                                    // separate PlaceUnregistered template is used, with
                                                    // a fixed placeholder text in place of a name.
                                                    for (String s : Main.getInstance()
                                                            .getConfiguration()
                                                            .getMessage("Leaderboard.PlaceUnregistered")
                                                            .replace("%placeId%", i + "")
                                                            .replace("%player%", "<Error converting UUID>")
                                                            .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                            .split("%next%")) {
                                                        player.sendMessage(s);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // The named-map path validates the map before reaching this point,
                                // so a bad name gets the does-not-exist reply even while stats are
                                // disabled.
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cStats are not supported!");
                            }
                        }
                    } else {
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/stats <Name>");
                    }
                    return false;
                }
                // Caller's own arena with no arguments: the ranking is queried by
                // gameArena.getName(), so it reads the same stored stats as /stats with that name.
                if (Main.getInstance().getStats().isEnabled()) {
                    Map<Integer, PlayerStats> lowestWinTime = Main.getInstance()
                            .getStatsUtils()
                            .getLowestValues(gameArena.getName(), StatsField.FASTEST_WIN_TIME, 10);
                    for (int i = 1; i <= 10; i++) {
                        if (lowestWinTime.get(i) != null) {
                            PlayerStats playerWinTime = lowestWinTime.get(i);
                            // Same mode-dependent filter as the named branch, reading
                            // isEndlessMode straight from the caller's arena object.
                            if (
                                    (playerWinTime.getFastestWinTime() > 0 && !gameArena.isEndlessMode()) ||
                                            (gameArena.isEndlessMode() && playerWinTime.getSurvivedRounds() > 0)
                            ) {
                                Player registeredPlayer = Bukkit
                                        .getPlayer(UUID.fromString(playerWinTime.getUniqueId()));
                                if (registeredPlayer != null) {
                                    if (registeredPlayer.getName() != null) {
                                        for (String s : Main.getInstance()
                                                .getConfiguration()
                                                .getMessage("Leaderboard.PlaceRegistered")
                                                .replace("%placeId%", i + "")
                                                .replace("%player%", registeredPlayer.getName())
                                                .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                .split("%next%")) {
                                            player.sendMessage(s);
                                        }
                                    } else {
                                        for (String s : Main.getInstance()
                                                .getConfiguration()
                                                .getMessage("Leaderboard.PlaceRegistered")
                                                .replace("%placeId%", i + "")
                                                .replace("%player%", registeredPlayer.getUniqueId().toString())
                                                .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                .split("%next%")) {
                                            player.sendMessage(s);
                                        }
                                    }
                                } else {
                                    OfflinePlayer offlinePlayer = Bukkit
                                            .getOfflinePlayer(UUID.fromString(playerWinTime.getUniqueId()));
                                    if (offlinePlayer != null) {
                                        if (offlinePlayer.getName() != null) {
                                            for (String s : Main.getInstance()
                                                    .getConfiguration()
                                                    .getMessage("Leaderboard.PlaceRegistered")
                                                    .replace("%placeId%", i + "")
                                                    .replace("%player%", offlinePlayer.getName())
                                                    .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                    .split("%next%")) {
                                                player.sendMessage(s);
                                            }
                                        } else {
                                            for (String s : Main.getInstance()
                                                    .getConfiguration()
                                                    .getMessage("Leaderboard.PlaceRegistered")
                                                    .replace("%placeId%", i + "")
                                                    .replace("%player%", offlinePlayer.getUniqueId().toString())
                                                    .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                    .split("%next%")) {
                                                player.sendMessage(s);
                                            }
                                        }
                                    } else {
                                        for (String s : Main.getInstance()
                                                .getConfiguration()
                                                .getMessage("Leaderboard.PlaceUnregistered")
                                                .replace("%placeId%", i + "")
                                                .replace("%player%", "<Error converting UUID>")
                                                .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                .split("%next%")) {
                                            player.sendMessage(s);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Reached when the caller is in an arena and gave no name, but stats are
                    // switched off.
                    player.sendMessage(Main.getInstance()
                            .getConfiguration().getPrefix() + "§cStats are not supported!");
                }
            }
        }

        // /zombies: one command with many subcommands. There is no permission check for the
        // command as a whole; the player-facing subcommands depend only on the MultiArena.Enabled
        // setting, and each later block checks its own node (zombies.stats, zombies.start,
        // zombies.stop or zombies.admin).
        if (command.getName().equalsIgnoreCase("zombies")) {

            // With no arguments, each block the caller qualifies for adds its own help lines, so
            // the full help output depends on configuration and permissions together.
            if (args.length == 0) {
                // The player-facing help lines appear only with MultiArena.Enabled; the
                // permission-gated help lines further down are shown whether or not it is set.
                if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies leave");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies join <name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies rejoin <name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies randomJoin");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies randomJoin <Mode>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies randomJoinMap <name>");
                    // menu is listed only when MapMenuEnabled is set, matching the check on the
                    // subcommand itself.
                    if (Main.getInstance().getConfiguration().getBoolean("MapMenuEnabled")) {
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies menu");
                    }
                }
            }

            // Single-word subcommands. They need MultiArena.Enabled; with it off, menu, leave and
            // randomJoin do nothing and send no reply.
            if (args.length == 1) {
                if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
                    if (args[0].equalsIgnoreCase("menu") && Main.getInstance().getConfiguration().getBoolean("MapMenuEnabled")) {
                        Main.getInstance().getMenuHandler().open(player, true, false);
                    }
                    // Same behaviour and messages as /leave, but without the configurable
                    // permission check.
                    if (args[0].equalsIgnoreCase("leave")) {
                        GameArena gameArena = Main.getInstance()
                                .getConfiguration().getGameArena(player);
                        if (gameArena != null) {
                            gameArena.removePlayer(player);
                            player.sendMessage(Main.getInstance()
                                    .getConfiguration()
                                    .getMessage("LeaveArena")
                            );
                        } else {
                            player.sendMessage(Main.getInstance()
                                    .getConfiguration().getMessage("LeaveArenaFailed")
                            );
                        }
                    }
                    // randomJoin with no mode: picks uniformly at random from the arenas that are
                    // waiting for players and have room for this player.
                    if (args[0].equalsIgnoreCase("randomJoin")) {
                        // No arenas loaded at all gives the same failure message as having none
                        // joinable.
                        if (Main.getInstance().getConfiguration().getArenaList().isEmpty()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaMapsFailed"));
                            return false;
                        }
                        List<GameArena> arenaList = new ArrayList<>();
                        for (GameArena arena : Main.getInstance().getConfiguration().getArenaList()) {
                            // Only arenas that have neither started nor stopped are candidates, so
                            // a random join does not place a player into a running or ending game.
                            if (arena.hasStarted() || arena.hasStopped()) continue;
                            // An arena is full once its displayed player count has reached
                            // getMaxPlayers. A full arena stays a candidate only when
                            // PremiumKickEnabled is on and the player has zombies.fulljoin;
                            // otherwise it is skipped. With a maximum of 4 and 4 displayed
                            // players, a player without that permission is not sent there.
                            if (arena.getDisplayedPlayers().size() >= arena.getMaxPlayers()) {
                                if (Main.getInstance().getConfiguration().getBoolean("PremiumKickEnabled")) {
                                    if (player.hasPermission("zombies.fulljoin")) {
                                        arenaList.add(arena);
                                    }
                                }
                                continue;
                            }
                            arenaList.add(arena);
                        }
                        // After filtering, an empty list means every loaded arena was running,
                        // ending or full for this player.
                        if (arenaList.isEmpty()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaMapsFailed"));
                            return false;
                        }
                        // nextInt(size) returns a value from 0 to size-1, so with three candidates
                        // each of the indices 0, 1 and 2 has the same chance. The emptiness check
                        // above keeps size at least 1, since nextInt throws for a bound of zero.
                        GameArena joinArena = arenaList.get(ThreadLocalRandom.current().nextInt(arenaList.size()));
                        if (joinArena != null) {
                            if (joinArena.hasStopped()) {
                                player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinEndFailed"));
                                return false;
                            }
                            // A player who is already in the chosen arena stays where they are and
                            // gets no message.
                            if (!joinArena.hasPlayer(player)) {
                                GameArena gameArena = Main.getInstance()
                                        .getConfiguration().getGameArena(player);
                                // The player is taken out of any other arena first, so they do not
                                // stay a member of two arenas after joining this one.
                                if (gameArena != null) {
                                    gameArena.removePlayer(player);
                                }
                                // checkRemovePlayer is called on the target arena before
                                // addPlayer. addPlayer returns false when the join is refused,
                                // which is reported with MultiArenaJoinFailed; by then the player
                                // has already been removed from their previous arena.
                                joinArena.checkRemovePlayer(player);
                                if (!joinArena.addPlayer(player)) {
                                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinFailed"));
                                }
                            }
                        }
                    }
                }
            }

            // Subcommands that take a value after their name. Like the one-word group they need
            // MultiArena.Enabled.
            if (args.length >= 2) {
                if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
                    // randomJoinMap <text>: limits the random join to arenas whose name contains
                    // args[1]. Only that one word is used, so for a map name with spaces any
                    // single word of it can be given.
                    if (args[0].equalsIgnoreCase("randomJoinMap")) {
                        String joinMap = args[1];

                        List<GameArena> mapList = new ArrayList<>();
                        for (GameArena map : Main.getInstance().getConfiguration().getArenaList()) {
                            // contains is case-sensitive and matches anywhere in the name, so
                            // "Dead" selects both "Dead End" and "Dead End 2", while "dead"
                            // selects neither of them.
                            if (map.getName().contains(joinMap)) {
                                mapList.add(map);
                            }
                        }
                        if (mapList.isEmpty()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaMapsFailed"));
                            return false;
                        }
                        // The name matches then go through the same waiting and capacity filter as
                        // plain randomJoin.
                        List<GameArena> arenaList = new ArrayList<>();
                        for (GameArena arena : mapList) {
                            if (arena.hasStarted() || arena.hasStopped()) continue;
                            if (arena.getDisplayedPlayers().size() >= arena.getMaxPlayers()) {
                                if (Main.getInstance().getConfiguration().getBoolean("PremiumKickEnabled")) {
                                    if (player.hasPermission("zombies.fulljoin")) {
                                        arenaList.add(arena);
                                    }
                                }
                                continue;
                            }
                            arenaList.add(arena);
                        }
                        if (arenaList.isEmpty()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaMapsFailed"));
                            return false;
                        }
                        GameArena joinArena = arenaList.get(ThreadLocalRandom.current().nextInt(arenaList.size()));
                        if (joinArena != null) {
                            if (joinArena.hasStopped()) {
                                player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinEndFailed"));
                                return false;
                            }
                            if (!joinArena.hasPlayer(player)) {
                                GameArena gameArena = Main.getInstance()
                                        .getConfiguration().getGameArena(player);
                                if (gameArena != null) {
                                    gameArena.removePlayer(player);
                                }
                                joinArena.checkRemovePlayer(player);
                                if (!joinArena.addPlayer(player)) {
                                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinFailed"));
                                }
                            }
                        }
                    }
                    // randomJoin <mode>: chooses among endless or normal arenas first, then
                    // applies the usual waiting and capacity filter.
                    if (args[0].equalsIgnoreCase("randomJoin")) {
                        // Any word other than endless, in any case, selects Normal, so an unknown
                        // word falls back to normal arenas rather than failing.
                        String mode = args[1].equalsIgnoreCase("endless") ? "Endless" : "Normal";

                        List<GameArena> mapList = new ArrayList<>();
                        // If the menu handler holds no mode for this player, the arenas are split
                        // by isEndlessMode and an empty requested mode falls back to the other
                        // list. If a mode is held, only arenas of the requested mode are kept and
                        // an empty result fails.
                        if (Main.getInstance().getMenuHandler().getMode(player) == null) {
                            List<GameArena> endless = new ArrayList<>();
                            List<GameArena> normal = new ArrayList<>();
                            for (GameArena map : Main.getInstance().getConfiguration().getArenaList()) {
                                if (map.isEndlessMode()) {
                                    endless.add(map);
                                } else {
                                    normal.add(map);
                                }
                            }
                            // Fallback example: asking for Endless when no arena is endless uses
                            // the normal list, and the two Normal checks below leave it alone
                            // because mode is Endless.
                            if (mode.equals("Endless") && endless.isEmpty()) {
                                mapList = normal;
                            } else if (mode.equals("Endless")) {
                                mapList = endless;
                            }
                            if (mode.equals("Normal") && normal.isEmpty()) {
                                mapList = endless;
                            } else if (mode.equals("Normal")) {
                                mapList = normal;
                            }
                        } else {
                            // Strict filter used when the player has a mode stored in the menu
                            // handler; the stored mode is only tested for null, and the mode word
                            // from the arguments decides which arenas are kept.
                            for (GameArena map : Main.getInstance().getConfiguration().getArenaList()) {
                                if ((map.isEndlessMode() && mode.equals("Endless")) || (!map.isEndlessMode() && mode.equals("Normal"))) {
                                    mapList.add(map);
                                }
                            }
                        }
                        // An empty list here means no arena of the requested mode exists in the
                        // strict path, or no arena exists at all in the fallback path.
                        if (mapList.isEmpty()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaMapsFailed"));
                            return false;
                        }
                        List<GameArena> arenaList = new ArrayList<>();
                        for (GameArena arena : mapList) {
                            if (arena.hasStarted() || arena.hasStopped()) continue;
                            if (arena.getDisplayedPlayers().size() >= arena.getMaxPlayers()) {
                                if (Main.getInstance().getConfiguration().getBoolean("PremiumKickEnabled")) {
                                    if (player.hasPermission("zombies.fulljoin")) {
                                        arenaList.add(arena);
                                    }
                                }
                                continue;
                            }
                            arenaList.add(arena);
                        }
                        if (arenaList.isEmpty()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaMapsFailed"));
                            return false;
                        }
                        GameArena joinArena = arenaList.get(ThreadLocalRandom.current().nextInt(arenaList.size()));
                        if (joinArena != null) {
                            if (joinArena.hasStopped()) {
                                player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinEndFailed"));
                                return false;
                            }
                            if (!joinArena.hasPlayer(player)) {
                                GameArena gameArena = Main.getInstance()
                                        .getConfiguration().getGameArena(player);
                                if (gameArena != null) {
                                    gameArena.removePlayer(player);
                                }
                                joinArena.checkRemovePlayer(player);
                                if (!joinArena.addPlayer(player)) {
                                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinFailed"));
                                }
                            }
                        }
                    }
                    // rejoin <name>: lets a player back into an arena they left. Everything after
                    // rejoin is joined into the map name, so names with spaces work.
                    if (args[0].equalsIgnoreCase("rejoin")) {
                        StringBuilder mapname = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapname.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        // isArena checks the loaded arenas by name; join and rejoin do not look at
                        // the map file at all.
                        if (Main.getInstance().getConfiguration().isArena(mapname.toString())) {
                            GameArena joinArena = Main.getInstance()
                                    .getConfiguration().getArenaByName(mapname.toString());
                            if (joinArena != null) {
                                if (joinArena.hasStopped()) {
                                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinEndFailed"));
                                    return false;
                                }
                                if (!joinArena.hasPlayer(player)) {
                                    // isQuitPlayer decides eligibility: a player the arena does
                                    // not list as having quit gets MultiArenaRejoinFailed and is
                                    // not added.
                                    if (!joinArena.isQuitPlayer(player)) {
                                        player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaRejoinFailed"));
                                    } else {
                                        // As in the other joins, checkRemovePlayer runs on the
                                        // target arena before addPlayer, and a false result from
                                        // addPlayer is reported.
                                        joinArena.checkRemovePlayer(player);
                                        if (!joinArena.addPlayer(player)) {
                                            player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinFailed"));
                                        }
                                    }
                                }
                            }
                        } else {
                            // The reply repeats the joined name, so a mistyped name shows exactly
                            // what was looked up.
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapname.toString() + " §cdoes not exist!");
                        }
                    }
                    // join <name>: joins a named arena directly, skipping the started and capacity
                    // filters of randomJoin. hasStopped is the only state checked here, and any
                    // other refusal comes from addPlayer's return value.
                    if (args[0].equalsIgnoreCase("join")) {
                        StringBuilder mapname = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapname.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        if (Main.getInstance().getConfiguration().isArena(mapname.toString())) {
                            GameArena joinArena = Main.getInstance()
                                    .getConfiguration().getArenaByName(mapname.toString());
                            if (joinArena != null) {
                                if (joinArena.hasStopped()) {
                                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinEndFailed"));
                                    return false;
                                }
                                if (!joinArena.hasPlayer(player)) {
                                    GameArena gameArena = Main.getInstance()
                                            .getConfiguration().getGameArena(player);
                                    if (gameArena != null) {
                                        gameArena.removePlayer(player);
                                    }
                                    joinArena.checkRemovePlayer(player);
                                    if (!joinArena.addPlayer(player)) {
                                        player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinFailed"));
                                    }
                                }
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapname.toString() + " §cdoes not exist!");
                        }
                    }
                }
            }

            // Leaderboard for a named map, for holders of zombies.stats or zombies.admin. It works
            // without MultiArena.Enabled and without being in an arena.
            if (player.hasPermission("zombies.stats") || player.hasPermission("zombies.admin")) {
                if (args.length == 0) {
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies stats <Name>");
                }
                if (args.length >= 2) {
                    if (args[0].equalsIgnoreCase("stats")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        // The map name starts at args[1], after the word stats.
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        // Both the map file and a loaded arena are required, for the same reason
                        // as in /stats: the filter below needs the arena's endless flag.
                        if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists() || !Main.getInstance().getConfiguration().isArena(mapnamebuilder.toString())) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        if (Main.getInstance().getStats().isEnabled()) {
                            Map<Integer, PlayerStats> lowestWinTime = Main.getInstance()
                                    .getStatsUtils().getLowestValues(mapnamebuilder.toString(), StatsField.FASTEST_WIN_TIME, 10);
                            for (int i = 1; i <= 10; i++) {
                                if (lowestWinTime.get(i) != null) {
                                    PlayerStats playerWinTime = lowestWinTime.get(i);
                                    // Same filter, name resolution and templates as /stats, so for
                                    // a given map both commands print the same lines.
                                    if ((playerWinTime.getFastestWinTime() > 0 && !Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString()).isEndlessMode()) || (Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString()).isEndlessMode() && playerWinTime.getSurvivedRounds() > 0)) {
                                        Player registeredPlayer = Bukkit
                                                .getPlayer(UUID.fromString(playerWinTime.getUniqueId()));
                                        if (registeredPlayer != null) {
                                            if (registeredPlayer.getName() != null) {
                                                for (String s : Main.getInstance()
                                                        .getConfiguration()
                                                        .getMessage("Leaderboard.PlaceRegistered")
                                                        .replace("%placeId%", i + "")
                                                        .replace("%player%", registeredPlayer.getName())
                                                        .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                        .split("%next%")) {
                                                    player.sendMessage(s);
                                                }
                                            } else {
                                                for (String s : Main.getInstance()
                                                        .getConfiguration()
                                                        .getMessage("Leaderboard.PlaceRegistered")
                                                        .replace("%placeId%", i + "")
                                                        .replace("%player%", registeredPlayer.getUniqueId().toString())
                                                        .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                        .split("%next%")) {
                                                    player.sendMessage(s);
                                                }
                                            }
                                        } else {
                                            OfflinePlayer offlinePlayer = Bukkit
                                                    .getOfflinePlayer(UUID.fromString(playerWinTime.getUniqueId()));
                                            if (offlinePlayer != null) {
                                                if (offlinePlayer.getName() != null) {
                                                    for (String s : Main.getInstance()
                                                            .getConfiguration()
                                                            .getMessage("Leaderboard.PlaceRegistered")
                                                            .replace("%placeId%", i + "")
                                                            .replace("%player%", offlinePlayer.getName())
                                                            .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                            .split("%next%")) {
                                                        player.sendMessage(s);
                                                    }
                                                } else {
                                                    for (String s : Main.getInstance()
                                                            .getConfiguration()
                                                            .getMessage("Leaderboard.PlaceRegistered")
                                                            .replace("%placeId%", i + "")
                                                            .replace("%player%", offlinePlayer.getUniqueId().toString())
                                                            .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                            .split("%next%")) {
                                                        player.sendMessage(s);
                                                    }
                                                }
                                            } else {
                                                for (String s : Main.getInstance()
                                                        .getConfiguration()
                                                        .getMessage("Leaderboard.PlaceUnregistered")
                                                        .replace("%placeId%", i + "")
                                                        .replace("%player%", "<Error converting UUID>")
                                                        .replace("%formattedTime%", format.format(playerWinTime.getFastestWinTime()))
                                                        .split("%next%")) {
                                                    player.sendMessage(s);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cStats are not supported!");
                        }
                    }
                }
            }

            // Starts a named arena for holders of zombies.start or zombies.admin, without needing
            // the configurable /start permission.
            if (player.hasPermission("zombies.start") || player.hasPermission("zombies.admin")) {
                if (args.length == 0) {
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies start <Name>");
                }
                if (args.length >= 2) {
                    if (args[0].equalsIgnoreCase("start")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        // Only the file is checked here; a map with a file but no loaded arena
                        // leads to no action and no reply.
                        if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        GameArena gameArena = Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString());
                        if (gameArena != null) {
                            if (gameArena.hasStarted()) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Arena is already running!");
                                return false;
                            }
                            // Emptiness is tested with isArenaEmpty here, while /start tests
                            // getPlayers().isEmpty(); they are separate GameArena methods, so
                            // changing one check does not change the other.
                            if (gameArena.isArenaEmpty()) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Arena is empty!");
                                return false;
                            }
                            gameArena.startGame();
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aThe Arena has been started!");
                        }
                    }
                }
            }

            // Ends a named arena for holders of zombies.stop or zombies.admin.
            if (player.hasPermission("zombies.stop") || player.hasPermission("zombies.admin")) {
                if (args.length == 0) {
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies stop <Name>");
                }
                if (args.length >= 2) {
                    if (args[0].equalsIgnoreCase("stop")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        GameArena gameArena = Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString());
                        if (gameArena != null) {
                            // An arena that reports hasStopped is refused; any other state,
                            // including one that has not started yet, goes on to endGame.
                            if (gameArena.hasStopped()) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Arena is not running!");
                                return false;
                            }
                            // The reply says the arena is now ending, since endGame is only asked
                            // to begin the end of the game here.
                            gameArena.endGame();
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aThe Arena is now ending!");
                        }
                    }
                }
            }

            // Map building and admin tools, all gated on zombies.admin. Each subcommand is matched
            // by name inside a block chosen by argument count, and the map name is taken from the
            // remaining arguments, so its start index differs per subcommand.
            if (player.hasPermission("zombies.admin")) {

                // The help list spells out each subcommand's argument order; it is the only place
                // where that order is shown to the admin.
                if (args.length == 0) {
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addMap <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies setSpawn <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies setLobby <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies setReset <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addDefaultBossSpawn <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addBossSpawn <ZombieType> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies createArea <1/2>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveBlockWindow <WindowName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveZombieWindowArea <WindowName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies savePlayerWindowArea <WindowName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveDoor <Gold> <DoorName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveFakeDoor <Gold> <DoorName> <FakeDoorName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies toggleDoor <DoorName> <RoundId> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies togglePowerSwitchDoor <DoorName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies connectDoors <DoorName> <DoorName,..> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addDefaultSpawner <SpawnerName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addSpawner <SpawnerName> <DoorName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies connectSpawner <SpawnerName> <WindowName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveArmorPackShop <Gold> <Leather|Gold|Iron|Diamond> <Up|Down> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveWeaponShop <WeaponGold> <AmmoGold> <WeaponName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies savePerkShop <PerkGold> <PerkName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies savePowerSwitch <PowerSwitchGold> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addQuavaVan <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addTeamMachine <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveUltimateMachine <Gold> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies saveStatsHologram <Name>");
                    player.sendMessage(" ");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies savePracticeDummy <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies togglePracticeDummy <Name>");
                    player.sendMessage(" ");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies giveGold <Player> <Amount>");
                    player.sendMessage(" ");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies skipRound <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies openDoor <DoorName> <MapName>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies toggleEndlessMode <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies toggleDifficulty <Name>");
                    player.sendMessage(" ");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies find <PlayerName>");
                    player.sendMessage(" ");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addMapStatsHologram <Amount> <StatsName> <Name> <MapName>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies addGlobalStatsHologram <Amount> <StatsName> <Name>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies removeStatsHologram <Name>");
                    player.sendMessage(" ");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies globalStats <StatsName> <Amount>");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies mapStats <StatsName> <Amount> <mapName>");
                    player.sendMessage(" ");
                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7/zombies reload");
                }

                // mapStats <StatsName> <Amount> <mapName>: the map name begins at args[3].
                if (args.length >= 4) {
                    if (args[0].equalsIgnoreCase("mapStats")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 3; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        // Only the map file is checked, not a loaded arena, because the query goes
                        // by map name alone.
                        if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        // The stats name is uppercased so it matches the StatsField constant names
                        // in any case; existField is checked first because valueOf throws for a
                        // name with no constant.
                        String statsName = args[1].toUpperCase();
                        if (StatsField.existField(statsName)) {
                            StatsField statsField = StatsField.valueOf(statsName);
                            // amount is assigned once inside the try, and the catch returns, so
                            // after it amount is definitely assigned and effectively final, which
                            // lets the anonymous task below capture it. A zero or negative amount
                            // passes parsing and makes the listing loop print no rows.
                            int amount;
                            try {
                                amount = Integer.parseInt(args[2]);
                            } catch (Exception e) {
                                player.sendMessage("§7" + args[2] + " is not a valid number!");
                                return false;
                            }
                            player.sendMessage("§aShowing Top §e" + amount + " §aMap Stats of §e" + mapnamebuilder.toString() + "§a..");
                            // The ranking query and the name lookups run in an asynchronous Bukkit
                            // task, off the main server thread, and the result lines are sent from
                            // that task. The Showing line above is sent before the task is
                            // scheduled, so it arrives before the results.
                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    Map<Integer, PlayerStats> topStats;
                                    // FASTEST_WIN_TIME is ranked lowest-first and every other
                                    // field highest-first, matching the leaderboards elsewhere in
                                    // this class.
                                    if (statsField == StatsField.FASTEST_WIN_TIME) {
                                        topStats = Main.getInstance().getStatsUtils().getLowestValues(mapnamebuilder.toString(), statsField, amount);
                                    } else {
                                        topStats = Main.getInstance().getStatsUtils().getHighestValues(mapnamebuilder.toString(), statsField, amount);
                                    }
                                    // Every place from 1 to amount prints a line, with
                                    // question-mark placeholders for places that have no entry, so
                                    // asking for 10 on a map with 4 ranked players gives 4 filled
                                    // lines and 6 placeholder lines.
                                    for (int i = 1; i <= amount; i++) {
                                        if (topStats.containsKey(i)) {
                                            String playerName = "?";
                                            Player registered = Bukkit.getPlayer(UUID.fromString(topStats.get(i).getUniqueId()));
                                            if (registered != null) {
                                                playerName = registered.getName();
                                            } else {
                                                OfflinePlayer offlinePlayer = Bukkit
                                                        .getOfflinePlayer(UUID.fromString(topStats.get(i).getUniqueId()));
                                                if (offlinePlayer != null) {
                                                    playerName = offlinePlayer.getName();
                                                }
                                            }
                                            // A null name, from an offline record without a known
                                            // name, is shown as a question mark and its value is
                                            // hidden too; only a resolved name prints
                                            // getStats(statsField).
                                            if (playerName == null) {
                                                playerName = "?";
                                                player.sendMessage("§a" + i + ". §e" + playerName + " §7- §e?");
                                            } else if (playerName.equals("?")) {
                                                player.sendMessage("§a" + i + ". §e" + playerName + " §7- §e?");
                                            } else {
                                                player.sendMessage("§a" + i + ". §e" + playerName + " §7- §e" + topStats.get(i).getStats(statsField));
                                            }
                                        } else {
                                            player.sendMessage("§a" + i + ". §e" + "?" + " §7- §e?");
                                        }
                                    }
                                }
                            }.runTaskAsynchronously(Main.getInstance());
                        } else {
                            // An unknown stats name lists all StatsField constant names, so the
                            // admin can retry with a valid one.
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§c" + statsName + " is not a valid Stats Name");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Here are some Names that you might be interested:");
                            List<String> showNames = new ArrayList<>();
                            for (StatsField stat : StatsField.values()) {
                                showNames.add(stat.name());
                            }
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§a" + showNames);
                        }
                    }
                }

                // globalStats <StatsName> <Amount>: needs exactly three arguments. It follows the
                // mapStats flow but uses the overloads without a map name, so it ranks across all
                // maps.
                if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("globalStats")) {
                        String statsName = args[1].toUpperCase();
                        if (StatsField.existField(statsName)) {
                            StatsField statsField = StatsField.valueOf(statsName);
                            int amount;
                            try {
                                amount = Integer.parseInt(args[2]);
                            } catch (Exception e) {
                                player.sendMessage("§7" + args[2] + " is not a valid number!");
                                return false;
                            }
                            player.sendMessage("§aShowing Top §e" + amount + " §aGlobal Stats..");
                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    Map<Integer, PlayerStats> topStats;
                                    if (statsField == StatsField.FASTEST_WIN_TIME) {
                                        topStats = Main.getInstance().getStatsUtils().getLowestValues(statsField, amount);
                                    } else {
                                        topStats = Main.getInstance().getStatsUtils().getHighestValues(statsField, amount);
                                    }
                                    for (int i = 1; i <= amount; i++) {
                                        if (topStats.containsKey(i)) {
                                            String playerName = "?";
                                            Player registered = Bukkit.getPlayer(UUID.fromString(topStats.get(i).getUniqueId()));
                                            if (registered != null) {
                                                playerName = registered.getName();
                                            } else {
                                                OfflinePlayer offlinePlayer = Bukkit
                                                        .getOfflinePlayer(UUID.fromString(topStats.get(i).getUniqueId()));
                                                if (offlinePlayer != null) {
                                                    playerName = offlinePlayer.getName();
                                                }
                                            }
                                            if (playerName == null) {
                                                playerName = "?";
                                                player.sendMessage("§a" + i + ". §e" + playerName + " §7- §e?");
                                            } else if (playerName.equals("?")) {
                                                player.sendMessage("§a" + i + ". §e" + playerName + " §7- §e?");
                                            } else {
                                                player.sendMessage("§a" + i + ". §e" + playerName + " §7- §e" + topStats.get(i).getStats(statsField));
                                            }
                                        } else {
                                            player.sendMessage("§a" + i + ". §e" + "?" + " §7- §e?");
                                        }
                                    }
                                }
                            }.runTaskAsynchronously(Main.getInstance());
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§c" + statsName + " is not a valid Stats Name");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Here are some Names that you might be interested:");
                            List<String> showNames = new ArrayList<>();
                            for (StatsField stat : StatsField.values()) {
                                showNames.add(stat.name());
                            }
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§a" + showNames);
                        }
                    }
                }

                // removeStatsHologram <Name>: deletes the whole Stats.<Name> section from the
                // plugin config, whether it was created as a global or a map hologram.
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("removeStatsHologram")) {
                        String statsName = args[1];
                        // getConfigurationSection returns null for a path that is absent, which is
                        // what marks the name as unused.
                        if (Main.getInstance().getConfig().getConfigurationSection("Stats." + statsName) != null) {
                            // Setting a path to null removes it. saveConfig then writes the file
                            // and reloadConfig reads it back, so later getConfig calls see the
                            // state on disk.
                            Main.getInstance().getConfig().set("Stats." + statsName, null);
                            Main.getInstance().saveConfig();
                            Main.getInstance().reloadConfig();
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aStats got removed!");
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThat Stats Name is not in use!");
                        }
                    }
                }

                // addGlobalStatsHologram <Amount> <StatsName> <Name>: needs exactly four arguments
                // and records a hologram definition under Stats.<Name> at the admin's current
                // position.
                if (args.length == 4) {
                    if (args[0].equalsIgnoreCase("addGlobalStatsHologram")) {
                        int amount;
                        try {
                            amount = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§c " + args[1] + " is not a valid number!");
                            return false;
                        }
                        String statsName = args[2].toUpperCase();
                        if (StatsField.existField(statsName)) {
                            String hologramName = args[3];
                            // A name that already has a section is refused, so an existing
                            // definition is not overwritten; removeStatsHologram frees the name
                            // for reuse.
                            if (Main.getInstance().getConfig().getConfigurationSection("Stats." + hologramName) == null) {
                                List<String> messages = new ArrayList<>();
                                messages.add("&6Global Stats");
                                messages.add(" ");
                                // The title line turns the field name into lower-case words, so
                                // FASTEST_WIN_TIME is shown as fastest win time.
                                messages.add("&7Showing &c" + statsName.replace("_", " ").toLowerCase());
                                messages.add(" ");
                                // One row per place with numbered placeholders: for amount 3 the
                                // rows run from 1. %playerName_1% %playerStats_1% to 3.
                                // %playerName_3% %playerStats_3%. The ampersand colour codes and
                                // placeholders are stored as text and are not resolved here.
                                for (int i = 1; i <= amount; i++) {
                                    messages.add("&7" + i + ". &c%playerName_" + i + "% &b%playerStats_" + i + "%");
                                }
                                messages.add(" ");
                                messages.add("&7Personal Global Stats");
                                messages.add("%personalStats%");
                                // Values are added as defaults with copyDefaults enabled, so
                                // saveConfig writes them into the file; since the section was
                                // checked to be absent, they become the stored values.
                                Main.getInstance().getConfig().options().copyDefaults(true);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".StatsField", statsName);
                                // A global hologram stores an empty MapName together with Global
                                // true, which is what separates it from the map variant below.
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".MapName", "");
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Global", true);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Amount", amount);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Messages", messages);
                                // The position is the admin's current location as world name and
                                // decimal coordinates, without yaw or pitch.
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".World", player.getWorld().getName());
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".X", player.getLocation().getX());
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Y", player.getLocation().getY());
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Z", player.getLocation().getZ());
                                Main.getInstance().saveConfig();
                                Main.getInstance().reloadConfig();

                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aStats have been added!");
                            } else {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§a" + hologramName + "§c is already in use!");
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§c" + statsName + " is not a valid Stats Name");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Here are some Names that you might be interested:");
                            List<String> showNames = new ArrayList<>();
                            for (StatsField stat : StatsField.values()) {
                                showNames.add(stat.name());
                            }
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§a" + showNames);
                        }
                    }
                }

                // addMapStatsHologram <Amount> <StatsName> <Name> <MapName>: same as the global
                // variant, but the map name starts at args[4] and must have a map file.
                if (args.length >= 5) {
                    if (args[0].equalsIgnoreCase("addMapStatsHologram")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 4; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        int amount;
                        try {
                            amount = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§c " + args[1] + " is not a valid number!");
                            return false;
                        }
                        String statsName = args[2].toUpperCase();
                        if (StatsField.existField(statsName)) {
                            // args[3] is the hologram name, so it is a single word, and the map
                            // name follows it.
                            String hologramName = args[3];
                            if (Main.getInstance().getConfig().getConfigurationSection("Stats." + hologramName) == null) {
                                List<String> messages = new ArrayList<>();
                                messages.add("&6Map Stats");
                                // %mapName% gets its own line under the title, and the personal
                                // section is headed Personal Stats instead of Personal Global
                                // Stats.
                                messages.add("%mapName%");
                                messages.add(" ");
                                messages.add("&7Showing &c" + statsName.replace("_", " ").toLowerCase());
                                messages.add(" ");
                                for (int i = 1; i <= amount; i++) {
                                    messages.add("&7" + i + ". &c%playerName_" + i + "% &b%playerStats_" + i + "%");
                                }
                                messages.add(" ");
                                messages.add("&7Personal Stats");
                                messages.add("%personalStats%");
                                Main.getInstance().getConfig().options().copyDefaults(true);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".StatsField", statsName);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".MapName", mapnamebuilder.toString());
                                // Global false together with a filled MapName marks the definition
                                // as belonging to one map.
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Global", false);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Amount", amount);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Messages", messages);
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".World", player.getWorld().getName());
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".X", player.getLocation().getX());
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Y", player.getLocation().getY());
                                Main.getInstance().getConfig().addDefault("Stats." + hologramName + ".Z", player.getLocation().getZ());
                                Main.getInstance().saveConfig();
                                Main.getInstance().reloadConfig();

                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aStats have been added!");
                            } else {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§a" + hologramName + "§c is already in use!");
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§c" + statsName + " is not a valid Stats Name");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "");
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Here are some Names that you might be interested:");
                            List<String> showNames = new ArrayList<>();
                            for (StatsField stat : StatsField.values()) {
                                showNames.add(stat.name());
                            }
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§a" + showNames);
                        }
                    }
                }

                // find <PlayerName>: reports which arena an online player is in, or that they are
                // in none.
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("find")) {
                        String targetPlayerName = args[1];
                        // Bukkit.getPlayer with a name also accepts a name prefix, so a partial
                        // name can find a player; giveGold below uses getPlayerExact instead.
                        Player targetPlayer = Bukkit.getPlayer(targetPlayerName);
                        if (targetPlayer == null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cPlayer §7" + targetPlayerName + " §cis not online!");
                        } else {
                            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(targetPlayer);
                            if (gameArena == null) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cPlayer §7" + targetPlayer.getName() + " §cis currently not in a game.");
                            } else {
                                // The reply uses the matched player's own name, which can differ
                                // from what was typed when a prefix matched.
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Player §e" + targetPlayer.getName() + " §7is currently in Arena §c" + gameArena.getName());
                            }
                        }
                    }
                }

                // reload: reloads the plugin configuration through Configuration.reload(true); the
                // completion line is sent after that call returns.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {

                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aReloading..");

                        Main.getInstance().getConfiguration().reload(true);

                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aReloading complete.");

                    }
                }

                // giveGold <Player> <Amount>: needs exactly three arguments and adds gold to a
                // player who is inside a game.
                if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("giveGold")) {
                        String targetName = args[1];
                        // parseInt accepts a leading minus sign, so a negative amount reaches
                        // addGold unchanged.
                        int gold = 0;
                        try {
                            gold = Integer.parseInt(args[2]);
                        } catch (Exception e) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7" + args[2] + " §cis not a valid number");
                            return false;
                        }
                        // getPlayerExact needs the whole name, ignoring case, so a partial name is
                        // reported as not online.
                        Player target = Bukkit.getPlayerExact(targetName);
                        if (target == null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Player §7" + targetName + " §cis not online!");
                            return false;
                        }
                        // Gold is handled by the arena, so the target must be in one; addGold is
                        // called on that arena with the parsed amount.
                        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(target);
                        if (gameArena == null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Player §7" + targetName + " §cis not in a game");
                            return false;
                        }
                        gameArena.addGold(target, gold);
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§e" + targetName + " §7received §6" + gold + " Gold");
                    }
                }

                // Commands with at least five arguments. Each reads the map name from args[4]
                // onward, and the shop and fake door commands need a selected area.
                if (args.length >= 5) {
                    if (args[0].equalsIgnoreCase("saveArmorPackShop")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 4; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        // The path is built from the name the same way addMap builds it, so the
                        // name must match an existing file in Maps.
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        // loadConfiguration reads the current file into a new object on every
                        // call, so changes written by earlier commands are kept and the keys set
                        // below are added to them.
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        int gold;
                        try {
                            gold = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid gold number!");
                            return false;
                        }
                        // Type and pack are stored uppercased as given; the help line lists
                        // Leather, Gold, Iron or Diamond and Up or Down as the expected values.
                        String type = args[2].toUpperCase();
                        String pack = args[3].toUpperCase();
                        Location playerLoc = player.getLocation();
                        // Both corners from createArea are required; if either is missing, the
                        // configure-first message is sent and nothing is written.
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            // Both corners are removed as soon as they are read, before the
                            // duplicate check, so after a duplicate refusal the admin has to
                            // select the area again.
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            // The area key joins the world and block coordinates of both corners
                            // with '#' rather than '.', because '.' separates levels in
                            // configuration paths and would split the key. Corners at world
                            // 10,64,5 and world 12,66,5 give world#10#64#5#world#12#66#5.
                            String posString = firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ() + "#" + secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ();
                            // The same corners in reverse order give world#12#66#5#world#10#64#5;
                            // checking both forms stops one area from being registered twice just
                            // because its corners were picked the other way round.
                            String posStringInverse = secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ() + "#" + firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ();

                            String checkPos = "ArmorShop.Position." + posString;
                            String checkPosInverse = "ArmorShop.Position." + posStringInverse;

                            // get returns the section object when the area key exists, so any
                            // entry under either key blocks the save.
                            if (MapConfig.get(checkPos) != null || MapConfig.get(checkPosInverse) != null) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThere is already an ArmorPack Shop Position registered!");
                                return false;
                            }

                            // Every key for this shop sits under its area key, so one area holds
                            // one shop's price, corners, type, pack and hologram.
                            String goldPos = "ArmorShop.Position." + posString + ".Gold";
                            String Position1 = "ArmorShop.Position." + posString + ".Pos1";
                            String Position2 = "ArmorShop.Position." + posString + ".Pos2";
                            String Types = "ArmorShop.Position." + posString + ".Type";
                            String Packs = "ArmorShop.Position." + posString + ".Pack";
                            String hologramPos = "ArmorShop.Position." + posString + ".Hologram";

                            // Corners are saved as world:x:y:z with whole block coordinates, for
                            // example world:10:64:5; the hologram position below keeps decimals
                            // plus yaw and pitch.
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(Types, type);
                            MapConfig.set(Packs, pack);
                            MapConfig.set(goldPos, gold);
                            // The hologram position is where the admin stands when running the
                            // command, so it can be placed away from the area corners.
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            // save writes the file and load reads it back into the same object; if
                            // either throws, the stack trace is printed and the success message is
                            // skipped.
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aArmorPack Shop has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // saveWeaponShop <WeaponGold> <AmmoGold> <WeaponName> <Name>: the two prices
                    // are args[1] and args[2], and the weapon name is args[3].
                    if (args[0].equalsIgnoreCase("saveWeaponShop")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 4; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        int gold;
                        try {
                            gold = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid gold number!");
                            return false;
                        }
                        int ammo;
                        try {
                            ammo = Integer.parseInt(args[2]);
                        } catch (Exception e) {
                            player.sendMessage(args[2] + " is not a valid gold number!");
                            return false;
                        }
                        // The weapon name is uppercased before the lookup, so getWeapon must know
                        // it in that form. An unknown weapon is refused before the area is read,
                        // which leaves the selected corners in place for another try.
                        String weaponName = args[3].toUpperCase();
                        if (Main.getInstance().getConfiguration().getWeapon(weaponName) == null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Weapon §7" + args[3] + " §cdoes not exist!");
                            return false;
                        }
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String posString = firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ() + "#" + secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ();
                            String posStringInverse = secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ() + "#" + firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ();

                            String checkPos = "WeaponShop.Position." + posString;
                            String checkPosInverse = "WeaponShop.Position." + posStringInverse;

                            if (MapConfig.get(checkPos) != null || MapConfig.get(checkPosInverse) != null) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThere is already an Weapon Shop Position registered!");
                                return false;
                            }

                            // Weapon price and ammo price are kept as separate keys under the same
                            // area key.
                            String goldPos = "WeaponShop.Position." + posString + ".WeaponGold";
                            String goldPos2 = "WeaponShop.Position." + posString + ".AmmoGold";
                            String Position1 = "WeaponShop.Position." + posString + ".Pos1";
                            String Position2 = "WeaponShop.Position." + posString + ".Pos2";
                            String WeaponNamePos = "WeaponShop.Position." + posString + ".WeaponName";
                            String hologramPos = "WeaponShop.Position." + posString + ".Hologram";

                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(WeaponNamePos, weaponName);
                            MapConfig.set(goldPos, gold);
                            MapConfig.set(goldPos2, ammo);
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aWeapon Shop has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // saveFakeDoor <Gold> <DoorName> <FakeDoorName> <Name>: saves a door like
                    // saveDoor and adds a displayed name.
                    if (args[0].equalsIgnoreCase("saveFakeDoor")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 4; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        int gold;
                        try {
                            gold = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid gold number!");
                            return false;
                        }
                        String doorName = args[2];
                        // Door names are unique per map: the presence of Door.<name>.Gold marks a
                        // door as existing, and addSpawner and connectDoors use the same key to
                        // test that a door exists.
                        String goldPos = "Door." + doorName + ".Gold";
                        if (MapConfig.get(goldPos) != null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Door Name already exist!");
                            return false;
                        }
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String Position1 = "Door." + doorName + ".Pos1";
                            String Position2 = "Door." + doorName + ".Pos2";
                            String NamePos = "Door." + doorName + ".FakeName";
                            String hologramPos = "Door." + doorName + ".Hologram";

                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            // Underscores in the fake name become spaces, because one argument
                            // cannot contain a space; Main_Hall is stored as Main Hall.
                            MapConfig.set(NamePos, args[3].replace("_", " "));
                            MapConfig.set(goldPos, gold);
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aDoor has been saved with Fake-Name: §e" + args[3].replace("_", " ") + " §a!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                }

                // Commands with at least four arguments; their map name starts at args[3].
                if (args.length >= 4) {
                    // savePerkShop <PerkGold> <PerkName> <Name>: an area-based shop like the armor
                    // and weapon shops, keyed by its corners.
                    if (args[0].equalsIgnoreCase("savePerkShop")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 3; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        int gold;
                        try {
                            gold = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid gold number!");
                            return false;
                        }
                        String perk = args[2].toUpperCase();
                        boolean isPerk = false;
                        // The uppercased name must equal one of the PerkType constant names;
                        // comparing names in a loop means an unknown perk yields a message and no
                        // exception.
                        for (PerkType type : PerkType.values()) {
                            if (type.name().equals(perk)) {
                                isPerk = true;
                            }
                        }
                        if (!isPerk) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Perk §7" + args[2] + " §cdoes not exist!");
                            return false;
                        }
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String posString = firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ() + "#" + secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ();
                            String posStringInverse = secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ() + "#" + firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ();

                            String checkPos = "PerkShop.Position." + posString;
                            String checkPosInverse = "PerkShop.Position." + posStringInverse;

                            if (MapConfig.get(checkPos) != null || MapConfig.get(checkPosInverse) != null) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThere is already an Perk Shop Position registered!");
                                return false;
                            }

                            String goldPos = "PerkShop.Position." + posString + ".PerkGold";
                            String Position1 = "PerkShop.Position." + posString + ".Pos1";
                            String Position2 = "PerkShop.Position." + posString + ".Pos2";
                            String PerkNamePos = "PerkShop.Position." + posString + ".PerkName";
                            String hologramPos = "PerkShop.Position." + posString + ".Hologram";

                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(PerkNamePos, perk);
                            MapConfig.set(goldPos, gold);
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aPerk Shop has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // addSpawner <SpawnerName> <DoorName> <Name>: records the admin's block
                    // position as a spawner tied to a door.
                    if (args[0].equalsIgnoreCase("addSpawner")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 3; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        String doorName = args[2];
                        String spawnerName = args[1];
                        String goldPos = "Door." + doorName + ".Gold";
                        // The door must already have been saved, which is detected by its Gold
                        // key.
                        if (MapConfig.get(goldPos) == null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Door Name doesn't exist!");
                            return false;
                        }

                        String positionsPath = "Door." + doorName + ".Spawners";
                        String spawnerPosition = "Spawner." + spawnerName + ".Position";
                        // Spawner names are unique per map across addSpawner and
                        // addDefaultSpawner, since both write Spawner.<name>.Position.
                        if (MapConfig.getString(spawnerPosition) != null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cSpawner §e" + spawnerName + " §cdoes already exist!");
                            return false;
                        }
                        // getStringList gives an empty list for a door with no spawners yet, so
                        // the first spawner starts the list; the set call then writes the extended
                        // list back.
                        List<String> list = MapConfig.getStringList(positionsPath);
                        Location playerLoc = player.getLocation();
                        // The same world:x:y:z string is written both to the door's Spawners list
                        // and to the spawner's own Position key.
                        list.add(playerLoc.getWorld().getName() + ":" + playerLoc.getBlockX() + ":" + playerLoc.getBlockY() + ":" + playerLoc.getBlockZ());
                        MapConfig.set(positionsPath, list);
                        MapConfig.set(spawnerPosition, playerLoc.getWorld().getName() + ":" + playerLoc.getBlockX() + ":" + playerLoc.getBlockY() + ":" + playerLoc.getBlockZ());
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aSpawner has been added!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // connectDoors <DoorName> <DoorName,..> <Name>: stores args[2] as one raw
                    // string under Door.<DoorName>.Doors, replacing any earlier value; the listed
                    // names are kept exactly as typed.
                    if (args[0].equalsIgnoreCase("connectDoors")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 3; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        String doorNamePos = "Door." + args[1] + ".Doors";
                        String goldPos = "Door." + args[1] + ".Gold";
                        // getString turns the stored number into text, so any saved door passes
                        // this test.
                        if (MapConfig.getString(goldPos) != null) {
                            MapConfig.set(doorNamePos, args[2]);
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aDoor §e" + args[1] + " §ahas been connected to Door(s) ( §e" + args[2] + " §a)");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cDoor " + args[1] + " doesn't exist!");
                        }
                    }
                    // connectSpawner <SpawnerName> <WindowName> <Name>: links an existing spawner
                    // to an existing window by storing the window name under the spawner.
                    if (args[0].equalsIgnoreCase("connectSpawner")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 3; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        String spawnerPosition = "Spawner." + args[1] + ".Position";
                        // A window counts as existing once its Block.Pos1 key is written, which
                        // saveBlockWindow does; zombie or player window areas on their own do not
                        // satisfy this check.
                        String windowPosition = "Window." + args[2] + ".Block.Pos1";
                        if (MapConfig.getString(spawnerPosition) != null) {
                            if (MapConfig.getString(windowPosition) != null) {
                                String path = "Spawner." + args[1] + ".Window";
                                MapConfig.set(path, args[2]);
                                try {
                                    MapConfig.save(Map);
                                    MapConfig.load(Map);
                                    player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aSpawner §e" + args[1] + " §ahas been connected to Window §e" + args[2]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cWindow " + args[2] + " doesn't exist!");
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cSpawner " + args[1] + " doesn't exist!");
                        }
                    }
                    // toggleDoor <DoorName> <RoundId> <Name>: sets the round at which the door
                    // opens automatically, as the confirmation states.
                    if (args[0].equalsIgnoreCase("toggleDoor")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 3; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        int round;
                        try {
                            round = Integer.parseInt(args[2]);
                        } catch (Exception e) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7" + args[2] + " §cis not a valid number!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        String name = args[1];
                        // The round is written directly under Door.<name>.UnlockedRound, and
                        // running the command again overwrites it.
                        MapConfig.set("Door." + name + ".UnlockedRound", round);
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aDoor §7" + name + " §ahas been saved and will open automatically at Round §7" + round + "§a!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // saveDoor <Gold> <DoorName> <Name>: stores the door's block area, price and
                    // hologram position.
                    if (args[0].equalsIgnoreCase("saveDoor")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 3; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        int gold;
                        try {
                            gold = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid gold number!");
                            return false;
                        }
                        String doorName = args[2];
                        String goldPos = "Door." + doorName + ".Gold";
                        // The existence check runs before the area selection is read, so a
                        // duplicate name leaves the corners selected for another try.
                        if (MapConfig.get(goldPos) != null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Door Name already exist!");
                            return false;
                        }
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String Position1 = "Door." + doorName + ".Pos1";
                            String Position2 = "Door." + doorName + ".Pos2";
                            String hologramPos = "Door." + doorName + ".Hologram";

                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(goldPos, gold);
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aDoor has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                }

                // Commands with at least three arguments; their map name starts at args[2].
                if (args.length >= 3) {
                    // addBossSpawn <ZombieType> <Name>: appends a spawn point for one boss type.
                    if (args[0].equalsIgnoreCase("addBossSpawn")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File mapFile = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!mapFile.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoesn't exist!");
                            return false;
                        }
                        ZombieType zombieType = null;
                        // The type name matches case-insensitively and only boss types qualify, so
                        // a known non-boss type gets the same not-valid reply as an unknown name.
                        for (ZombieType type : ZombieType.values()) {
                            if (type.name().equalsIgnoreCase(args[1]) && type.isBossEntity()) {
                                zombieType = type;
                            }
                        }
                        if (zombieType == null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7" + args[1] + " §cis not a valid Zombie Type Name!");
                            return false;
                        }
                        if (!zombieType.isBossEntity()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7" + zombieType + " §cis not a Boss!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(mapFile);
                        // Each boss type keeps its own list under BossSpawns.<TYPE>;
                        // addDefaultBossSpawn writes BossSpawns.Default instead.
                        List<String> list = MapConfig.getStringList("BossSpawns." + zombieType.name());
                        Location loc = player.getLocation();
                        // Boss spawns keep decimal coordinates but no yaw or pitch, for example
                        // world:10.5:64.0:-3.2.
                        list.add(loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ());
                        MapConfig.set("BossSpawns." + zombieType.name(), list);
                        try {
                            MapConfig.save(mapFile);
                            MapConfig.load(mapFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aBoss Spawn for §7( §8" + zombieType.name() + " §7) §ahas been added!");
                    }
                    // saveZombieWindowArea <WindowName> <Name>: saves the selected area under
                    // Window.<name>.Zombie.
                    if (args[0].equalsIgnoreCase("saveZombieWindowArea")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            // Any of the three window areas can be saved first for a window name,
                            // and saving the same one again replaces its earlier corners.
                            String Position1 = "Window." + args[1] + ".Zombie.Pos1";
                            String Position2 = "Window." + args[1] + ".Zombie.Pos2";
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aZombie Window Area has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // savePlayerWindowArea: the same flow as the zombie variant, under
                    // Window.<name>.Player.
                    if (args[0].equalsIgnoreCase("savePlayerWindowArea")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String Position1 = "Window." + args[1] + ".Player.Pos1";
                            String Position2 = "Window." + args[1] + ".Player.Pos2";
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aPlayer Window Area has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // saveBlockWindow: stores the area under Window.<name>.Block; its Pos1 key is
                    // what connectSpawner checks for.
                    if (args[0].equalsIgnoreCase("saveBlockWindow")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String Position1 = "Window." + args[1] + ".Block.Pos1";
                            String Position2 = "Window." + args[1] + ".Block.Pos2";
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aBlock Window has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // openDoor <DoorName> <MapName>: opens a door in the loaded arena object; the
                    // map file is not changed.
                    if (args[0].equalsIgnoreCase("openDoor")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");

                        // Both the file and a loaded arena are needed, because unlockDoor is
                        // called on the arena.
                        if (!Map.exists() || !Main.getInstance().getConfiguration().isArena(mapnamebuilder.toString())) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        String doorName = args[1];
                        GameArena arena = Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString());
                        // unlockDoor reports success as a boolean, which picks between the two
                        // replies.
                        if (arena.unlockDoor(doorName)) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aThe Door §7" + doorName + " §aon Map §7" + mapnamebuilder.toString() + " §a has been opened!");
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Door §7" + doorName + " §con Map §7" + mapnamebuilder.toString() + " §c could not be opened!");
                        }
                    }
                    // saveUltimateMachine <Gold> <Name>: a map holds one such machine under fixed
                    // UltimateMachine keys, so there is no duplicate check and saving again
                    // replaces the previous one.
                    if (args[0].equalsIgnoreCase("saveUltimateMachine")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        int gold;
                        try {
                            gold = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid gold number!");
                            return false;
                        }
                        String goldPos = "UltimateMachine.Gold";
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String Position1 = "UltimateMachine.Pos1";
                            String Position2 = "UltimateMachine.Pos2";
                            String hologramPos = "UltimateMachine.Hologram";
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(goldPos, gold);
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aUltimate Machine has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // savePowerSwitch <PowerSwitchGold> <Name>: one switch per map under fixed
                    // PowerSwitch keys, replaced on each save.
                    if (args[0].equalsIgnoreCase("savePowerSwitch")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        int gold;
                        try {
                            gold = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid gold number!");
                            return false;
                        }
                        String goldPos = "PowerSwitch.Gold";
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String Position1 = "PowerSwitch.Pos1";
                            String Position2 = "PowerSwitch.Pos2";
                            String hologramPos = "PowerSwitch.Hologram";
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(goldPos, gold);
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aPower Switch has been saved!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // togglePowerSwitchDoor <DoorName> <Name>: flips whether a door requires the
                    // power switch.
                    if (args[0].equalsIgnoreCase("togglePowerSwitchDoor")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        String doorName = args[1];
                        String requiredPowerSwitch = "Door." + doorName + ".PowerSwitch";
                        // getBoolean reads a missing key as false. A true value is removed instead
                        // of being set to false; anything else is set to true, so a door without
                        // the key ends up requiring the switch.
                        boolean isRequired = MapConfig.getBoolean(requiredPowerSwitch);
                        if (isRequired) {
                            MapConfig.set(requiredPowerSwitch, null);
                        } else {
                            MapConfig.set(requiredPowerSwitch, true);
                        }
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aDoor §7" + doorName + " §ahas been saved and will §7" + (isRequired ? "not require" : "require") + " §aPower Switch!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // addDefaultSpawner <SpawnerName> <Name>: like addSpawner, but the position
                    // goes into the map-wide DefaultSpawners list instead of a door's list.
                    if (args[0].equalsIgnoreCase("addDefaultSpawner")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }

                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        String positionsPath = "DefaultSpawners";
                        String spawnerPosition = "Spawner." + args[1] + ".Position";
                        if (MapConfig.getString(spawnerPosition) != null) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cSpawner §e" + args[1] + " §cdoes already exist!");
                            return false;
                        }
                        List<String> list = MapConfig.getStringList(positionsPath);
                        Location playerLoc = player.getLocation();
                        list.add(playerLoc.getWorld().getName() + ":" + playerLoc.getBlockX() + ":" + playerLoc.getBlockY() + ":" + playerLoc.getBlockZ());
                        MapConfig.set(positionsPath, list);
                        MapConfig.set(spawnerPosition, playerLoc.getWorld().getName() + ":" + playerLoc.getBlockX() + ":" + playerLoc.getBlockY() + ":" + playerLoc.getBlockZ());
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aDefault Spawner has been added!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Commands with at least two arguments; most take the map name from args[1]
                // onward.
                if (args.length >= 2) {
                    // savePracticeDummy <Name>: appends the admin's exact position, with yaw and
                    // pitch, to the PracticeDummys list; each call adds one more entry.
                    if (args[0].equalsIgnoreCase("savePracticeDummy")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration mapConfiguration = YamlConfiguration.loadConfiguration(Map);
                        Location loc = player.getLocation();
                        List<String> list = mapConfiguration.getStringList("PracticeDummys");
                        list.add(loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" + loc.getYaw() + ":" + loc.getPitch());
                        mapConfiguration.set("PracticeDummys", list);
                        try {
                            mapConfiguration.save(Map);
                            mapConfiguration.load(Map);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aPractice-Dummy Location has been added!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // togglePracticeDummy <Name>: flips the PracticeDummyEnabled flag; a missing
                    // flag reads as false, so the first toggle enables it.
                    if (args[0].equalsIgnoreCase("togglePracticeDummy")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration mapConfiguration = YamlConfiguration.loadConfiguration(Map);
                        boolean enabled = !mapConfiguration.getBoolean("PracticeDummyEnabled");
                        mapConfiguration.set("PracticeDummyEnabled", enabled);
                        try {
                            mapConfiguration.save(Map);
                            mapConfiguration.load(Map);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aPractice-Dummy has been " + (enabled ? "§9enabled" : "§cdisabled") + "§a!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // saveStatsHologram <Name>: one position per map under StatsHologram, replaced
                    // on each call and stored without yaw or pitch.
                    if (args[0].equalsIgnoreCase("saveStatsHologram")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration mapConfiguration = YamlConfiguration.loadConfiguration(Map);
                        Location loc = player.getLocation();
                        mapConfiguration.set("StatsHologram", loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ());
                        try {
                            mapConfiguration.save(Map);
                            mapConfiguration.load(Map);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aStats Hologram has been saved!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // addTeamMachine <Name>: registers one more team machine area, keyed by its
                    // corners like the shops, so a map can hold several.
                    if (args[0].equalsIgnoreCase("addTeamMachine")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String posString = firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ() + "#" + secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ();
                            String posStringInverse = secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ() + "#" + firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ();

                            String checkPos = "TeamMachine.Position." + posString;
                            String checkPosInverse = "TeamMachine.Position." + posStringInverse;

                            // As with the shops, both corner orders are checked, so the same area
                            // cannot hold two team machines.
                            if (MapConfig.get(checkPos) != null || MapConfig.get(checkPosInverse) != null) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThere is already an Team Machine Position registered!");
                                return false;
                            }

                            String Position1 = "TeamMachine.Position." + posString + ".Pos1";
                            String Position2 = "TeamMachine.Position." + posString + ".Pos2";
                            String hologramPos = "TeamMachine.Position." + posString + ".Hologram";
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aTeam Machine has been added!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // addQuavaVan <Name>: same flow as addTeamMachine under the QuavaVan keys; its
                    // replies call it a Weapons Chest.
                    if (args[0].equalsIgnoreCase("addQuavaVan")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        Location playerLoc = player.getLocation();
                        if (firstPosition.containsKey(player) && secondPosition.containsKey(player)) {
                            Location firstPos = firstPosition.get(player);
                            Location secondPos = secondPosition.get(player);
                            firstPosition.remove(player);
                            secondPosition.remove(player);
                            String posString = firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ() + "#" + secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ();
                            String posStringInverse = secondPos.getWorld().getName() + "#" + secondPos.getBlockX() + "#" + secondPos.getBlockY() + "#" + secondPos.getBlockZ() + "#" + firstPos.getWorld().getName() + "#" + firstPos.getBlockX() + "#" + firstPos.getBlockY() + "#" + firstPos.getBlockZ();

                            String checkPos = "QuavaVan.Position." + posString;
                            String checkPosInverse = "QuavaVan.Position." + posStringInverse;

                            if (MapConfig.get(checkPos) != null || MapConfig.get(checkPosInverse) != null) {
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThere is already an Weapons Chest Position registered!");
                                return false;
                            }

                            String Position1 = "QuavaVan.Position." + posString + ".Pos1";
                            String Position2 = "QuavaVan.Position." + posString + ".Pos2";
                            String hologramPos = "QuavaVan.Position." + posString + ".Hologram";
                            MapConfig.set(Position1, firstPos.getWorld().getName() + ":" + firstPos.getBlockX() + ":" + firstPos.getBlockY() + ":" + firstPos.getBlockZ());
                            MapConfig.set(Position2, secondPos.getWorld().getName() + ":" + secondPos.getBlockX() + ":" + secondPos.getBlockY() + ":" + secondPos.getBlockZ());
                            MapConfig.set(hologramPos, playerLoc.getWorld().getName() + ":" + playerLoc.getX() + ":" + playerLoc.getY() + ":" + playerLoc.getZ() + ":" + playerLoc.getYaw() + ":" + playerLoc.getPitch());
                            try {
                                MapConfig.save(Map);
                                MapConfig.load(Map);
                                player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aWeapons Chest has been added!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cYou have to configure the 1 + 2 Position first!");
                        }
                    }
                    // createArea <1|2>: stores the block the admin is looking at as a corner. Here
                    // args[1] is a number, not a map name, and the selection is not tied to a map
                    // until a save command uses it.
                    if (args[0].equalsIgnoreCase("createArea")) {
                        int placeId;
                        try {
                            placeId = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(args[1] + " is not a valid position number!");
                            return false;
                        }
                        // With a null set only air is treated as see-through, and the search
                        // reaches up to 20 blocks; the cast picks the Set<Material> overload for
                        // the null argument.
                        Location loc = player.getTargetBlock((Set<Material>) null, 20).getLocation();
                        // Numbers other than 1 and 2 parse fine but store nothing and send no
                        // reply. Running the command again for the same number replaces that
                        // corner.
                        if (placeId == 1) {
                            firstPosition.put(player, loc);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Position 1 has been configured!");
                        }
                        if (placeId == 2) {
                            secondPosition.put(player, loc);
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Position 2 has been configured!");
                        }
                    }
                    // setLobby <Name>: stores the admin's full position, yaw and pitch included,
                    // as LobbyLocation.
                    if (args[0].equalsIgnoreCase("setLobby")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        Location loc = player.getLocation();
                        // The format world:x:y:z:yaw:pitch keeps decimals, for example
                        // world:10.5:64.0:-3.2:90.0:0.0.
                        MapConfig.set("LobbyLocation", loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" + loc.getYaw() + ":" + loc.getPitch());
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aMap §7( " + mapnamebuilder.toString() + " ) §aLobby Location has been saved!");
                    }
                    // setReset <Name>: the same format as setLobby, under ResetLocation.
                    if (args[0].equalsIgnoreCase("setReset")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        Location loc = player.getLocation();
                        MapConfig.set("ResetLocation", loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" + loc.getYaw() + ":" + loc.getPitch());
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aMap §7( " + mapnamebuilder.toString() + " ) §aReset Location has been saved!");
                    }
                    // addDefaultBossSpawn <Name>: appends to BossSpawns.Default, next to the
                    // per-type lists that addBossSpawn fills.
                    if (args[0].equalsIgnoreCase("addDefaultBossSpawn")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File mapFile = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!mapFile.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoesn't exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(mapFile);
                        List<String> list = MapConfig.getStringList("BossSpawns.Default");
                        Location loc = player.getLocation();
                        list.add(loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ());
                        MapConfig.set("BossSpawns.Default", list);
                        try {
                            MapConfig.save(mapFile);
                            MapConfig.load(mapFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aDefault Boss Spawn has been added!");
                    }
                    // toggleDifficulty <Name>: steps the map's Difficulty through 0, 1, 2 and back
                    // to 0.
                    if (args[0].equalsIgnoreCase("toggleDifficulty")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File mapFile = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!mapFile.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoesn't exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(mapFile);
                        int difficulty = MapConfig.getInt("Difficulty");
                        // The increment and the wrap share one expression: 2 becomes 3, which is
                        // above 2, so it resets to 0. A missing key reads as 0 and becomes 1; any
                        // stored value of 2 or more ends at 0, while a negative value is only
                        // increased by one.
                        if ((difficulty = difficulty + 1) > 2) difficulty = 0;

                        MapConfig.set("Difficulty", difficulty);
                        try {
                            MapConfig.save(mapFile);
                            MapConfig.load(mapFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String difficultyName = "";
                        // Names come from Difficulty.Normal, Difficulty.Hard and Difficulty.RIP in
                        // the message configuration; for a value outside 0 to 2, reachable only
                        // from a negative stored value, the name stays empty.
                        switch (difficulty) {
                            case 0:
                                difficultyName = Main.getInstance().getConfiguration().getMessage("Difficulty.Normal");
                                break;
                            case 1:
                                difficultyName = Main.getInstance().getConfiguration().getMessage("Difficulty.Hard");
                                break;
                            case 2:
                                difficultyName = Main.getInstance().getConfiguration().getMessage("Difficulty.RIP");
                                break;
                        }
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Difficulty has been changed to " + difficultyName + " §7for Map §9" + mapnamebuilder.toString() + " §7!");
                    }
                    // skipRound <Name>: ends the current round of a loaded arena; the admin gets
                    // no confirmation.
                    if (args[0].equalsIgnoreCase("skipRound")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        if (!new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml").exists() || !Main.getInstance().getConfiguration().isArena(mapnamebuilder.toString())) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoesn't exist!");
                            return false;
                        }
                        GameArena gameArena = Main.getInstance().getConfiguration().getArenaByName(mapnamebuilder.toString());
                        // clearZombies is called through Main for this arena first, and then
                        // setZombiesLeft(0) sets the arena's remaining count to zero.
                        Main.getInstance().clearZombies(gameArena);
                        gameArena.setZombiesLeft(0);
                    }
                    // toggleEndlessMode <Name>: flips EndlessMode in the map file; a missing key
                    // reads as false, so the first call turns it on.
                    if (args[0].equalsIgnoreCase("toggleEndlessMode")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoesn't exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        boolean endlessMode = MapConfig.getBoolean("EndlessMode");
                        MapConfig.set("EndlessMode", !endlessMode);
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§7Endless-Mode has been toggled " + (!endlessMode ? "§aon" : "§coff") + " §7for Map §9" + mapnamebuilder.toString() + " §7!");
                    }
                    // addMap <Name>: creates the map file that every other map command expects to
                    // find.
                    if (args[0].equalsIgnoreCase("addMap")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File mapFile = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        // An existing file is refused, so its settings are not replaced with
                        // defaults.
                        if (mapFile.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes already exist!");
                            return false;
                        }
                        // MapUtils.loadDefaultSettings is given the new file's path and writes the
                        // starting settings into it.
                        MapUtils.loadDefaultSettings(mapFile);
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aMap §7" + mapnamebuilder.toString() + " §ahas been added!");
                    }
                    // setSpawn <Name>: the same position format as setLobby, under SpawnLocation.
                    if (args[0].equalsIgnoreCase("setSpawn")) {
                        StringBuilder mapnamebuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            mapnamebuilder.append(args[i] + (args.length > i + 1 ? " " : ""));
                        }
                        File Map = new File(Main.getInstance().getDataFolder(), "Maps/" + mapnamebuilder.toString() + ".yml");
                        if (!Map.exists()) {
                            player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§cThe Map §7" + mapnamebuilder.toString() + " §cdoes not exist!");
                            return false;
                        }
                        FileConfiguration MapConfig = YamlConfiguration.loadConfiguration(Map);
                        Location loc = player.getLocation();
                        MapConfig.set("SpawnLocation", loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" + loc.getYaw() + ":" + loc.getPitch());
                        try {
                            MapConfig.save(Map);
                            MapConfig.load(Map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + "§aMap §7( " + mapnamebuilder.toString() + " ) §aSpawn Location has been saved!");
                    }
                }
            }
        }
        // Reached by every call that did not return earlier; the result is false here as on every
        // other path.
        return false;
    }
}
