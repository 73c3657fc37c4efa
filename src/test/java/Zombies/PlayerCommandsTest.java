/*
 * Checks the plugin's player and admin commands end to end by passing scripted lines to run and
 * searching the text it returns for chat lines, titles and state dumps. Each line is either a
 * player's command or an action such as join, quit, click, perm or tick. JUnit builds a new
 * instance for each test and hands the constructor that test's TestInfo, so test holds the current
 * method name. configure reads that name to seed files for only two tests. Most tests call
 * setUpMap first and then drive the map named by MAP (Castle, as the expected messages show)
 * through joins, starts and leaves.
 */
package Zombies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

import Utils.ItemStackUtils;

/** Jobs 1-9: what a player types to join, leave, start and rank, and an admin to create a map. */
class PlayerCommandsTest extends GameTest {

	/**
	 * The position that info reports for a player standing at the Castle map's lobby point;
	 * assertions use it to tell that a player was moved into the arena, whether waiting or
	 * spectating.
	 */
	private static final String IN_LOBBY = "at Castle 0.50 64.00 0.50";

	private final String test;

	PlayerCommandsTest(TestInfo info) {
		// Test methods have no parameters besides TestInfo, so the method name alone is enough to
		// pick the per-test setup in configure.
		test = info.getTestMethod().get().getName();
	}

	@Override
	protected void configure(Path dataFolder) throws Exception {
		// Each seeded line maps a UUID to colon-separated fields: the map, then a time in
		// milliseconds. carl's 3723000 ms is 3723 s, which is 1 h 2 min 3 s and gives the 01:02:03
		// the ranking assertion expects. bob's 1 ms shows as 00:00:00.
		if (test.equals("fastestWinIsRecordedAndRankedInChat")) {
			// bob holds an unbeatable record, carl a slow one, dan none
			Files.createDirectories(dataFolder);
			Files.writeString(dataFolder.resolve("storedPlayerStats.yml"),
					uuid("bob") + ": Castle:1:0:0:0:0:0\n" + uuid("carl") + ": Castle:3723000:0:0:0:0:0\n");
		}
		// editConfig gets the enabled MultiArena block and its disabled form, so only this test
		// runs as a single-arena server.
		if (test.equals("connectingPlayerJoinsTheArenaOfASingleArenaServer")) editConfig(dataFolder, "MultiArena:\n  Enabled: true", "MultiArena:\n  Enabled: false");
	}

	/**
	 * Returns run's output for the player's info action; tests look in it for position, game mode,
	 * sidebar lines, effects and open inventory.
	 */
	private String info(String player) {
		return run(player + " info");
	}

	@Test
	void joinCommandPutsPlayerInLobbyOrWatchingRunningGame() {
		setUpMap();
		// The unknown map must be refused before the real join. The two ticks let the join finish
		// before info is read.
		String out = run("join bob", "bob /zombies join Nowhere", "bob /zombies join " + MAP, "tick 2");

		assertTrue(out.contains("[bob] §8[§2Zombies§8] §cThe Map §7Nowhere §cdoes not exist!"), out);
		String bob = info("bob");
		assertTrue(bob.contains(IN_LOBBY) && bob.contains("game mode ADVENTURE"), bob);
		assertTrue(bob.contains("§fPlayers: §a1/4"), bob);

		// Once the arena is started, a later joiner becomes a spectator: lobby position,
		// invisibility, flight, and only the teleporter compass instead of a knife.
		run("admin /zombies start " + MAP, "join carl", "carl /zombies join " + MAP, "tick 2");
		String carl = info("carl") + run("carl inv");
		assertTrue(carl.contains(IN_LOBBY) && carl.contains("INVISIBILITY") && carl.contains("flying"), "spectator: " + carl);
		assertTrue(carl.contains("0: COMPASS x1 name='§aTeleporter'") && !carl.contains("Knife"), carl);
		assertTrue(CraftServer.getErrors().isEmpty(), CraftServer.getErrors().toString());
	}

