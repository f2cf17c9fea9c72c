/*
 * Plays four players in teams of two. Cara falls to Anna, and her partner Dora is told she is now
 * alone. Then Dora falls to Ben, and one tick later the end message names Anna and Ben as winners.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertTrue;


import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

/** The last team of two wins together. */
public class TeamDeathTest {

	@Test
	public void lastTeamOfTwoWins() throws Exception {
		start("Alpha:4:2");
		CraftPlayer a = join("Anna"), b = join("Ben"), c = join("Cara"), d = join("Dora");
		tick(20 * 60 + 200);
		c.die(a);
		assertTrue(got(d, "§cDein Teampartner ist gestorben, du bist nun auf dich alleingestellt!"));
		d.die(b);
		tick(1);
		assertTrue(got(c, "§aDie Spieler Anna §aund Ben §ahaben das Spiel gewonnen."));
	}
}
