/*
 * Keeps the current game's settings in static fields and passes status and MOTD through to
 * MOTDListener's static fields. setupGameAPI stores the map, player limit, spectator list and
 * lobby, then resets the map world if a saved copy exists. stopServer runs the shutdown sequence:
 * it marks the game as ended and makes all players visible to each other. On the next tick it sets
 * OFFLINE, clears the spectators, saves every player's stats and starts a once-per-second
 * countdown. That countdown sends everyone to the lobby server and then shuts down. endServer is a
 * shorter path that shuts down after 60 ticks.
 */
package de.pelrania.skywars.api;

import de.pelrania.skywars.config.Settings;
import de.pelrania.skywars.listener.DeathListener;
import de.pelrania.skywars.listener.MOTDListener;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.Stats;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

import de.pelrania.skywars.config.Messages;

public class GameAPI {

	public static ArrayList<Player> spec = new ArrayList<>();
	public static ArrayList<Player> ingame = new ArrayList<>();
	public static String map = "";
	public static Integer maxplayers = 0;
	public static Location lobby;
	
	public static void setupGameAPI(String mapname, Integer maxplayers, ArrayList<Player> spectator, Location lobby) {
		GameAPI.map = mapname;
		GameAPI.maxplayers = maxplayers;
		// The caller's list is assigned, not copied, so both sides share one list.
		GameAPI.spec = spectator;
		GameAPI.lobby = lobby;
		if(MapReset.worldSaved(mapname)) {
			// getWorld returns null for a world that is not loaded, so the world is loaded before
			// resetWorld gets it.
			if(Bukkit.getWorld(mapname) == null) {
				Bukkit.createWorld(new WorldCreator(mapname));
			}
			MapReset.resetWorld(Bukkit.getWorld(mapname));
		}
	}
	
	public static void setMap(String map) {
		GameAPI.map = map;
	}
	
	public static void setMotd(String motd) {
		MOTDListener.motd = motd;
	}
	
	public static void setStatus(GameState state) {
		MOTDListener.status = state;
	}
	
	public static void setMaxPlayers(Integer max) {
		GameAPI.maxplayers = max;
	}
	
	public static GameState getStatus() {
		return MOTDListener.status;
	}
	
	public static Integer getMaxPlayers() {
		return maxplayers;
	}

	public static String getMOTD() {
		return MOTDListener.motd;
	}
	
	public static void endServer() {
		setStatus(GameState.OFFLINE);
		// 60 ticks is three seconds at the normal 20 ticks per second.
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable()
		{
			
			public void run()
			{
				Bukkit.shutdown();
				
			}
		}, 60L);
	}
	
	/**
	 * Set to true by stopServer before its scheduled work runs.
	 */
	public static boolean endgame=false;

	
	public static void stopServer(String prefix) {
		// Once the status is OFFLINE, further calls do nothing.
		if(getStatus().equals(GameState.OFFLINE))
			return;
		
		endgame = true;
		
		
		// Every player is shown to every other player, including to themselves, so no one stays
		// hidden while the server stops.
		for(Player pl : Bukkit.getOnlinePlayers()) {
			for(Player p : Bukkit.getOnlinePlayers()) {
				pl.showPlayer(p);
			}
		}
			
		// runTask runs the body on the main server thread on the next tick.
		Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				setStatus(GameState.OFFLINE);
				DeathListener.spectator.clear();
				for(Player players : Bukkit.getOnlinePlayers())
					Stats.savePlayer(players);
				Bukkit.broadcastMessage(prefix+"§cDer Server stoppt in "+30+" Sekunden.");

				// countdown, one step per second
				Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable()
		        {
		            
		            public void run()
		            {

		              // Run n leaves stopcountdown at 35 - n, so "10" goes out on run 20 and "5" to "1" on
		              // runs 25 to 29. Players move to the lobby on run 30, and shutdown follows
		              // on run 34, four seconds later.
		              if(stopcountdown != 0) {
		            	  stopcountdown = stopcountdown - 1;
		            	  if(stopcountdown == 35 - 20) { 
		            		  Bukkit.broadcastMessage(Messages.getMessage("stopserver.message")+10);
		            		  
		            	  }
		            	  if(stopcountdown == 35 - 25) {
		            		  Bukkit.broadcastMessage(Messages.getMessage("stopserver.message")+5);

		            		  
		            	  }
		            	  if(stopcountdown == 35 - 26) {
		            		  Bukkit.broadcastMessage(Messages.getMessage("stopserver.message")+4);

		            		  
		            	  }
		            	  if(stopcountdown == 35 - 27) {
		            		  Bukkit.broadcastMessage(Messages.getMessage("stopserver.message")+3);

		            		  
		            	  }
		            	  if(stopcountdown == 35 - 28) {
		            		  Bukkit.broadcastMessage(Messages.getMessage("stopserver.message")+2);

		            		  
		            	  }
		            	  if(stopcountdown == 35 - 29) {
		            		  Bukkit.broadcastMessage(Messages.getMessage("stopserver.message")+1);

		            		  
		            	  }
		            	  if(stopcountdown == 35 - 30) {
		            		  Bukkit.broadcastMessage(Messages.getMessage("stopserver.stopped"));
		            		  
		            		  
		            		  for(Player pl : Bukkit.getOnlinePlayers())
		            			  connecttolobby(pl);
		            		  

		            	  }
		            	  // Reached on run 34, when the countdown has fallen from 35 to 1.
		            	  if(stopcountdown == 1) {
		            		  setStatus(GameState.OFFLINE);
		            		  Bukkit.shutdown();
		            		  Bukkit.reload();
		            		 
		            	  }
		              }else {
		            	  // This branch runs only when stopcountdown is already 0 as a run starts;
		            	  // it cancels every task of the server.
		            	  Bukkit.getScheduler().cancelAllTasks();
		              		Bukkit.shutdown();
		              		Bukkit.reload();
		              }
		            }
		            }, 0, 20);
			}
		});
		
		
	}
	/**
	 * Shared counter for the stop countdown, started at 35 and lowered by one on each run.
	 */
	public static Integer stopcountdown = 35;
	public static void connecttolobby(Player p) {
		// The payload is the "Connect" subchannel followed by the target server name, each written
		// by writeUTF with a length prefix.
		ByteArrayOutputStream array = new ByteArrayOutputStream();
			  DataOutputStream out = new DataOutputStream(array);
			  try {
				out.writeUTF("Connect");
			  	out.writeUTF(Settings.lobbyserver);
			} catch (IOException e) {
				e.printStackTrace();
			} // Server Name wohin er verbinden soll
			  // The message is sent even if writing failed, with whatever bytes were written.
			  p.sendPluginMessage(Main.getInstance(), "BungeeCord", array.toByteArray());
		
	}
	
	
}
