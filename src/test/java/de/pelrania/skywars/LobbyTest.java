/*
 * Runs one lobby through its countdown to the game start and the end of the protection time.
 * Main.start is lowered to 2, so two joins are enough to start the countdown, and ticks then drive
 * it. The test checks the lobby items, chat lines, scoreboard packets sent to the client, the
 * switch to INGAME, the team spawns, the kit items and the games count stored after a quit.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.SQLStats;
import de.pelrania.skywars.util.StatsEnum;

import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Test;

/** The lobby, its countdown and the start of the game. */
public class LobbyTest {

	/**
	 * Searches the packets sent on the player's connection for a scoreboard score whose entry
	 * equals the given line.
	 */
	static boolean board(Player p, String line) {
		return ((CraftPlayer) p).getHandle().playerConnection.sent.stream()
				.anyMatch(s -> s instanceof PacketPlayOutScoreboardScore && ((PacketPlayOutScoreboardScore) s).playerName.equals(line));
	}

	@Test
	public void countdownStartsTheGameAtTeamSpawnsWithKits() throws Exception {
		start("Alpha:4:1");
		Main.start = 2;
		Player a = join("Anna"), b = join("Ben");
		for (Player p : new Player[] { a, b }) {
			assertEquals(Material.CHEST, p.getInventory().getItem(0).getType());
			assertEquals("§aKit auswählen", p.getInventory().getItem(0).getItemMeta().getDisplayName());
			assertEquals("§1Team-Auswahl", p.getInventory().getItem(8).getItemMeta().getDisplayName());
			assertEquals("spawn", p.getWorld().getName());
			assertTrue(board(p, "§8» §b2"));
		}
		assertTrue(got(a, "§7Der Spieler Ben ist dem Spiel beigetreten."));
		// One tick lets the countdown post its 60-second message.
		tick(1);
		assertTrue(got(a, "§aDas Spiel startet in §a60 §aSekunden."));
		// After 55 more seconds 5 seconds remain and the status is still ONLINE.
		tick(20 * 55);
		assertTrue(got(b, "§aDas Spiel startet in §a5 §aSekunden."));
		assertEquals(GameState.ONLINE, GameAPI.getStatus());
		// Four seconds later the 1-second message is out, the countdown is 0 and the game is
		// INGAME.
		tick(20 * 4);
		assertTrue(got(b, "§aDas Spiel startet in §a1 §aSekunde."));
		assertEquals(GameState.INGAME, GameAPI.getStatus());
		assertEquals(0, JoinListener.countdown);
		assertEquals(2, Main.ingame.size());
		// Spawns follow Game.start's layout: the first player at spawn 1 (x 20), the second at
		// spawn 2 (x 40), with no 0.5 offset.
		assertEquals(20.0, a.getLocation().getX(), 0);
		assertEquals(40.0, b.getLocation().getX(), 0);
		assertEquals("Alpha", b.getWorld().getName());
		assertEquals(Material.LEATHER_BOOTS, a.getInventory().getItem(0).getType());
		assertTrue(board(a, "§eKills§8:"));
		assertEquals(1, (int) de.pelrania.skywars.mysql.Stats.getStats(a, StatsEnum.GAMES));

		EntityDamageEvent hit = new EntityDamageEvent(a, DamageCause.FALL, 4);
		Bukkit.getPluginManager().callEvent(hit);
		// During the protection time fall damage is cancelled; after 200 more ticks the same
		// damage goes through.
		assertTrue(hit.isCancelled());
		tick(200);
		assertTrue(got(a, "§6Die Schutzzeit ist nun zuende!"));
		hit = new EntityDamageEvent(a, DamageCause.FALL, 4);
		Bukkit.getPluginManager().callEvent(hit);
		assertFalse(hit.isCancelled());
		server.quit(a);
		// The in-memory count of 1 reaches the table when the player quits.
		assertEquals(1, (int) SQLStats.getStats(a.getUniqueId().toString(), StatsEnum.GAMES));
	}
}
