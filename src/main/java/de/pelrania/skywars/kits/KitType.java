/*
 * Lists the selectable kits, each binding an item list from Kits, an icon material and a
 * description; Settings keys its enabled flags and prices by these constant names.
 */
package de.pelrania.skywars.kits;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum KitType {
	

	/**
	 * The names must match the kits.NAME keys in settings.yml, since Settings builds its paths
	 * from name().
	 */
	RITTER(Kits.ritter, Material.STONE_SWORD,0, ""),
	SCHMIED(Kits.schmied,Material.IRON_CHESTPLATE,0,""), 
	SCHNEEMANN(Kits.schneeman,Material.SNOW_BALL,0, ""), 
	SPRENGMEISTER(Kits.sprengmeister, Material.TNT,0, ""), 
	SAMURAI(Kits.samurai, Material.IRON_HELMET, 0, ""),
	ANGSTHASE(Kits.angsthase,Material.RABBIT_HIDE,0, ""),
	MLG(Kits.mlg, Material.WATER_BUCKET,0, ""),
	TRUMP(Kits.trump, Material.IRON_FENCE,0,""),
	SCHLEIM(Kits.schleim, Material.SLIME_BALL,0, ""),
	VAMPIR(Kits.vampir,Material.BONE,1, ""), 
	BARBAR(Kits.barbar,Material.LEATHER_CHESTPLATE,1, ""), 
	ENDERMAN(Kits.enderman,Material.ENDER_PEARL,1, ""), 
	WAFFENMEISTER(Kits.waffenmeister,Material.IRON_SWORD,1, ""), 
	ENTERHAKEN(Kits.enterhaken,Material.FISHING_ROD,1, ""), 
	ARZT(Kits.arzt,Material.GOLDEN_APPLE,1, "");
	private List<ItemStack> kits;
	private Material mat;
	private String description;
	KitType(List<ItemStack> kits, Material mat, int price, String description){
		this.kits = kits;
		this.mat = mat;
		this.description = description;
	}
	/**
	 * Every constant passes an empty description.
	 */
	public String getDescription(){
		return description;
	}
	
	
	/**
	 * Returns the same list object held in Kits, so changes made through it are seen by every user
	 * of that kit.
	 */
	public List<ItemStack> getKit(){
		return kits;
	}
	
	public org.bukkit.Material getMaterial(){
		return mat;
	}
}
