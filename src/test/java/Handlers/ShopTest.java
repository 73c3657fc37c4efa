/*
 * Tests of the map's shops, each bought by a right-click and judged by the chat reply, inventory
 * slots, XP level and the gold left on the sidebar. shop builds the typed lines that place one
 * block and save it as a shop; start runs them through setUpMap, joins the players and starts the
 * game. click waits out the click cooldown before each right-click. The power switch at 0 64 10
 * and the ultimate machine at 3 64 10 come from setUpMap, so power and the ultimate tests click
 * them without building them. The gold given in each test matches what the test should spend, so
 * most tests end by reading 0.
 */
package Handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import Zombies.GameTest;
import Zombies.Main;

/** Weapon shop, armour shop, perk shop, power switch, ultimate machine, team machine and lucky chest, bought by right-clicks. */
class ShopTest extends GameTest {

	/**
	 * The reply when a player cannot afford a purchase, shared by every shop type.
	 */
	private static final String NO_GOLD = "§cYou do not have enough gold!";

	/**
	 * PowerSwitchUnlockDoors is turned on for the power switch test, which expects both doors to
	 * open.
	 */
	@Override
	protected void configure(Path dataFolder) throws Exception {
		// zombies come 50 ticks after the start instead of after 3 s of wall-clock time
		editConfig(dataFolder, "  Start: 3000 # ms", "  Start: 0 # ms", "PowerSwitchUnlockDoors: false", "PowerSwitchUnlockDoors: true");
	}

	/** Typed lines that put a block at x 64 z and save it as a one-block shop ("saveWeaponShop 200 50 Shotgun"...). */
	private static List<String> shop(int x, int z, String material, String command) {
		// Yaw 0 and pitch 90 make admin look straight down at the new block from one block above
		// it.
		String above = "admin tp " + MAP + " " + (x + .5) + " 65 " + (z + .5) + " 0 90";
		// admin then steps onto the ground half a block north before saving; the map name is added
		// after the command, e.g. "saveWeaponShop 200 50 Shotgun Castle".
		return List.of("setblock " + MAP + " " + x + " 64 " + z + " " + material, above, "admin /zombies createArea 1", above,
				"admin /zombies createArea 2", "admin tp " + MAP + " " + (x + .5) + " 64 " + (z - .5), "admin /zombies " + command + " " + MAP);
	}

	/** Sets the map up with these shops, lets the players join it and starts the game. */
	@SafeVarargs
	private String start(String players, List<String>... shops) {
		List<String> setup = new ArrayList<>();
		// All shop lines run in one setUpMap call, in the order given.
		for (List<String> shop : shops) setup.addAll(shop);
		StringBuilder out = new StringBuilder(setUpMap(setup.toArray(new String[0])));
		for (String player : players.split(" ")) {
			// admin is already on the server, so only the other players are joined before each
			// joins the arena.
			if (!player.equals("admin")) out.append(run("join " + player));
			out.append(run(player + " /zombies join " + MAP, "tick 2"));
		}
		return out.append(run("admin /zombies start " + MAP, "tick 2")).toString();
	}

	/** A right-click on block x 64 z, after the shops' 300 ms click cooldown. */
	private String click(String player, int x, int z) throws InterruptedException {
		// Every click pays the wait, the first one too, since the previous click's time is unknown
		// here.
		Thread.sleep(310);
		return run(player + " right-click " + x + " 64 " + z);
	}

	/** The power switch of setUpMap (200 gold), turned on by the player. */
	private String power(String player) throws InterruptedException {
		// Exactly the switch's 200 gold is given, so the player's gold goes back to where it was.
		return run("admin /zombies giveGold " + player + " 200") + click(player, 0, 10);
	}

	/** The gold the sidebar shows for the player, after its update. */
	private String gold(String player) {
		Matcher m = Pattern.compile(player + "§f: §6(\\S+)").matcher(run("tick 20", player + " info"));
		assertTrue(m.find());
		return m.group(1);
	}

	private String slot(String player, int slot) {
		// Takes the text between "N: " and " lore" on that slot's line; returns an empty string
		// when no such line is listed.
		Matcher m = Pattern.compile("\n  " + slot + ": ([^\n]*?) lore").matcher(run(player + " inv"));
		return m.find() ? m.group(1) : "";
	}