	@Test
	void connectingPlayerJoinsTheArenaOfASingleArenaServer() {
		setUpMap();
		// No /zombies join is sent: with MultiArena disabled, connecting alone makes bob 1 of 4.
		run("join bob", "tick 2");
		assertTrue(info("bob").contains("§fPlayers: §a1/4"), info("bob"));
		run("bob quit", "join carl", "tick 2");
		assertTrue(info("carl").contains("§fPlayers: §a1/4"), "bob's quit took him out: " + info("carl"));
	}

	@Test
	void randomJoinPicksAFreeArena() {
		setUpMap();
		// Xyz names no map and yields the "no arena is free" reply, while Cas, the start of
		// Castle, still gets bob into the lobby.
		String out = run("join bob", "bob /zombies randomJoinMap Xyz", "bob /zombies randomJoinMap Cas", "tick 2");
		assertTrue(out.contains("[bob] §8[§2Zombies§8] §cNo arena is free right now."), out);
		assertTrue(info("bob").contains(IN_LOBBY), info("bob"));

		run("bob /zombies leave", "bob /zombies randomJoin Endless", "tick 2");
		assertTrue(info("bob").contains(IN_LOBBY), "no endless map: a normal one");
		run("bob /zombies leave", "bob /zombies randomJoin", "tick 2");
		assertTrue(info("bob").contains(IN_LOBBY), info("bob"));

		out = run("admin /zombies start " + MAP, "join carl", "carl /zombies randomJoin", "carl /zombies randomJoinMap Cas");
		// Once the arena runs, none is free, so both of carl's random joins are refused.
		// split(...).length - 1 counts the reply, as long as some text, such as its line break,
		// follows the last one.
		assertEquals(2, out.split("§cNo arena is free right now.").length - 1, out);
	}

	@Test
	void rejoinReturnsAQuitterToTheRunningGame() {
		startGame("bob", "carl");
		// admin never played in the arena, so rejoin is refused, and an unknown map name gets its
		// own reply.
		String out = run("bob /zombies leave", "tick 2", "admin /zombies rejoin " + MAP, "admin /zombies rejoin Nowhere");
		assertTrue(out.contains("[admin] §8[§2Zombies§8] §cYou cannot rejoin this arena."), "never played: " + out);
		assertTrue(out.contains("[admin] §8[§2Zombies§8] §cThe Map §7Nowhere §cdoes not exist!"), out);
		assertTrue(info("bob").contains("at world"), info("bob"));

		// A player who left a running game comes back into it with the Round 1 sidebar and the
		// knife in slot 0.
		run("bob /zombies rejoin " + MAP, "tick 2");
		String bob = info("bob") + run("bob inv");
		assertTrue(bob.contains(IN_LOBBY) && bob.contains("§c§cRound 1"), bob);
		assertTrue(bob.contains("0: IRON_SWORD x1 name='§fKnife'"), bob);
	}

	@Test
	void leaveByCommandOrQuittingRestoresThePlayer() {
		setUpMap();
		run("join bob", "join carl", "bob /zombies join " + MAP, "carl /zombies join " + MAP, "tick 2");
		// Only the first /leave works; the second /leave and /zombies leave each get the
		// not-in-arena reply, hence the count of 2.
		String out = run("bob /leave", "tick 2", "bob /leave", "bob /zombies leave");
		assertTrue(out.contains("[bob] §8[§2Zombies§8] §7You left the arena."), out);
		assertEquals(2, out.split("§cYou are not in an arena.").length - 1, out);
		String bob = info("bob");
		// Leaving restores the world spawn position and SURVIVAL mode, and removes the sidebar.
		assertTrue(bob.contains("at world 0.50 64.00 0.50") && bob.contains("game mode SURVIVAL") && !bob.contains("sidebar"), bob);

		run("bob /zombies join " + MAP, "tick 20");
		assertTrue(info("carl").contains("§fPlayers: §a2/4"), info("carl"));
		// Disconnecting counts as leaving: carl's count drops from 2/4 back to 1/4.
		run("bob quit", "tick 20");
		assertTrue(info("carl").contains("§fPlayers: §a1/4"), info("carl"));
		out = run("carl /zombies leave", "tick 2");
		assertTrue(out.contains("[carl] §8[§2Zombies§8] §7You left the arena."), out);
	}

