/*
 * Turns a player into a spectator. It resets health, hunger, fire, experience and inventory, lets
 * them fly, hides them from players in Main.ingame and shows them the existing spectators. It then
 * moves them from Main.ingame to DeathListener.spectator and hands out two items. It returns the
 * map's spectator location for the caller to use and schedules a follow-up 20 ticks later.
 */
package de.pelrania.skywars.util;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.listener.DeathListener;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.listener.Teams;
import de.pelrania.skywars.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class Spec {

	static Scoreboard board;
	static org.bukkit.scoreboard.Team ghost;

	public static Location addSpectator(Player p) {

		p.setGameMode(GameMode.ADVENTURE);
		p.getInventory().clear();
		p.setAllowFlight(true);
		p.setFlying(true);
		p.setLevel(0);
		p.setExp(0);
		p.setFireTicks(0);
		p.setHealth(20);
		p.setFoodLevel(20);

		// Only players in Main.ingame lose sight of the new spectator; spectators and lobby
		// players can still see them.
		for(Player pl : Bukkit.getOnlinePlayers()) {

			if(Main.ingame.contains(pl)) {
				pl.hidePlayer(p);}}

		for(Player spec : DeathListener.spectator) {

			p.showPlayer(spec);}

		// Added after the show loop, so the loop never shows the player to themself.
		DeathListener.spectator.add(p);
		ItemStack players = ItemUtils.createItem(Material.COMPASS, 1, Messages.getMessage("default.player"));
		ItemStack leave = ItemUtils.createItem(Material.BARRIER, 1, Messages.getMessage("lobby.back"));
		p.getInventory().setItem(1, players);
		p.getInventory().setItem(7, leave);

		if(Main.ingame.contains(p)) {

			Main.ingame.remove(p);}
		Location loc = Locations.getLocation("map." + Main.map + ".spec", "locations");

		// Runs 20 ticks later: flight is set again and the spectator tab entry is added, and the
		// Bewertung inventory opens only for players not in JoinListener.joined.
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {

			@Override
			public void run() {

				p.setAllowFlight(true);
				p.setFlying(true);
				Teams.addSpecTab(p);
				if(!JoinListener.joined.contains(p)) {
				Bewertung.openInventory(p);}
			}}, 20);

		return loc;
	}


}
