/*
 * Spawns tamed, named wolves for players and keeps two registries, owner to wolves and wolf to
 * owner, which addDog updates together. followplayer moves a creature toward a player, by teleport
 * or by pathfinding.
 */
package de.pelrania.skywars.item;

import de.pelrania.skywars.config.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;

public class Dogs {
	
	/**
	 * A player's list is created on their first dog and then only appended to here.
	 */
	public static HashMap<Player, List<Wolf>> dogs = new HashMap<Player, List<Wolf>>();
	public static HashMap<Wolf,Player> wolf = new HashMap<Wolf, Player>();
	
	@SuppressWarnings("deprecation")
	public static Wolf addDog(Player p){
		Wolf w = (Wolf) p.getWorld().spawnCreature(p.getLocation(), EntityType.WOLF);
		w.setAngry(false);
		w.setOwner(p);
		w.setCustomName(Messages.getMessage("items.dog.name"));
		w.setCustomNameVisible(true);
		wolf.put(w, p);
		if(!dogs.containsKey(p)){
			dogs.put(p, new ArrayList<Wolf>());
		}
		List<Wolf> list = dogs.get(p);
		list.add(w);
		dogs.put(p, list);
		return w;
	}
	
	/**
	 * The creature must be a CraftCreature, because nearby movement goes through its server-side
	 * navigation at the given speed.
	 */
	public static void followplayer(Entity creature, Player p, double speed) {
		Location loc = p.getLocation();
		// farther than 10 blocks away: teleport instead of pathfinding
		if(loc.distanceSquared(creature.getLocation()) > 100){
			// The teleport is skipped while the player is off the ground, so the creature is not
			// placed in mid-air.
			if(!p.isOnGround()){
				return;
			}
			creature.teleport(loc);
		}else{
			((CraftCreature) creature).getHandle().getNavigation().a(loc.getX(), loc.getY(), loc.getZ(), speed);
		}
	
	}
	
	
}
