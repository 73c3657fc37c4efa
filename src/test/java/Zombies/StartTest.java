package Zombies;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {

	@Test
	void forcedStartGivesKnifePistolAndFirstRound() {
		String out = startGame("admin", "bob");

		assertTrue(out.contains("[bob] title: §cRound 1"), out);
		assertTrue(out.contains("The Arena has been started!"), out);
		String inv = run("bob inv");
		assertTrue(inv.contains("0: IRON_SWORD x1 name='§fKnife'"), inv);
		assertTrue(inv.contains("1: WOODEN_HOE x10 name='§aPistol'"), inv);
	}
}