	// Job 28: weapon shop

	@Test
	void weaponShopSellsAWeaponThenRefillsItsAmmo() throws Exception {
		start("bob", shop(5, 10, "CHEST", "saveWeaponShop 200 50 Shotgun"));
		run("admin /zombies giveGold bob 250");

		// The 250 gold covers the 200 weapon and the 50 ammo refill, so nothing is left at the
		// end.
		assertTrue(click("bob", 5, 10).contains("[bob] §aYou bought Shotgun§a."));
		assertEquals("IRON_HOE x5 name='§aShotgun'", slot("bob", 2));
		// The item count is the clip and the XP level is the total ammo: one shot gives x4 and
		// level 59.
		run("bob hold 2", "bob right-click", "tick 30");
		assertEquals("IRON_HOE x4 name='§aShotgun'", slot("bob", 2));
		assertTrue(run("bob info").contains("level 59"));

		assertTrue(click("bob", 5, 10).contains("[bob] §aYou refilled Shotgun§a."));
		assertEquals("IRON_HOE x5 name='§aShotgun'", slot("bob", 2));
		assertTrue(run("bob info").contains("level 60"));
		assertEquals("0", gold("bob"));
	}

	@Test
	void weaponShopRules() throws Exception {
		start("bob", shop(5, 10, "CHEST", "saveWeaponShop 200 50 Shotgun"), shop(7, 10, "CHEST", "saveWeaponShop 300 60 Sniper"));

		assertTrue(click("bob", 5, 10).contains("[bob] " + NO_GOLD));
		// Before any purchase slot 2 holds a placeholder named Gun #2.
		assertTrue(slot("bob", 2).contains("Gun #2"));
		// 500 gold is the 200 Shotgun plus the 300 Sniper.
		run("admin /zombies giveGold bob 500");
		click("bob", 5, 10);
		// both gun slots full: the held one is swapped, the knife is not a gun slot
		assertTrue(click("bob", 7, 10).contains("[bob] §cHold a weapon to swap it."));
		run("bob hold 1");
		assertTrue(click("bob", 7, 10).contains("[bob] §aYou bought Sniper§a."));
		assertTrue(slot("bob", 1).contains("name='§aSniper'"), slot("bob", 1));
		// the ammo of an owned weapon costs gold too
		assertTrue(click("bob", 5, 10).contains("[bob] " + NO_GOLD));
		assertEquals("0", gold("bob"));
	}

	// Job 29: armour shop

	@Test
	void armourShopPutsOnThePack() throws Exception {
		start("bob", shop(5, 10, "ARMOR_STAND", "saveArmorPackShop 100 Leather Up"));
		run("admin /zombies giveGold bob 100");

		// The "Up" pack fills the helmet and chestplate slots.
		assertTrue(click("bob", 5, 10).contains("[bob] §aYou bought Leather Armor (upper)§a."));
		String inv = run("bob inv");
		assertTrue(inv.contains("helmet: LEATHER_HELMET") && inv.contains("chestplate: LEATHER_CHESTPLATE"), inv);
		assertEquals("0", gold("bob"));
	}

	@Test
	void armourShopRules() throws Exception {
		start("bob", shop(5, 10, "ARMOR_STAND", "saveArmorPackShop 100 Leather Up"), shop(7, 10, "ARMOR_STAND", "saveArmorPackShop 300 Iron Up"));

		assertTrue(click("bob", 5, 10).contains("[bob] " + NO_GOLD));
		assertFalse(run("bob inv").contains("helmet"));
		// 400 gold is the 100 leather plus the 300 iron pack; the refused clicks charge nothing.
		run("admin /zombies giveGold bob 400");
		click("bob", 5, 10);
		assertTrue(click("bob", 5, 10).contains("[bob] §cYou already wear this armor."));
		click("bob", 7, 10);
		assertTrue(run("bob inv").contains("helmet: IRON_HELMET"));
		// Once the iron pack is worn, the leather pack counts as worse and is refused.
		assertTrue(click("bob", 5, 10).contains("[bob] §cYou already wear better armor."));
		assertEquals("0", gold("bob"));
	}

	// Job 30: perk shop

