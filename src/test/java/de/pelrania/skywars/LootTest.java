/*
 * Starts a map with two players and checks chest loot and ore drops. open turns a block into a
 * chest, right-clicks it as the player, asserts the click was cancelled and returns the inventory
 * the player then has open. The loot test empties all but one item of each of the two loot tables,
 * so any chest's content shows which table filled it.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static org.junit.Assert.*;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.listener.TruhenListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.*;

/** Chest loot and ore drops in a started game. */
public class LootTest {

	static Inventory open(Player p, Block b) {
		b.setType(Material.CHEST);
		PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, b, null);
		Bukkit.getPluginManager().callEvent(e);
		assertTrue(e.isCancelled());
		return p.getOpenInventory().getTopInventory();
	}

	static List<Material> types(Inventory i) {
		List<Material> l = new ArrayList<>();
		for (ItemStack s : i.getContents()) if (s != null) l.add(s.getType());
		return l;
	}

	static Player a, b;
	static World w;

	@BeforeClass
	public static void game() throws Exception {
		start("Alpha:4:1");
		a = join("Anna");
		b = join("Ben");
		JoinListener.startGame();
		w = a.getWorld();
	}

	@Test
	public void chestLootIsSharedAndRefusedToSpectators() {
		// only diamonds in the far table, only stone in the near one
		TruhenListener.wahrscheinlichkeit.replaceAll((i, n) -> i.getType() == Material.DIAMOND ? n : 0);
		// With every other weight at 0, diamond is the only possible item of the first table and
		// stone of the second.
		TruhenListener.wahrscheinlichkeit2.replaceAll((i, n) -> i.getType() == Material.STONE ? n : 0);
		// A chest at x 9 yields exactly one diamond stack, so it is filled from the first table.
		Inventory far = open(a, w.getBlockAt(9, 64, 0));
		assertEquals(Messages.getMessage("chest.title"), far.getName());
		assertEquals(1, types(far).size());
		assertEquals(Material.DIAMOND, types(far).get(0));
		// A second player opening the same block gets the very same inventory object, so a chest
		// is filled once and shared.
		assertSame(far, open(b, w.getBlockAt(9, 64, 0)));
		List<Material> near = new ArrayList<>();
		// Chests at x 5 draw from the second table; five are opened so a single empty one does not
		// fail the check.
		for (int z = 0; z < 5; z++) near.addAll(types(open(a, w.getBlockAt(5, 64, z))));
		assertTrue(near.contains(Material.STONE));
		assertFalse(near.contains(Material.DIAMOND));

		Player spec = join("Cara");
		// A player who joins after the start gets no inventory from a chest.
		assertNull(open(spec, w.getBlockAt(30, 64, 0)));
	}

	@Test
	public void oresDropIngotsAndTorch() {
		Material[] ores = { Material.GOLD_ORE, Material.IRON_ORE, Material.COAL_ORE };
		for (int i = 0; i < 3; i++) {
			// Each broken ore becomes air and drops a gold ingot, an iron ingot or a torch; since
			// Game.start removed other entities, the world's items are exactly these, in this
			// order.
			Block ore = w.getBlockAt(21, 64, i);
			ore.setType(ores[i]);
			Bukkit.getPluginManager().callEvent(new BlockBreakEvent(ore, a));
			assertEquals(Material.AIR, ore.getType());
		}
		List<Material> drops = new ArrayList<>();
		for (Entity e : w.getEntities()) if (e instanceof Item) drops.add(((Item) e).getItemStack().getType());
		assertEquals(Arrays.asList(Material.GOLD_INGOT, Material.IRON_INGOT, Material.TORCH), drops);
	}
}
