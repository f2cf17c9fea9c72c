/*
 * Checks how the plug-in chooses and shows its map. After a start with two enabled maps, the
 * chosen name, island count, team size and player limits must all belong to one of them and must
 * match the server-list ping. Once Beta is disabled, every later draw must give Alpha. A forcemap
 * to the smaller Alpha must move only the surplus players to the lobby.
 */
package de.pelrania.skywars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.Test;

/** The map is chosen among the enabled ones; its sizes show in the server list. */
public class MapChoiceTest {

	@Test
	public void randomMapIsAnEnabledOneAndShowsInThePing() throws Exception {
		Game.start("Alpha:4:1", "Beta:8:2");
		assertTrue(Main.map.equals("Alpha") || Main.map.equals("Beta"));
		boolean beta = Main.map.equals("Beta");
		assertEquals(beta ? 8 : 4, (int) Main.inseln);
		assertEquals(beta ? 2 : 1, (int) Main.teams);
		assertEquals(beta ? 4 : 3, (int) Main.start);
		// The limit is islands times team size, 8*2=16 for Beta and 4*1=4 for Alpha, and the MOTD
		// shows the same two factors as name islands*size.
		assertEquals(beta ? 16 : 4, (int) Main.maxplayers);
		ServerListPingEvent ping = Game.server.ping();
		assertEquals(beta ? "Beta 8*2" : "Alpha 4*1", ping.getMotd());
		assertEquals(beta ? 16 : 4, ping.getMaxPlayers());

		Player admin = Game.admin("Ada");
		Game.cmd(admin, "map changestatus Beta false");
		assertTrue(Game.got(admin, "§aDu hast den Mapstatus angepasst."));
		// The draw is repeated because a single Alpha could come up by chance even with Beta still
		// enabled.
		for (int i = 0; i < 20; i++) {
			Main.getRandomMap();
			assertEquals("Alpha", Main.map);
		}

		// /forcemap to a map smaller than the players online sends only the surplus to the lobby
		for (String name : new String[] { "Ben", "Cara", "Dora", "Emil" }) Game.join(name);
		Game.cmd(admin, "forcemap Alpha");
		// Ada plus four joins make five online against Alpha's limit of 4, so exactly one plugin
		// message is expected over all players, and only that player gets the lobby notice.
		int moved = 0;
		for (Player p : Bukkit.getOnlinePlayers()) {
			moved += p.pluginMessages.size();
			assertEquals(p.pluginMessages.size() == 1, Game.got(p, "§4Du wurdest aufgrund eines Mapwechsels in die Lobby verschoben."));
		}
		assertEquals(1, moved);
		assertEquals(GameState.PREMIUM, GameAPI.getStatus());
	}
}