	@Test
	void perkShopSellsAPerkOnceThePowerIsOn() throws Exception {
		start("bob", shop(5, 10, "BREWING_STAND", "savePerkShop 300 Speed"));
		power("bob");
		run("admin /zombies giveGold bob 300");

		assertTrue(click("bob", 5, 10).contains("[bob] §aYou bought Speed§a."));
		// The perk goes to slot 6 as sugar, and the speed effect shows in bob's info.
		assertEquals("SUGAR x1 name='§bSpeed'", slot("bob", 6));
		assertTrue(run("bob info").contains("SPEED 1"));
		assertEquals("0", gold("bob"));
	}

	@Test
	void perkShopRules() throws Exception {
		start("bob", shop(5, 10, "BREWING_STAND", "savePerkShop 10 Speed"), shop(7, 10, "BREWING_STAND", "savePerkShop 10 Extra_Health"),
				shop(9, 10, "BREWING_STAND", "savePerkShop 10 Fast_Revive"), shop(11, 10, "BREWING_STAND", "savePerkShop 10 Quick_Fire"));

		assertTrue(click("bob", 5, 10).contains("[bob] §cThe power switch is off."));
		power("bob");
		assertTrue(click("bob", 5, 10).contains("[bob] " + NO_GOLD));
		// Of the 40 gold, Speed, Extra_Health and Fast_Revive take 10 each; the repeated Speed and
		// Quick_Fire are refused, so 10 remains.
		run("admin /zombies giveGold bob 40");
		click("bob", 5, 10);
		assertTrue(click("bob", 5, 10).contains("[bob] §cYou already have Speed§c."));
		click("bob", 7, 10);
		click("bob", 9, 10);
		// three perk slots, all taken
		assertTrue(click("bob", 11, 10).contains("[bob] §cYou cannot have more perks."));
		assertEquals("10", gold("bob"));
	}

	// Job 31: power switch

	@Test
	void powerSwitchTurnsThePowerOnOnceAndOpensTheDoorsTillTheEnd() throws Exception {
		// Both players are in the arena, so admin sees bob's power title and can try the switch
		// himself.
		start("admin bob", shop(-5, 0, "IRON_BLOCK", "saveDoor 100 Gate"), shop(-5, 3, "IRON_BLOCK", "saveDoor 100 Hall"));

		assertTrue(click("bob", 0, 10).contains("[bob] " + NO_GOLD));
		String out = power("bob");
		assertTrue(out.contains("[admin] title: §eThe power is on! | §7bob §7turned it on"), out);
		assertEquals("0", gold("bob"));
		run("admin /zombies giveGold admin 200");
		assertTrue(click("admin", 0, 10).contains("[admin] §cThe power is already on."));
		// The refused second switch takes none of admin's 200 gold.
		assertEquals("200", gold("admin"));
		assertEquals("Castle -5 64 0: AIR\nCastle -5 64 3: AIR\n", run("block " + MAP + " -5 64 0", "block " + MAP + " -5 64 3"), "PowerSwitchUnlockDoors");
		run("admin /zombies stop " + MAP, "tick 2");
		// Stopping the game puts the opened door blocks back.
		assertEquals("Castle -5 64 0: IRON_BLOCK\nCastle -5 64 3: IRON_BLOCK\n", run("block " + MAP + " -5 64 0", "block " + MAP + " -5 64 3"), "both doors back after the game");
	}

	// Job 32: ultimate machine

	@Test
	void ultimateMachineUpgradesTheHeldWeapon() throws Exception {
		start("bob");
		power("bob");
		// 300 gold is one upgrade, and holding slot 1 makes the pistol the weapon the machine acts
		// on.
		run("admin /zombies giveGold bob 300", "bob hold 1");

		assertTrue(click("bob", 3, 10).contains("[bob] §aYour Pistol §ais upgraded!"));
		// The upgrade raises the clip to 14 and the total ammo to 400.
		assertEquals("WOODEN_HOE x14 name='§6Pistol Ultimate'", slot("bob", 1));
		assertTrue(run("bob info").contains("level 400"));
		assertEquals("0", gold("bob"));
	}

