/*
 * Keeps per-player, per-map game statistics inside one stored text field and builds leaderboards
 * from it. Each player's field holds comma-separated records, one per map, which PlayerStats
 * parses and serializes. updateStats rewrites one record and saves the whole string back, while
 * getStats picks one map's record out of it. getPlayerStats gathers one record per stored player
 * for a map; the map-level ranking methods pick top or bottom entries by repeated scans, and the
 * ranking methods without a map name combine those per-map rankings across every configured map.
 * Every public method first checks whether the shared stats store is enabled and returns an empty
 * or default result when it is not.
 */
package MySQL;

import Zombies.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so nothing is cached between calls: each method reads the current stored string
 * through Main's shared stats store, and the next read sees a change made by updateStats.
 */
public class StatsUtils {

    /**
     * Sets one field of the player's record for mapName to newValue and leaves the player's other
     * map records untouched. The value replaces the stored one rather than being added to it, so a
     * caller counting kills passes the new total, not the increment. Parsing happens before
     * anything is written, so a newValue that is not a number throws NumberFormatException and
     * leaves the stored string unchanged.
     */
    public void updateStats(String mapName, StatsField statsField, String uniqueId, Object newValue) {
        if (!Main.getInstance().getStats().isEnabled())
            return;

        // The stored value is one text holding every map record of this player joined by commas,
        // so a record's own serialized form must not contain a comma, or the next read would split
        // it apart.
        String pastRecordings = (String) Main.getInstance().getStats().getField(uniqueId, "mapRecordings");

        String recordings = "";
        // Starts as a fresh record built from the map name alone, used when no stored record
        // matches mapName; a matching stored record replaces it below, so its other fields survive
        // the update.
        PlayerStats updatePlayerStats = new PlayerStats(mapName);

        // Null means the player has no stored records yet; the loop is skipped and the new record
        // becomes the only one.
        if (pastRecordings != null)
            for (String pastPlayerStatsMessage : pastRecordings.split(",")) {
                PlayerStats pastPlayerStats = new PlayerStats(uniqueId, pastPlayerStatsMessage);
                // Records for other maps are copied back unchanged in their stored order. If
                // several stored records share mapName, each replaces the previous match and only
                // the last is kept, so duplicates collapse into one.
                if (!pastPlayerStats.getMapName().equals(mapName))
                    recordings = recordings + pastPlayerStats.getDatabaseMessage() + ",";
                else
                    updatePlayerStats = pastPlayerStats;
            }

        // newValue is turned into text and then parsed, which accepts an Integer, a Long or a
        // numeric String alike; FASTEST_WIN_TIME is read as a long and every other field as an
        // int, so a value outside the int range throws NumberFormatException.
        switch (statsField) {
            case FASTEST_WIN_TIME:
                updatePlayerStats.setFastestWinTime(Long.parseLong(String.valueOf(newValue)));
                break;
            case SURVIVED_ROUNDS:
                updatePlayerStats.setSurvivedRounds(Integer.parseInt(String.valueOf(newValue)));
                break;
            case WINS:
                updatePlayerStats.setWins(Integer.parseInt(String.valueOf(newValue)));
                break;
            case LOOSES:
                updatePlayerStats.setLooses(Integer.parseInt(String.valueOf(newValue)));
                break;
            case KILLS:
                updatePlayerStats.setKills(Integer.parseInt(String.valueOf(newValue)));
                break;
            case GAMES_PLAYED:
                updatePlayerStats.setGamesPlayed(Integer.parseInt(String.valueOf(newValue)));
                break;
        }

        // The updated record always goes to the end, so updating map B in the stored text A,B,C
        // yields A,C,B with B's new values.
        recordings = recordings + updatePlayerStats.getDatabaseMessage() + ",";

        // Always true after the append above; dropping the final comma keeps the stored form as
        // records joined by single commas with no trailing separator, the same form the loop above
        // splits.
        if (recordings.endsWith(","))
            recordings = recordings.substring(0, recordings.length() - 1);

        // Replaces the whole field, not just one record, which is why every other map record was
        // carried along in recordings.
        Main.getInstance().getStats().updateField(uniqueId, "mapRecordings", recordings);

    }

