/*
 * Handles a player leaving, after first saving their stats. Outside the INGAME state the player is
 * taken out of Teams.pteam and their Teams.team list, a running start countdown is cancelled and
 * restarted when too few players stay, and lobby boards are redrawn. In game, a player still in
 * Main.ingame goes through leaveGame and then checkWin. checkWin counts the players in Main.ingame
 * and the teams in Teams.onlife to decide whether the game is over, pays the winners and stops the
 * server.
 */
package de.pelrania.skywars.listener;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.Stats;
import de.pelrania.skywars.util.ScoreBoardAPI;
import de.pelrania.skywars.util.StatsEnum;
import de.pelrania.skywars.util.Team;
import de.pelrania.skywars.util.Title;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener{

	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		final Player p = e.getPlayer();
		Stats.savePlayer(p);
		// Any state other than INGAME is handled like the lobby here, so only team bookkeeping and
		// the countdown are touched and no win check runs.
		if(!GameAPI.getStatus().equals(GameState.INGAME)){
			// Both maps are updated together so the player's list in Teams.team and their entry in
			// Teams.pteam stay in step.
			if(Teams.pteam.containsKey(p)){
				Team pt = Teams.pteam.get(p);
				List<Player> teams = Teams.team.get(pt);
				teams.remove(p);
				Teams.team.put(pt, teams);
				Teams.pteam.remove(p);
			}
			e.setQuitMessage(Messages.getMessage("leave.quitmessage", p.getDisplayName()));
			// This only applies when countdown is below 60 and not 0. After cancelling, startCount runs
			// again and countdown goes back to 60.
			if(JoinListener.countdown < 60 && JoinListener.countdown != 0){
			// The quitting player still counts as online during this event, hence the minus one:
			// with Main.start 4 and four online, three remain and the start is cancelled.
			if(Bukkit.getOnlinePlayers().size() -1 < Main.start){
				
				Bukkit.broadcastMessage(Messages.getMessage("leave.startcanceled"));
				Bukkit.getScheduler().cancelTask(JoinListener.count);
				Main.startCount();
				JoinListener.countdown = 60;
			}
			
		}
			// The boards are redrawn a tick later, once the player no longer counts as online.
			Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable(){
				public void run(){
					for(Player pl : Bukkit.getOnlinePlayers()){
						ScoreBoardAPI.setBoardLobby(pl);
					}
				}
			});
			return;
		}
		// In game no quit message is shown at all.
		e.setQuitMessage(null);
		// Only players still playing change the outcome; anyone else just leaves.
		if(Main.ingame.contains(p)){
			leaveGame(p);
			checkWin();
		}else
			e.setQuitMessage(null);
	}
	
	/**
	 * Takes a player out of the game and its team, by quitting or by dying.
	 */
	public static void leaveGame(Player p){
		// Removal from Main.ingame comes first, so a following checkWin no longer counts this
		// player.
		Main.ingame.remove(p);
		
		// Requires p to have a team in Teams.pteam; the pteam entry itself is kept.
		Team team = Teams.pteam.get(p);
		List<Player> pl = Teams.team.get(team);
		pl.remove(p);
		Teams.team.put(team, pl);
		
		
		// An empty list means the whole team is out: it leaves Teams.onlife and every board is
		// redrawn; otherwise only the remaining teammates are told.
		if(pl.size() == 0){
			Teams.onlife.remove(team);
			
			for(Player pl2 : Bukkit.getOnlinePlayers()){
				ScoreBoardAPI.setBoard(pl2);
			}
		}else{
			for(Player players : pl){
				players.sendMessage(Messages.getMessage("death.message.teammade"));
			}
		}
	}
	
	/**
	 * Ends the game once one player or one team is left in it. Called after a player left the game,
	 * by quitting or by dying.
	 */
	public static void checkWin(){
		// With no living team left, the server stops at once.
		if(Teams.onlife.size() == 0){
			GameAPI.stopServer(Main.Prefix);
			return;
		}
		if(Main.ingame.size() == 0){
			GameAPI.stopServer(Main.Prefix);
		}
			
		// A single remaining player wins alone; the loop just takes the only element.
		if(Main.ingame.size() == 1){
			Player sieger = null;
			for(Player pla : Main.ingame){
				sieger = pla;
			}
				
			final Player si = sieger;
				
			// The announcement is scheduled for the next tick, while the win stat, coins and the
			// stop call run at once; si is a final copy so the anonymous class can use it.
			Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable(){
				public void run(){
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(Messages.getPlayerMessage("win.win1", si.getDisplayName()));
					for(Player pl : Bukkit.getOnlinePlayers()){
						Title.sendTitle(pl, 20, 80, 20, Messages.getMessage("win.winner"), si.getDisplayName());
					}
				}
			});
				
			Stats.addStats(sieger, StatsEnum.WINNS, 1);
			CoinsAPI.addCoins(sieger, DeathListener.wincoins);
			Main.ingame.remove(sieger);
			GameAPI.stopServer(Main.Prefix);
			return;
		}
			
		// Reached with one team alive after the single-player case did not apply.
		if(Teams.onlife.size() == 1){
				
			Team t = null;
			for(Team te : Teams.onlife){
				t = te;
			}
				
				
			// For a one-member team, the last player met in Main.ingame is taken as the winner.
			if(Teams.team.get(t).size() == 1){
				
					
				Player sieger = null;
					for(Player pla : Main.ingame){
						sieger = pla;
					}
				final Player si = sieger;
					
				CoinsAPI.addCoins(si, DeathListener.wincoins);
				Stats.addStats(si, StatsEnum.WINNS, 1);
				Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable(){
					public void run(){
						Bukkit.broadcastMessage("");
						Bukkit.broadcastMessage(Messages.getPlayerMessage("win.win1", si.getDisplayName()));
						for(Player pl : Bukkit.getOnlinePlayers()){
							Title.sendTitle(pl, 20, 80, 20, Messages.getMessage("win.winner"), si.getDisplayName());
						}
					}
				});
					
					
			}else{
				// With more members, the first player met becomes sieger1 and the last one
				// sieger2; only these two are paid and named.
				Player sieger1 = null;
				Player sieger2 = null;
				for(Player pla : Main.ingame){
					if(sieger1 == null){
						sieger1 = pla;
					}else{
						sieger2 = pla;
					}
						
				}
					
				final Player si1 = sieger1;
				final Player si2 = sieger2;
					
				CoinsAPI.addCoins(sieger1, DeathListener.wincoins);
				CoinsAPI.addCoins(sieger2, DeathListener.wincoins);
				Stats.addStats(sieger1, StatsEnum.WINNS, 1);
				Stats.addStats(sieger2, StatsEnum.WINNS, 1);
					
				Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable(){
					public void run(){
						Bukkit.broadcastMessage("");
						Bukkit.broadcastMessage(Messages.getPlayerMessage("win.win2", si1.getDisplayName(), si2.getDisplayName()));
						for(Player pl : Bukkit.getOnlinePlayers()){
							Title.sendTitle(pl, 20, 80, 20, Messages.getMessage("win.winner"), si1.getDisplayName() + " §aund " + si2.getDisplayName());
						}
					}
				});
					
			}
			
			// Every path through the single-team case ends the server.
			GameAPI.stopServer(Main.Prefix);
		}
	}
	
}
