// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public enum EntityType {
	WOLF(Wolf.class), VILLAGER(Villager.class), ENDER_PEARL(EnderPearl.class), FISHING_HOOK(Fish.class), PRIMED_TNT(Entity.class);

	private final Class<? extends Entity> type;

	EntityType(Class<? extends Entity> type) { this.type = type; }

	public Entity create(Location loc) {
		try {
			return type.getConstructor(Location.class).newInstance(loc);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
