// Stand-in for CraftBukkit's legacy material conversion (org.bukkit.craftbukkit.v1_20_R1.legacy.CraftLegacy), for item stacks.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.Map;
import org.bukkit.Material;

public final class CraftLegacy {
    private static final String[] COLOURS = ("WHITE ORANGE MAGENTA LIGHT_BLUE YELLOW LIME PINK GRAY LIGHT_GRAY CYAN PURPLE BLUE BROWN"
            + " GREEN RED BLACK").split(" ");
    private static final String[] DYES = ("INK_SAC RED_DYE GREEN_DYE COCOA_BEANS LAPIS_LAZULI PURPLE_DYE CYAN_DYE LIGHT_GRAY_DYE"
            + " GRAY_DYE PINK_DYE LIME_DYE YELLOW_DYE LIGHT_BLUE_DYE MAGENTA_DYE ORANGE_DYE BONE_MEAL").split(" ");
    private static final String[] SKULLS = "SKELETON_SKULL WITHER_SKELETON_SKULL ZOMBIE_HEAD PLAYER_HEAD CREEPER_HEAD DRAGON_HEAD".split(" ");
    private static final String[] DOUBLE_PLANTS = "SUNFLOWER LILAC TALL_GRASS LARGE_FERN ROSE_BUSH PEONY".split(" ");
    private static final Map<Integer, String> EGGS = Map.ofEntries(Map.entry(50, "CREEPER"), Map.entry(51, "SKELETON"),
            Map.entry(52, "SPIDER"), Map.entry(54, "ZOMBIE"), Map.entry(55, "SLIME"), Map.entry(57, "ZOMBIFIED_PIGLIN"),
            Map.entry(58, "ENDERMAN"), Map.entry(59, "CAVE_SPIDER"), Map.entry(61, "BLAZE"), Map.entry(66, "WITCH"),
            Map.entry(67, "ENDERMITE"), Map.entry(68, "GUARDIAN"), Map.entry(90, "PIG"), Map.entry(91, "SHEEP"), Map.entry(92, "COW"),
            Map.entry(93, "CHICKEN"), Map.entry(95, "WOLF"), Map.entry(120, "VILLAGER"));

    private CraftLegacy() {
    }

    /** The modern material a legacy item (type + data value) stands for; null when it has none here. */
    public static Material fromLegacy(Material legacy, short data) {
        String n = legacy.name().substring("LEGACY_".length());
        String modern = switch (n) {
            case "SKULL_ITEM" -> pick(SKULLS, data);
            case "INK_SACK" -> pick(DYES, data);
            case "STAINED_GLASS_PANE", "STAINED_GLASS", "WOOL", "CARPET", "STAINED_CLAY" -> {
                String c = pick(COLOURS, data);
                yield c == null ? null : c + "_" + n.replace("STAINED_CLAY", "TERRACOTTA");
            }
            case "DOUBLE_PLANT" -> pick(DOUBLE_PLANTS, data);
            case "MONSTER_EGG" -> EGGS.containsKey((int) data) ? EGGS.get((int) data) + "_SPAWN_EGG" : null;
            case "SNOW_BALL" -> "SNOWBALL";
            case "BOOK_AND_QUILL" -> "WRITABLE_BOOK";
            case "BED", "BED_BLOCK" -> "RED_BED";
            case "WEB" -> "COBWEB";
            case "WORKBENCH" -> "CRAFTING_TABLE";
            case "THIN_GLASS" -> "GLASS_PANE";
            case "IRON_FENCE" -> "IRON_BARS";
            case "SMOOTH_BRICK" -> "STONE_BRICKS";
            case "WOOD" -> "OAK_PLANKS";
            case "LONG_GRASS" -> "GRASS";
            case "STEP" -> "SMOOTH_STONE_SLAB";
            case "WOOD_STEP" -> "OAK_SLAB";
            // Any legacy name not listed above is mapped only by these prefix and suffix renames,
            // and its data value is ignored. A renamed material that these rules miss therefore
            // gives null, where CraftBukkit's full tables would find it.
            default -> n.replaceFirst("^GOLD_", "GOLDEN_").replaceFirst("^WOOD_", "WOODEN_").replace("_SPADE", "_SHOVEL");
        };
        return modern == null ? null : Material.getMaterial(modern);
    }

    /** Whether the data value of this legacy material picks the kind (and is used up by the conversion). */
    public static boolean dataPicksKind(Material legacy) {
        return legacy.getMaxDurability() == 0;
    }

    private static String pick(String[] names, short data) {
        return data >= 0 && data < names.length ? names[data] : null;
    }
}
