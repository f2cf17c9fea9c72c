// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE"),
			REGENERATION = new PotionEffectType("REGENERATION");

	private final String name;

	private PotionEffectType(String name) { this.name = name; }
	public String getName() { return name; }
	@Override public String toString() { return name; }
}
