package de.pelrania.skywars.listener;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.kits.Kits;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.KitsSQL;
import de.pelrania.skywars.mysql.Stats;
import de.pelrania.skywars.util.ItemUtils;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.MapManager;
import de.pelrania.skywars.util.ScoreBoardAPI;
import de.pelrania.skywars.util.Spec;
import de.pelrania.skywars.util.StatsEnum;
import de.pelrania.skywars.util.Team;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * The lobby: its items, the countdown once enough players are online, and the start of the game.
 */
public class JoinListener implements Listener {

	/**
	 * Seconds left in the lobby countdown; 60 while none runs, 0 once the game has started.
	 */
	public static int countdown = 60;
	/**
	 * Task id of the running countdown.
	 */
	public static int count;
	public static HashMap<Player, KitType> lastkit = new HashMap<>();
	/**
	 * Players who came in while the game ran; they only watch and are never asked to rate the map.
	 */
	public static ArrayList<Player> joined = new ArrayList<>();
	/**
	 * True during the protection time after the start, when players take no damage.
	 */
	public static boolean schutzzeit = false;

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (GameAPI.getStatus().equals(GameState.INGAME)) {
			e.setJoinMessage(null);
			joined.add(p);
			p.teleport(Spec.addSpectator(p));
			return;
		}
		p.teleport(Locations.getLocation("lobby", "locations"));
		p.getInventory().clear();
		p.getInventory().setItem(0, ItemUtils.createItem(Material.CHEST, 1, Messages.getMessage("kit.item.heading")));
		p.getInventory().setItem(8, ItemUtils.createItem(Material.BED, 1, Messages.getMessage("teams.menu.heading")));
		e.setJoinMessage(Messages.getMessage("join.joinmessage", p.getDisplayName()));
		Stats.registerPlayer(p);
		lastkit.put(p, KitsSQL.getLastKit(p.getUniqueId().toString()));
		for (Player pl : Bukkit.getOnlinePlayers()) {
			ScoreBoardAPI.setBoardLobby(pl);
		}
		if (Bukkit.getOnlinePlayers().size() >= Main.start && !Bukkit.getScheduler().isQueued(count)) {
			Bukkit.getScheduler().cancelTask(Main.count);
			// Each second announces the time left and counts down by one; at 0 the game starts.
			count = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					if (countdown == 60 || countdown == 30 || countdown == 10 || (countdown <= 5 && countdown >= 2)) {
						Bukkit.broadcastMessage(Messages.getMessage("lobby.start.countdownstarted", countdown + ""));
					}
					if (countdown == 1) {
						Bukkit.broadcastMessage(Messages.getMessage("lobby.start.countdownlast", countdown + ""));
					}
					countdown--;
					if (countdown <= 0) {
						startGame();
					}
				}
			}, 0, 20);
		}
	}

	/**
	 * Every online player joins the game at the spawn of its team, with its kit; then 10 seconds
	 * of protection.
	 */
	public static void startGame() {
		Bukkit.getScheduler().cancelTask(count);
		Bukkit.getScheduler().cancelTask(Main.count);
		countdown = 0;
		GameAPI.setStatus(GameState.INGAME);
		Teams.setAutoTeam();
		Teams.addTeamsTab();
		for (Player p : Bukkit.getOnlinePlayers()) {
			Main.ingame.add(p);
			p.getInventory().clear();
			p.closeInventory();
			p.teleport(Locations.getLocation("map." + Main.map + ".spawn." + Teams.pteam.get(p).getSpawn(), "locations"));
			p.setGameMode(GameMode.SURVIVAL);
			Stats.addStats(p, StatsEnum.GAMES, 1);
		}
		for (Team t : Team.values()) {
			if (Teams.team.get(t).size() > 0) {
				Teams.onlife.add(t);
			}
		}
		Kits.setKits();
		for (Player p : Bukkit.getOnlinePlayers()) {
			ScoreBoardAPI.setBoard(p);
		}
		Bukkit.broadcastMessage(Messages.getMessage("lobby.started"));
		Bukkit.broadcastMessage(Messages.getMessage("lobby.start.buildby", MapManager.getAuthor(Main.map)));
		schutzzeit = true;
		Bukkit.broadcastMessage(Messages.getMessage("lobby.start.savetime.endsin", "10"));
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				schutzzeit = false;
				Bukkit.broadcastMessage(Messages.getMessage("lobby.savetime.finished"));
			}
		}, 200);
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (schutzzeit && e.getEntity() instanceof Player) {
			e.setCancelled(true);
		}
	}
}
