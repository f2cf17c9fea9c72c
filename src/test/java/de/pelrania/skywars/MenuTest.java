/*
 * Works the lobby hotbar menus. The bed in slot 8 opens a five-slot hopper of teams, where a full
 * team refuses a second player. The chest in slot 0 opens the kit menu, which selects a kit or
 * sells one for coins. A game start must also place players who chose no team. Clicks at raw slots
 * past the top inventory land in the player's own inventory and must change nothing.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.kits.Kits;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.listener.Teams;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.KitsSQL;
import de.pelrania.skywars.util.Team;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

/** The team menu (bed), the kit menu (chest) in the lobby, and the teams of those who chose none. */
public class MenuTest {

	/**
	 * Title of the inventory the player has open on top, used to tell which menu a click led to.
	 */
	static String open(Player p) { return p.getOpenInventory().getTopInventory().getName(); }

	@Test
	public void bedOpensTeamMenuWhereAFullTeamIsRefused() throws Exception {
		start("Alpha:4:1");
		Player anna = join("Anna"), ben = join("Ben");
		use(anna, 8);
		Inventory menu = anna.getOpenInventory().getTopInventory();
		assertEquals("§1Team-Auswahl", menu.getName());
		assertEquals(InventoryType.HOPPER, menu.getType());
		assertEquals("§6#3", menu.getItem(3).getItemMeta().getDisplayName());
		// With teams of one on Alpha:4:1, the first player in #3 fills that team, so the second is
		// refused there and must take another.
		click(anna, 3);
		assertTrue(got(anna, "§7Du bist dem Team #3 erfolgreich beigetreten."));
		assertEquals(Team.TEAM3, Teams.pteam.get(anna));
		use(ben, 8);
		click(ben, 3);
		assertTrue(got(ben, "§cDieses Team ist bereits voll!"));
		// slot 4 of his own hotbar, below the hopper's five slots, is no team
		click(ben, 5 + 27 + 4);
		assertEquals(null, Teams.pteam.get(ben));
		click(ben, 4);
		assertEquals(Team.TEAM4, Teams.pteam.get(ben));
	}

	@Test
	public void chestOpensKitMenuToChooseOrBuy() throws Exception {
		start("Alpha:4:1");
		Player p = join("Cara");
		use(p, 0);
		assertEquals("§9Kits", open(p));
		// Slot 0 of the kit menu selects RITTER without spending coins and opens the own-kit view.
		click(p, 0);
		assertTrue(got(p, "§aDu hast dein Kit erfolgreich ausgewählt."));
		assertEquals(KitType.RITTER, Kits.kit.get(p));
		assertEquals("§aDein Kit", open(p));
		use(p, 0);
		click(p, 2);
		assertEquals("§aKit kaufen", open(p));
		// 20000 minus the 5000 left after the purchase gives a price of 15000, so 14999 is one
		// coin short and is refused.
		CoinsAPI.setCoins(p.getUniqueId(), 14999);
		click(p, 0);
		assertTrue(got(p, "§cDu hast nicht genug Coins um dir das Kit zu kaufen!"));
		CoinsAPI.setCoins(p.getUniqueId(), 20000);
		// the chest in slot 0 of the own hotbar is not the buy button
		click(p, 5 + 27);
		assertEquals(20000, (int) CoinsAPI.getCoins(p.getUniqueId()));
		click(p, 0);
		assertTrue(got(p, "§aDu hast das Kit erfolgreich gekauft."));
		assertEquals(5000, (int) CoinsAPI.getCoins(p.getUniqueId()));
		assertTrue(KitsSQL.getKits(p.getUniqueId().toString()).contains("SCHNEEMANN"));
		assertEquals(KitType.SCHNEEMANN, Kits.kit.get(p));
	}

	@Test
	public void playersWithoutATeamFillAllTwelveIslands() throws Exception {
		// Five players on a twelve-island map with teams of one: all must be in the game after
		// startGame, although none of them picked a team.
		start("Gamma:12:1");
		Player[] p = { join("Anna"), join("Ben"), join("Cara"), join("Dana"), join("Emil") };
		JoinListener.startGame();
		assertEquals(5, Main.ingame.size());
		assertEquals(100.0, p[4].getLocation().getX(), 0);
	}
}
