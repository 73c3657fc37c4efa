/*
 * Lists the perk kinds, each carrying a fixed path string that getPath returns, separate from the
 * enum name used in item tags.
 */
package Perks;

public enum PerkType {
	
	SPEED("Speed"),
	EXTRA_HEALTH("ExtraHealth"),
	FAST_REVIVE("FastRevive"),
	FLAME_BULLETS("FlameBullets"),
	FROZEN_BULLETS("FrozenBullets"),
	EXTRA_WEAPON("ExtraWeapon"),
	QUICK_FIRE("QuickFire");
	
	private String path;
	
	private PerkType(String path) {
		this.path = path;
	}
	
	public String getPath() {
		return path;
	}
	
}
