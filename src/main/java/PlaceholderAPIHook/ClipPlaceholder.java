/*
 * Serves stat placeholders to PlaceholderAPI under the "zombies" identifier, returning values from
 * CachedPlayerStats as strings. A request is first matched against six global stat names, then
 * against six per-map forms for every configured map, and yields null when nothing matches. Once
 * load registers it, persist keeps it registered across PlaceholderAPI reloads.
 */
package PlaceholderAPIHook;

import MySQL.CachedPlayerStats;
import MySQL.StatsField;

import Zombies.Main;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class ClipPlaceholder extends PlaceholderExpansion {

	public void load() {
		register();
	}

	@Override
	public boolean persist() {
		return true;
	}

	@Override
	public boolean canRegister() {
		return true;
	}

	@Override
	public String getIdentifier() {
		return "zombies";
	}

	@Override
	public String getAuthor() {
		return Main.getInstance().getDescription().getAuthors().toString();
	}

	@Override
	public String getVersion() {
		return Main.getInstance().getDescription().getVersion();
	}
	
	@Override
    public String onPlaceholderRequest(Player player, String identifier){  
		// A missing player yields an empty string, while an unknown name yields null.
		if (player == null) {
			return "";
		}
		// PlaceholderAPI passes only the part after the expansion identifier, so
		// %zombies_global_stats_wins% arrives as "global_stats_wins". Restoring the prefix lets
		// the checks use the same full names registered in MaximvdwPlaceholder.
		identifier = "zombies_" + identifier;
		if (identifier.equals("zombies_global_stats_fastest_win_time")) {
			return String.valueOf(CachedPlayerStats.getCachedGlobalStats(player, StatsField.FASTEST_WIN_TIME).getStats(StatsField.FASTEST_WIN_TIME));
		}
		else if (identifier.equals("zombies_global_stats_survived_rounds")) {
			return String.valueOf(CachedPlayerStats.getCachedGlobalStats(player, StatsField.SURVIVED_ROUNDS).getStats(StatsField.SURVIVED_ROUNDS));
		}
		else if (identifier.equals("zombies_global_stats_wins")) {
			return String.valueOf(CachedPlayerStats.getCachedGlobalStats(player, StatsField.WINS).getStats(StatsField.WINS));
		}
		else if (identifier.equals("zombies_global_stats_looses")) {
			return String.valueOf(CachedPlayerStats.getCachedGlobalStats(player, StatsField.LOOSES).getStats(StatsField.LOOSES));
		}
		else if (identifier.equals("zombies_global_stats_kills")) {
			return String.valueOf(CachedPlayerStats.getCachedGlobalStats(player, StatsField.KILLS).getStats(StatsField.KILLS));
		}
		else if (identifier.equals("zombies_global_stats_games_played")) {
			return String.valueOf(CachedPlayerStats.getCachedGlobalStats(player, StatsField.GAMES_PLAYED).getStats(StatsField.GAMES_PLAYED));
		}else {
			// Map names come from the configuration and are matched exactly as a suffix: with a
			// map named Prison, "zombies_map_stats_kills_Prison" returns that map's kills. Each
			// request walks the map list in order until a match.
			for (String map : Main.getInstance().getConfiguration().getMaps()) {
				if (identifier.equals("zombies_map_stats_fastest_win_time_" + map)) {
					return String.valueOf(CachedPlayerStats.getCachedMapStats(player, map).getStats(StatsField.FASTEST_WIN_TIME));
				}
				else if (identifier.equals("zombies_map_stats_survived_rounds_" + map)) {
					return String.valueOf(CachedPlayerStats.getCachedMapStats(player, map).getStats(StatsField.SURVIVED_ROUNDS));
				}
				else if (identifier.equals("zombies_map_stats_wins_" + map)) {
					return String.valueOf(CachedPlayerStats.getCachedMapStats(player, map).getStats(StatsField.WINS));
				}
				else if (identifier.equals("zombies_map_stats_looses_" + map)) {
					return String.valueOf(CachedPlayerStats.getCachedMapStats(player, map).getStats(StatsField.LOOSES));
				}
				else if (identifier.equals("zombies_map_stats_kills_" + map)) {
					return String.valueOf(CachedPlayerStats.getCachedMapStats(player, map).getStats(StatsField.KILLS));
				}
				else if (identifier.equals("zombies_map_stats_games_played_" + map)) {
					return String.valueOf(CachedPlayerStats.getCachedMapStats(player, map).getStats(StatsField.GAMES_PLAYED));
				}
			}	
		}
        // Reached when no global or map name matched, including names for maps that are not in the
        // configuration.
        return null;
    }

}