    /**
     * Returns the player's stored record for mapName, or a fresh record built from the map name
     * when none is stored. When stats are disabled it returns a record built from an empty string
     * instead, so callers get a non-null object on every path.
     */
    public PlayerStats getStats(String mapName, String uniqueId) {
        if (!Main.getInstance().getStats().isEnabled())
            return new PlayerStats("");

        String message = (String) Main.getInstance().getStats().getField(uniqueId, "mapRecordings");
        PlayerStats playerStats = null;

        if (message != null)
            for (String pastPlayerStatsMessage : message.split(",")) {
                PlayerStats pastPlayerStats = new PlayerStats(uniqueId, pastPlayerStatsMessage);
                // The loop does not stop at the first match: a later record for the same map
                // overwrites an earlier one, so the last stored record wins, the same record
                // updateStats would keep when collapsing duplicates.
                if (pastPlayerStats.getMapName().equals(mapName))
                    playerStats = pastPlayerStats;
            }

        // Reached when the field is missing or holds no record whose map name equals mapName.
        if (playerStats == null)
            playerStats = new PlayerStats(mapName);

        return playerStats;
    }

    /**
     * Same result as getStats with the arguments in the opposite order, unique ID first; the
     * enabled check here repeats the one getStats does itself.
     */
    public PlayerStats getMapPlayerStats(String uniqueId, String mapName) {
        if (!Main.getInstance().getStats().isEnabled())
            return new PlayerStats("");

        return getStats(mapName, uniqueId);
    }

    /**
     * Looks through the player's record on each configured map and returns the single map record
     * that is best for statsField, not a sum across maps. For counted fields a later map replaces
     * the current choice only with a strictly larger value, so ties keep the earlier map in
     * configuration order.
     */
    public PlayerStats getGlobalPlayerStats(String uniqueId, StatsField statsField) {
        if (!Main.getInstance().getStats().isEnabled())
            return new PlayerStats("");

        PlayerStats playerStats = null;

        // With no configured maps the loop never runs and the method returns null.
        for (String mapName : Main.getInstance().getConfiguration().getMaps()) {
            PlayerStats tempPlayerStats = getStats(mapName, uniqueId);
            // The first map's record seeds the choice as it is, even when its value is zero or its
            // win time is not positive.
            if (playerStats == null) {
                playerStats = tempPlayerStats;
                continue;
            }
            switch (statsField) {
                case FASTEST_WIN_TIME:
                    // For win time only positive times count and the smallest positive wins; a
                    // seed with a time of zero or less gives way to any positive time. With map
                    // times 0, 90 and 60 in that order: 0 seeds, 90 replaces it because the seed
                    // is not positive, and 60 replaces 90 because it is smaller, so the map with
                    // 60 is returned. If no map has a positive time, the first map's record stays.
                    if (tempPlayerStats.getFastestWinTime() > 0 && (playerStats.getFastestWinTime() <= 0 || tempPlayerStats.getFastestWinTime() < playerStats.getFastestWinTime()))
                        playerStats = tempPlayerStats;
                    break;
                case SURVIVED_ROUNDS:
                    if (tempPlayerStats.getSurvivedRounds() > playerStats.getSurvivedRounds())
                        playerStats = tempPlayerStats;
                    break;
                case WINS:
                    if (tempPlayerStats.getWins() > playerStats.getWins())
                        playerStats = tempPlayerStats;
                    break;
                case LOOSES:
                    if (tempPlayerStats.getLooses() > playerStats.getLooses())
                        playerStats = tempPlayerStats;
                    break;
                case KILLS:
                    if (tempPlayerStats.getKills() > playerStats.getKills())
                        playerStats = tempPlayerStats;
                    break;
                case GAMES_PLAYED:
                    if (tempPlayerStats.getGamesPlayed() > playerStats.getGamesPlayed())
                        playerStats = tempPlayerStats;
                    break;
            }
        }
        return playerStats;
    }

