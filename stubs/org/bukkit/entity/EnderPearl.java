// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderPearl extends Entity {

	public EnderPearl(Location location) { super(location); }
}
