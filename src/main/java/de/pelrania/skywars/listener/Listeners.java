/*
 * Handles two events: it blocks crafting snowballs and tells the crafter why, and it greets each
 * player who joins outside a running game with a random saying from a shared list.
 */
package de.pelrania.skywars.listener;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.config.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listeners implements Listener {

	/**
	 * Sayings for the join greeting; while the list is empty, no greeting is sent.
	 */
	public static List<String> sprüche = new ArrayList<>();

	/**
	 * Snowballs cannot be crafted.
	 */
	@EventHandler
	public void onCraft(CraftItemEvent e){
		// The result slot can be empty, so the null check comes before the type is read.
		if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.SNOW_BALL){
			e.setCancelled(true);
			((Player) e.getWhoClicked()).sendMessage(Messages.getMessage("default.nosnowball"));
		}
	}

	/**
	 * The fortune cookie: a random saying from claims.yml for each player who joins the lobby.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		// Players who join a running game only watch. The empty check also matters because
		// nextInt(0) would throw.
		if(GameAPI.getStatus() == GameState.INGAME || sprüche.isEmpty()){
			return;
		}
		// The index lies from 0 to size - 1; with three sayings it is 0, 1 or 2.
		String spruch = sprüche.get(new Random().nextInt(sprüche.size()));
		e.getPlayer().sendMessage(Messages.getMessage("items.cookie.t1") + spruch);
	}
}
