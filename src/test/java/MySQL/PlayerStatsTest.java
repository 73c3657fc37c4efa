/*
 * Checks that a per-map stats record becomes a colon-separated line and reads back the same, and
 * that a line with fewer fields leaves the rest at zero.
 */
package MySQL;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlayerStatsTest {

	@Test
	void perMapRecordIsWrittenAndReadBack() {
		// The fastest win time is in milliseconds: 3,723,000 ms is 3723 s, which is 1 h 2 min 3 s
		// and reads back as 01:02:03.
		PlayerStats written = new PlayerStats("uuid-1", "Castle", 3_723_000L, 12, 2, 5, 140, 7);
		PlayerStats read = new PlayerStats("uuid-1", written.getDatabaseMessage());

		assertEquals("Castle:3723000:12:2:5:140:7", written.getDatabaseMessage());
		assertEquals("Castle", read.getMapName());
		assertEquals(12, read.getStats(StatsField.SURVIVED_ROUNDS));
		assertEquals(140, read.getStats(StatsField.KILLS));
		assertEquals("01:02:03", read.getStats(StatsField.FASTEST_WIN_TIME));
	}

	@Test
	void shortRecordKeepsDefaults() {
		// Only the map, fastest win time and survived rounds are given, so wins and games played
		// keep their zero defaults.
		PlayerStats read = new PlayerStats("uuid-1", "Castle:0:4");

		assertEquals(4, read.getSurvivedRounds());
		assertEquals(0, read.getWins());
		assertEquals(0, read.getGamesPlayed());
	}
}
