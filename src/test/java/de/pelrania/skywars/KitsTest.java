/*
 * Starts an eight-island map, gives each of the eight players a kit before startGame, and checks
 * that each player holds every kit item except paper, and no paper at all. The tests then drive
 * the kits' abilities through synthetic events and direct calls: crafting enchantments, sword
 * upgrades, pearl refills, explosions, the hook, the heal station and potion effects bound to
 * health. Players keep the index of their kit, so p[i] has kits[i] unless a test replaces the
 * entry in Kits.kit.
 */
package de.pelrania.skywars;

import static de.pelrania.skywars.Game.*;
import static de.pelrania.skywars.kits.KitType.*;
import static org.junit.Assert.*;

import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.kits.Kits;
import de.pelrania.skywars.listener.JoinListener;

import java.util.function.Predicate;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.*;

/** The kits' items and abilities in a started game. */
public class KitsTest {

	static Player[] p = new Player[8];
	static KitType[] kits = { SCHMIED, WAFFENMEISTER, ENDERMAN, SPRENGMEISTER, MLG, ENTERHAKEN, ARZT, VAMPIR };

	@BeforeClass
	public static void game() throws Exception {
		start("Alpha:8:1");
		for (int i = 0; i < 8; i++) Kits.kit.put(p[i] = join("P" + i), kits[i]);
		JoinListener.startGame();
		for (Player pl : p) {
			assertEquals(0, count(pl, Material.PAPER));
			for (ItemStack i : Kits.kit.get(pl).getKit())
				assertTrue(i.getType() == Material.PAPER || count(pl, i::isSimilar) >= i.getAmount());
		}
		// 200 ticks pass before any test, the point at which LobbyTest sees the protection time
		// end, so damage events are no longer cancelled by it.
		tick(200);
	}

	static <T extends Event> T call(T e) {
		Bukkit.getPluginManager().callEvent(e);
		return e;
	}

	static int count(Player p, Predicate<ItemStack> f) {
		int n = 0;
		// Empty slots are null and are skipped; amounts of matching stacks are added up.
		for (ItemStack i : p.getInventory().getContents()) if (i != null && f.test(i)) n += i.getAmount();
		return n;
	}

	static int count(Player p, Material m) { return count(p, i -> i.getType() == m); }

	static EntityDamageByEntityEvent boom(Player p, EntityType t, DamageCause c) {
		// The damager spawns one block on the -x side of the player, and the event carries 8
		// damage.
		Entity tnt = p.getWorld().spawnEntity(p.getLocation().add(-1, 0, 0), t);
		return call(new EntityDamageByEntityEvent(tnt, p, c, 8));
	}

	@Test
	public void craftingAndKills() {
		Enchantment[] ench = { Enchantment.DAMAGE_ALL, Enchantment.DIG_SPEED, Enchantment.PROTECTION_ENVIRONMENTAL };
		Material[] made = { Material.STONE_SWORD, Material.IRON_PICKAXE, Material.DIAMOND_HELMET };
		// For the first kit, clicking the result of a workbench holding a stone sword, iron
		// pickaxe or diamond helmet adds level 1 sharpness, efficiency or protection respectively.
		for (int i = 0; i < 3; i++) {
			Inventory bench = Bukkit.getServer().createInventory(null, InventoryType.WORKBENCH, "Crafting");
			bench.setItem(0, new ItemStack(made[i]));
			p[0].openInventory(bench);
			click(p[0], 0);
			assertEquals(1, bench.getItem(0).getItemMeta().getEnchantLevel(ench[i]));
		}
		// Each changeSword call raises sharpness by one up to 4 and keeps unbreaking at 3; the
		// sixth and seventh calls add fire aspect 1 instead, so k = 4 gives sharpness 4 and k = 5
		// gives sharpness 4 with fire aspect.
		int[] sharp = { 0, 1, 2, 3, 4, 4, 4 };
		for (int k = 0; k < 7; k++) {
			Kits.changeSword(p[1]);
			ItemMeta m = p[1].getInventory().getItem(0).getItemMeta();
			assertEquals(3, m.getEnchantLevel(Enchantment.DURABILITY));
			assertEquals(sharp[k], m.getEnchantLevel(Enchantment.DAMAGE_ALL));
			assertEquals(k < 5 ? 0 : 1, m.getEnchantLevel(Enchantment.FIRE_ASPECT));
		}
		for (int k = 0; k < 40; k++) Kits.addEnderperal(p[2]);
		int pearls = count(p[2], Material.ENDER_PEARL) - 1;
		// Forty refills add some pearls but not all forty: the count minus one must lie strictly
		// between 0 and 40.
		assertTrue(pearls > 0 && pearls < 40);
	}

