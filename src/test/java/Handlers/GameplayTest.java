/*
 * Plays short games through the test server's text commands and checks chat, inventory, health,
 * blocks and sidebar output. setUpMap adds two weapon shops and a door to the castle map, and
 * zombieInside and sniperAimsAtZombies start a game with admin and bob and advance it to a set
 * position. Results are read back from command output: health extracts one entity's health, and
 * gold gains are counted by splitting on their message, where n messages give n + 1 parts. Several
 * tests sleep between ticks so that real time passes as well as game ticks.
 */
package Handlers;

import static Zombies.GameFlowTest.entityId;
import static Zombies.GameFlowTest.sidebar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.junit.jupiter.api.Test;

import Zombies.GameFlowTest;
import Zombies.GameTest;
import Zombies.Main;

/** Playing (jobs 26, 27, 34, 38, 39): weapons, melee, knock-down and revive, windows, doors. */
class GameplayTest extends GameTest {

	/**
	 * Applies the faster game settings defined in GameFlowTest.FAST.
	 */
	@Override
	protected void configure(Path dataFolder) throws Exception {
		editConfig(dataFolder, GameFlowTest.FAST);
	}

	/** Castle with a rocket-launcher shop (10 gold) at 5 64 -5, a sniper shop (free) at 6 64 -5 and the door Gate (100 gold) at -5 64..65 0. */
	@Override
	protected String setUpMap(String... extraSetup) {
		String out = super.setUpMap(extraSetup);
		// After each saveWeaponShop area, the shop block is set to oak planks so there is a solid
		// block to right-click.
		out += area(5, 64, -5, 5, 64, -5, 5.5, -3.5, "saveWeaponShop 10 5 RocketLauncher " + MAP);
		out += area(6, 64, -5, 6, 64, -5, 6.5, -3.5, "saveWeaponShop 0 0 Sniper " + MAP);
		// The two iron blocks are the door's selection corners 1 and 2.
		out += run("setblock " + MAP + " 5 64 -5 OAK_PLANKS", "setblock " + MAP + " 6 64 -5 OAK_PLANKS", "setblock " + MAP + " -5 64 0 IRON_BLOCK") + select(1, -5, 64, 0);
		out += run("setblock " + MAP + " -5 65 0 IRON_BLOCK") + select(2, -5, 65, 0);
		// admin stands west of the door while saving it, then returns to the centre, and the
		// reload loads the new shops and door.
		return out + run("admin tp " + MAP + " -3.5 64 0.5", "admin /zombies saveDoor 100 Gate " + MAP, "admin tp " + MAP + " 0.5 64 0.5", "admin /zombies reload");
	}

	/** Starts the game with admin and bob and waits until the first zombie came through the window (about x 6). */
	private int zombieInside() {
		startGame("admin", "bob");
		run("tick 140");
		// After 140 ticks the first zombie has come through the window.
		return entityId(this, "ZOMBIE");
	}

	/**
	 * Example: the line "#12 ZOMBIE 'Zombie' at ... health 14.0/20.0 ..." yields 14.0/20.0, and an
	 * id with no line yields gone.
	 */
	private String health(int id) {
		String line = run("entities " + MAP).lines().filter(l -> l.startsWith("#" + id + " ")).findFirst().orElse("gone");
		return line.equals("gone") ? line : line.replaceAll(".* health (\\S+) .*", "$1");
	}

