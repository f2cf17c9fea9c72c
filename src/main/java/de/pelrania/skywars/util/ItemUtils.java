/*
 * Builds named items through overloads that call one another: the name-only version passes data
 * value 0, and each enchanted version builds the simpler item first and adds one more enchantment.
 * Every step reads the meta, changes it and sets it back, because getItemMeta hands out a copy.
 */
package de.pelrania.skywars.util;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Builds named items. The subid is the data value, for example wool 5 (green) and 14 (red).
 */
public class ItemUtils {

	public static ItemStack createItem(Material mat, int amount, String name) {
		return createItem(mat, amount, 0, name);
	}

	public static ItemStack createItem(Material mat, int amount, int subid, String name) {
		// The data value is cast to short, so only values in short range keep their number.
		ItemStack item = new ItemStack(mat, amount, (short) subid);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack createItem(Material mat, int amount, int subid, String name, Enchantment ench, int level) {
		ItemStack item = createItem(mat, amount, subid, name);
		ItemMeta meta = item.getItemMeta();
		// True lets the level go above the enchantment's normal maximum.
		meta.addEnchant(ench, level, true);
		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack createItem(Material mat, int amount, int subid, String name, Enchantment ench, int level, Enchantment ench2, int level2) {
		ItemStack item = createItem(mat, amount, subid, name, ench, level);
		ItemMeta meta = item.getItemMeta();
		// The second enchantment is added to the meta of the item that already holds the first.
		meta.addEnchant(ench2, level2, true);
		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack colouredLetherAmour(Material mat, Color color, String name) {
		ItemStack item = createItem(mat, 1, name);
		// The cast only works for leather armour; any other material throws a ClassCastException
		// here.
		LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
		meta.setColor(color);
		item.setItemMeta(meta);
		return item;
	}
}
