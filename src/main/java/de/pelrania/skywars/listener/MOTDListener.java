/*
 * Answers each server list ping with GameAPI's player limit and the static motd text, which other
 * code can replace while the server runs.
 */
package de.pelrania.skywars.listener;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MOTDListener implements Listener{

	public static String motd = "MOTD LOADING";
	
	public static GameState status = GameState.ONLINE;
	
	@EventHandler
	public void onPing(ServerListPingEvent e){
		e.setMaxPlayers(GameAPI.getMaxPlayers());
		e.setMotd(motd);
	}
	
}
