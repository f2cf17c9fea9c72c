package de.pelrania.skywars.commands;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.listener.DeathListener;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.MapManager;
import de.pelrania.skywars.util.ScoreBoardAPI;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ForcemapCMD implements CommandExecutor {

	
	@Override
	public boolean onCommand(CommandSender sender, Command c, String label, String[] args) {
		// Only a player can run it; the console gets the usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		if(c.getName().equalsIgnoreCase("forcemap")) {
			// Does nothing while JoinListener.countdown is 15 or below.
			if(JoinListener.countdown <= 15)
				return true;
			if(!p.hasPermission("skywars.admin") && !p.hasPermission("skywars.forcemap") && !p.isOp())
				return true;
			
			if(args.length != 1) {
				p.sendMessage("§a/forcemap [Map]");
				
				p.sendMessage("§aMaps:");
				List<String> maps = MapManager.getMapsEnabled();
				
					for(String map : maps) {
						p.sendMessage("§8- §e"+map);
					}
				return true;
			}
			
			String map = args[0];
			
			if(!MapManager.containsMapEnabled(map)) {
				p.sendMessage(Messages.getMessage("map.dontexists"));
				p.sendMessage("§aMaps:");
				List<String> maps = MapManager.getMapsEnabled();
					for(String mapx : maps) {
						p.sendMessage("§8- §e"+mapx);
					}
				return true;
			}
			
			// Main is updated first, so size and Main.map already refer to the new map.
			setMap(map);
			int size = Main.maxplayers;
			Bukkit.createWorld(new WorldCreator(Main.map));
			GameAPI.setupGameAPI(map, Main.maxplayers, DeathListener.spectator, Locations.getLocation("lobby", "locations"));
			Bukkit.createWorld(new WorldCreator(Main.map));
			
			for(Player pl : Bukkit.getOnlinePlayers())
				ScoreBoardAPI.setBoardLobby(pl);
			
			// send surplus players back to the lobby if the new map is smaller
			if(Bukkit.getOnlinePlayers().size() > size) {
				// The plugin message moves a player later, so the online count does not drop here.
				int surplus = Bukkit.getOnlinePlayers().size() - size;
				for(Player pl : Bukkit.getOnlinePlayers()) {
					// Stops once as many players as were above the new limit have been sent.
					if(surplus-- > 0) {
						pl.sendMessage(Messages.getMessage("map.mapchangeerror"));
						GameAPI.connecttolobby(pl);
					}else {
						break;
					}
				}
			}
			
			// A map that is full while ONLINE (surplus players are on their way to the lobby) switches
			// the status to PREMIUM.
			if(Bukkit.getOnlinePlayers().size() >= size && GameAPI.getStatus().equals(GameState.ONLINE)) {
				GameAPI.setStatus(GameState.PREMIUM);
			}
			
			GameAPI.setMap(map);
			
			p.sendMessage(Messages.getMessage("map.mapchanged",Main.map));
			
		}
		
		return true;
	}
	
	/**
	 * Capacity is derived from the map config. For example, 8 islands with team size 2 give start
	 * 4 and maxplayers 16. Integer division means 7 islands give start 3.
	 */
	public static void setMap(String name) {
		Main.map = name;
    	Main.teams = MapManager.getTeamSize(Main.map);
    	Main.inseln = MapManager.getMapsize(Main.map);
    	Main.start= (Main.inseln / 2);
    	Main.maxplayers = (Main.inseln * Main.teams);
	}

}
