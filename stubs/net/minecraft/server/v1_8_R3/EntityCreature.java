// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Entity;

public class EntityCreature {

	private final NavigationAbstract navigation;

	public EntityCreature(Entity bukkit) { navigation = new NavigationAbstract(bukkit); }
	public NavigationAbstract getNavigation() { return navigation; }
}
