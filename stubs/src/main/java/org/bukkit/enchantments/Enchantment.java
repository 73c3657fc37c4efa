// Stand-in for the Bukkit API's org.bukkit.enchantments.Enchantment (pre-1.20.5 constant names).
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public class Enchantment {
    /**
     * Filled as each constant is built, so getByName and values work without a running server; in
     * Bukkit the server registers the enchantments.
     */
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment
            PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", "protection", 4),
            PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE", "fire_protection", 4),
            PROTECTION_FALL = new Enchantment("PROTECTION_FALL", "feather_falling", 4),
            PROTECTION_EXPLOSIONS = new Enchantment("PROTECTION_EXPLOSIONS", "blast_protection", 4),
            PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE", "projectile_protection", 4),
            OXYGEN = new Enchantment("OXYGEN", "respiration", 3),
            WATER_WORKER = new Enchantment("WATER_WORKER", "aqua_affinity", 1),
            THORNS = new Enchantment("THORNS", "thorns", 3),
            DEPTH_STRIDER = new Enchantment("DEPTH_STRIDER", "depth_strider", 3),
            FROST_WALKER = new Enchantment("FROST_WALKER", "frost_walker", 2),
            BINDING_CURSE = new Enchantment("BINDING_CURSE", "binding_curse", 1),
            DAMAGE_ALL = new Enchantment("DAMAGE_ALL", "sharpness", 5),
            DAMAGE_UNDEAD = new Enchantment("DAMAGE_UNDEAD", "smite", 5),
            DAMAGE_ARTHROPODS = new Enchantment("DAMAGE_ARTHROPODS", "bane_of_arthropods", 5),
            KNOCKBACK = new Enchantment("KNOCKBACK", "knockback", 2),
            FIRE_ASPECT = new Enchantment("FIRE_ASPECT", "fire_aspect", 2),
            LOOT_BONUS_MOBS = new Enchantment("LOOT_BONUS_MOBS", "looting", 3),
            SWEEPING_EDGE = new Enchantment("SWEEPING_EDGE", "sweeping", 3),
            DIG_SPEED = new Enchantment("DIG_SPEED", "efficiency", 5),
            SILK_TOUCH = new Enchantment("SILK_TOUCH", "silk_touch", 1),
            DURABILITY = new Enchantment("DURABILITY", "unbreaking", 3),
            LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS", "fortune", 3),
            ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", "power", 5),
            ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK", "punch", 2),
            ARROW_FIRE = new Enchantment("ARROW_FIRE", "flame", 1),
            ARROW_INFINITE = new Enchantment("ARROW_INFINITE", "infinity", 1),
            LUCK = new Enchantment("LUCK", "luck_of_the_sea", 3),
            LURE = new Enchantment("LURE", "lure", 3),
            LOYALTY = new Enchantment("LOYALTY", "loyalty", 3),
            IMPALING = new Enchantment("IMPALING", "impaling", 5),
            RIPTIDE = new Enchantment("RIPTIDE", "riptide", 3),
            CHANNELING = new Enchantment("CHANNELING", "channeling", 1),
            MULTISHOT = new Enchantment("MULTISHOT", "multishot", 1),
            QUICK_CHARGE = new Enchantment("QUICK_CHARGE", "quick_charge", 3),
            PIERCING = new Enchantment("PIERCING", "piercing", 4),
            MENDING = new Enchantment("MENDING", "mending", 1),
            VANISHING_CURSE = new Enchantment("VANISHING_CURSE", "vanishing_curse", 1),
            SOUL_SPEED = new Enchantment("SOUL_SPEED", "soul_speed", 3),
            SWIFT_SNEAK = new Enchantment("SWIFT_SNEAK", "swift_sneak", 3);

    private final String name, key;
    private final int maxLevel;

    protected Enchantment(String name, String key, int maxLevel) {
        this.name = name;
        this.key = key;
        this.maxLevel = maxLevel;
        // A repeated name silently replaces the earlier entry here, while Bukkit's
        // registerEnchantment throws IllegalArgumentException for an already-set enchantment.
        BY_NAME.put(name, this);
    }

    /** The Bukkit name, e.g. DAMAGE_ALL. */
    public String getName() { return name; }

    /** The Minecraft key without namespace, e.g. sharpness. */
    public String getKeyName() { return key; }

    public int getMaxLevel() { return maxLevel; }

    public int getStartLevel() { return 1; }

    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public static Enchantment[] values() {
        return BY_NAME.values().toArray(new Enchantment[0]);
    }

    @Override
    public String toString() { return "Enchantment[minecraft:" + key + ", " + name + "]"; }
}
