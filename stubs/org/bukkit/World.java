// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

/** A world is a folder under the server folder; its blocks are a map from position to block. */
public class World {

	private final String name;
	private final ChunkGenerator generator;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final WorldBorder border = new WorldBorder();
	private boolean storm, thundering;

	public World(String name, ChunkGenerator generator) {
		this.name = name;
		this.generator = generator;
		getWorldFolder().mkdirs();
	}

	public String getName() { return name; }
	public File getWorldFolder() { return new File(name); }
	public ChunkGenerator getGenerator() { return generator; }
	/**
	 * Always the fixed point 0, 64, 0 in this stub, unlike Bukkit, where the spawn point is stored
	 * with each world.
	 */
	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
	public WorldBorder getWorldBorder() { return border; }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public boolean isThundering() { return thundering; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block b = blocks.get(key);
		if (b == null) blocks.put(key, b = new Block(this, x, y, z));
		return b;
	}

	public Block getBlockAt(Location loc) { return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()); }

	/** The entities in this world, players included. */
	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<>(entities);
		for (Player p : Bukkit.getOnlinePlayers()) if (p.getWorld() == this) all.add(p);
		return all;
	}

	public void removeEntity(Entity e) { entities.remove(e); }

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity e = type.create(loc);
		entities.add(e);
		return e;
	}

	public Entity spawnCreature(Location loc, EntityType type) { return spawnEntity(loc, type); }

	public Item dropItemNaturally(Location loc, ItemStack item) {
		Item i = new Item(loc, item.clone());
		entities.add(i);
		return i;
	}

	/**
	 * Does nothing in this stub, unlike Bukkit, which shows the effect to nearby players.
	 */
	public void playEffect(Location loc, Effect effect, int data) { }

	/** Fires the explode event for the blocks within the power, then breaks those it left. */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		List<Block> hit = new ArrayList<>();
		Location at = new Location(this, x, y, z);
		for (Block b : new ArrayList<>(blocks.values()))
			if (b.getType() != Material.AIR && b.getLocation().distance(at) <= power) hit.add(b);
		EntityExplodeEvent e = new EntityExplodeEvent(null, at, hit, 1f);
		Bukkit.getPluginManager().callEvent(e);
		if (e.isCancelled()) return false;
		if (breakBlocks) for (Block b : e.blockList()) b.setType(Material.AIR);
		return true;
	}
}
