/*
 * Drives the /map admin commands: creating a map with its size checks, placing spawns, spectator
 * spawn and border at the admin's position, teleporting into loaded and unloaded map worlds,
 * reading ratings and enabling a map. The second test covers the map-reset subcommands, which
 * restore a world folder from its saved copy.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.MapReset;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.LikeSQL;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.MapManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The /map setup commands and the map reset. */
public class MapCommandTest {

	/**
	 * Newest chat line of the player; it throws IndexOutOfBoundsException when the player has
	 * none, so call it only after a command that answers.
	 */
	static String last(Player p) { return p.messages.get(p.messages.size() - 1); }

	@Test
	public void setupCommandsAndTheirRefusals() throws Exception {
		start("Alpha:4:1");
		Player admin = admin("Ada"), guest = join("Gus");
		admin.messages.clear();
		guest.messages.clear();
		// Without admin rights both commands must leave the guest with no reply at all and must
		// create nothing.
		cmd(guest, "map create Gamma 8 2 Tester");
		cmd(guest, "map");
		assertTrue(guest.messages.isEmpty());
		assertFalse(MapManager.containsMap("Gamma"));

		cmd(admin, "map");
		// The bare /map answers with a nine-line help.
		assertEquals(9, admin.messages.size());
		// Five islands and three teams are both refused with the usage line, which names sizes 4,
		// 8 and 12 and teams of 1 or 2.
		cmd(admin, "map create Gamma 5 1 Tester");
		cmd(admin, "map create Gamma 8 3 Tester");
		assertEquals("§7/map create [Name] [Inseln] [Teams(1|2)] [Author] //Erstelle eine neue Skywars Map Größen: 4, 8, 12", last(admin));
		assertFalse(MapManager.containsMap("Gamma"));
		cmd(admin, "map create Gamma 12 2 Tester");
		// A new map moves the admin into its own world in creative mode, and its team size is
		// stored with it.
		assertTrue(got(admin, "§7Du hast die Map Gamma mit 12 Inseln erfolgreich erstellt."));
		assertEquals(2, (int) MapManager.getTeamSize("Gamma"));
		assertEquals("Gamma", admin.getWorld().getName());
		assertEquals(GameMode.CREATIVE, admin.getGameMode());
		// A second create with the name Gamma is refused even with other sizes.
		cmd(admin, "map create Gamma 4 1 Tester");
		assertEquals("§cDiese Map existiert bereits", last(admin));

		// The admin stands at x 5, y 70, so the spawn, spectator spawn and border saved below all
		// take this position.
		admin.teleport(new Location(Bukkit.getWorld("Gamma"), 5, 70, 5));
		// Spawn numbers may go up to the island count: 13 is refused on a 12-island map and 12 is
		// accepted.
		cmd(admin, "map setspawn Gamma 13");
		assertEquals("§cDu kannst nur 12 spawns setzen!", last(admin));
		cmd(admin, "map setspawn Gamma 12");
		assertEquals("§7Du hast den Spawn 12 der Map Gamma gesetzt.", last(admin));
		assertEquals(5, Locations.getLocation("map.Gamma.spawn.12", "locations").getX(), 0);
		cmd(admin, "map setspectatorspawn Gamma");
		cmd(admin, "map setborder Gamma");
		assertEquals("§7Du hast die Border der Map Gamma gesetzt.", last(admin));
		assertEquals(70, Locations.getLocation("map.Gamma.spec", "locations").getY(), 0);
		assertEquals(70, Locations.getLocation("map.Gamma.border", "locations").getY(), 0);
		cmd(admin, "map setborder Delta");
		assertEquals("§cDiese Map existiert nicht!", last(admin));
		cmd(admin, "map teleport Alpha");
		assertEquals(84, admin.getLocation().getY(), 0);
		assertEquals("§7Du bist nun auf der Map Alpha", last(admin));
		// a map whose world is not loaded, as after a restart
		Bukkit.unloadWorld(Bukkit.getWorld("Gamma"), true);
		// The command must still bring the admin into Gamma after its world was unloaded.
		cmd(admin, "map teleport Gamma");
		assertEquals("Gamma", admin.getWorld().getName());

		// The true entry holds the sum of stars and the false entry the number of ratings, so the
		// average is 17 / 4 = 4.25. A map without ratings, such as Alpha, shows 0.0.
		LikeSQL.setInfo("Gamma", true, 17);
		LikeSQL.setInfo("Gamma", false, 4);
		cmd(admin, "map getbewertung Gamma");
		assertEquals("§cDurchschnitt dieser Map: 4.25", last(admin));
		// Enabling Gamma puts it among the enabled maps checked at the end.
		cmd(admin, "map changestatus Gamma true");
		cmd(admin, "map getallbewertungen");
		assertTrue(got(admin, "§aAlpha : 0.0"));
		assertEquals("§aGamma : 4.25", last(admin));
		assertTrue(MapManager.getMapsEnabled().contains("Gamma"));
	}

	@Test
	public void mapResetRestoresTheSavedWorldFolder() throws Exception {
		start("Alpha:4:1");
		// level.dat in the Alpha folder under the working directory serves as a marker. Each reset
		// below must remove it, which shows the folder was replaced by its saved copy.
		File level = new File("Alpha", "level.dat");
		Files.write(level.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
		assertTrue(MapReset.worldSaved("Alpha"));
		// the next start resets the map from the copy taken at the first
		GameAPI.setupGameAPI("Alpha", 4, null, null);
		assertFalse(level.exists());
		// After the reset the world must be loaded again under its name.
		assertTrue(Bukkit.getWorld("Alpha") != null);

		Player admin = admin("Ada");
		admin.messages.clear();
		cmd(admin, "map mapreset info");
		// The info subcommand answers with eleven lines.
		assertEquals(11, admin.messages.size());
		Files.write(level.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
		cmd(admin, "map mapreset reset Alpha");
		assertEquals("§cMap resettet.", last(admin));
		assertFalse(level.exists());
		// After the saved copy is deleted, a later reset of Alpha must fail with the not-saved
		// message.
		cmd(admin, "map mapreset delete Alpha");
		assertFalse(MapReset.worldSaved("Alpha"));
		cmd(admin, "map mapreset reset Alpha");
		assertTrue(got(admin, "§4This world is not saved!"));
		// The world is saved again so that disablereset has a copy to remove. Main.map is Alpha,
		// the only map started.
		MapReset.saveWorld("Alpha");
		cmd(admin, "map disablereset");
		assertEquals("§cMap Reset disablet.", last(admin));
		assertFalse(MapReset.worldSaved(Main.map));
	}
}
