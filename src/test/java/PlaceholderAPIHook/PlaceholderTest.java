/*
 * Checks the per-map and global stats placeholders, through both the papi and mvdw commands, after
 * bob plays two games. It also checks that a global placeholder gives 0 for a player with no
 * recorded stats.
 */
package PlaceholderAPIHook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import Zombies.GameTest;

class PlaceholderTest extends GameTest {

	/** bob loses on Abbey (first in the order of maps) and wins Castle in a second or more. */
	@Test
	void placeholdersShowStatsPerMapAndGlobal() throws Exception {
		setUpMap();
		editMap("Rounds", 1);
		Files.copy(dir.resolve("plugins/Zombies/Maps/Castle.yml"), dir.resolve("plugins/Zombies/Maps/Abbey.yml"));
		// Starting Abbey and stopping it at once counts a game played and a loss there.
		run("admin /zombies reload", "join bob", "bob /zombies join Abbey", "tick 2", "admin /zombies start Abbey", "tick 2", "admin /zombies stop Abbey", "tick 300");
		run("bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 2");
		// A real second passes, so the Castle win takes at least 00:00:01, which the expected
		// output requires.
		Thread.sleep(1000);
		run("admin /zombies skipRound " + MAP, "tick 40");
		awaitStats();

		String out = run("bob papi Abbey %zombies_map_stats_games_played_Abbey% %zombies_map_stats_wins_Abbey% %zombies_map_stats_looses_Abbey% %zombies_map_stats_fastest_win_time_Abbey%"
				+ ", Castle %zombies_map_stats_games_played_Castle% %zombies_map_stats_wins_Castle% %zombies_map_stats_looses_Castle% %zombies_map_stats_fastest_win_time_Castle%"
				+ ", global %zombies_global_stats_games_played% %zombies_global_stats_wins% %zombies_global_stats_looses% %zombies_global_stats_fastest_win_time%",
				"bob mvdw zombies_map_stats_fastest_win_time_Castle", "bob mvdw zombies_global_stats_fastest_win_time", "bob mvdw zombies_global_stats_looses");
		// The captured Castle time must reappear as the global fastest win and in both mvdw
		// replies, so the global value skips Abbey's 00:00:00.
		assertTrue(out.matches("Abbey 1 0 1 00:00:00, Castle 1 1 0 ((?!00:00:00)\\d\\d:\\d\\d:\\d\\d), global 1 1 1 \\1\n\\1\n\\1\n1\n"), out);
	}

	@Test
	void globalPlaceholderWithoutMapsShowsZeroEachTime() {
		// A second query must give the same 0 as the first while dave has stats on no map.
		run("join dave", "dave papi %zombies_global_stats_kills%");
		assertEquals("0\n", run("dave papi %zombies_global_stats_kills%"));
	}
}