	@Test
	void shootReloadSwitchWeaponsAndFireTheRocketLauncher() throws Exception {
		int zombie = zombieInside();
		// Yaw -90 faces +x, toward the window the zombie came in by.
		run("admin tp " + MAP + " 0.5 64 0.5 -90 0");
		run("admin hold 1");
		assertTrue(run("admin info").contains("level 12"), "the level shows the pistol's ammo");

		// One pistol shot gives +10 gold and 6 damage (20 to 14), and takes the clip from 10 to 9
		// and the level from 12 to 11.
		String out = run("admin right-click", "tick 1");
		assertTrue(out.contains("[admin] §6+10 gold"), out);
		assertEquals("14.0/20.0", health(zombie));
		assertTrue(run("admin inv").contains("1: WOODEN_HOE x9 name='§aPistol'"));
		assertTrue(run("admin info").contains("level 11"));
		run("admin left-click");
		// The left-click starts the reload, and the 60 ms sleep lets wall time pass before the
		// next tick.
		Thread.sleep(60);
		assertTrue(run("tick 1").contains("[admin] actionbar: §7Reloading..."));
		assertTrue(run("admin inv").contains("1: WOODEN_HOE x10 name='§aPistol'"), "the clip is full again");
		run("admin hold 0");
		assertTrue(run("admin info").contains("level 0"), "the knife has no ammo");

		// Ten gold buys the rocket launcher, and it lands in slot 2, the first free weapon slot.
		run("admin /zombies giveGold admin 10", "admin right-click 5 64 -5", "admin hold 2");
		assertTrue(run("admin inv").contains("2: GOLDEN_HOE x2 name='§aRocket Launcher'"), run("admin inv"));
		out = run("admin tp " + MAP + " 0.5 64 0.5 -90 0", "admin right-click", "tick 10");
		assertTrue(out.contains("[admin] §6+25 gold"), "the rocket hits\n" + out);
		assertEquals("gone", health(zombie), "14 HP left after the pistol, the rocket does 15");
		assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
	}

	@Test
	void shotsPassOverStairs() {
		int zombie = zombieInside();
		// Puts a stair block at head height between admin and the zombie.
		run("setblock " + MAP + " 3 65 0 OAK_STAIRS", "admin tp " + MAP + " 0.5 64 0.5 -90 0", "admin hold 1");
		String out = run("admin right-click");
		assertTrue(out.contains("[admin] §6+10 gold"), "the stairs at head height are no wall\n" + out);
		assertEquals("14.0/20.0", health(zombie));
	}

	/** admin holds the sniper (free at its shop) at 0.5 64 -5.5 looking along z at this pitch, bob stands aside; the first zombies are put at 0.5 64 z. */
	private List<Entity> sniperAimsAtZombies(int pitch, double... z) {
		startGame("admin", "bob");
		run("tick 200");
		// Right-clicking 6 64 -5 takes the free sniper into slot 2, and bob moves to 5.5 64 5.5,
		// off the firing line. There must be at least as many zombies as z values, or get(i)
		// throws.
		run("admin right-click 6 64 -5", "admin hold 2", "admin tp " + MAP + " 0.5 64 -5.5 0 " + pitch, "bob tp " + MAP + " 5.5 64 5.5");
		List<Entity> zombies = Bukkit.getWorld(MAP).getEntities().stream().filter(e -> e.hasMetadata("Zombies")).toList();
		for (int i = 0; i < z.length; i++) zombies.get(i).teleport(new Location(Bukkit.getWorld(MAP), 0.5, 64, z[i]));
		return zombies;
	}

	@Test
	void theSniperHitsEveryZombieOnItsLineOnce() {
		List<Entity> zombies = sniperAimsAtZombies(0, 0.5, 3.5);

		String out = run("admin right-click");
		// \d matches one digit, so only gold gains from 0 to 9 are counted here.
		assertEquals(2, out.split("\\[admin\\] §6\\+\\d gold").length - 1, out);
		// From z -5.5 the zombies at z 0.5 and 3.5 are 6 and 9 blocks away, giving 20 - 6 = 14 and
		// 20 - 9 = 11.
		assertEquals("14.0/20.0", health(zombies.get(0).getEntityId()), "a sniper hits for the distance up to 15");
		assertEquals("11.0/20.0", health(zombies.get(1).getEntityId()), "the second zombie on the line, hit once too");
	}

