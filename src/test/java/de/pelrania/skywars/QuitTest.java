/*
 * Follows one lobby and one game through a quit. A player leaving the lobby loses the team slot
 * and the scoreboard count, and the countdown stops and is back at 60 later. In a started game of
 * two, the player left behind wins and gains one win and 500 coins.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.listener.Teams;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.Stats;
import de.pelrania.skywars.util.StatsEnum;
import de.pelrania.skywars.util.Team;

import org.bukkit.entity.Player;
import org.junit.Test;

/** Leaving in the lobby and in the game. */
public class QuitTest {

	@Test
	public void quitFreesTheSlotStopsTheCountdownOrLeavesAWinner() throws Exception {
		start("Alpha:4:1");
		// Lowering the start count to 2 lets the two joins start the countdown, so a single quit
		// drops below it.
		Main.start = 2;
		Player a = join("Anna"), b = join("Ben");
		use(a, 8);
		click(a, 0);
		assertTrue(Teams.team.get(Team.TEAM1).contains(a));
		tick(21);
		assertEquals(58, JoinListener.countdown);
		server.quit(a);
		tick(1);
		assertTrue(LobbyTest.board(b, "§8» §b1"));
		assertFalse(Teams.pteam.containsKey(a));
		assertTrue(Teams.team.get(Team.TEAM1).isEmpty());
		assertTrue(got(b, "§cDer Startvorgang wurde abgebrochen, da nicht mehr genug Spieler dabei sind."));
		tick(100);
		assertEquals(60, JoinListener.countdown);

		Player c = join("Cara");
		JoinListener.startGame();
		server.quit(c);
		tick(1);
		assertTrue(got(b, "§aDer Spieler §6Ben §ahat das Spiel gewonnen!"));
		assertEquals(1, (int) Stats.getStats(b, StatsEnum.WINNS));
		assertEquals(500, (int) CoinsAPI.getCoins(b.getUniqueId()));
	}
}