	@Test
	void mapMenuClicksChooseModeDifficultyAndMap() {
		setUpMap();
		run("join bob", "tick 2", "bob /zombies menu");
		assertTrue(info("bob").contains("open inventory: §2Zombies\n"), info("bob"));
		// The click numbers are menu slots. From the main menu, 20 and then 22 reach the maps
		// list.
		run("bob click 20", "bob click 22");
		assertTrue(info("bob").contains("open inventory: §2Zombies Maps"), "Hard maps: " + info("bob"));
		// After 49, 20 and 10, bob is in the lobby with the menu closed.
		run("bob click 49", "bob click 20", "bob click 10", "tick 2");
		String bob = info("bob");
		assertTrue(bob.contains(IN_LOBBY) && bob.contains("open inventory: none"), bob);

		run("bob /zombies leave", "bob /zombies menu", "bob click 45", "tick 2");
		assertTrue(info("bob").contains(IN_LOBBY), "random: " + info("bob"));

		run("join carl", "bob /zombies join " + MAP, "carl /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP);
		// bob quits a running game, reconnects, and slot 53 of the menu puts him back into Round
		// 1.
		run("bob quit", "join bob", "bob /zombies menu", "bob click 53", "tick 2");
		assertTrue(info("bob").contains("§c§cRound 1"), "rejoin: " + info("bob"));
	}

	@Test
	void mapMenuTakesNoClickInThePlayersOwnInventory() {
		run("join bob");
		// A marked item in bob's own slot 20 shows whether a click on raw slot 65 reached it.
		server.getPlayerExact("bob").getInventory().setItem(20, ItemStackUtils.getItem(Material.PAPER, 1, 0, "§aNote"));
		run("bob /zombies menu", "bob click 65"); // raw slot 65 below the menu's 54: bob's slot 20
		assertTrue(run("bob inv").contains("20: PAPER x1 name='§aNote'"), run("bob inv"));
	}

	@Test
	void lobbyCountdownStartsTheGameAtMinPlayers() throws Exception {
		setUpMap();
		// Setting MinPlayers to 2 and reloading means one player never starts the countdown.
		editMap("MinPlayers", 2);
		run("admin /zombies reload");
		// 400 ticks are 20 s at Minecraft's 20 ticks a second, and no title appears with bob
		// alone.
		String out = run("join bob", "join carl", "bob /zombies join " + MAP, "tick 400");
		assertFalse(out.contains("title:"), "one player waits: " + out);

		// With two players the 30 s countdown runs. After 530 ticks (26.5 s) the five-seconds
		// message has been sent.
		out = run("carl /zombies join " + MAP, "tick 530");
		assertTrue(out.contains("[carl] §7The game starts in §e5 §7seconds."), out);
		// Falling below MinPlayers stops the countdown and resets it to 30s.
		out = run("carl /zombies leave", "tick 100");
		assertFalse(out.contains("Round 1"), "below MinPlayers: " + out);
		assertTrue(info("bob").contains("§fStarting in §a30s"), "timer reset: " + info("bob"));

		// 620 ticks (31 s) cover the full 30 s countdown, so the last titles and Round 1 reach
		// both players.
		out = run("carl /zombies join " + MAP, "tick 620");
		assertTrue(out.contains("[bob] title: §a10 | ") && out.contains("[bob] §7The game starts in §c1 §7seconds."), out);
		assertTrue(out.contains("[bob] title: §cRound 1 | ") && out.contains("[carl] title: §cRound 1 | "), out);
	}

	@Test
	void startCommandsStartALobbyAndCheckIt() throws Exception {
		setUpMap();
		// A copy of Castle's file gives a second arena, Tower, which nobody joins until the end of
		// the test.
		Files.copy(dir.resolve("plugins/Zombies/Maps/Castle.yml"), dir.resolve("plugins/Zombies/Maps/Tower.yml"));
		run("admin /zombies reload", "join bob", "join carl", "bob /zombies join " + MAP, "tick 2");
		// Without a name /start gives its usage line; bob lacks the permission and gets no reply
		// at all.
		String out = run("admin /start", "admin /start Nowhere", "admin /zombies start Tower", "bob /start");
		assertTrue(out.contains("[admin] §8[§2Zombies§8] §7/start <Name>"), out);
		assertTrue(out.contains("[admin] §8[§2Zombies§8] §cThe Map §7Nowhere §cdoes not exist!"), out);
		assertTrue(out.contains("[admin] §8[§2Zombies§8] §cThe Arena is empty!"), out);
		assertFalse(out.contains("[bob]"), "bob may not /start: " + out);

		// With the permission, bob's nameless /start starts the arena he is in. Each admin start
		// then finds it already running, hence 2.
		out = run("perm bob zombies.command.start", "bob /start", "admin /start " + MAP, "admin /zombies start " + MAP);
		assertTrue(out.contains("[bob] §8[§2Zombies§8] §aThe Arena has been started!") && out.contains("[bob] title: §cRound 1"), out);
		assertEquals(2, out.split("§cThe Arena is already running!").length - 1, out);

		out = run("carl /zombies join Tower", "tick 2", "admin /start Tower");
		assertTrue(out.contains("[admin] §8[§2Zombies§8] §aThe Arena has been started!") && out.contains("[carl] title: §cRound 1"), out);
	}

	@Test
	void fastestWinIsRecordedAndRankedInChat() throws Exception {
		String out = setUpMap("admin /stats " + MAP, "admin /zombies stats " + MAP);
		// Both stats commands fail because no arena is loaded yet, even though the seeded records
		// exist.
		assertEquals(2, out.split("§cThe Map §7Castle §cdoes not exist!").length - 1, "records, but no arena loaded yet\n" + out);
		// With one round, skipping it ends the game as a win that records times.
		editMap("Rounds", 1);
		run("admin /zombies reload");
		out = run("join bob", "join carl", "join dan", "bob /stats " + MAP);
		// Ranking comes from the seeded file; dan, who has no record, is not listed.
		assertTrue(out.contains("[bob] §7#1 §abob §7- 00:00:00") && out.contains("[bob] §7#2 §acarl §7- 01:02:03"), out);
		for (String p : new String[] {"bob", "carl", "dan"}) run(p + " /zombies join " + MAP, "tick 2");
		run("admin /zombies start " + MAP, "tick 100", "admin /zombies skipRound " + MAP, "tick 40");
		awaitStats();
		YamlConfiguration stored = YamlConfiguration.loadConfiguration(dir.resolve("plugins/Zombies/storedPlayerStats.yml").toFile());
		// bob's 1 ms stays because the new win is slower; two other counters rise from 0 to 1.
		assertEquals("Castle:1:0:1:0:0:1", stored.getString(uuid("bob")));
		long carl = Long.parseLong(stored.getString(uuid("carl")).split(":")[1]);
		long dan = Long.parseLong(stored.getString(uuid("dan")).split(":")[1]);
		// carl's time is replaced by the faster win, and dan gets his first time.
		assertTrue(carl > 0 && carl < 3723000 && dan > 0, stored.saveToString());

		out = run("bob /stats", "admin /zombies stats " + MAP);
		// Hours and minutes are 00 because the game lasted only seconds. The name is a regex
		// alternative because carl and dan may rank in either order.
		String place = "§7#%d §a(%s) §7- 00:00:\\d\\d";
		for (String[] who : new String[][] {{"bob", "1", "bob"}, {"admin", "1", "bob"}, {"admin", "2", "carl|dan"}, {"admin", "3", "carl|dan"}}) {
			assertTrue(Pattern.compile("\\[" + who[0] + "\\] " + String.format(place, Integer.parseInt(who[1]), who[2])).matcher(out).find(), out);
		}
		out = run("admin /stats", "admin /stats Nowhere");
		assertTrue(out.contains("§7/stats <Name>") && out.contains("§cThe Map §7Nowhere §cdoes not exist!"), out);
	}

	@Test
	void helpListsThePlayersCommandsAndTheAdminsMore() {
		setUpMap();
		String bob = run("join bob", "bob /zombies");
		String admin = run("admin /zombies");
		for (String line : new String[] {"/zombies leave", "/zombies join <name>", "/zombies rejoin <name>", "/zombies randomJoin <Mode>",
				"/zombies randomJoinMap <name>", "/zombies menu", "/zombies stats <Name>"}) {
			assertTrue(bob.contains("[bob] §8[§2Zombies§8] §7" + line + "\n"), line + ": " + bob);
		}
		assertFalse(bob.contains("addMap"), bob);
		assertTrue(admin.contains("[admin] §8[§2Zombies§8] §7/zombies addMap <Name>") && admin.contains("/zombies reload"), admin);
	}

	@Test
	void addMapAndItsPointsMakeAJoinableArena() throws Exception {
		// The stone blocks are the corners the admin later looks at. The second addMap Tower must
		// report a duplicate, and "one" is not a valid position number.
		String out = run("world " + MAP, "setblock " + MAP + " 3 63 3 STONE", "setblock " + MAP + " 5 63 5 STONE", "join admin", "op admin", "admin /zombies addMap Tower", "admin /zombies addMap Tower",
				"admin /zombies setSpawn Nowhere", "admin tp " + MAP + " 1.5 64 2.5 90 0", "admin /zombies setSpawn Tower",
				"admin tp " + MAP + " 4.5 70 4.5 180 0", "admin /zombies setLobby Tower", "admin tp world 7.5 64 7.5 0 0",
				"admin /zombies setReset Tower", "admin /zombies createArea one");
		assertTrue(out.contains("§aMap §7Tower §ahas been added!") && out.contains("§cThe Map §7Tower §cdoes already exist!"), out);
		assertTrue(out.contains("§cThe Map §7Nowhere §cdoes not exist!") && out.contains("§aMap §7( Tower ) §aReset Location has been saved!"), out);
		assertTrue(out.contains("[admin] one is not a valid position number!"), out);
		YamlConfiguration map = YamlConfiguration.loadConfiguration(dir.resolve("plugins/Zombies/Maps/Tower.yml").toFile());
		// Locations are saved as world:x:y:z:yaw:pitch, taken from the admin's teleport.
		assertEquals("Castle:1.5:64.0:2.5:90.0:0.0", map.getString("SpawnLocation"));
		assertEquals("Castle:4.5:70.0:4.5:180.0:0.0", map.getString("LobbyLocation"));
		// A newly added map starts with 30 rounds.
		assertEquals(30, map.getInt("Rounds"));

		// the admin looks straight down at 3 63 3, then at 5 63 5: the two corners a save command takes
		out = run("admin tp " + MAP + " 3.5 64 3.5 0 90", "admin /zombies createArea 1", "admin tp " + MAP + " 5.5 64 5.5 0 90",
				"admin /zombies createArea 2", "admin /zombies savePowerSwitch 200 Tower");
		assertTrue(out.contains("§7Position 1 has been configured!") && out.contains("§7Position 2 has been configured!"), out);
		map = YamlConfiguration.loadConfiguration(dir.resolve("plugins/Zombies/Maps/Tower.yml").toFile());
		// Corners are stored as world and block coordinates of the looked-at blocks.
		assertEquals("Castle:3:63:3", map.getString("PowerSwitch.Pos1"));
		assertEquals("Castle:5:63:5", map.getString("PowerSwitch.Pos2"));

		run("admin /zombies reload", "join bob", "bob /zombies join Tower", "tick 2");
		// Joining Tower lands at its lobby, and leaving sends the player to its reset location.
		assertTrue(info("bob").contains("at Castle 4.50 70.00 4.50"), info("bob"));
		run("bob /leave", "tick 2");
		assertTrue(info("bob").contains("at world 7.50 64.00 7.50"), info("bob"));
	}
}
