/*
 * Plays one game on Alpha with three players until Anna has killed both others. It checks the kill
 * reward, stats and scoreboard, that the dead respawn as spectators who take no damage, the win
 * reward and title, and the timed stop of the server, with every player sent to the lobby.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.listener.DeathListener;
import de.pelrania.skywars.mysql.SQLStats;
import de.pelrania.skywars.mysql.Stats;
import de.pelrania.skywars.util.StatsEnum;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Test;

/** Kills in a solo game, the dead as spectators, the win and the stop of the server. */
public class DeathTest {

	@Test
	public void killsMakeSpectatorsUntilTheLastPlayerWins() throws Exception {
		start("Alpha:4:1");
		CraftPlayer a = join("Anna"), b = join("Ben"), c = join("Cara");
		// 1200 ticks cover the 60-second lobby countdown and 200 more the 10-second protection, so
		// damage counts afterwards.
		tick(20 * 60 + 200);
		c.die(a);
		assertTrue(got(b, "§7Cara §7wurde von §eAnna §7getötet!"));
		assertEquals(100, (int) CoinsAPI.getCoins(a.getUniqueId()));
		assertEquals(1, (int) Stats.getStats(a, StatsEnum.KILLS));
		assertTrue(LobbyTest.board(a, "§8» §b1"));
		assertEquals(1, (int) Stats.getStats(c, StatsEnum.DEATHS));
		c.respawn();
		// The dead respawn at the spectator spawn, 0 90 0 on the map.
		assertEquals(new Location(Bukkit.getWorld("Alpha"), 0, 90, 0), c.getLocation());
		assertTrue(DeathListener.spectator.contains(c));
		EntityDamageEvent hit = new EntityDamageEvent(c, DamageCause.FALL, 4);
		Bukkit.getPluginManager().callEvent(hit);
		assertTrue(hit.isCancelled());

		b.die(a);
		// The win is announced one tick after the last kill.
		tick(1);
		assertTrue(got(c, "§aDer Spieler §6Anna §ahat das Spiel gewonnen!"));
		assertTrue(c.getHandle().playerConnection.sent.stream().anyMatch(s -> s instanceof PacketPlayOutTitle
				&& ((PacketPlayOutTitle) s).action == PacketPlayOutTitle.EnumTitleAction.SUBTITLE && ((PacketPlayOutTitle) s).text.json.contains("Anna")));
		assertEquals(1, (int) SQLStats.getStats(a.getUniqueId().toString(), StatsEnum.WINNS));
		// 700 = two kills at 100 each plus 500 for the win.
		assertEquals(700, (int) CoinsAPI.getCoins(a.getUniqueId()));
		assertTrue(got(b, "§cDer Server stoppt in 30 Sekunden."));
		// At 360 ticks the stop countdown has not reached 10 seconds; 40 more ticks make 20 of its
		// 30 seconds.
		tick(360);
		assertFalse(got(a, "Der Server stoppt in 10"));
		tick(40);
		assertTrue(got(a, "Der Server stoppt in 10"));
		tick(181);
		assertTrue(got(a, "Der Server stoppt in 1") && got(a, "Der Server stoppt jetzt."));
		for (CraftPlayer p : new CraftPlayer[] { a, b, c }) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.pluginMessages.get(0)));
			assertEquals("Connect", in.readUTF());
			assertEquals("lobby", in.readUTF());
		}
		assertTrue(server.isRunning());
		// The server itself stops 80 ticks after the last players are sent away.
		tick(80);
		assertFalse(server.isRunning());
	}
}
