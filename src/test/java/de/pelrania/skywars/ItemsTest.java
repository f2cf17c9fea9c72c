/*
 * Starts one map, joins three players, starts the game, then joins a fourth player who arrives
 * after the start and holds the spectator items. Each test places players along the x axis of
 * Alpha with at, puts an item into hotbar slot 0, right-clicks it and checks the effect, the chat
 * messages and whether the item was used up. Items are looked up in the chest loot table by
 * display name, so a test hands out exactly what a chest would. All tests share these players and
 * this world, and each test positions the players itself before acting.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.*;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.item.Dogs;
import de.pelrania.skywars.kits.Kits;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.listener.Listeners;
import de.pelrania.skywars.listener.TruhenListener;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

/** The special items in a running game, the spectators' items, snowballs, the cookie. */
public class ItemsTest {

	static Player a, b, c, spec;
	static World w;

	@BeforeClass
	public static void game() throws Exception {
		start("Alpha:4:1");
		a = join("Anna");
		b = join("Ben");
		c = join("Carl");
		JoinListener.startGame();
		// This player joins after startGame, which the compass and cookie tests rely on.
		spec = join("Sam");
		w = Bukkit.getWorld("Alpha");
	}

	/**
	 * Players stand on block centres: x + 0.5 and z 0.5, which is where the asserted x values 10.5
	 * and 0.5 come from.
	 */
	static void at(Player p, double x, double y) { p.teleport(new Location(w, x + 0.5, y, 0.5)); }

	/** The stack the chests hand out under that name. */
	static ItemStack loot(String key) {
		// Matches the loot table's keys by display name and throws if none matches, so a renamed
		// message fails loudly.
		for (ItemStack i : TruhenListener.wahrscheinlichkeit.keySet())
			if (Messages.getMessage(key).equals(i.getItemMeta().getDisplayName())) return i;
		throw new AssertionError(key);
	}

	/**
	 * Slot 0 is overwritten and selected; the result says whether a listener cancelled the
	 * right-click.
	 */
	static boolean useItem(Player p, ItemStack item) {
		p.getInventory().setItem(0, item);
		return use(p, 0).isCancelled();
	}

	@Test
	public void trackerTellsAndPointsAtTheNearestAndStays() {
		// The second player at 30 blocks is nearer than the third at 100, so the message gets
		// "30", the compass points at his location, and the tracker stays in the slot.
		at(a, 0, 64); at(b, 30, 64); at(c, 100, 64);
		useItem(a, loot("items.tracker.t1"));
		assertTrue(got(a, Messages.getMessage("items.tracker.track.t1", "Ben", "30")));
		assertEquals(b.getLocation(), a.getCompassTarget());
		assertNotNull(a.getInventory().getItem(0));
	}

	@Test
	public void switcherSwapsWithTheNearestWithin15() {
		// The second player at 10 is nearer than the third at 14, both within 15, so the two swap
		// places (10.5 and 0.5) and the switcher is used up.
		at(a, 0, 64); at(b, 10, 64); at(c, 14, 64);
		assertTrue(useItem(a, loot("items.switcher.t1")));
		assertEquals(10.5, a.getLocation().getX(), 0);
		assertEquals(0.5, b.getLocation().getX(), 0);
		assertTrue(got(a, Messages.getMessage("items.switcher.pm", "Ben")));
		assertTrue(got(b, Messages.getMessage("items.switcher.tm", "Anna")));
		assertNull(a.getInventory().getItem(0));

		// The nearest player is 16 blocks away, past the 15 limit, so no swap happens and the item
		// stays.
		at(a, 0, 64); at(b, 16, 64); at(c, 40, 64);
		useItem(a, loot("items.switcher.t1"));
		assertTrue(got(a, Messages.getMessage("items.switcher.noplayer")));
		assertEquals(0.5, a.getLocation().getX(), 0);
		assertNotNull(a.getInventory().getItem(0));
	}

	@Test
	public void rescuePlatformForTenSeconds() {
		// Standing at y 80 over x 50, glass appears at y 79, also diagonally one block on in x and
		// back in z; 200 ticks, ten seconds at 20 per second, later it is air again.
		at(a, 50, 80);
		useItem(a, loot("items.saveplatform.t1"));
		Block under = w.getBlockAt(50, 79, 0);
		assertEquals(Material.GLASS, under.getType());
		assertEquals(Material.GLASS, under.getRelative(1, 0, -1).getType());
		assertNull(a.getInventory().getItem(0));
		tick(200);
		assertEquals(Material.AIR, under.getType());
	}