	@Test
	public void explosionsAndPearls() {
		// Fall damage from the pearl is cancelled for the fourth player.
		assertTrue(boom(p[2], EntityType.ENDER_PEARL, DamageCause.FALL).isCancelled());

		Player s = p[3];
		Block t1 = s.getLocation().add(2, 0, 0).getBlock();
		// a pair, then one apart with a wall beside it
		Block[] tnt = { t1, t1.getRelative(1, 0, 0), t1.getRelative(0, 0, 9), t1.getRelative(1, 0, 9) };
		// Three TNT blocks and one stone are reported as placed by the fifth player; using slot 1
		// clears all four to air, the stone included, and that player takes no TNT damage.
		for (int i = 0; i < 4; i++) {
			tnt[i].setType(i < 3 ? Material.TNT : Material.STONE);
			call(new BlockPlaceEvent(tnt[i], s));
		}
		use(s, 1);
		for (Block t : tnt) assertEquals(Material.AIR, t.getType());
		assertTrue(boom(s, EntityType.PRIMED_TNT, DamageCause.BLOCK_EXPLOSION).isCancelled());

		// The sixth player takes 0 damage from the blast and is launched with velocity 12.8 along
		// x and 1.6 upward.
		EntityDamageByEntityEvent e = boom(p[4], EntityType.PRIMED_TNT, DamageCause.BLOCK_EXPLOSION);
		assertEquals(0, e.getDamage(), 0);
		assertEquals(12.8, p[4].getVelocity().getX(), 1e-9);
		assertEquals(1.6, p[4].getVelocity().getY(), 1e-9);
	}

	@Test
	public void hookAndHealStation() {
		Player h = p[5];
		Fish hook = (Fish) h.getWorld().spawnEntity(h.getLocation().add(10, 0, 0), EntityType.FISHING_HOOK);
		hook.getLocation().getBlock().getRelative(0, -1, 0).setType(Material.STONE);
		// The hook lies 10 blocks along +x on stone; the first nine pulls keep the rod and are not
		// cancelled, the tenth is cancelled and the rod is gone, and the pull leaves velocity 1.7
		// along x and 0.4 up.
		for (int i = 1; i <= 10; i++) {
			PlayerFishEvent e = call(new PlayerFishEvent(h, null, hook, PlayerFishEvent.State.IN_GROUND));
			assertEquals(i == 10, e.isCancelled());
			assertEquals(i < 10 ? 1 : 0, count(h, Material.FISHING_ROD));
		}
		assertEquals(1.7, h.getVelocity().getX(), 1e-9);
		assertEquals(0.4, h.getVelocity().getY(), 1e-9);

		Player a = p[6];
		a.setHealth(10);
		p[0].setHealth(10);
		Block frame = a.getLocation().add(0, 0, 3).getBlock();
		frame.setType(Material.ENDER_PORTAL_FRAME);
		// The first portal frame may be placed, a second is refused; 21 ticks later the placer has
		// gone from 10 to 12 health while the first player stays at 10.
		assertFalse(call(new BlockPlaceEvent(frame, a)).isCancelled());
		Block second = frame.getRelative(1, 0, 0);
		second.setType(Material.ENDER_PORTAL_FRAME);
		assertTrue(call(new BlockPlaceEvent(second, a)).isCancelled());
		tick(21);
		assertEquals(12, a.getHealth(), 0);
		assertEquals(10, p[0].getHealth(), 0);
	}

	@Test
	public void healthEffects() {
		Player x = p[7];
		Kits.addEnderperal(x);
		// For the vampire kit the refill also grants regeneration.
		assertTrue(x.hasPotionEffect(PotionEffectType.REGENERATION));
		PotionEffectType[] fx = { PotionEffectType.SPEED, PotionEffectType.INCREASE_DAMAGE };
		KitType[] k = { ANGSTHASE, BARBAR };
		int[] low = { 10, 8 };
		// Speed comes at 10 health or less, strength at 8 or less: a hit one point above gives
		// nothing, a hit at the threshold gives the effect after a tick, and healing back above it
		// removes the effect at once.
		for (int i = 0; i < 2; i++) {
			Kits.kit.put(x, k[i]);
			x.setHealth(low[i] + 1);
			call(new EntityDamageEvent(x, DamageCause.ENTITY_ATTACK, 1));
			tick(1);
			assertFalse(x.hasPotionEffect(fx[i]));
			x.setHealth(low[i]);
			call(new EntityDamageEvent(x, DamageCause.ENTITY_ATTACK, 1));
			tick(1);
			assertTrue(x.hasPotionEffect(fx[i]));
			x.setHealth(low[i] + 1);
			call(new EntityRegainHealthEvent(x, 1));
			assertFalse(x.hasPotionEffect(fx[i]));
		}
		Kits.kit.put(x, SCHLEIM);
		// This kit halves fall damage: 6 becomes 3.
		assertEquals(3, call(new EntityDamageEvent(x, DamageCause.FALL, 6)).getDamage(), 0);
	}
}
