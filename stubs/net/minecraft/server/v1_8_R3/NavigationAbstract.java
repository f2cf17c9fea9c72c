// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/** Walks the creature towards a point, speed blocks a call. */
public class NavigationAbstract {

	private final Entity entity;

	NavigationAbstract(Entity entity) { this.entity = entity; }

	public boolean a(double x, double y, double z, double speed) {
		Location at = entity.getLocation();
		Vector way = new Vector(x, y, z).subtract(at.toVector());
		if (way.length() > speed) way.normalize().multiply(speed);
		entity.teleport(at.add(way.getX(), way.getY(), way.getZ()));
		return true;
	}
}
