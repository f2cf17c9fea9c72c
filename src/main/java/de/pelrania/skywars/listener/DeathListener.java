package de.pelrania.skywars.listener;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.kits.Kits;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.Stats;
import de.pelrania.skywars.util.ScoreBoardAPI;
import de.pelrania.skywars.util.Spec;
import de.pelrania.skywars.util.StatsEnum;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Deaths in the game: the kill reward, the dead player out of its team and the game, the win; the
 * dead come back as spectators.
 */
public class DeathListener implements Listener {

	/**
	 * Players watching the game: the dead and those who came in while it ran.
	 */
	public static ArrayList<Player> spectator = new ArrayList<>();
	/**
	 * Coins for a kill and for a win, from settings.yml.
	 */
	public static int kill;
	public static int wincoins;

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// As on a quit, only while the game runs: after the win no death counts any more.
		if (!GameAPI.getStatus().equals(GameState.INGAME) || !Main.ingame.contains(p)) {
			return;
		}
		Player killer = p.getKiller();
		if (killer != null && killer != p) {
			e.setDeathMessage(Messages.getPlayerMessage("death.message.killedbyplayer", p.getDisplayName(), killer.getDisplayName()));
			CoinsAPI.addCoins(killer, kill);
			Stats.addStats(killer, StatsEnum.KILLS, 1);
			ScoreBoardAPI.kills.put(killer, ScoreBoardAPI.getKills(killer) + 1);
			Kits.addEnderperal(killer);
			Kits.changeSword(killer);
		} else {
			e.setDeathMessage(Messages.getPlayerMessage("death.message.killedself", p.getDisplayName()));
		}
		Stats.addStats(p, StatsEnum.DEATHS, 1);
		QuitListener.leaveGame(p);
		// the killer's kills changed, so every board is redrawn
		for (Player players : Bukkit.getOnlinePlayers()) {
			ScoreBoardAPI.setBoard(players);
		}
		QuitListener.checkWin();
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		// Whoever died in the game watches the rest of it from the spectator spawn.
		if (GameAPI.getStatus().equals(GameState.INGAME)) {
			e.setRespawnLocation(Spec.addSpectator(e.getPlayer()));
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (spectator.contains(e.getEntity())) {
			e.setCancelled(true);
		}
	}
}
