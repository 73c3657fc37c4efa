/*
 * Describes one configurable gun as a chainable bean holding base stats and a parallel set of
 * ultimate stats, and turns it into an inventory item and back. A loader chains the setters, then
 * setLores turns the stats and config templates into item lore lines. getItemStack builds and
 * caches the item, writing every stat into its tag string as a quoted value. getWeapon reverses
 * this by reading those tags back and rebuilding the lore from config. Stats, the ultimate flag
 * and lores must therefore all be set before the first getItemStack call.
 */
package Weapons;

import Utils.ItemStackUtils;

import Zombies.Configuration;
import Zombies.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class Weapon {

    private String weaponName, displayName;
    private Material material;
    private int customModelData;

    /**
     * Only written to and read back from the WeaponBullets tag; no other logic in this class uses
     * it.
     */
    private int bullets;
    private double damage;
    private int ammo, clipAmmo;
    private double fireRate;
    private double reload;
    private int affectedEnemies;
    private double cooldown;

    /**
     * Alternate stats used instead of the base ones when ultimate is true; both sets are always
     * written to the item so either can be restored.
     */
    private double ultimateDamage;
    private int ultimateAmmo, ultimateClipAmmo;
    private double ultimateFireRate;
    private double ultimateReload;
    private int ultimateAffectedEnemies;
    private double ultimateCooldown;

    private String hitSound, shootSound, particle;
    /**
     * Filled only by setLores, so it stays null until setLores or updateLores has run.
     */
    private List<String> lores;

    /**
     * Cache filled by the first getItemStack call and returned unchanged afterwards, so setter
     * calls made later do not alter an item that was already built.
     */
    private ItemStack itemStack;
    private boolean quavaVan;
    /**
     * Chooses which stat set the lore compares and which name, stack amount, flags and enchantment
     * the built item gets.
     */
    private boolean ultimate;
    private String ultimateDisplayName;

    public Weapon setBullets(int bullets) {
        this.bullets = bullets;
        return this;
    }

    public Weapon setUltimateDisplayName(String ultimateDisplayName) {
        // A null argument is ignored and the earlier value stays; otherwise the text codes are
        // translated once here, so the getter returns ready-to-show text.
        if (ultimateDisplayName == null) return this;
        this.ultimateDisplayName = Configuration.translateTextCodes(ultimateDisplayName);
        return this;
    }

    public Weapon setUltimate(boolean ultimate) {
        this.ultimate = ultimate;
        return this;
    }

    public Weapon setQuavaVan(boolean quavaVan) {
        this.quavaVan = quavaVan;
        return this;
    }

    public Weapon setWeaponName(String weaponName) {
        this.weaponName = weaponName;
        return this;
    }

    public Weapon setDisplayName(String displayName) {
        // Same null rule as the ultimate name: null keeps the previous value, anything else is
        // stored after translateTextCodes.
        if (displayName == null) return this;
        this.displayName = Configuration.translateTextCodes(displayName);
        return this;
    }

    public Weapon setMaterial(Material material) {
        this.material = material;
        return this;
    }

    public Weapon setCustomModelData(int customModelData) {
        this.customModelData = customModelData;
        return this;
    }
    public Weapon setDamage(double damage) {
        this.damage = damage;
        return this;
    }

    public Weapon setAmmo(int ammo) {
        this.ammo = ammo;
        return this;
    }

    public Weapon setClipAmmo(int clipAmmo) {
        this.clipAmmo = clipAmmo;
        return this;
    }

    public Weapon setFireRate(double fireRate) {
        this.fireRate = fireRate;
        return this;
    }

    public Weapon setReload(double reload) {
        this.reload = reload;
        return this;
    }

    public Weapon setAffectedEnemies(int affectedEnemies) {
        this.affectedEnemies = affectedEnemies;
        return this;
    }

    public Weapon setCooldown(double cooldown) {
        this.cooldown = cooldown;
        return this;
    }

    public Weapon setUltimateDamage(double ultimateDamage) {
        this.ultimateDamage = ultimateDamage;
        return this;
    }

    public Weapon setUltimateAmmo(int ultimateAmmo) {
        this.ultimateAmmo = ultimateAmmo;
        return this;
    }

    public Weapon setUltimateClipAmmo(int ultimateClipAmmo) {
        this.ultimateClipAmmo = ultimateClipAmmo;
        return this;
    }

    public Weapon setUltimateFireRate(double ultimateFireRate) {
        this.ultimateFireRate = ultimateFireRate;
        return this;
    }

    public Weapon setUltimateReload(double ultimateReload) {
        this.ultimateReload = ultimateReload;
        return this;
    }

    public Weapon setUltimateAffectedEnemies(int ultimateAffectedEnemies) {
        this.ultimateAffectedEnemies = ultimateAffectedEnemies;
        return this;
    }

    public Weapon setUltimateCooldown(double ultimateCooldown) {
        this.ultimateCooldown = ultimateCooldown;
        return this;
    }

    public Weapon setHitSound(String hitSound) {
        this.hitSound = hitSound;
        return this;
    }

    public Weapon setShootSound(String shootSound) {
        this.shootSound = shootSound;
        return this;
    }

    public Weapon setParticle(String particle) {
        this.particle = particle;
        return this;
    }

    public String getWeaponName() {
        return weaponName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Material getMaterial() {
        return material;
    }

    public int getBullets() {
        return bullets;
    }

    public double getDamage() {
        return damage;
    }

    public int getAmmo() {
        return ammo;
    }

    public int getClipAmmo() {
        return clipAmmo;
    }

    public double getFireRate() {
        return fireRate;
    }

    public double getReload() {
        return reload;
    }

    public int getAffectedEnemies() {
        return affectedEnemies;
    }

    public double getCooldown() {
        return cooldown;
    }

    public double getUltimateDamage() {
        return ultimateDamage;
    }

    public int getUltimateAmmo() {
        return ultimateAmmo;
    }

    public int getUltimateClipAmmo() {
        return ultimateClipAmmo;
    }

    public double getUltimateFireRate() {
        return ultimateFireRate;
    }

    public double getUltimateReload() {
        return ultimateReload;
    }

    public int getUltimateAffectedEnemies() {
        return ultimateAffectedEnemies;
    }

    public double getUltimateCooldown() {
        return ultimateCooldown;
    }

    public String getHitSound() {
        return hitSound;
    }

    public String getShootSound() {
        return shootSound;
    }

    public String getParticle() {
        return particle;
    }

    public boolean isQuavaVan() {
        return quavaVan;
    }

    public boolean isUltimate() {
        return ultimate;
    }

    public String getUltimateDisplayName() {
        return ultimateDisplayName;
    }

    public Weapon updateLores() {
        // Reads the per-weapon lore list from the plugin Configuration file under
        // Weapon.<weaponName>.Lores, so weaponName must be set first or the path becomes
        // Weapon.null.Lores. Bukkit's getStringList gives an empty list for a missing path,
        // leaving only the generated lines.
        setLores(Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Weapon." + weaponName + ".Lores"));
        return this;
    }

    /**
     * Rebuilds the whole list and replaces the old one: translated regular lores, a blank line,
     * one line per shown stat, another blank line, then the shared footer lores. The stat lines
     * depend on the ultimate flag and on both stat sets, so call this after they are set.
     */
    public Weapon setLores(List<String> regularLores) {
        List<String> lores = new ArrayList<>();
        for (String lore : regularLores) {
            lores.add(Configuration.translateTextCodes(lore));
        }
        lores.add("");
        if (ultimate) {
            // For ultimate weapons a stat shows an old-to-new line when the two values differ. For
            // example, damage 5 and ultimateDamage 8 fill %oldDamageValue% with 5.0 and
            // %damageValue% with 8.0. When the values are equal, the plain WeaponBuilder line is
            // used. A changed stat whose ultimate value is 0 or less gets no line at all, even if
            // the base value is positive.
            if (ultimateDamage != damage) {
                // getString returns null for a missing key, and the chained replace then throws a
                // NullPointerException, so every template key read in this method must exist in
                // the config.
                if (ultimateDamage > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("UltimateWeaponBuilder.Damage").replace("%oldDamageValue%", String.valueOf(damage)).replace("%damageValue%", String.valueOf(ultimateDamage))));
            }
            else {
                if (damage > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Damage").replace("%damageValue%", String.valueOf(damage))));
            }
            if (ultimateAmmo != ammo) {
                if (ultimateAmmo > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("UltimateWeaponBuilder.Ammo").replace("%oldAmmoValue%", String.valueOf(ammo)).replace("%ammoValue%", String.valueOf(ultimateAmmo))));
            }
            else {
                if (ammo > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Ammo").replace("%ammoValue%", String.valueOf(ammo))));
            }
            if (ultimateClipAmmo != clipAmmo) {
                if (ultimateClipAmmo > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("UltimateWeaponBuilder.ClipAmmo").replace("%oldClipAmmoValue%", String.valueOf(clipAmmo)).replace("%clipAmmoValue%", String.valueOf(ultimateClipAmmo))));
            }
            else {
                if (clipAmmo > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.ClipAmmo").replace("%clipAmmoValue%", String.valueOf(clipAmmo))));
            }
            if (ultimateFireRate != fireRate) {
                if (ultimateFireRate > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("UltimateWeaponBuilder.FireRate").replace("%oldFireRateValue%", String.valueOf(fireRate)).replace("%fireRateValue%", String.valueOf(ultimateFireRate))));
            }
            else {
                if (fireRate > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.FireRate").replace("%fireRateValue%", String.valueOf(fireRate))));
            }
            if (ultimateReload != reload) {
                if (ultimateReload > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("UltimateWeaponBuilder.Reload").replace("%oldReloadValue%", String.valueOf(reload)).replace("%reloadValue%", String.valueOf(ultimateReload))));
            }
            else {
                if (reload > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Reload").replace("%reloadValue%", String.valueOf(reload))));
            }
            if (ultimateAffectedEnemies != affectedEnemies) {
                if (ultimateAffectedEnemies > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("UltimateWeaponBuilder.AffectedEnemies").replace("%oldAffectedEnemiesValue%", String.valueOf(affectedEnemies)).replace("%affectedEnemiesValue%", String.valueOf(ultimateAffectedEnemies))));
            }
            else {
                if (affectedEnemies > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.AffectedEnemies").replace("%affectedEnemiesValue%", String.valueOf(affectedEnemies))));
            }
            if (ultimateCooldown != cooldown) {
                if (ultimateCooldown > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("UltimateWeaponBuilder.Cooldown").replace("%oldCooldownValue%", String.valueOf(cooldown)).replace("%cooldownValue%", String.valueOf(ultimateCooldown))));
            }
            else {
                if (cooldown > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Cooldown").replace("%cooldownValue%", String.valueOf(cooldown))));
            }
        }
        else {
            // Regular weapons list only the base stats, skipping any that are 0 or negative, in
            // the same order as the ultimate branch.
            if (damage > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Damage").replace("%damageValue%", String.valueOf(damage))));
            if (ammo > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Ammo").replace("%ammoValue%", String.valueOf(ammo))));
            if (clipAmmo > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.ClipAmmo").replace("%clipAmmoValue%", String.valueOf(clipAmmo))));
            if (fireRate > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.FireRate").replace("%fireRateValue%", String.valueOf(fireRate))));
            if (reload > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Reload").replace("%reloadValue%", String.valueOf(reload))));
            if (affectedEnemies > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.AffectedEnemies").replace("%affectedEnemiesValue%", String.valueOf(affectedEnemies))));
            if (cooldown > 0) lores.add(Configuration.translateTextCodes(Main.getInstance().getConfig().getString("WeaponBuilder.Cooldown").replace("%cooldownValue%", String.valueOf(cooldown))));
        }
        lores.add("");
        // The footer comes from UltimateWeaponBuilder.Lores or WeaponBuilder.Lores, chosen by the
        // ultimate flag.
        for (String customLore : ultimate ? Main.getInstance().getConfig().getStringList("UltimateWeaponBuilder.Lores") : Main.getInstance().getConfig().getStringList("WeaponBuilder.Lores")) {
            lores.add(Configuration.translateTextCodes(customLore));
        }
        this.lores = lores;
        return this;
    }

    public ItemStack getItemStack() {
        if (itemStack != null) return itemStack;
        // A weapon named exactly Knife takes the simpler branch below; weaponName must not be null
        // here, or equals throws.
        if (!getWeaponName().equals("Knife")) {
            if (ultimate) {
                // Ultimate items use the ultimate display name and use the ultimate clip size as
                // the stack amount, falling back to 1 when it is 0 or less; ultimateClipAmmo 12
                // gives 12 items. They also hide enchantments and get Durability level 1. The tag
                // string stores every field of both stat sets as quoted strings, the layout
                // getWeapon parses back.
                itemStack = ItemStackUtils.enchant(ItemStackUtils.addItemFlags(ItemStackUtils.getNBTItem(material, ultimateClipAmmo > 0 ? ultimateClipAmmo : 1, 0, ultimateDisplayName, "{WeaponDamage:\"" + getDamage() + '"' + ",UltimateWeaponDamage:" + '"' + getUltimateDamage() + '"' + ",WeaponName:" + '"' + weaponName + '"' + ",WeaponBullets:" + '"' + getBullets() + '"' + ",WeaponAmmo:" + '"' + getAmmo() + '"' + ",UltimateWeaponAmmo:" + '"' + getUltimateAmmo() + '"' + ",WeaponClipAmmo:" + '"' + getClipAmmo() + '"' + ",UltimateWeaponClipAmmo:" + '"' + getUltimateClipAmmo() + '"' + ",WeaponFireRate:" + '"' + getFireRate() + '"' + ",UltimateWeaponFireRate:" + '"' + getUltimateFireRate() + '"' + ",WeaponReload:" + '"' + getReload() + '"' + ",UltimateWeaponReload:" + '"' + getUltimateReload() + '"' + ",WeaponAffectedEnemies:" + '"' + getAffectedEnemies() + '"' + ",UltimateWeaponAffectedEnemies:" + '"' + getUltimateAffectedEnemies() + '"' + ",WeaponCooldown:" + '"' + getCooldown() + '"' + ",UltimateWeaponCooldown:" + '"' + getUltimateCooldown() + '"' + ",WeaponHitSound:" + '"' + hitSound + '"' + ",WeaponShootSound:" + '"' + shootSound + '"' + ",WeaponParticle:" + '"' + particle + '"' + ",QuavaVan:" + '"' + quavaVan + '"' + ",Ultimate:" + '"' + ultimate + '"' + ",UltimateDisplayName:" + '"' + ultimateDisplayName + '"' + '}', lores), ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS), Enchantment.DURABILITY, 1);
            } else {
                // Uses the same tag layout as the ultimate branch so getWeapon can read either
                // kind. The amount comes from clipAmmo and only attributes are hidden.
                itemStack = ItemStackUtils.addItemFlags(ItemStackUtils.getNBTItem(material, clipAmmo > 0 ? clipAmmo : 1, 0, displayName, "{WeaponDamage:\"" + getDamage() + '"' + ",UltimateWeaponDamage:" + '"' + getUltimateDamage() + '"' + ",WeaponName:" + '"' + weaponName + '"' + ",WeaponBullets:" + '"' + getBullets() + '"' + ",WeaponAmmo:" + '"' + getAmmo() + '"' + ",UltimateWeaponAmmo:" + '"' + getUltimateAmmo() + '"' + ",WeaponClipAmmo:" + '"' + getClipAmmo() + '"' + ",UltimateWeaponClipAmmo:" + '"' + getUltimateClipAmmo() + '"' + ",WeaponFireRate:" + '"' + getFireRate() + '"' + ",UltimateWeaponFireRate:" + '"' + getUltimateFireRate() + '"' + ",WeaponReload:" + '"' + getReload() + '"' + ",UltimateWeaponReload:" + '"' + getUltimateReload() + '"' + ",WeaponAffectedEnemies:" + '"' + getAffectedEnemies() + '"' + ",UltimateWeaponAffectedEnemies:" + '"' + getUltimateAffectedEnemies() + '"' + ",WeaponCooldown:" + '"' + getCooldown() + '"' + ",UltimateWeaponCooldown:" + '"' + getUltimateCooldown() + '"' + ",WeaponHitSound:" + '"' + hitSound + '"' + ",WeaponShootSound:" + '"' + shootSound + '"' + ",WeaponParticle:" + '"' + particle + '"' + ",QuavaVan:" + '"' + quavaVan + '"' + ",Ultimate:" + '"' + ultimate + '"' + ",UltimateDisplayName:" + '"' + ultimateDisplayName + '"' + '}', lores), ItemFlag.HIDE_ATTRIBUTES);
            }
            // Custom model data is applied after the flags; if it was never set, the field's
            // default of 0 is passed.
            itemStack = ItemStackUtils.applyCustomModelData(itemStack, customModelData);
        }
        else {
            // The knife item carries only a fixed ItemDamage tag of 6.0 and none of the Weapon
            // tags, so getWeapon returns null for it.
            itemStack = ItemStackUtils.getNBTItem(material, 1, 0, displayName, "{ItemDamage:\"" + 6.0 + '"' + '}', lores);
            itemStack = ItemStackUtils.applyCustomModelData(itemStack, customModelData);
        }
        return itemStack;
    }

    public static Weapon getWeapon(ItemStack itemStack) {
        // A null stack gives null.
        if (itemStack == null) return null;
        String weaponDamage = ItemStackUtils.getNBTString(itemStack, "WeaponDamage");
        String ultimateWeaponDamage = ItemStackUtils.getNBTString(itemStack, "UltimateWeaponDamage");
        // Only items carrying both damage tags count as weapons. All the other tags are then
        // expected to be present and numeric where parsed, because the valueOf calls below throw
        // on null or malformed text.
        if (weaponDamage != null && ultimateWeaponDamage != null) {
            String weaponName = ItemStackUtils.getNBTString(itemStack, "WeaponName");
            String weaponBullets = ItemStackUtils.getNBTString(itemStack, "WeaponBullets");
            String weaponAmmo = ItemStackUtils.getNBTString(itemStack, "WeaponAmmo");
            String weaponClipAmmo = ItemStackUtils.getNBTString(itemStack, "WeaponClipAmmo");
            String weaponFireRate = ItemStackUtils.getNBTString(itemStack, "WeaponFireRate");
            String weaponReload = ItemStackUtils.getNBTString(itemStack, "WeaponReload");
            String weaponAffectedEnemies = ItemStackUtils.getNBTString(itemStack, "WeaponAffectedEnemies");
            String weaponCooldown = ItemStackUtils.getNBTString(itemStack, "WeaponCooldown");
            String ultimateWeaponAmmo = ItemStackUtils.getNBTString(itemStack, "UltimateWeaponAmmo");
            String ultimateWeaponClipAmmo = ItemStackUtils.getNBTString(itemStack, "UltimateWeaponClipAmmo");
            String ultimateWeaponFireRate = ItemStackUtils.getNBTString(itemStack, "UltimateWeaponFireRate");
            String ultimateWeaponReload = ItemStackUtils.getNBTString(itemStack, "UltimateWeaponReload");
            String ultimateWeaponAffectedEnemies = ItemStackUtils.getNBTString(itemStack, "UltimateWeaponAffectedEnemies");
            String ultimateWeaponCooldown = ItemStackUtils.getNBTString(itemStack, "UltimateWeaponCooldown");
            String weaponHitSound = ItemStackUtils.getNBTString(itemStack, "WeaponHitSound");
            String weaponShootSound = ItemStackUtils.getNBTString(itemStack, "WeaponShootSound");
            String weaponParticle = ItemStackUtils.getNBTString(itemStack, "WeaponParticle");

            String quavaVan = ItemStackUtils.getNBTString(itemStack, "QuavaVan");
            String ultimate = ItemStackUtils.getNBTString(itemStack, "Ultimate");
            String ultimateDisplayName = ItemStackUtils.getNBTString(itemStack, "UltimateDisplayName");

            // Order matters only for updateLores, which must follow setUltimate, setWeaponName and
            // every stat setter because it derives lines from them. Lore stored on the item itself
            // is not read.
            Weapon weapon = new Weapon();
            weapon.setUltimateDisplayName(ultimateDisplayName);
            // Boolean.valueOf is true only for the text true, ignoring case, so a missing or other
            // value gives false.
            weapon.setUltimate(Boolean.valueOf(ultimate));
            weapon.setWeaponName(weaponName);
            weapon.setBullets(Integer.valueOf(weaponBullets));
            weapon.setQuavaVan(Boolean.valueOf(quavaVan));
            // The display name comes from the item meta rather than from a tag, and it passes
            // through translateTextCodes again in the setter.
            weapon.setDisplayName(itemStack.getItemMeta().getDisplayName());
            weapon.setMaterial(itemStack.getType());
            // Without custom model data on the item, the field keeps its default of 0.
            if (itemStack.getItemMeta().hasCustomModelData()) weapon.setCustomModelData(itemStack.getItemMeta().getCustomModelData());
            weapon.setDamage(Double.valueOf(weaponDamage));
            weapon.setAmmo(Integer.valueOf(weaponAmmo));
            weapon.setClipAmmo(Integer.valueOf(weaponClipAmmo));
            weapon.setFireRate(Double.valueOf(weaponFireRate));
            weapon.setReload(Double.valueOf(weaponReload));
            weapon.setAffectedEnemies(Integer.valueOf(weaponAffectedEnemies));
            weapon.setCooldown(Double.valueOf(weaponCooldown));
            weapon.setUltimateDamage(Double.valueOf(ultimateWeaponDamage));
            weapon.setUltimateAmmo(Integer.valueOf(ultimateWeaponAmmo));
            weapon.setUltimateClipAmmo(Integer.valueOf(ultimateWeaponClipAmmo));
            weapon.setUltimateFireRate(Double.valueOf(ultimateWeaponFireRate));
            weapon.setUltimateReload(Double.valueOf(ultimateWeaponReload));
            weapon.setUltimateAffectedEnemies(Integer.valueOf(ultimateWeaponAffectedEnemies));
            weapon.setUltimateCooldown(Double.valueOf(ultimateWeaponCooldown));
            weapon.setHitSound(weaponHitSound);
            weapon.setShootSound(weaponShootSound);
            weapon.setParticle(weaponParticle);
            weapon.updateLores();

            // The returned weapon has no cached item, so getItemStack builds a fresh stack from
            // these values.
            return weapon;
        }
        return null;
    }
}
