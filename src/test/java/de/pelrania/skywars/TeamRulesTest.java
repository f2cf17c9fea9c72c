/*
 * Checks the damage and chat rules of a game. Team mates cannot hurt each other, and a player who
 * joined after the start neither deals nor takes damage. Chat stays within the team unless it
 * starts with @all, which reaches everyone, while in a solo game plain chat reaches all.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.*;

import de.pelrania.skywars.listener.JoinListener;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Test;

/** No damage between team mates or from outside the game; team chat and "@all". */
public class TeamRulesTest {

	/**
	 * Fires an attack of 2 damage through the plugin manager and reports whether no listener
	 * cancelled it.
	 */
	static boolean hit(Player from, Player to) {
		EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(from, to, DamageCause.ENTITY_ATTACK, 2);
		Bukkit.getPluginManager().callEvent(e);
		return !e.isCancelled();
	}

	@Test
	public void teamGame() throws Exception {
		start("Alpha:4:2");
		CraftPlayer a = join("Anna"), b = join("Ben"), c = join("Cara");
		JoinListener.startGame();
		tick(200);
		// Anna and Ben are team mates and Cara is on another team, as the team chat below also
		// shows.
		assertFalse(hit(b, a));
		assertTrue(hit(c, a));
		CraftPlayer d = join("Dora");
		assertFalse(hit(d, a));
		assertFalse(hit(a, d));

		a.chat("hi");
		assertTrue(got(b, "Anna§7 » §fhi"));
		assertFalse(got(c, "Anna§7 » §fhi"));
		a.chat("@all yo");
		// The @all prefix is cut off but the space after it stays, hence "§f yo".
		assertTrue(got(c, "§4GLOBAL §7|Anna§7 » §f yo"));
		assertTrue(got(d, "§4GLOBAL §7|Anna§7 » §f yo"));
	}

	@Test
	public void soloGameChatIsPublic() throws Exception {
		start("Alpha:4:1");
		CraftPlayer a = join("Anna"), b = join("Ben");
		JoinListener.startGame();
		a.chat("hi");
		assertTrue(got(b, "Anna§7 » §fhi"));
	}
}
