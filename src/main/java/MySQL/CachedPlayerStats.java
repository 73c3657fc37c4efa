/*
 * Keeps an in-memory cache of PlayerStats per player UUID, one map keyed by map name and one keyed
 * by StatsField, filled through the plugin's stats utilities. Both lookups follow the same path.
 * On first use they create the player's inner map. They fetch a fresh object when the entry is
 * absent, null or older than sixty seconds by its creation time. They return the stored object, or
 * a blank PlayerStats when the fetch produced null. The maps are static, so every caller shares
 * them.
 */
package MySQL;

import Zombies.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class CachedPlayerStats {

	private static Map<String, Map<String, PlayerStats>> cachedMapStats = new HashMap<>();
	private static Map<String, Map<StatsField, PlayerStats>> cachedGlobalStats = new HashMap<>();
	
	public static PlayerStats getCachedMapStats(Player player, String mapName) {
		String uuid = player.getUniqueId().toString();
		
		if(cachedMapStats.containsKey(uuid)) {
			if(cachedMapStats.get(uuid).containsKey(mapName)) {
				PlayerStats playerStats = cachedMapStats.get(uuid).get(mapName);
				
				// Entries expire 60,000 ms after their PlayerStats was built, so one created at
				// t=10,000 is refetched on any call after t=70,000; a stored null is refetched on
				// every call.
				if(playerStats == null || System.currentTimeMillis() > playerStats.getSystemTime() + (1000 * 60)) {
					cachedMapStats.get(uuid).put(mapName, Main.getInstance().getStatsUtils().getMapPlayerStats(uuid, mapName));
				}
			} else {
				cachedMapStats.get(uuid).put(mapName, Main.getInstance().getStatsUtils().getMapPlayerStats(uuid, mapName));
			}
		} else {
			cachedMapStats.put(uuid, new HashMap<>());
			cachedMapStats.get(uuid).put(mapName, Main.getInstance().getStatsUtils().getMapPlayerStats(uuid, mapName));
		}
		
		// A fetch that returned null stays stored as null, so the caller gets a new empty
		// PlayerStats with zero counters and the next call retries the fetch.
		if(cachedMapStats.get(uuid).get(mapName) == null) {
			return new PlayerStats("");
		}
		
		return cachedMapStats.get(uuid).get(mapName);
	}
	
	public static PlayerStats getCachedGlobalStats(Player player, StatsField statsField) {
		String uuid = player.getUniqueId().toString();
		
		if(cachedGlobalStats.containsKey(uuid)) {
			if(cachedGlobalStats.get(uuid).containsKey(statsField)) {
				PlayerStats playerStats = cachedGlobalStats.get(uuid).get(statsField);
				
				// Same sixty-second freshness rule as the map cache, applied per StatsField.
				if(playerStats == null || System.currentTimeMillis() > playerStats.getSystemTime() + (1000 * 60)) {
					cachedGlobalStats.get(uuid).put(statsField, Main.getInstance().getStatsUtils().getGlobalPlayerStats(uuid, statsField));
				}
			} else {
				cachedGlobalStats.get(uuid).put(statsField, Main.getInstance().getStatsUtils().getGlobalPlayerStats(uuid, statsField));
			}
		} else {
			cachedGlobalStats.put(uuid, new HashMap<>());
			cachedGlobalStats.get(uuid).put(statsField, Main.getInstance().getStatsUtils().getGlobalPlayerStats(uuid, statsField));
		}
		
		if(cachedGlobalStats.get(uuid).get(statsField) == null) {
			return new PlayerStats("");
		}
		
		return cachedGlobalStats.get(uuid).get(statsField);
	}
	
}
