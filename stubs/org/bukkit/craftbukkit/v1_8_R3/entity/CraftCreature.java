// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityCreature;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class CraftCreature extends Entity {

	private final EntityCreature handle = new EntityCreature(this);

	public CraftCreature(Location location) { super(location); }
	public EntityCreature getHandle() { return handle; }
}