	@Test
	void ultimateMachineRules() throws Exception {
		start("bob");

		assertTrue(click("bob", 3, 10).contains("[bob] §cThe power switch is off."));
		power("bob");
		assertTrue(click("bob", 3, 10).contains("[bob] §cHold the weapon to upgrade."));
		run("bob hold 1");
		assertTrue(click("bob", 3, 10).contains("[bob] " + NO_GOLD));
		// Of the 600 gold, the first upgrade takes 300 and the refused second one nothing, so 300
		// remains.
		run("admin /zombies giveGold bob 600");
		click("bob", 3, 10);
		assertTrue(click("bob", 3, 10).contains("[bob] §cThis weapon is already upgraded."));
		assertEquals("300", gold("bob"));
	}

	// Job 33: team machine

	@Test
	void teamMachineSellsAmmoSupplyAndDragonsWrath() throws Exception {
		start("admin bob", shop(11, 10, "BEACON", "addTeamMachine"));
		power("admin");
		// bob fires once, so his total drops to 299 and the Ammo Supply refill can be seen.
		run("admin /zombies giveGold admin 3000", "bob hold 1", "bob right-click", "tick 20");
		assertTrue(run("bob info").contains("level 299"));

		click("admin", 11, 10);
		assertTrue(run("admin info").contains("open inventory: §8Team Machine"));
		// Slot 11 of the machine's inventory is Ammo Supply, and the purchase is announced to the
		// team.
		assertTrue(run("admin click 11").contains("[bob] §eadmin §7bought §aAmmo Supply§7."));
		assertTrue(run("bob info").contains("level 300"));

		Matcher m = Pattern.compile("#(\\d+) ZOMBIE").matcher(run("tick 60", "entities " + MAP)); // a zombie at 12 64 0, within 15 blocks
		assertTrue(m.find());
		String zombie = m.group(1);
		click("admin", 11, 10);
		// Slot 15 is Dragon's Wrath; its kill report arrives within the next 80 ticks.
		assertTrue(run("admin click 15").contains("[bob] §eadmin §7bought §aDragon's Wrath§7."));
		assertTrue(run("tick 80").contains("[admin] §7Dragon's Wrath killed §c1 §7enemies."));
		assertFalse(run("entities " + MAP).contains("#" + zombie + " ZOMBIE"));
		// The two purchases together use all of the 3000 gold given.
		assertEquals("0", gold("admin"));
	}

	@Test
	void teamMachineFullReviveBringsBackDownedAndDeadPlayers() throws Exception {
		start("admin bob carl dave", shop(11, 10, "BEACON", "addTeamMachine"));
		run("tick 60");
		Matcher zombie = Pattern.compile("#(\\d+) ZOMBIE").matcher(run("entities " + MAP));
		assertTrue(zombie.find());
		String z = zombie.group(1);
		// A 100-damage hit downs bob, and 210 ticks later he dies.
		assertTrue(run(z + " hit bob 100", "tick 210").contains("[admin] §cbob §7was killed by §7Zombie§7."));
		run(z + " hit carl 100", z + " hit dave 100", "tick 2");
		// In the info lines "flying" marks the dead bob and "riding" marks the downed carl.
		assertTrue(run("bob info").contains("flying"));
		assertTrue(run("carl info").contains("riding"));

		power("admin");
		run("admin /zombies giveGold admin 1500");
		click("admin", 11, 10);
		// Slot 13 is Full Revive, paid from the 1500 given after the switch.
		assertTrue(run("admin click 13").contains("[bob] §eadmin §7bought §aFull Revive§7."));
		assertEquals(List.of(), server.getErrors());
		for (String player : List.of("bob", "carl", "dave")) {
			String info = run(player + " info");
			assertFalse(info.contains("flying") || info.contains("riding") || info.contains("INVISIBILITY"), info);
		}
		// No downed timer is left running, so no one dies in the next 220 ticks.
		assertFalse(run("tick 220").contains("was killed"));
	}

