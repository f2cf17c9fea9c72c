/*
 * Runs the lobby, admin and GameAPI tests on one server with two maps. The tests run in name
 * order, a_ to i_, and each relies on what the earlier ones left. For example, c_ resets the
 * admin's wins so that Ben leads the ranking in f_, g_ starts the countdown that h_ aborts, and h_
 * starts the game that i_ ends.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.commands.SetTopCMD;
import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.KitsSQL;
import de.pelrania.skywars.mysql.SQLStats;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.StatsEnum;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The lobby and admin commands and the public GameAPI calls, on one server, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommandsTest {

	/**
	 * Both players stay online for every test. Admin is joined with admin rights, Ben as a plain
	 * player.
	 */
	static Player admin, ben;
	static CommandSender console;

	/**
	 * Returns the newest message sent to a player, or to the console for any other sender. It
	 * throws if nothing has been received yet.
	 */
	static String last(CommandSender s) {
		java.util.List<String> m = s instanceof Player ? ((Player) s).messages : server.getConsoleSender().messages;
		return m.get(m.size() - 1);
	}

	/**
	 * Runs once before all tests; the server it starts is never reset between them.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		start("Alpha:4:1", "Beta:8:2");
		admin = admin("Ada");
		ben = join("Ben");
		console = server.getConsoleSender();
	}

	@Test
	public void a_setlobbyAndForcemap() {
		admin.teleport(new Location(Bukkit.getWorld("spawn"), 7, 80, 7));
		cmd(admin, "setlobby");
		assertEquals("§7Du hast den Lobbyspawn erfolgreich gesetzt.", last(admin));
		assertEquals(7, Locations.getLocation("lobby", "locations").getX(), 0);
		// Ben lacks the right, so the lobby spawn stays at x = 7.
		cmd(ben, "setlobby");
		assertEquals(7, Locations.getLocation("lobby", "locations").getX(), 0);

		cmd(admin, "forcemap Zeta");
		assertTrue(got(admin, "§cDiese Map existiert nicht!"));
		// Picks whichever map is not current, so that the change can be seen.
		String other = Main.map.equals("Alpha") ? "Beta" : "Alpha";
		cmd(admin, "forcemap " + other);
		assertEquals("§aDu hast die Map erfolgreich zu " + other + " geändert.", last(admin));
		assertEquals(other, Main.map);
		assertEquals(other, GameAPI.map);
		// The maximum player count follows the forced map: 16 for Beta, 4 for Alpha.
		assertEquals(other.equals("Beta") ? 16 : 4, (int) Main.maxplayers);
	}

	@Test
	public void b_stats() {
		SQLStats.setStats(ben.getUniqueId().toString(), StatsEnum.KILLS, 7);
		SQLStats.setStats(ben.getUniqueId().toString(), StatsEnum.DEATHS, 3);
		// Sets 7 kills and 3 deaths so the K/D is 7 / 3 = 2.33.
		cmd(ben, "stats");
		assertTrue(got(ben, "§3Spieler §8» §eBen"));
		// An immediate second call is refused; tick(60) waits out that pause before the next call.
		cmd(ben, "stats");
		assertEquals("§cBitte warte kurz.", last(ben));
		tick(60);
		cmd(ben, "stats Nobody");
		assertEquals("§cDieser Spieler konnte nicht gefunden werden!", last(ben));
		cmd(admin, "stats Ben");
		assertTrue(got(admin, "§3Kills §8» §e7"));
		assertTrue(got(admin, "§3K/D §8» §e2.33"));
	}

	@Test
	public void c_resetstats() {
		cmd(admin, "resetstats Ben");
		assertEquals("Stats resettet.", last(admin));
		assertEquals(0, (int) SQLStats.getStats(ben.getUniqueId().toString(), StatsEnum.KILLS));
		cmd(admin, "resetstats Nobody");
		assertEquals("§cDieser Spieler konnte nicht gefunden werden!", last(admin));
		SQLStats.setStats(admin.getUniqueId().toString(), StatsEnum.WINNS, 4);
		// From the console, "all" resets every player, so the admin's 4 wins drop to 0.
		server.dispatchCommand(console, "resetstats all");
		assertEquals(0, (int) SQLStats.getStats(admin.getUniqueId().toString(), StatsEnum.WINNS));
	}

	@Test
	public void d_coins() {
		cmd(admin, "swcoins set Ben 500");
		assertEquals("§7Coins of Ben set to 500.", last(admin));
		cmd(ben, "swcoins");
		assertEquals("§9Your Coins: §f500", last(ben));
		// The console can read a player's coins, and its reply goes to the console sender.
		server.dispatchCommand(console, "swcoins get Ben");
		assertEquals("§7Coins von Ben -> 500", last(console));
		cmd(admin, "swcoins get Nobody");
		assertEquals("§cDer Spieler ist offline!", last(admin));
	}

	@Test
	public void e_kits() {
		cmd(admin, "getallkits");
		assertEquals("§aDu hast dir alle Kits freigeschaltet.", last(admin));
		// Unlocking all kits stores one entry for each KitType value.
		assertEquals(KitType.values().length, KitsSQL.getKits(admin.getUniqueId().toString()).size());
		cmd(admin, "removeallkits");
		assertEquals("§cDu hast dir alle Kits entfernt.", last(admin));
		assertTrue(KitsSQL.getKits(admin.getUniqueId().toString()).isEmpty());
	}

	@Test
	public void f_settop() {
		// 11 lies outside 1 to 10, so only the usage line comes back.
		cmd(admin, "settop 11");
		assertEquals("§7/settop [1-10] //set the top places", last(admin));
		// a sign for each ranked player, a skull above each
		Block sign = null;
		// Places are set from 2 down to 1, so the last reply and the kept sign both belong to
		// place 1, at x = 1.
		for (int i = 2; i > 0; i--) {
			cmd(admin, "settop " + i);
			sign = Bukkit.getWorld("spawn").getBlockAt(i, 100, 3);
			sign.setType(Material.WALL_SIGN);
			sign.getRelative(0, 1, 0).setType(Material.SKULL);
			// The right click on the new sign binds it to the place chosen by the last settop.
			Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(admin, Action.RIGHT_CLICK_BLOCK, null, sign, null));
		}
		assertEquals("§7You set the sign §e1 §7.", last(admin));
		// The admin's wins were reset in c_, so Ben with 9 wins takes place 1.
		SQLStats.setStats(ben.getUniqueId().toString(), StatsEnum.WINNS, 9);
		SetTopCMD.setPos();
		Sign state = (Sign) sign.getState();
		assertEquals("§6Platz: 1", state.getLine(0));
		assertEquals("§lBen", state.getLine(2));
		assertEquals("Siege: 9", state.getLine(3));
		assertEquals("Ben", ((Skull) sign.getRelative(0, 1, 0).getState()).getOwner());
	}

	@Test
	public void g_startCutsTheCountdown() {
		// With a threshold of 3, Cara's join as the third player starts the countdown.
		Main.start = 3;
		Player cara = join("Cara");
		// Two seconds take the countdown from 60 to 58.
		tick(40);
		assertEquals(58, JoinListener.countdown);
		cmd(cara, "start");
		assertEquals(58, JoinListener.countdown);
		// Only the admin can cut the countdown to 10, and the notice goes to everyone, Ben
		// included.
		cmd(admin, "start");
		assertEquals(10, JoinListener.countdown);
		assertEquals("§aDer Countdown wurde gekürzt.", last(ben));
	}

	@Test
	public void h_startAtSixtyStartsTheGame() {
		// With only two players left, below the threshold of 3, the countdown stops and goes back
		// to 60.
		server.quit(Bukkit.getPlayer("Cara"));
		assertEquals(60, JoinListener.countdown);
		assertTrue(got(ben, "§cDer Startvorgang wurde abgebrochen, da nicht mehr genug Spieler dabei sind."));
		// No countdown runs now, so 200 ticks change nothing.
		tick(200);
		assertEquals(60, JoinListener.countdown);
		// A start at 60 starts the game at once, with the two remaining players.
		cmd(admin, "start");
		assertEquals(GameState.INGAME, GameAPI.getStatus());
		assertEquals(2, Main.ingame.size());
	}

	@Test
	public void i_publicGameCalls() throws Exception {
		GameAPI.setMotd("Wartung");
		GameAPI.setMaxPlayers(12);
		GameAPI.setStatus(GameState.WARTUNG);
		assertEquals(GameState.WARTUNG, GameAPI.getStatus());
		// MOTD and max players set through GameAPI show up in the server ping.
		assertEquals("Wartung", server.ping().getMotd());
		assertEquals(12, server.ping().getMaxPlayers());
		GameAPI.connecttolobby(ben);
		// The plugin message holds two UTF strings: the "Connect" command and the target server.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(ben.pluginMessages.get(0)));
		assertEquals("Connect", in.readUTF());
		assertEquals("lobby", in.readUTF());
		GameAPI.endServer();
		assertEquals(GameState.OFFLINE, GameAPI.getStatus());
		// The server stops 60 ticks after endServer: it still runs at tick 59 and is down at tick
		// 60.
		tick(59);
		assertTrue(server.isRunning());
		tick(1);
		assertFalse(server.isRunning());
	}
}