	@Test
	void theSniperHitsAZombieOnceWhereItsLineMeetsItTwice() {
		// Pitch 6 looks slightly down, and the zombie at z 0.77 sits 6.27 away, so 20 - 6.27 =
		// 13.73, shown as 13.7.
		List<Entity> zombies = sniperAimsAtZombies(6, 0.77);

		String out = run("admin right-click");
		assertEquals(1, out.split("\\[admin\\] §6\\+\\d gold").length - 1, out);
		assertEquals("13.7/20.0", health(zombies.get(0).getEntityId()), "one hit for its distance, 6.27");
	}

	@Test
	void theClipEmptiesAutoReloadsAndTheAmmoRunsOut() throws Exception {
		startGame("admin", "bob");
		// Pitch -90 looks straight up, so the shots hit nothing and only the ammo changes.
		run("admin tp " + MAP + " 0.5 64 0.5 0 -90", "admin hold 1");
		// Nine shots from the clip of 10 leave one.
		for (int i = 0; i < 9; i++) run("admin right-click", "tick 1");
		assertTrue(run("admin inv").contains("1: WOODEN_HOE x1 "));
		run("admin right-click");
		Thread.sleep(60);
		run("tick 1");
		assertTrue(run("admin inv").contains("1: WOODEN_HOE x10 "), "the last bullet reloads by itself");
		// After the automatic reload the clip shows 10 and the level shows 2.
		assertTrue(run("admin info").contains("level 2"), "10 of 12 bullets fired");
		// Two shots spend the remaining level of 2, and the third finds no ammo, while the item
		// still shows 8.
		String out = run("admin right-click", "tick 1", "admin right-click", "tick 1", "admin right-click");
		assertTrue(out.endsWith("[admin] §cOut of ammo!\n"), out);
		assertTrue(run("admin info").contains("level 0, exp 0.00"));
		assertTrue(run("admin left-click").contains("[admin] §cOut of ammo!"), "nothing to reload");
		assertTrue(run("admin inv").contains("1: WOODEN_HOE x8 "));
	}

	@Test
	void meleeGivesGoldPerHitAndTheKillCounts() {
		int zombie = zombieInside();
		// Three knife hits give +10 gold each and take 6 damage each, 20 to 2, so the fourth hit
		// kills. The sidebar then shows 1 kill and 40 gold (4 × 10); the numbers after = are
		// sidebar scores.
		String out = run("admin hit " + zombie, "admin hit " + zombie, "admin hit " + zombie);
		assertEquals(3, out.split("\\[admin\\] §6\\+10 gold").length - 1, out);
		assertEquals("2.0/20.0", health(zombie), "a knife (iron sword) hits for 6");
		run("admin hit " + zombie, "tick 20");
		assertEquals("gone", health(zombie));
		assertEquals("§fZombie Kills: §a1 = 5", sidebar(this, "admin", "§fZombie Kills"));
		assertEquals("admin§f: §640 = 10", sidebar(this, "admin", "admin"));
		assertEquals("§fZombies Left: §a7 = 12", sidebar(this, "admin", "§fZombies Left"));
	}

	@Test
	void goldPerHitIsTheMobsGoldShareOfTheDamageDealt() throws Exception {
		setUpMap();
		// With 40 HP and 50 gold per zombie, each 6-damage hit earns 50 / 40 × 6 = 7.5, shown as
		// +8. Two hits make 16 gold and leave 28 HP.
		editMap("Health.NormalZombie", 40, "Gold.NormalZombie", 50);
		run("admin /zombies reload", "join bob", "admin /zombies join " + MAP, "bob /zombies join " + MAP, "tick 2", "admin /zombies start " + MAP, "tick 140");
		int zombie = entityId(this, "ZOMBIE");
		assertTrue(run("admin hit " + zombie).contains("[admin] §6+8 gold"), "knife: 50 gold / 40 HP * 6");
		String out = run("admin tp " + MAP + " 0.5 64 0.5 -90 0", "admin hold 1", "admin right-click");
		assertTrue(out.contains("[admin] §6+8 gold"), "pistol: 50 / 40 * 6\n" + out);
		assertEquals("28.0/40.0", health(zombie));
		run("tick 20");
		assertEquals("admin§f: §616 = 10", sidebar(this, "bob", "admin"));
	}