	@Test
	void teamMachineRules() throws Exception {
		start("bob", shop(11, 10, "BEACON", "addTeamMachine"));

		assertTrue(click("bob", 11, 10).contains("[bob] §cThe power switch is off."));
		// The refusal opens no inventory.
		assertTrue(run("bob info").contains("open inventory: none"));
		String out = run("bob /zombies menu", "bob click 20", "bob close");
		assertFalse(out.contains("power switch"), out); // the refused team machine does not take the menu's clicks
		power("bob");
		click("bob", 11, 10);
		assertTrue(run("bob info").contains("open inventory: §8Team Machine"));
		// Ammo Supply costs more than bob has here.
		assertTrue(run("bob click 11").contains("[bob] " + NO_GOLD));
		// a click in bob's own inventory (raw slot 29: his slot 11, an arrow) buys nothing
		server.getPlayerExact("bob").getInventory().setItem(11, new ItemStack(Material.ARROW));
		run("admin /zombies giveGold bob 1000");
		assertFalse(run("bob click 29").contains("bought"));
		// The click in his own inventory leaves all 1000 gold.
		assertEquals("1000", gold("bob"));
	}

	// Job 36: lucky chest (QuavaVan)

	/** The x of the chest the lucky-chest hologram stands at. */
	private int luckyChest() {
		// Reads a whole-block x before ".50", so only non-negative x values match.
		Matcher m = Pattern.compile("'§dLucky Chest' at Castle (\\d+)\\.50").matcher(run("entities " + MAP));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	void luckyChestRollsAWeaponToClaimThenMoves() throws Exception {
		// Of the two lucky chest spots, only one is active at a time.
		start("admin bob", shop(13, 10, "ENDER_CHEST", "addQuavaVan"), shop(15, 10, "ENDER_CHEST", "addQuavaVan"));
		int chest = luckyChest();
		run("admin /zombies giveGold bob 950");

		click("bob", chest, 10);
		// A 950-gold roll finishes within 270 ticks and is announced to the arena.
		assertTrue(run("tick 270").contains("[admin] §ebob §7found §d"));
		Matcher took = Pattern.compile("\\[bob\\] §aYou took (.*)§a\\.").matcher(click("bob", chest, 10));
		assertTrue(took.find());
		// The rolled weapon goes into bob's empty second gun slot.
		assertTrue(slot("bob", 2).endsWith("name='" + took.group(1) + "'"), slot("bob", 2));
		assertEquals("0", gold("bob"));

		// after each roll the chest moves with a chance of 60 %, to another spot when its shuffles find one
		String out = "";
		chest = luckyChest();
		// Up to 40 rolls, 480 ticks apart, until the chest moves.
		for (int i = 0; i < 40 && luckyChest() == chest; i++) {
			out = run("admin /zombies giveGold bob 950") + click("bob", chest, 10) + run("tick 480");
		}
		assertTrue(out.contains("[admin] §dThe lucky chest has moved!"), out);
		// The spots are 13 and 15, whose sum is 28, so after a move the chest stands at 28 minus
		// its old x.
		assertEquals(28 - chest, luckyChest());
		assertTrue(click("bob", chest, 10).contains("[bob] §cThe lucky chest is not here."));
	}

	@Test
	void luckyChestRules() throws Exception {
		start("admin bob", shop(13, 10, "ENDER_CHEST", "addQuavaVan"));

		assertTrue(click("bob", 13, 10).contains("[bob] " + NO_GOLD));
		run("admin /zombies giveGold bob 950", "admin /zombies giveGold admin 950");
		click("bob", 13, 10);
		// A roll blocks other players while it runs, and after it until its weapon is taken.
		assertTrue(click("admin", 13, 10).contains("[admin] §cSomeone is using the lucky chest."));
		run("tick 270");
		assertTrue(click("admin", 13, 10).contains("[admin] §cSomeone is using the lucky chest."));
		// admin's refused clicks cost nothing.
		assertEquals("950", gold("admin"));
	}

	@Test
	void luckyChestWithoutWeaponsKeepsTheGold() throws Exception {
		start("bob", shop(13, 10, "ENDER_CHEST", "addQuavaVan"));
		// The live config is changed without a reload, so no weapon is left for the lucky chest to
		// roll.
		for (String weapon : Main.getInstance().getConfig().getConfigurationSection("Weapon").getKeys(false)) Main.getInstance().getConfig().set("Weapon." + weapon + ".QuavaVan", false);
		run("admin /zombies giveGold bob 950");

		// With nothing to roll the chest refuses, keeps the gold and logs no server errors.
		assertTrue(click("bob", 13, 10).contains("[bob] §cThe lucky chest is not here."));
		assertEquals("950", gold("bob"));
		assertEquals(List.of(), server.getErrors());
	}
}