    /**
     * Builds one record per unique ID the stats store lists, in the order the store returns them.
     * A player with no record for mapName still appears, as a fresh record built from the map
     * name, so the list holds every stored player, not just those who played the map. Each entry
     * costs a separate read of that player's stored field.
     */
    public List<PlayerStats> getPlayerStats(String mapName) {
        if (!Main.getInstance().getStats().isEnabled())
            return new ArrayList<>();

        List<PlayerStats> playerStatsList = new ArrayList<>();

        for (String uniqueId : Main.getInstance().getStats().getAllUniqueEntries())
            playerStatsList.add(getStats(mapName, uniqueId));

        return playerStatsList;
    }

    /**
     * Ranks the players on one map by statsField, largest first, using a selection sort: each pass
     * scans the remaining records, picks the best, stores it under the next rank and removes it
     * from the working list. The result maps rank numbers 1, 2, 3 and so on to records; it is a
     * HashMap, so callers should look ranks up by key rather than rely on iteration order. Work
     * grows as limit times the number of stored players.
     */
    public Map<Integer, PlayerStats> getHighestValues(String mapName, StatsField statsField, int limit) {
        if (!Main.getInstance().getStats().isEnabled())
            return new HashMap<>();

        Map<Integer, PlayerStats> playerStatsMap = new HashMap<>();
        List<PlayerStats> playerStatsList = getPlayerStats(mapName);

        // A limit of zero or less returns an empty map. When fewer records qualify than limit, the
        // passes that find nothing add no entry, so ranks above the number of qualifying records
        // are absent.
        for (int i = 1; i <= limit; i++) {
            PlayerStats highestPlayerStats = null;
            for (PlayerStats playerStats : playerStatsList) {
                switch (statsField) {
                    case FASTEST_WIN_TIME:
                        // For win time only positive values are ranked, so records without a
                        // positive time never appear in this map, and among the rest the largest
                        // time is placed first. With positive times 50, 80 and 65 and a limit of
                        // 2, pass one picks 80 and pass two picks 65.
                        if (highestPlayerStats == null) {
                            if (playerStats.getFastestWinTime() > 0)
                                highestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getFastestWinTime() > 0 && playerStats.getFastestWinTime() > highestPlayerStats.getFastestWinTime())
                            highestPlayerStats = playerStats;
                        break;
                    case SURVIVED_ROUNDS:
                        // For counted fields the first remaining record seeds the pass whatever
                        // its value, so records with zero are still ranked once the larger ones
                        // are used up; strict greater-than means that on a tie the record earlier
                        // in the list is placed first.
                        if (highestPlayerStats == null) {
                            highestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getSurvivedRounds() > highestPlayerStats.getSurvivedRounds())
                            highestPlayerStats = playerStats;
                        break;
                    case WINS:
                        if (highestPlayerStats == null) {
                            highestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getWins() > highestPlayerStats.getWins())
                            highestPlayerStats = playerStats;
                        break;
                    case LOOSES:
                        if (highestPlayerStats == null) {
                            highestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getLooses() > highestPlayerStats.getLooses())
                            highestPlayerStats = playerStats;
                        break;
                    case KILLS:
                        if (highestPlayerStats == null) {
                            highestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getKills() > highestPlayerStats.getKills())
                            highestPlayerStats = playerStats;
                        break;
                    case GAMES_PLAYED:
                        if (highestPlayerStats == null) {
                            highestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getGamesPlayed() > highestPlayerStats.getGamesPlayed())
                            highestPlayerStats = playerStats;
                        break;
                }
            }
            if (highestPlayerStats != null) {
                // Removing the chosen record from the working list is what keeps later passes from
                // picking it again; the rank map itself is only written to.
                playerStatsList.remove(highestPlayerStats);
                playerStatsMap.put(i, highestPlayerStats);
            }
        }
        return playerStatsMap;
    }