	@Test
	public void dogSquadFollows() {
		at(a, 0, 64);
		useItem(a, loot("items.dog.t1"));
		// One use stores three wolves under the owner in Dogs.dogs; after the owner moves to x 5.5
		// and 10 ticks pass, each has moved past x 1.
		assertEquals(3, Dogs.dogs.get(a).size());
		at(a, 5, 64);
		tick(10);
		for (Wolf d : Dogs.dogs.get(a)) {
			assertSame(a, d.getOwner());
			assertEquals("§7Hund", d.getCustomName());
			assertTrue(d.getLocation().getX() > 1);
		}
		assertNull(a.getInventory().getItem(0));
	}

	@Test
	public void bridgeOf15BlocksWhereThePlayerLooks() {
		// A Location built without rotation has yaw 0, which faces +z, so the bridge runs at y 63
		// from z 1 to z 15 and z 16 stays air.
		at(a, 100, 64);
		assertTrue(useItem(a, loot("items.bridge.t1")));
		for (int z = 1; z <= 15; z++) assertEquals(Material.SANDSTONE, w.getBlockAt(100, 63, z).getType());
		assertEquals(Material.AIR, w.getBlockAt(100, 63, 16).getType());
		assertNull(a.getInventory().getItem(0));
	}

	@Test
	public void trumpsWallAroundTheNearestEnemy() {
		// The second player at -42 is 8 blocks from the user and the third 50, so the bricks go
		// round the second player while the block at his feet stays air.
		at(a, -50, 64); at(b, -42, 64); at(c, 0, 64);
		useItem(a, Kits.trump.get(2));
		Block feet = w.getBlockAt(-42, 64, 0);
		assertEquals(Material.BRICK, feet.getRelative(1, 0, 0).getType());
		assertEquals(Material.BRICK, feet.getRelative(-1, 2, 1).getType());
		assertEquals(Material.AIR, feet.getType());
		assertTrue(got(b, Messages.getMessage("items.trump.waal.spawned")));
	}

	@Test
	public void spectatorCompassTeleportsAndBarrierSendsToTheLobby() {
		// Slot 1 holds the item that opens the player menu; menu slot 1 shows the second player by
		// name, clicking it teleports the spectator onto him at x 60, and slot 7 sends a
		// BungeeCord plugin message containing "Connect".
		at(b, 60, 64);
		use(spec, 1);
		Inventory inv = spec.getOpenInventory().getTopInventory();
		assertEquals(Messages.getMessage("default.player"), inv.getName());
		assertEquals(Material.SKULL_ITEM, inv.getItem(2).getType());
		assertEquals("Ben", inv.getItem(1).getItemMeta().getDisplayName());
		click(spec, 1);
		assertEquals(b.getLocation(), spec.getLocation());
		assertNotNull(spec.getInventory().getItem(1));
		use(spec, 7);
		assertTrue(new String(spec.pluginMessages.get(0)).contains("Connect"));
	}

	@Test
	public void noSnowballCrafting() {
		// The craft event holds four snowballs in the grid; it is cancelled and the crafter is
		// told why.
		Inventory bench = Bukkit.getServer().createInventory(null, InventoryType.WORKBENCH, "Crafting");
		bench.setItem(0, new ItemStack(Material.SNOW_BALL, 4));
		CraftItemEvent e = new CraftItemEvent(c, bench);
		Bukkit.getPluginManager().callEvent(e);
		assertTrue(e.isCancelled());
		assertTrue(got(c, Messages.getMessage("default.nosnowball")));
	}

	@Test
	public void fortuneCookieInTheLobbyOnly() {
		// A cookie message is the prefix followed by one of the claim lines; a player who joined
		// before the start got one, the late joiner did not.
		String cookie = Messages.getMessage("items.cookie.t1");
		assertTrue(a.messages.stream().anyMatch(m -> m.startsWith(cookie) && Listeners.sprüche.contains(m.substring(cookie.length()))));
		assertFalse(spec.messages.stream().anyMatch(m -> m.startsWith(cookie)));
	}
}
