// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {

	public enum State { FISHING, CAUGHT_FISH, CAUGHT_ENTITY, IN_GROUND, FAILED_ATTEMPT }

	private final Entity caught;
	private final Fish hook;
	private final State state;

	public PlayerFishEvent(Player player, Entity caught, Fish hook, State state) {
		super(player);
		this.caught = caught; this.hook = hook; this.state = state;
	}

	public Entity getCaught() { return caught; }
	public Fish getHook() { return hook; }
	public State getState() { return state; }
}