	@Test
	void knockedDownPlayersAreRevivedOrDieAndSpectateWithTheCompass() {
		int zombie = zombieInside();
		// admin moves away before the zombie's 30 damage knocks bob down.
		String out = run("admin tp " + MAP + " 5.5 64 5.5", zombie + " hit bob 30");
		assertTrue(out.contains("[admin] §cbob §7was knocked down by §7Zombie§7. Revive within §e10.0s§7!"), out);
		assertTrue(out.contains("[bob] title:  | §cbob is down!"), out);

		// Forty ticks of sneaking at 1 64 1 revive bob.
		out = run("admin tp " + MAP + " 1 64 1", "admin sneak", "tick 40", "admin unsneak");
		assertTrue(out.contains("[bob] §aadmin §7revived §abob§7."), out);

		// Waiting 220 ticks outlasts the 10 s revive time of 200 ticks.
		out = run("admin tp " + MAP + " 5.5 64 5.5", zombie + " hit bob 30", "tick 220");
		assertTrue(out.contains("[bob] title: §cYou died! | §7Wait for the next round or a revive."), out);
		assertFalse(run("entities " + MAP).contains("ARMOR_STAND"), "the seat of the downed player goes with his death");
		assertTrue(run("bob inv").contains("0: COMPASS x1 name='§aTeleporter'"));
		run("bob hold 0", "bob right-click");
		assertTrue(run("bob click 1", "bob info").contains("open inventory: §8Teleport to a player"), "the menu holds bob's head no more");
		Player bob = server.getPlayerExact("bob");
		InventoryClickEvent click = new InventoryClickEvent(bob.getOpenInventory(), SlotType.CONTAINER, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL);
		server.getPluginManager().callEvent(click); // as "bob click 0", to see it cancelled: admin's head stays in the menu
		assertTrue(click.isCancelled() && run("bob info").contains("at Castle 5.50 64.00 5.50"), "the compass took bob to admin");
		assertTrue(run("bob hit " + zombie).isEmpty() && health(zombie).equals("20.0/20.0"), "spectators deal no damage");

		// skipRound and 200 ticks bring bob back. Then admin dies and opens the compass menu to
		// check its heads.
		run("admin /zombies skipRound " + MAP, "tick 200");
		run(entityId(this, "ZOMBIE") + " hit admin 30", "tick 220", "admin hold 0", "admin right-click", "admin click 1");
		assertTrue(run("admin info").contains("open inventory: §8Teleport to a player"), "bob's respawn added his head once");
	}

	@Test
	void reviveTakesTheSneakTimeElseTheReviveTimeKills() {
		int zombie = zombieInside();
		run("admin tp " + MAP + " 1 64 1", zombie + " hit bob 30");
		// The 2-tick pause restarts the count, so neither 24-tick stretch reaches the 30 ticks of
		// 1.5 s. Ten more ticks make 34 and revive him.
		String out = run("admin sneak", "tick 24", "admin unsneak", "tick 2", "admin sneak", "tick 24");
		assertFalse(out.contains("revived"), "1.5 s of sneaking, started again after a pause\n" + out);
		assertTrue(run("tick 10").contains("[bob] §aadmin §7revived §abob§7."));

		// After 190 ticks he is still alive and after 210 he is dead, which brackets the 200 ticks
		// of 10 s.
		out = run("admin unsneak", zombie + " hit bob 30", "tick 190");
		assertFalse(out.contains("was killed"), out);
		out = run("tick 20");
		assertTrue(out.contains("[admin] §cbob §7was killed by §7Zombie§7."), "10 s without a reviver\n" + out);
	}

