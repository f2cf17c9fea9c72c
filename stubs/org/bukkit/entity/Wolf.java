// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreature;

public class Wolf extends CraftCreature {

	private boolean angry;
	private Player owner;

	public Wolf(Location location) { super(location); }

	public boolean isAngry() { return angry; }
	public void setAngry(boolean angry) { this.angry = angry; }
	public Player getOwner() { return owner; }
	public void setOwner(Player owner) { this.owner = owner; }
}
