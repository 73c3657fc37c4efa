/*
 * Builds a perk item from chained setters for name, material, type and lore, caching the ItemStack
 * on first request and tagging its NBT with the type's enum name, e.g. {PerkType:"SPEED"}, with
 * attribute lines hidden. getPerk reads that tag back to rebuild a Perk, so both sides must use
 * the same key.
 */
package Perks;

import Utils.ItemStackUtils;

import Zombies.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class Perk {

	private String displayName;
	private Material material;
	private PerkType perkType;
	private List<String> lores;
	private ItemStack itemStack;

	public Perk setDisplayName(String displayName) {
		this.displayName = Configuration.translateTextCodes(displayName);
		return this;
	}

	public Perk setMaterial(Material material) {
		this.material = material;
		return this;
	}

	public Perk setPerkType(PerkType perkType) {
		this.perkType = perkType;
		return this;
	}
	
	public PerkType getPerkType() {
		return perkType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Material getMaterial() {
		return material;
	}

	public Perk setLores(List<String> lores) {
		List<String> transLores = new ArrayList<String>();
		for (String lore : lores) {
			transLores.add(Configuration.translateTextCodes(lore));
		}
		this.lores = transLores;
		return this;
	}

	/**
	 * Built only once: setters called after the first call do not change the cached stack, and
	 * perkType must already be set because its name is read here.
	 */
	public ItemStack getItemStack() {
		if (itemStack != null) {
			return itemStack;
		}
        itemStack = ItemStackUtils.addItemFlags(ItemStackUtils.getNBTItem(material, 1, 0, displayName, "{PerkType:\"" + perkType.name() + '"' + "}", lores), ItemFlag.HIDE_ATTRIBUTES);
        return itemStack;
	}

	/**
	 * Returns null for items without the tag. Lore is not copied back, and a tag value that is not
	 * a PerkType name makes valueOf throw.
	 */
	public static Perk getPerk(ItemStack itemStack) {
		String nbt = ItemStackUtils.getNBTString(itemStack, "PerkType");
		if (nbt != null) {
			String type = ItemStackUtils.getNBTString(itemStack, "PerkType");
			Perk perk = new Perk();
			perk.setDisplayName(itemStack.getItemMeta().getDisplayName());
			perk.setMaterial(itemStack.getType());
			perk.setPerkType(PerkType.valueOf(type));
			return perk;
		}
		return null;
	}

}
