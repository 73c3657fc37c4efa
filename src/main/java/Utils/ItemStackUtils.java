/*
 * Builds and alters Bukkit item stacks: plain, book, skull, leather and enchanted items, plus raw
 * NBT reads and writes. The NBT helpers reach server internals through reflection, so loadUtils
 * must run once before getNBTString, getNBTTags or applyNBTTags, which use the static Method
 * handles it fills. Each NBT call converts the Bukkit stack to an internal copy and works on that
 * copy's tag. A write then converts the copy back, so the stack passed in is not changed by NBT
 * writes. Skull textures are injected by setting a private profile field on the item meta.
 */
package Utils;

import Zombies.Configuration;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStackUtils {
	public static Method asNMSCopy;
	public static Method asBukkitCopy;
	public static Method getTag;
	public static Method setTag;
	public static Method getString;
	public static Method mojangsonParse;
	public static Class<?> craftItemStack;
	public static Class<?> nmsItemStack;
	public static Class<?> nbtTagCompound;	
	public static Class<?> mojangsonParser;
	/**
	 * Minor version number of the running Bukkit build. The part before the first '-' is split on
	 * dots, so a string of the form major.minor.patch-suffix yields minor. Dots are swapped for
	 * '#' first because String.split takes a regex, in which '.' matches any character.
	 */
	public static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
	
	/**
	 * Looks up the internal classes and methods once and caches them in the static fields. Errors
	 * are only printed, so handles not yet reached when a lookup fails stay null, and the NBT
	 * methods then fall into their catch paths.
	 */
	public static void loadUtils(){
		try {
			nbtTagCompound = Reflection.getMinecraftClass("net.minecraft.nbt.NBTTagCompound");
			
			mojangsonParser = Reflection.getMinecraftClass("net.minecraft.nbt.MojangsonParser");
			
			nmsItemStack = Reflection.getMinecraftClass("net.minecraft.world.item.ItemStack");
			
			craftItemStack = Reflection.getCraftClass("inventory.CraftItemStack");

			// NMS methods are looked up by their obfuscated server names
			mojangsonParse = mojangsonParser.getDeclaredMethod("a", String.class);
			
			// Both conversions are static, which is why callers invoke them with a null receiver.
			asNMSCopy = craftItemStack.getDeclaredMethod("asNMSCopy", ItemStack.class);
			asBukkitCopy = craftItemStack.getDeclaredMethod("asBukkitCopy", nmsItemStack);
			getTag = nmsItemStack.getDeclaredMethod("v");
								
			setTag = nmsItemStack.getDeclaredMethod("c", nbtTagCompound);
			
			getString = nbtTagCompound.getDeclaredMethod("l", String.class);
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Returns the string stored under path in the item's tag. It returns null when the item is
	 * null or air, when it has no tag, when the stored value is empty, or when any reflective call
	 * fails, so an empty value is treated the same as a missing key.
	 */
	public static String getNBTString(ItemStack item, String path){
		if(item == null) return null;
		if(item.getType() == Material.AIR) return null;
		String result = null;
		
		try{
			Object nmsStack = asNMSCopy.invoke(null, item);
			
			Object tag = getTag.invoke(nmsStack);
			if(tag == null) return null;
			
			String tagResult = (String) getString.invoke(tag, path);
			if(tagResult.equals("")) return null;
			
			result = tagResult;
			
		} catch (Exception e){
			return null;
		}

		return result;
		
	}
	
	/**
	 * Returns the item's whole tag in its text form. Unlike getNBTString, an item without a tag
	 * yields an empty string, while null or air items and failures yield null.
	 */
	public static String getNBTTags(ItemStack item){
		if(item == null) return null;
		if(item.getType() == Material.AIR) return null;
		String result = "";
		
		try {
			Object nmsStack = asNMSCopy.invoke(null, item);
			
			Object tag = getTag.invoke(nmsStack);
			if(tag == null) return result;

			result = tag.toString();
			
		} catch (Exception e) {
			return null;
		}
		
		return result;
		
	}
	
	/**
	 * Parses tags into a compound, sets it on an internal copy of item and returns a fresh Bukkit
	 * copy of that. Null or empty tags return the original item object itself, and so does any
	 * failure, after its trace is printed.
	 */
	public static ItemStack applyNBTTags(ItemStack item, String tags){
		if(tags == null) return item;
		if(tags.equals("")) return item;
		ItemStack newItem = item;
		try{
			Object nmsStack = asNMSCopy.invoke(null, item);
			Object tag = mojangsonParse.invoke(null, tags);
			
			setTag.invoke(nmsStack, tag);
			newItem = (ItemStack) asBukkitCopy.invoke(null, nmsStack);
		} catch (Exception e){
			e.printStackTrace();
		}
		return newItem;
		
	}	
	
	/**
	 * Builds a titled item with empty lore through the varargs getItem, then applies the NBT tags,
	 * then sets title and lore again so they win over display data in the parsed tags. Unlike
	 * getItem, these lore lines are not passed through translateTextCodes, and a null title keeps
	 * whatever name the tags set.
	 */
	public static ItemStack getNBTItem(Material material, int amount, int data, String title, String nbtTags, List<String> lore){
		ItemStack item = getItem(material, amount, data, title);
		item = applyNBTTags(item, nbtTags);
		ItemMeta itemMeta = item.getItemMeta();
		
		if(itemMeta != null){
			if(title != null) itemMeta.setDisplayName(title);
			itemMeta.setLore(lore);
		}
		item.setItemMeta(itemMeta);
		return item;
		
	}

	public static ItemStack applyCustomModelData(ItemStack item, Integer customModelData) {
		// Works on a clone, so the passed item keeps its own meta.
		ItemStack customDataItem = item.clone();
		ItemMeta meta = customDataItem.getItemMeta();
		meta.setCustomModelData(customModelData);
		customDataItem.setItemMeta(meta);
		return customDataItem;
		
	}

	public static ItemStack getNBTItem(Material material, int amount, int data, String title, String nbtTags, String... lore){
		return getNBTItem(material, amount, data, title, nbtTags, Arrays.asList(lore));
		
	}

	public static ItemStack getItem(Material material, int amount, int data, String title, List<String> description){
		// data becomes the stack's short damage value. Only the lore lines are colour-translated;
		// the title is used as given.
		ItemStack item = new ItemStack(material, amount, (short)data);
		ItemMeta itemmeta = item.getItemMeta();
		
		if(title != null){
			itemmeta.setDisplayName(title);
		
		}
		
		List<String> newLores = new ArrayList<>();
		for(String s : description) newLores.add(Configuration.translateTextCodes(s));
		
		itemmeta.setLore(newLores);
		
		item.setItemMeta(itemmeta);
		return item;
		
	}
	//Create a book ItemStack;
	public static ItemStack getBookItem(String text, String title, String author, List<String> lore, List<String> pages){
		// text becomes the item's display name, while title is the in-book title; the pages are
		// added in list order in a single call.
		ItemStack item = new ItemStack(Material.WRITTEN_BOOK, 1, (short)0);
		BookMeta bookMeta = (BookMeta) item.getItemMeta();
		bookMeta.setLore(lore);
		bookMeta.setDisplayName(text);
		bookMeta.setAuthor(author);
		bookMeta.setTitle(title);
		bookMeta.addPage(pages.toArray(new String[pages.size()]));
		item.setItemMeta(bookMeta);
		
		return item;
		
	}
	
	public static ItemStack getItem(Material material, int amount, int data, String title, String... description){
		return getItem(material, amount, data, title, Arrays.asList(description));
		
	}

	/**
	 * Mutates and returns the same item; null flags or a null meta leave the flags unchanged.
	 */
	public static ItemStack addItemFlags(ItemStack item, ItemFlag... flags){
		ItemMeta itemMeta = item.getItemMeta();
		
		if(itemMeta != null){
			if(flags != null){
				itemMeta.addItemFlags(flags);
			}
		}
		item.setItemMeta(itemMeta);
		return item;
		
	}

	/**
	 * addUnsafeEnchantment skips the level cap and the item-type check, so any level is stored as
	 * given; the same item is returned.
	 */
	public static ItemStack enchant(ItemStack item, Enchantment enchantment, int level){
		item.addUnsafeEnchantment(enchantment, level);
		return item;
		
	}

	public static ItemStack getTexturedItem(int amount, String displayName, String textureBase64){
		// Servers from version 13 onward use the legacy skull constant, while older ones look the
		// material up by name.
		ItemStack playerSkull = getItem(versionId >= 13 ? Material.LEGACY_SKULL_ITEM : Material.getMaterial("SKULL_ITEM"), amount, 3, displayName);
		
		// Values of up to 16 characters are taken as an owner name and go to setOwner. Longer
		// values are treated as base64 texture data and go through addTexture.
		if(textureBase64.length() <= 16){
			SkullMeta skinMeta = (SkullMeta)playerSkull.getItemMeta();
			skinMeta.setOwner(textureBase64);
			playerSkull.setItemMeta(skinMeta);
			
		} else {
			ItemMeta itemMeta = playerSkull.getItemMeta();
			playerSkull = addTexture(playerSkull, itemMeta, textureBase64);
			// addTexture only edits itemMeta, so this call is what puts the texture on the stack.
			playerSkull.setItemMeta(itemMeta);
			
		}
		return playerSkull;
		
	}
	
	/**
	 * Writes a profile with a random UUID and one textures property into the meta's private
	 * profile field. The skull is returned untouched, so the caller must set skullMeta back on it.
	 * If the field lookup fails, the trace is printed and the meta gets no texture.
	 */
	public static ItemStack addTexture(ItemStack skull, ItemMeta skullMeta, String textureBase64){
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		profile.getProperties().put("textures", new Property("textures", textureBase64));
		
		try {
			Field profileField = skullMeta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(skullMeta, profile);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return skull;
		
	}
	
	public static ItemStack colorize(ItemStack item, Color color){
		// Only leather armour meta carries a colour; any other item is returned unchanged.
		if(item.getItemMeta() instanceof LeatherArmorMeta){
			LeatherArmorMeta itemMeta = (LeatherArmorMeta) item.getItemMeta();
			itemMeta.setColor(color);
			item.setItemMeta(itemMeta);
			return item;

		} else {
			return item;

		}
		
	}
	
}