    /**
     * Mirror of the map-level getHighestValues with every comparison reversed: each pass picks the
     * smallest remaining value and stores it under the next rank, so rank 1 holds the lowest. The
     * same rules for limit, missing ranks and key-based lookup apply.
     */
    public Map<Integer, PlayerStats> getLowestValues(String mapName, StatsField statsField, int limit) {
        if (!Main.getInstance().getStats().isEnabled())
            return new HashMap<>();

        Map<Integer, PlayerStats> playerStatsMap = new HashMap<>();
        List<PlayerStats> playerStatsList = getPlayerStats(mapName);

        for (int i = 1; i <= limit; i++) {
            PlayerStats lowestPlayerStats = null;
            for (PlayerStats playerStats : playerStatsList) {
                switch (statsField) {
                    case FASTEST_WIN_TIME:
                        // Only positive win times are ranked here too, so the smallest positive
                        // time takes rank 1 and records without a positive time are left out. With
                        // times 0, 70 and 45, rank 1 is 45, rank 2 is 70, and no rank holds the 0.
                        if (lowestPlayerStats == null) {
                            if (playerStats.getFastestWinTime() > 0)
                                lowestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getFastestWinTime() > 0 && playerStats.getFastestWinTime() < lowestPlayerStats.getFastestWinTime())
                            lowestPlayerStats = playerStats;
                        break;
                    case SURVIVED_ROUNDS:
                        // For counted fields any value can seed a pass and be placed, including
                        // zero, and ties keep the earlier record in the list.
                        if (lowestPlayerStats == null) {
                            lowestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getSurvivedRounds() < lowestPlayerStats.getSurvivedRounds())
                            lowestPlayerStats = playerStats;
                        break;
                    case WINS:
                        if (lowestPlayerStats == null) {
                            lowestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getWins() < lowestPlayerStats.getWins())
                            lowestPlayerStats = playerStats;
                        break;
                    case LOOSES:
                        if (lowestPlayerStats == null) {
                            lowestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getLooses() < lowestPlayerStats.getLooses())
                            lowestPlayerStats = playerStats;
                        break;
                    case KILLS:
                        if (lowestPlayerStats == null) {
                            lowestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getKills() < lowestPlayerStats.getKills())
                            lowestPlayerStats = playerStats;
                        break;
                    case GAMES_PLAYED:
                        if (lowestPlayerStats == null) {
                            lowestPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getGamesPlayed() < lowestPlayerStats.getGamesPlayed())
                            lowestPlayerStats = playerStats;
                        break;
                }
            }
            if (lowestPlayerStats != null) {
                playerStatsList.remove(lowestPlayerStats);
                playerStatsMap.put(i, lowestPlayerStats);
            }
        }
        return playerStatsMap;
    }

