/*
 * Starts a one-map game, checks that the message and claim files hold their shipped values, edits
 * both on disk and reloads them the way a restart does, then checks the four tables and the kit,
 * stats, map and coin calls. The last part renames the stats table away during one join, so that
 * join cannot read stats, and checks that this player's quit leaves a value written in the
 * meantime untouched. Every step works on the files and tables that Game.start recreated, so the
 * steps depend on running in this order.
 */
package de.pelrania.skywars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.config.Claims;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.listener.Listeners;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.KitsSQL;
import de.pelrania.skywars.mysql.LikeSQL;
import de.pelrania.skywars.mysql.SQLStats;
import de.pelrania.skywars.util.StatsEnum;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

/** Settings files, tables, the public coin calls and what the SQL classes keep. */
public class FilesAndDatabaseTest {

	@Test
	public void filesKeepDefaultsAndEditsAndTablesKeepValues() throws Exception {
		Game.start("Alpha:4:1");
		// The raw YAML still holds the '&' colour form; only getMessage turns it into '§', as the
		// assert on the reloaded heading shows.
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(Messages.file);
		assertEquals("&aKit auswählen", messages.getString("kit.item.heading"));
		assertEquals(57, YamlConfiguration.loadConfiguration(Claims.file).getStringList("claimslist").size());
		messages.set("kit.item.heading", "&bKits");
		messages.save(Messages.file);
		YamlConfiguration claims = new YamlConfiguration();
		claims.set("claimslist", Arrays.asList("Nur einer."));
		claims.save(Claims.file);
		// a restart loads the files again
		Messages.cfg = YamlConfiguration.loadConfiguration(Messages.file);
		Claims.cfg = YamlConfiguration.loadConfiguration(Claims.file);
		// loadDefault runs after the edited file is loaded, and the edited heading must survive
		// it.
		Messages.loadDefault();
		Claims.loadDefauls();
		assertEquals("§bKits", Messages.getMessage("kit.item.heading"));
		assertEquals("§aKaufen", Messages.getMessage("kit.buy.buyinfo2"));
		// The one-entry list replaces the 57 shipped lines instead of being merged with them.
		assertEquals(Arrays.asList("Nur einer."), Listeners.sprüche);

		for (String table : new String[] { "SWKits", "SWStats", "SWMaps", "Coins" }) {
			// SHOW TABLES LIKE returns a row only when the table exists, and the table name is the
			// assert message, so a failure names the missing table.
			PreparedStatement ps = Main.mysql.prepare("SHOW TABLES LIKE ?");
			ps.setString(1, table);
			assertTrue(table, ps.executeQuery().next());
		}
		// A random id keeps these rows apart from the players who join later.
		String id = UUID.randomUUID().toString();
		KitsSQL.addKit(id, "MLG");
		KitsSQL.addKit(id, "ARZT");
		// removeKit gives true only when the kit was stored, so removing the same kit twice gives
		// false the second time.
		assertTrue(KitsSQL.removeKit(id, "MLG"));
		assertFalse(KitsSQL.removeKit(id, "MLG"));
		assertEquals(Arrays.asList("ARZT"), KitsSQL.getKits(id));
		// An id with no last kit stored reads back as RITTER.
		assertEquals(KitType.RITTER, KitsSQL.getLastKit(id));
		KitsSQL.setLastKit(id, KitType.VAMPIR);
		assertEquals(KitType.VAMPIR, KitsSQL.getLastKit(id));
		SQLStats.setStats(id, StatsEnum.WINNS, 3);
		assertEquals(3, (int) SQLStats.getStats(id, StatsEnum.WINNS));
		// This is the only row in the freshly created SWStats, so its rank is 1.
		assertEquals(1, SQLStats.getRank(id));
		// Only the maps passed to Game.start are made free, so Beta is not.
		assertFalse(LikeSQL.isFreeMap("Beta"));
		LikeSQL.addPlayer("Beta", "Anna");
		LikeSQL.setInfo("Beta", true, 7);
		assertEquals(Arrays.asList("Anna"), LikeSQL.getPlayers("Beta"));
		assertEquals(7, (int) LikeSQL.getInfo("Beta", true));
		assertEquals("Beta", LikeSQL.getTop().get(1));

		Player p = Game.join("Anna");
		CoinsAPI.addCoins(p, 150);
		assertTrue(Game.got(p, "§bSystem§8 ┃ §7Du hast §6§l150 Coins §7erhalten§8."));
		// Removing 100 from 150 leaves 50; removing 80 more gives 0 rather than -30.
		CoinsAPI.removeCoins(p.getUniqueId(), 100);
		assertEquals(50, (int) CoinsAPI.getCoins(p.getUniqueId()));
		CoinsAPI.removeCoins(p.getUniqueId(), 80);
		assertEquals(0, (int) CoinsAPI.getCoins(p.getUniqueId()));
		CoinsAPI.setCoins(p.getUniqueId(), 900);
		assertEquals(900, (int) CoinsAPI.getCoins(p.getUniqueId()));

		// stats that could not be read at the join are not written back at the quit
		Main.mysql.update("RENAME TABLE SWStats TO SWStatsAway");
		// The join runs while SWStats is missing, so its stats read fails; the table is back
		// before setStats writes 5, and the quit must not overwrite that 5 with values it never
		// loaded.
		Player bea = Game.join("Bea");
		Main.mysql.update("RENAME TABLE SWStatsAway TO SWStats");
		SQLStats.setStats(bea.getUniqueId().toString(), StatsEnum.KILLS, 5);
		Game.server.quit(bea);
		assertEquals(5, (int) SQLStats.getStats(bea.getUniqueId().toString(), StatsEnum.KILLS));
	}
}
