// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment DURABILITY = new Enchantment("DURABILITY"), DAMAGE_ALL = new Enchantment("DAMAGE_ALL"),
			DIG_SPEED = new Enchantment("DIG_SPEED"), PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL"),
			PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE"), PROTECTION_EXPLOSIONS = new Enchantment("PROTECTION_EXPLOSIONS"),
			DEPTH_STRIDER = new Enchantment("DEPTH_STRIDER"), FIRE_ASPECT = new Enchantment("FIRE_ASPECT");

	private final String name;

	private Enchantment(String name) { this.name = name; }
	public String getName() { return name; }
	@Override public String toString() { return name; }
}