    /**
     * Builds a leaderboard for statsField across all configured maps in two stages: the first
     * fills a position map from every map's own ranking, letting each player hold one slot, and
     * the second sorts those slots into consecutive ranks 1 to limit, largest first. A player is
     * ranked by his best single-map value, never by a total across maps.
     */
    public Map<Integer, PlayerStats> getHighestValues(StatsField statsField, int limit) {
        if (!Main.getInstance().getStats().isEnabled())
            return new HashMap<>();

        Map<Integer, PlayerStats> topPlayerStatsMap = new HashMap<>();
        // Unique IDs of players already given a slot; a listed player is chosen again only when
        // one of his map records beats the record he already holds.
        List<String> finishedPlayers = new ArrayList<>();

        // Merge the per-map rankings; a player already placed only replaces his own earlier entry
        for (int i = 1; i <= limit; i++) {
            // Best candidate of this pass across every map's ranking; it starts empty on each
            // pass.
            PlayerStats highestPlayerStats = null;
            // Defaults to the next free rank; it is moved to the player's existing key when an
            // already-placed player is chosen, so his slot is overwritten instead of a second one
            // being added.
            int position = i;
            for (String mapName : Main.getInstance().getConfiguration().getMaps()) {
                // Each map's ranking is recomputed on every outer pass, so with 3 maps, a limit of
                // 10 and 100 stored players this loop reads player fields about 10 times 3 times
                // 100, or 3000 times.
                for (Map.Entry<Integer, PlayerStats> entry : getHighestValues(mapName, statsField, limit).entrySet()) {
                    PlayerStats playerStats = entry.getValue();
                    switch (statsField) {
                        case FASTEST_WIN_TIME:
                            if (highestPlayerStats == null) {
                                if (playerStats.getFastestWinTime() > 0)
                                    if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                        PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                        int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                        if (playerStats.getFastestWinTime() > target.getFastestWinTime()) {
                                            highestPlayerStats = playerStats;
                                            position = targetId;
                                        }
                                    }
                                    else
                                        highestPlayerStats = playerStats;
                                break;
                            }
                            // Win times of zero or less never become a candidate here, which
                            // matches the map-level ranking that has already left them out.
                            if (playerStats.getFastestWinTime() > 0 && playerStats.getFastestWinTime() > highestPlayerStats.getFastestWinTime())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getFastestWinTime() > target.getFastestWinTime()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                            break;
                        case SURVIVED_ROUNDS:
                            if (highestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getSurvivedRounds() > target.getSurvivedRounds()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getSurvivedRounds() > highestPlayerStats.getSurvivedRounds())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getSurvivedRounds() > target.getSurvivedRounds()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                            break;
                        case WINS:
                            if (highestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getWins() > target.getWins()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                                break;
                            }
                            // Example with a limit of 2: map A ranks P with 10 and Q with 5, map B
                            // ranks P with 12 and R with 3. Pass one takes P with 10 from map A,
                            // then P with 12 from map B since it is larger and P is not yet
                            // placed, and puts P at 1. Pass two finds neither of P's records above
                            // his stored 12, takes Q with 5, and puts Q at 2.
                            if (playerStats.getWins() > highestPlayerStats.getWins())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getWins() > target.getWins()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                            break;
                        case LOOSES:
                            if (highestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getLooses() > target.getLooses()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getLooses() > highestPlayerStats.getLooses())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getLooses() > target.getLooses()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                            break;
                        case KILLS:
                            if (highestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getKills() > target.getKills()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getKills() > highestPlayerStats.getKills())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getKills() > target.getKills()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                            break;
                        case GAMES_PLAYED:
                            if (highestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getGamesPlayed() > target.getGamesPlayed()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getGamesPlayed() > highestPlayerStats.getGamesPlayed())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(topPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(topPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getGamesPlayed() > target.getGamesPlayed()) {
                                        highestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    highestPlayerStats = playerStats;
                            break;
                    }
                }
            }
            // A newly placed player is added to finishedPlayers, while an already-placed one keeps
            // a single listing and the record under position is replaced. When a pass finds no
            // candidate, nothing is written, so the position map can end with fewer than limit
            // entries.
            if (highestPlayerStats != null) {
                if (!finishedPlayers.contains(highestPlayerStats.getUniqueId()))
                    finishedPlayers.add(highestPlayerStats.getUniqueId());
                topPlayerStatsMap.put(position, highestPlayerStats);
            }
        }

        // Works on a copy so entries can be removed as they are ranked while topPlayerStatsMap
        // stays as built. After a slot has been overwritten with a better record, the keys no
        // longer follow the values, so this stage re-ranks purely by value; equal values are
        // ordered by HashMap iteration, which is unspecified.
        Map<Integer, PlayerStats> tempTopPlayerStatsMap = new HashMap<>();
        tempTopPlayerStatsMap.putAll(topPlayerStatsMap);
        Map<Integer, PlayerStats> playerStatsMap = new HashMap<>();

        // Re-order the merged entries into positions 1..limit
        for (int i = 1; i <= limit; i++) {
            PlayerStats targetPlayerStats = null;
            for (Map.Entry<Integer, PlayerStats> entry : tempTopPlayerStatsMap.entrySet()) {
                PlayerStats playerStats = entry.getValue();
                switch (statsField) {
                    case FASTEST_WIN_TIME:
                        if (targetPlayerStats == null) {
                            if (playerStats.getFastestWinTime() > 0)
                                targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getFastestWinTime() > 0 && playerStats.getFastestWinTime() > targetPlayerStats.getFastestWinTime())
                            targetPlayerStats = playerStats;
                        break;
                    case SURVIVED_ROUNDS:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getSurvivedRounds() > targetPlayerStats.getSurvivedRounds())
                            targetPlayerStats = playerStats;
                        break;
                    case WINS:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getWins() > targetPlayerStats.getWins())
                            targetPlayerStats = playerStats;
                        break;
                    case LOOSES:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getLooses() > targetPlayerStats.getLooses())
                            targetPlayerStats = playerStats;
                        break;
                    case KILLS:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getKills() > targetPlayerStats.getKills())
                            targetPlayerStats = playerStats;
                        break;
                    case GAMES_PLAYED:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getGamesPlayed() > targetPlayerStats.getGamesPlayed())
                            targetPlayerStats = playerStats;
                        break;
                }
            }
            if (targetPlayerStats != null) {
                playerStatsMap.put(i, targetPlayerStats);
                // The chosen entry is removed under the key that holds its unique ID, found
                // through getInternalPlayerStatsId, so later passes cannot choose it again; a
                // result of -1 matches none of the keys the first stage assigns, and then nothing
                // is removed.
                tempTopPlayerStatsMap.remove(getInternalPlayerStatsId(tempTopPlayerStatsMap, targetPlayerStats.getUniqueId()));
            }
        }
        return playerStatsMap;
    }

    /**
     * Cross-map counterpart of getHighestValues for the lowest values: the same two stages, fed by
     * each map's lowest ranking, with every comparison reversed, so rank 1 ends up holding the
     * smallest of each player's lowest single-map values and a placed player is re-chosen only
     * when one of his records is lower than the one he holds.
     */
    public Map<Integer, PlayerStats> getLowestValues(StatsField statsField, int limit) {
        if (!Main.getInstance().getStats().isEnabled())
            return new HashMap<>();

        Map<Integer, PlayerStats> lowestPlayerStatsMap = new HashMap<>();
        List<String> finishedPlayers = new ArrayList<>();

        // Merge the per-map rankings; a player already placed only replaces his own earlier entry
        for (int i = 1; i <= limit; i++) {
            PlayerStats lowestPlayerStats = null;
            // Same role as in the highest ranking: the next free rank, replaced by the player's
            // existing key when a placed player's lower record is chosen.
            int position = i;
            for (String mapName : Main.getInstance().getConfiguration().getMaps()) {
                // Each map's lowest ranking is rebuilt on every outer pass, which multiplies the
                // store reads the same way as in the highest version.
                for (Map.Entry<Integer, PlayerStats> entry : getLowestValues(mapName, statsField, limit).entrySet()) {
                    PlayerStats playerStats = entry.getValue();
                    switch (statsField) {
                        case FASTEST_WIN_TIME:
                            if (lowestPlayerStats == null) {
                                if (playerStats.getFastestWinTime() > 0)
                                    if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                        PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                        int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                        if (playerStats.getFastestWinTime() < target.getFastestWinTime()) {
                                            lowestPlayerStats = playerStats;
                                            position = targetId;
                                        }
                                    }
                                    else
                                        lowestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getFastestWinTime() > 0 && playerStats.getFastestWinTime() < lowestPlayerStats.getFastestWinTime())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getFastestWinTime() < target.getFastestWinTime()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                            break;
                        case SURVIVED_ROUNDS:
                            if (lowestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getSurvivedRounds() < target.getSurvivedRounds()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getSurvivedRounds() < lowestPlayerStats.getSurvivedRounds())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getSurvivedRounds() < target.getSurvivedRounds()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                            break;
                        case WINS:
                            if (lowestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getWins() < target.getWins()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getWins() < lowestPlayerStats.getWins())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getWins() < target.getWins()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                            break;
                        case LOOSES:
                            if (lowestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getLooses() < target.getLooses()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getLooses() < lowestPlayerStats.getLooses())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getLooses() < target.getLooses()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                            break;
                        case KILLS:
                            if (lowestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getKills() < target.getKills()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getKills() < lowestPlayerStats.getKills())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getKills() < target.getKills()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                            break;
                        case GAMES_PLAYED:
                            if (lowestPlayerStats == null) {
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getGamesPlayed() < target.getGamesPlayed()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                                break;
                            }
                            if (playerStats.getGamesPlayed() < lowestPlayerStats.getGamesPlayed())
                                if (finishedPlayers.contains(playerStats.getUniqueId())) {
                                    PlayerStats target = getInternalPlayerStats(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    int targetId = getInternalPlayerStatsId(lowestPlayerStatsMap, playerStats.getUniqueId());
                                    if (playerStats.getGamesPlayed() < target.getGamesPlayed()) {
                                        lowestPlayerStats = playerStats;
                                        position = targetId;
                                    }
                                }
                                else
                                    lowestPlayerStats = playerStats;
                            break;
                    }
                }
            }
            if (lowestPlayerStats != null) {
                if (!finishedPlayers.contains(lowestPlayerStats.getUniqueId()))
                    finishedPlayers.add(lowestPlayerStats.getUniqueId());
                // Writes at the next free rank or, for a placed player, over his own slot; passes
                // with no candidate write nothing.
                lowestPlayerStatsMap.put(position, lowestPlayerStats);
            }
        }

        // The second stage sorts the merged slots smallest first into ranks 1 to limit, working on
        // a copy so entries can be removed as they are ranked.
        Map<Integer, PlayerStats> tempLowestPlayerStatsMap = new HashMap<>();
        tempLowestPlayerStatsMap.putAll(lowestPlayerStatsMap);
        Map<Integer, PlayerStats> finalLowestPlayerStatsMap = new HashMap<>();

        // Re-order the merged entries into positions 1..limit
        for (int i = 1; i <= limit; i++) {
            PlayerStats targetPlayerStats = null;
            for (Map.Entry<Integer, PlayerStats> entry : tempLowestPlayerStatsMap.entrySet()) {
                PlayerStats playerStats = entry.getValue();
                switch (statsField) {
                    case FASTEST_WIN_TIME:
                        if (targetPlayerStats == null) {
                            if (playerStats.getFastestWinTime() > 0)
                                targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getFastestWinTime() > 0 && playerStats.getFastestWinTime() < targetPlayerStats.getFastestWinTime())
                            targetPlayerStats = playerStats;
                        break;
                    case SURVIVED_ROUNDS:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getSurvivedRounds() < targetPlayerStats.getSurvivedRounds())
                            targetPlayerStats = playerStats;
                        break;
                    case WINS:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getWins() < targetPlayerStats.getWins())
                            targetPlayerStats = playerStats;
                        break;
                    case LOOSES:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getLooses() < targetPlayerStats.getLooses())
                            targetPlayerStats = playerStats;
                        break;
                    case KILLS:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getKills() < targetPlayerStats.getKills())
                            targetPlayerStats = playerStats;
                        break;
                    case GAMES_PLAYED:
                        if (targetPlayerStats == null) {
                            targetPlayerStats = playerStats;
                            break;
                        }
                        if (playerStats.getGamesPlayed() < targetPlayerStats.getGamesPlayed())
                            targetPlayerStats = playerStats;
                        break;
                }
            }
            if (targetPlayerStats != null) {
                finalLowestPlayerStatsMap.put(i, targetPlayerStats);
                // Removing the ranked entry by its key keeps it out of later passes; once the copy
                // is empty, the remaining passes add nothing.
                tempLowestPlayerStatsMap.remove(getInternalPlayerStatsId(tempLowestPlayerStatsMap, targetPlayerStats.getUniqueId()));
            }
        }
        return finalLowestPlayerStatsMap;
    }

    /**
     * Returns the first record in map whose unique ID equals uniqueId, in HashMap iteration order,
     * skipping null records and records without an ID. With no match, or with stats disabled, it
     * returns a record built from an empty string rather than null, so the ranking comparisons
     * that use it never meet a null.
     */
    public PlayerStats getInternalPlayerStats(Map<Integer, PlayerStats> map, String uniqueId) {
        if (!Main.getInstance().getStats().isEnabled())
            return new PlayerStats("");

        for (PlayerStats playerStats : map.values())
            if (playerStats != null && playerStats.getUniqueId() != null && playerStats.getUniqueId().equals(uniqueId))
                return playerStats;
        return new PlayerStats("");
    }

    /**
     * Returns the key under which the record with uniqueId is stored, scanning in HashMap
     * iteration order. The rankings assign keys from 1 upward, so -1 serves as the result for both
     * not-found and disabled and does not collide with those keys.
     */
    public int getInternalPlayerStatsId(Map<Integer, PlayerStats> map, String uniqueId) {
        if (!Main.getInstance().getStats().isEnabled())
            return -1;

        for (Map.Entry<Integer, PlayerStats> entry : map.entrySet())
            if (entry.getValue() != null && entry.getValue().getUniqueId() != null && entry.getValue().getUniqueId().equals(uniqueId))
                return entry.getKey();
        return -1;
    }
}
