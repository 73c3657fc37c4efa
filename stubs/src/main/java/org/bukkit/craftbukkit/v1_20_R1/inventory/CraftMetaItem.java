// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftMetaItem (and the item factory's choice of meta kind).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    /**
     * CraftBukkit's meta also holds attribute modifiers, repair cost, persistent data and more,
     * none of which is among these fields.
     */
    private boolean unbreakable;

    public CraftMetaItem() {
    }

    /** Copies the common part of another meta (of any kind). */
    public CraftMetaItem(CraftMetaItem from) {
        if (from == null) return;
        displayName = from.displayName;
        lore = from.lore == null ? null : new ArrayList<>(from.lore);
        customModelData = from.customModelData;
        enchantments = new LinkedHashMap<>(from.enchantments);
        flags = EnumSet.copyOf(from.flags);
        unbreakable = from.unbreakable;
    }

    /** An empty meta of the kind the material calls for; null for air. */
    public static CraftMetaItem forMaterial(Material type) {
        return make(type, null);
    }

    /** The meta as the kind the material calls for (itself when it already is; else a copy of its common part); null for air. */
    public static CraftMetaItem convert(CraftMetaItem meta, Material type) {
        CraftMetaItem target = make(type, meta);
        return target != null && target.getClass() == meta.getClass() ? meta : target;
    }

    private static CraftMetaItem make(Material type, CraftMetaItem from) {
        if (type == null || type.isAir()) return null;
        String n = type.name();
        if (n.endsWith("_HEAD") || n.endsWith("_SKULL") || n.equals("LEGACY_SKULL_ITEM") || n.equals("LEGACY_SKULL")) return new CraftMetaSkull(from);
        if (n.equals("WRITTEN_BOOK") || n.equals("WRITABLE_BOOK") || n.equals("LEGACY_WRITTEN_BOOK") || n.equals("LEGACY_BOOK_AND_QUILL"))
            return new CraftMetaBook(from);
        if ((n.startsWith("LEATHER_") || n.startsWith("LEGACY_LEATHER_")) && type.getMaxDurability() > 0 || n.equals("LEATHER_HORSE_ARMOR"))
            return new CraftMetaLeatherArmor(from);
        // Every other material gets a plain meta here. CraftBukkit's factory has many more kinds,
        // such as potions, banners, fireworks, maps and enchanted books.
        return new CraftMetaItem(from);
    }

    /** Whether this meta may be put on an item of that material (a plain meta fits any item). */
    public boolean applicableTo(Material type) {
        CraftMetaItem kind = make(type, null);
        return kind != null && (getClass() == CraftMetaItem.class || kind.getClass() == getClass());
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && customModelData == null && enchantments.isEmpty() && flags.isEmpty() && !unbreakable;
    }

    @Override public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public boolean hasCustomModelData() { return customModelData != null; }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        return customModelData;
    }

    @Override public void setCustomModelData(Integer data) { customModelData = data; }
    @Override public boolean hasEnchants() { return !enchantments.isEmpty(); }
    @Override public boolean hasEnchant(Enchantment ench) { return enchantments.containsKey(ench); }
    @Override public int getEnchantLevel(Enchantment ench) { return enchantments.getOrDefault(ench, 0); }
    @Override public Map<Enchantment, Integer> getEnchants() { return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments)); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchantments.put(ench, level);
        return old == null || old != level;
    }

    @Override public boolean removeEnchant(Enchantment ench) { return enchantments.remove(ench) != null; }
    @Override public void addItemFlags(ItemFlag... itemFlags) { Collections.addAll(flags, itemFlags); }
    @Override public void removeItemFlags(ItemFlag... itemFlags) { for (ItemFlag f : itemFlags) flags.remove(f); }
    @Override public Set<ItemFlag> getItemFlags() { return Collections.unmodifiableSet(EnumSet.copyOf(flags)); }
    @Override public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }
    @Override public boolean isUnbreakable() { return unbreakable; }
    @Override public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    @Override
    public CraftMetaItem clone() {
        return new CraftMetaItem(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CraftMetaItem m) || m.getClass() != getClass()) return false;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && Objects.equals(customModelData, m.customModelData)
                && enchantments.equals(m.enchantments) && flags.equals(m.flags) && unbreakable == m.unbreakable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getSimpleName(), displayName, lore, customModelData, enchantments, flags, unbreakable);
    }

    @Override
    public String toString() {
        // CraftBukkit prints the meta type and its serialized fields instead, so text that depends
        // on this format holds only for this stub.
        StringBuilder sb = new StringBuilder("meta{");
        if (displayName != null) sb.append("name=").append(displayName).append(", ");
        if (lore != null) sb.append("lore=").append(lore).append(", ");
        if (!enchantments.isEmpty()) {
            Map<String, Integer> named = new LinkedHashMap<>();
            enchantments.forEach((e, l) -> named.put(e.getName(), l));
            sb.append("enchants=").append(named).append(", ");
        }
        if (!flags.isEmpty()) sb.append("flags=").append(flags).append(", ");
        if (customModelData != null) sb.append("custom-model-data=").append(customModelData).append(", ");
        if (unbreakable) sb.append("unbreakable, ");
        describe(sb);
        if (sb.length() > 5) sb.setLength(sb.length() - 2);
        return sb.append('}').toString();
    }

    /** Kind-specific parts of toString, each followed by ", ". */
    protected void describe(StringBuilder sb) {
    }
}
