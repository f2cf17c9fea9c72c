// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

	protected Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private final UUID uuid;
	private String customName;
	private boolean customNameVisible;

	public Entity(Location location) { this(location, UUID.randomUUID()); }

	protected Entity(Location location, UUID uuid) {
		this.location = location.clone();
		this.uuid = uuid;
	}

	public UUID getUniqueId() { return uuid; }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }

	/**
	 * Always moves and returns true, while the server returns false for an entity that is dead or
	 * carries a passenger.
	 */
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public Vector getVelocity() { return velocity.clone(); }
	public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

	/** Standing on a block that is not air. */
	public boolean isOnGround() { return location.clone().add(0, -0.5, 0).getBlock().getType() != Material.AIR; }

	public void remove() { getWorld().removeEntity(this); }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
	public boolean isCustomNameVisible() { return customNameVisible; }
}
