package PlaceholderAPIHook;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import Zombies.GameTest;

class PlaceholderTest extends GameTest {

	@Test
	void placeholdersShowStats() {
		startGame("bob");
		String out = run("tick 10", "bob papi games %zombies_global_stats_games_played%, on Castle %zombies_map_stats_games_played_Castle%, wins %zombies_global_stats_wins%",
				"bob mvdw zombies_global_stats_games_played", "bob mvdw zombies_map_stats_games_played_Castle");
		assertEquals("games 1, on Castle 1, wins 0\n1\n1\n", out);
	}
}
