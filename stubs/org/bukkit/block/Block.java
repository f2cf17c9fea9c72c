// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = { "", "", "", "" };
	String owner;

	public Block(World world, int x, int y, int z) {
		this.world = world; this.x = x; this.y = y; this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }

	/** Only id 0 (air) is used by the plug-in. */
	public boolean setTypeId(int id) {
		// Any id other than 0 throws in this stub, unlike Bukkit, which accepts any block id.
		if (id != 0) throw new UnsupportedOperationException("type id " + id);
		setType(Material.AIR);
		return true;
	}

	public Location getLocation() { return new Location(world, x, y, z); }
	public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
	public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

	public BlockState getState() {
		if (type == Material.WALL_SIGN) return new Sign(this);
		if (type == Material.SKULL) return new Skull(this);
		return new BlockState(this);
	}
}
