/*
 * Boots the plug-in against a licence server that refuses every key. Enabling must leave license
 * false, broadcast the request for a code, write the default settings and register no /map
 * executor. Disabling must send a close message to that server.
 */
package de.pelrania.skywars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.main.Main;

import java.io.File;

import licence.LicenceServer;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The host loads and enables the plug-in; the licence is refused. */
public class StartTest {

	@Test
	public void licenceRefusedLeavesOnlyTheBroadcast() throws Exception {
		// Removing the plugins folder means settings.yml has to be written anew, so the default
		// values read below come from the plug-in.
		Game.delete(new File("plugins"));
		// Integer.getInteger gives null when http.proxyPort is unset, and unboxing that for
		// start(int) throws NullPointerException, so the JVM must run with that property.
		LicenceServer.start(Integer.getInteger("http.proxyPort"));
		Server server = new Server();
		Main plugin = (Main) server.loadPlugin();
		assertTrue(server.getConsoleSender().messages.contains("Test Skywars"));
		Player p = server.join("Alex");
		plugin.onEnable();
		assertFalse(Main.license);
		assertTrue(p.messages.contains("§9Skywars > §4Please insert your License Code into your Settings.yml!"));
		YamlConfiguration settings = YamlConfiguration.loadConfiguration(new File("plugins/Skywars", "settings.yml"));
		assertEquals("localhost", settings.getString("mysql.host"));
		assertEquals(30000, settings.getInt("kits.ARZT.price"));
		// With the licence refused no executor is set, so the plug-in does not handle /map and the
		// last line the player gets is just /map.
		assertNull(plugin.getCommand("map").getExecutor());
		server.dispatchCommand(p, "map");
		assertEquals("/map", p.messages.get(p.messages.size() - 1));
		plugin.onDisable();
		// The server thread records the close message on its own time, so the list is polled up to
		// 100 times 50 ms, five seconds in all, before the final check.
		for (int i = 0; i < 100 && !LicenceServer.received.contains("license|close|Please insert your License Code here!"); i++) Thread.sleep(50);
		assertTrue(LicenceServer.received.contains("license|close|Please insert your License Code here!"));
	}
}
