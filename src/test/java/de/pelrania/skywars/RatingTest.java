package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.LikeSQL;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

/** The map rating offered to spectators who played. */
public class RatingTest {

	/** Dies and comes back as a spectator, up to n times, until the (random) rating menu shows. */
	static boolean asked(CraftPlayer p, int n) {
		for (int i = 0; i < n; i++) {
			p.die(null);
			p.respawn();
			tick(20);
			if (p.getOpenInventory().getTopInventory() != null) return true;
		}
		return false;
	}

	@Test
	public void playedSpectatorRatesTheMap() throws Exception {
		start("Alpha:4:1");
		CraftPlayer a = join("Anna"), b = join("Ben"), c = join("Cara");
		tick(20 * 60 + 200);
		CraftPlayer d = join("Dora");
		assertFalse(asked(d, 40));
		assertTrue(asked(c, 100));
		assertEquals("§aWie fandest du diese Map?", c.getOpenInventory().getTopInventory().getName());
		// the compass in slot 1 of the own hotbar is no star
		click(c, 9 + 27 + 1);
		assertEquals(0, (int) LikeSQL.getInfo(Main.map, false));
		click(c, 4);
		assertTrue(got(c, "§aDanke für deine Meinung zur Map."));
		assertEquals(5, (int) LikeSQL.getInfo(Main.map, true));
		assertEquals(1, (int) LikeSQL.getInfo(Main.map, false));
		assertTrue(LikeSQL.getPlayers(Main.map).contains("Cara"));
	}
}