	@Test
	void theDownedPlayersHologramFloatsAndShowsQuotesAndBackslashes() {
		int zombie = zombieInside();
		// The hologram lines are set in memory just before the knock-down that shows them.
		Main.getInstance().getConfig().set("Revive.Hologram", List.of("&c\"Down\" \\o/", "%time%"));
		run("admin tp " + MAP + " 5.5 64 5.5", zombie + " hit bob 30");
		// The hologram lines are armor stands with a visible custom name, one per configured line.
		List<Entity> lines = Bukkit.getWorld(MAP).getEntities().stream().filter(e -> e instanceof ArmorStand && e.isCustomNameVisible()).toList();
		assertEquals(2, lines.size());
		assertTrue(lines.stream().noneMatch(Entity::hasGravity));
		assertTrue(run("entities " + MAP).contains("ARMOR_STAND '§c\"Down\" \\o/'"));
	}

	@Test
	void zombiesBreakWindowsAndPlayersRepairThemForGold() throws Exception {
		startGame("admin", "bob");
		// After 80 ticks the lower plank is gone, and the upper one goes 40 ticks later.
		run("tick 80");
		assertTrue(run("block " + MAP + " 10 64 0").contains("AIR"), "the zombie at the window broke a plank");
		assertTrue(run("block " + MAP + " 10 65 0").contains("OAK_PLANKS"), "one plank per 40 ticks");
		run("tick 40");
		assertTrue(run("block " + MAP + " 10 65 0").contains("AIR"));
		int zombie = entityId(this, "ZOMBIE");
		run("tick 20");
		assertTrue(run("entities " + MAP).matches("(?s).*#" + zombie + " ZOMBIE 'Zombie' at Castle [5-9]\\..*"), "the zombie came through");
		// Four knife hits of 6 exceed the zombie's 20 HP.
		for (int i = 0; i < 4; i++) run("admin hit " + zombie);

		// Sneaking at the window starts the repair, and the teleport to the centre leaves the
		// player area, which stops it exactly once. The 3 ms sleeps let real time pass between
		// ticks.
		String out = run("bob tp " + MAP + " 8.5 64 0.5", "bob sneak", "bob tp " + MAP + " 0.5 64 0.5", "tick 1");
		Thread.sleep(3);
		out += run("tick 1");
		assertTrue(out.contains("[bob] §aRepairing the window..."), out);
		assertEquals(1, out.split("§cYou stopped repairing the window.").length - 1, "walked out of the player area\n" + out);
		out = run("bob tp " + MAP + " 8.5 64 0.5", "bob unsneak", "bob sneak");
		// Runs up to 6 ticks, 3 ms apart, until the window is repaired; each of the two planks
		// pays 10 gold.
		for (int i = 0; i < 6 && !out.contains("repaired"); i++) {
			Thread.sleep(3);
			out += run("tick 1");
		}
		assertEquals(2, out.split("\\[bob\\] §6\\+10 gold").length - 1, out);
		assertTrue(out.contains("[bob] §aThe window is repaired."), out);
		assertTrue(run("block " + MAP + " 10 64 0").contains("OAK_PLANKS") && run("block " + MAP + " 10 65 0").contains("OAK_PLANKS"));
	}

	@Test
	void openADoorForItsGold() throws Exception {
		startGame("admin", "bob");
		// bob has no gold yet, and the door costs 100.
		assertTrue(run("bob right-click -5 64 0").contains("[bob] §cYou do not have enough gold!"));
		run("admin /zombies giveGold bob 150");
		// 310 ms exceeds the 300 ms click windows that PerkHandler and PowerSwitchHandler set on
		// bob's first right-click.
		Thread.sleep(310);
		String out = run("bob right-click -5 64 0");
		assertTrue(out.contains("[admin] §ebob §7opened §aGate§7."), out);
		assertTrue(run("block " + MAP + " -5 64 0").contains("AIR") && run("block " + MAP + " -5 65 0").contains("AIR"));
		run("tick 20");
		// The door took 100 of 150 gold, leaving 50.
		assertEquals("bob§f: §650 = 9", sidebar(this, "bob", "bob"), "100 of 150 gold paid");
		assertTrue(run("bob info").contains("SPEED"));
	}
}
