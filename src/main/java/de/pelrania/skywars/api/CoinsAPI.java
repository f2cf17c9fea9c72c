/*
 * Stores and changes a player's coin balance through CoinsSQL, keyed by UUID, and also handles the
 * coins command. addCoins and removeCoins each read the current balance and write back a new
 * total, and only addCoins tells an online player about the change. In the command, ordinary
 * players only see their own balance, while admins, operators and the console can read or set the
 * balance of any online player.
 */
package de.pelrania.skywars.api;

import de.pelrania.skywars.mysql.CoinsSQL;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoinsAPI implements CommandExecutor{

	public static Integer getCoins(UUID uuid) {
		return CoinsSQL.getPoints(uuid);
	}
	public static void addCoins(Player p, Integer points) {
		int c;
		c = getCoins(p.getUniqueId());
		// Read-modify-write: with 40 stored and 15 added, 55 is written back.
		CoinsSQL.setPoints(p.getUniqueId(), c+points);
		// The message goes only to a player currently online under that name; the balance is
		// written either way.
		if(Bukkit.getPlayer(p.getName()) != null)
		Bukkit.getPlayer(p.getName()).sendMessage("§bSystem§8 ┃ §7Du hast §6§l"+ points + " Coins §7erhalten§8.");
	}
	public static void removeCoins(UUID uuid, Integer points) {
		int c;
		
		c = getCoins(uuid);
		
		// never go below zero
		if(c < points) {
			// Example: 30 coins minus 50 stores 0, while 50 minus 30 stores 20.
			CoinsSQL.setPoints(uuid, 0);
		}else {
			CoinsSQL.setPoints(uuid, c-points);
		}
		
	}
	
	public static void setCoins(UUID uuid, Integer points) {
		CoinsSQL.setPoints(uuid, points);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// A player without skywars.admin who is not an operator gets their balance and never
			// reaches the subcommands; the console skips this check.
			if(!p.hasPermission("skywars.admin") && !p.isOp()) {
				p.sendMessage("§9Your Coins: §f"+getCoins(p.getUniqueId()));
				return true;
			}
			
		}
			
		if(args.length == 0) {
			sender.sendMessage("/coins get|set [Name] [?Menge?]");
		}else {
			
			// Any other argument shape, such as "get" alone or "set" with two arguments, falls
			// through and gets no reply.
			if(args[0].equalsIgnoreCase("get") && args.length >= 2) {
				Player t = Bukkit.getPlayer(args[1]);
				if(t == null) {
					sender.sendMessage("§cDer Spieler ist offline!");
				}else {
					sender.sendMessage("§7Coins von "+t.getName()+" -> "+CoinsAPI.getCoins(t.getUniqueId()));
				}
			}else if(args[0].equalsIgnoreCase("set") && args.length == 3) {
				Player t = Bukkit.getPlayer(args[1]);
				if(t == null) {
					sender.sendMessage("§cDer Spieler ist offline!");
				}else {
					try {
						final Integer set = Integer.valueOf(args[2]);
						CoinsAPI.setCoins(t.getUniqueId(),set);
						sender.sendMessage("§7Coins of "+t.getName()+" set to "+set+".");
					} catch (NumberFormatException ex) {
						sender.sendMessage("/coins get|set [Name] [?Menge?]");
					}
				}
			}
		}
		
		// Always returns true, so Bukkit never prints the command's usage text itself.
		return true;
	}
}
