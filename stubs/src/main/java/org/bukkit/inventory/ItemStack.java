// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack (type, amount, durability, meta and an NBT tag map).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftLegacy;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private CraftMetaItem meta; // null: no meta set (an empty one of the right kind is handed out)
    private Map<String, String> nbt = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    /** A legacy type is turned into its modern one, its data value picking the kind (e.g. LEGACY_SKULL_ITEM:3 → PLAYER_HEAD). */
    public ItemStack(Material type, int amount, short damage) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        if (type.isLegacy()) {
            Material modern = CraftLegacy.fromLegacy(type, damage);
            if (modern != null) {
                if (CraftLegacy.dataPicksKind(type)) damage = 0;
                type = modern;
            }
        }
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        if (stack == null) throw new IllegalArgumentException("Cannot copy null stack");
        this.type = stack.type;
        this.amount = stack.amount;
        this.durability = stack.durability;
        this.meta = stack.meta == null ? null : stack.meta.clone();
        this.nbt = new LinkedHashMap<>(stack.nbt);
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        if (meta != null) meta = CraftMetaItem.convert(meta, type);
    }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /** @deprecated durability is now part of ItemMeta (Damageable) */
    @Deprecated
    public short getDurability() { return durability; }

    /** @deprecated durability is now part of ItemMeta (Damageable) */
    @Deprecated
    public void setDurability(short durability) { this.durability = durability; }

    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** The NBT tag of the item as key → value text (live, never null). */
    public Map<String, String> getNbt() { return nbt; }

    /** A copy of the meta, of the kind the type calls for; null for AIR. */
    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        return CraftMetaItem.forMaterial(type);
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    /** Stores a copy of the meta (null removes it); false when the meta does not fit the type. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (!(itemMeta instanceof CraftMetaItem m) || !m.applicableTo(type)) return false;
        CraftMetaItem converted = CraftMetaItem.convert(m, type);
        meta = converted == m ? m.clone() : converted;
        return true;
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        CraftMetaItem m = meta != null ? meta : CraftMetaItem.forMaterial(type);
        if (m == null) return;
        m.addEnchant(ench, level, true);
        meta = m;
    }

    public void addEnchantment(Enchantment ench, int level) {
        if (level < ench.getStartLevel() || level > ench.getMaxLevel())
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are "
                    + ench.getStartLevel() + " to " + ench.getMaxLevel() + ")");
        addUnsafeEnchantment(ench, level);
    }

    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
        enchantments.forEach(this::addUnsafeEnchantment);
    }

    public int removeEnchantment(Enchantment ench) {
        int level = getEnchantmentLevel(ench);
        if (meta != null) meta.removeEnchant(ench);
        return level;
    }

    public boolean containsEnchantment(Enchantment ench) {
        return meta != null && meta.hasEnchant(ench);
    }

    public int getEnchantmentLevel(Enchantment ench) {
        return meta == null ? 0 : meta.getEnchantLevel(ench);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Map.of() : meta.getEnchants();
    }

    /** Same item apart from the amount: type, durability, meta and NBT. */
    public boolean isSimilar(ItemStack stack) {
        if (stack == null) return false;
        if (stack == this) return true;
        return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
                && (!hasItemMeta() || meta.equals(stack.meta)) && nbt.equals(stack.nbt);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && amount == s.amount && isSimilar(s);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null, nbt);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ItemStack{").append(type).append(" x ").append(amount);
        if (durability != 0) sb.append(", durability=").append(durability);
        if (hasItemMeta()) sb.append(", ").append(meta);
        if (!nbt.isEmpty()) sb.append(", nbt=").append(nbt);
        return sb.append('}').toString();
    }
}
