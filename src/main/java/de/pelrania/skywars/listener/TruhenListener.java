/*
 * Fills a chest with random loot the first time a player right-clicks it, then stores the result
 * by chest location so later openings show the same inventory. Each static item is built by a
 * createItem overload, which also records two weights for it: one in wahrscheinlichkeit and one in
 * wahrscheinlichkeit2. On the first opening, onInteract picks one of these weight maps based on
 * the chest's distance from the map's border location. It expands that map into a list with one
 * entry per weight unit and draws from the list at random. The weight maps are declared before the
 * item fields, so they exist when the item fields are initialized.
 */
package de.pelrania.skywars.listener;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.util.Locations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TruhenListener implements Listener {

	/**
	 * Holds the weight of each item for chests more than 8 blocks from the border location. Each
	 * createItem call fills it as a side effect. It must be declared above the item fields, or
	 * static initialization would pass a null map to the first createItem.
	 */
	public static HashMap<ItemStack, Integer> wahrscheinlichkeit = new HashMap<ItemStack, Integer>();
	/**
	 * Holds the weight of each item for chests within 8 blocks of the border location. It is
	 * filled the same way and has the same declaration-order rule.
	 */
	public static HashMap<ItemStack, Integer> wahrscheinlichkeit2 = new HashMap<ItemStack, Integer>();

	/**
	 * For this overload the ints are amount, first weight and second weight. Here that is 16
	 * snowballs with weight 0 in the first map, so snowballs appear only in chests near the border
	 * location.
	 */
	static ItemStack snowball = createItem(Material.SNOW_BALL,"", 16, 0, 2);
	static ItemStack stonesword = createItem(Material.STONE_SWORD ,"", Enchantment.DURABILITY, 1, 5, 7);
	/**
	 * Two enchantments on one sword, using the overload that takes two enchantment and level
	 * pairs.
	 */
	static ItemStack stonesword2 = createItem(Material.STONE_SWORD,"", Enchantment.DURABILITY, 3, Enchantment.DAMAGE_ALL, 1, 3, 7);
	static ItemStack goldsword = createItem(Material.GOLD_SWORD,"", Enchantment.DURABILITY, 3, Enchantment.DAMAGE_ALL, 1, 3, 10);
	static ItemStack woodsword = createItem(Material.WOOD_SWORD,"", Enchantment.DURABILITY, 3, Enchantment.DAMAGE_ALL, 2, 3, 6);
	static ItemStack dias = createItem(Material.DIAMOND,"", 4, 7, 10);
	static ItemStack iron = createItem(Material.IRON_INGOT,"", 7, 12, 6);
	static ItemStack schaufel2 = createItem(Material.IRON_SPADE,"", Enchantment.DIG_SPEED, 2, 6, 2);
	static ItemStack spitzhacke2 = createItem(Material.IRON_PICKAXE,"", Enchantment.DIG_SPEED, 2, 8, 3);
	static ItemStack axt2 = createItem(Material.IRON_AXE,"", Enchantment.DIG_SPEED, 2, 10, 2);
	static ItemStack ziegel = createItem(Material.BRICK,"", 32, 20, 12);
	static ItemStack holz = createItem(Material.WOOD,"", 32, 22, 7);
	static ItemStack stone = createItem(Material.STONE,"", 32, 20, 12);
	static ItemStack sandstone = createItem(Material.SANDSTONE,"", 32, 16, 12);
	static ItemStack lhelm = createItem(Material.LEATHER_HELMET,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 9, 4);
	static ItemStack lchestplate = createItem(Material.LEATHER_CHESTPLATE,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 7, 4);
	static ItemStack llegins = createItem(Material.LEATHER_LEGGINGS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 9, 4);
	static ItemStack lboots = createItem(Material.LEATHER_BOOTS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 6, 4);
	static ItemStack chelm = createItem(Material.CHAINMAIL_HELMET,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 7, 3);
	static ItemStack cchestplate = createItem(Material.CHAINMAIL_CHESTPLATE,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 7, 3);
	static ItemStack clegins = createItem(Material.CHAINMAIL_LEGGINGS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 7, 3);
	static ItemStack cboots = createItem(Material.CHAINMAIL_BOOTS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 7, 3);
	static ItemStack ihelm = createItem(Material.IRON_HELMET,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 5, 6);
	static ItemStack ichestplate = createItem(Material.IRON_CHESTPLATE,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 6, 7);
	static ItemStack ilegins = createItem(Material.IRON_LEGGINGS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 6, 8);
	static ItemStack iboots = createItem(Material.IRON_BOOTS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 6, 7);
	static ItemStack dhelm = createItem(Material.DIAMOND_HELMET,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 5, 10);
	static ItemStack dchestplate = createItem(Material.DIAMOND_CHESTPLATE,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 5, 10);
	static ItemStack dlegins = createItem(Material.DIAMOND_LEGGINGS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 5, 10);
	static ItemStack dboots = createItem(Material.DIAMOND_BOOTS,"", Enchantment.PROTECTION_ENVIRONMENTAL, 1, 5, 10);
	/**
	 * The overload with only two ints gives a single item with no lore. Its ints are the two
	 * weights.
	 */
	static ItemStack flintandsteal = createItem(Material.FLINT_AND_STEEL,"", 10, 12);
	static ItemStack lava = createItem(Material.LAVA_BUCKET,"", 9, 12);
	static ItemStack enderpearl = createItem(Material.ENDER_PEARL,"", 2, 6);
	static ItemStack water = createItem(Material.WATER_BUCKET,"", 11, 12);
	static ItemStack tnt = createItem(Material.TNT,"", 5, 17, 16);
	static ItemStack webs = createItem(Material.WEB,"", 4, 20, 17);
	static ItemStack cake = createItem(Material.CAKE,"", 5, 4);
	static ItemStack goldapple = createItem(Material.GOLDEN_APPLE, "", 20, 12);
	static ItemStack steak = createItem(Material.COOKED_BEEF,"", 3, 21, 9);
	static ItemStack bread = createItem(Material.BREAD,"", 4, 20, 9);
	static ItemStack tracker = createItem(Material.COMPASS,Messages.getMessage("items.tracker.t1"), 8, 9);
	/**
	 * Each lore line comes from the message config, just like the display name.
	 */
	static ItemStack tauscher = createItem(Material.EYE_OF_ENDER, Messages.getMessage("items.switcher.t1"), new String[]{Messages.getMessage("items.switcher.t2")}, 1, 2);
	static ItemStack rettungs = createItem(Material.BLAZE_ROD, Messages.getMessage("items.saveplatform.t1"), new String[]{Messages.getMessage("items.saveplatform.t2"), Messages.getMessage("items.saveplatform.t3")}, 3, 5);
	static ItemStack doggs = createItem(Material.BONE, Messages.getMessage("items.dog.t1"), new String[]{Messages.getMessage("items.dog.t2"), Messages.getMessage("items.dog.t3")}, 2, 4);
	static ItemStack brige = createItem(Material.FIREWORK, Messages.getMessage("items.bridge.t1"), new String[]{Messages.getMessage("items.bridge.t2")}, 2, 6);
	/**
	 * 16421 is passed as the stack's data value, followed by amount 1 and weights 7 and 10.
	 */
	static ItemStack heiling = createItem(Material.POTION, "", 16421, 1, 7, 10);

	/**
	 * Maps each chest location to its generated inventory. Every player who opens that chest gets
	 * the same Inventory object, so items taken by one player are gone for the others.
	 */
	public static HashMap<Location, Inventory> sgchests = new HashMap<Location, Inventory>();

	@EventHandler
	public void onInteract(final PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		// Only right-clicks on chest blocks are handled. Every other interaction passes through
		// unchanged.
		if(e.getAction()==Action.RIGHT_CLICK_BLOCK&&e.getClickedBlock().getType().equals(Material.CHEST)){

			// Spectators are blocked from opening any chest, whether or not its loot has been
			// generated.
			if(DeathListener.spectator.contains(p)){
				e.setCancelled(true);
				return;
			}
			// Cancelling stops the block's own chest inventory from opening, so the player sees
			// only the generated one.
			e.setCancelled(true);
			Location loc = e.getClickedBlock().getLocation();
			if (sgchests.containsKey(loc)) {
				p.openInventory(sgchests.get(loc));
			}else{
				// Location.distance throws IllegalArgumentException if the two locations are in
				// different worlds, so the border location and the chest must share a world.
				String file = "map." + Main.map + ".border";
				// Chests more than 8 blocks away from the map's border location use the first loot table
				if(Locations.getLocation(file, "locations").distance(loc) > 8){
					Inventory inv = p.getServer().createInventory(null, InventoryType.CHEST, Messages.getMessage("chest.title"));

					// An item with weight w is added w times, so a uniform draw picks it with
					// probability w divided by the total weight. The weights must sum to more than
					// zero, because an empty list makes nextInt(0) throw.
					List<ItemStack> items = new ArrayList<ItemStack>();
					for(ItemStack item : wahrscheinlichkeit.keySet()){
						int chance = wahrscheinlichkeit.get(item);
						for(int i = 0; i<chance; i++){
							items.add(item);
						}
					}
					// try 15 times to place a weighted random item into a random slot
					for(int i = 0; i<15; i++){
						Random r = new Random();
						// Slots 0 to 26 cover the 27 chest slots. A later draw that lands on a
						// filled slot replaces the earlier item, so a chest holds at most 15
						// stacks and often fewer.
						int slot = r.nextInt(27);
						Random r2 = new Random();
						ItemStack add = items.get(r2.nextInt(items.size()));
						// contains(ItemStack) matches both type and amount, so the same weighted
						// entry is skipped if it is drawn again.
						if(!inv.contains(add)){
							inv.setItem(slot, add);
						}
					}

					// The inventory is cached before it is opened, so the next click on this
					// location takes the containsKey branch.
					sgchests.put(loc, inv);

					p.openInventory(sgchests.get(loc));

				}else{

					Random r = new Random();
					// nextInt(26) gives 0 to 25 draws. When it gives 0 the loop body never runs
					// and the chest opens empty.
					int l = r.nextInt(26);
					Inventory inv = p.getServer().createInventory(null, InventoryType.CHEST, Messages.getMessage("chest.title"));

					List<ItemStack> items = new ArrayList<ItemStack>();
					for(ItemStack item : wahrscheinlichkeit2.keySet()){
						int chance = wahrscheinlichkeit2.get(item);
						for(int i = 0; i<chance; i++){
							items.add(item);
						}
					}
					while(l != 0){
						l--;
						Random r2 = new Random();
						Random r3 = new Random();
						int n2 = r2.nextInt(27);
						int n3 = r3.nextInt(items.size());
						
						// This check compares material only, so each material appears in at most
						// one stack here. For example, stonesword and stonesword2 never appear
						// together.
						if(!inv.contains(items.get(n3).getType())){
							inv.setItem(n2, items.get(n3));
						}
					}

					sgchests.put(loc, inv);
	
	
					p.openInventory(sgchests.get(loc));

				}
			}
		}

	}
	/**
	 * Every overload registers the new stack under both weight maps before returning it. If a
	 * stack equal to one already registered is created, it overwrites that stack's weights.
	 */
	public static ItemStack createItem(Material mat, String name, int wh, int wh2){
		ItemStack item = new ItemStack(mat);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		wahrscheinlichkeit.put(item, wh);
		wahrscheinlichkeit2.put(item, wh2);
		return item;
	}
	/**
	 * subid becomes the stack's data value. The lore is one line, "Menge: " followed by the
	 * amount, for example "Menge: 1" for the potion field.
	 */
	public static ItemStack createItem(Material mat, String name, int subid, int am, int wh, int wh2){
		ItemStack item = new ItemStack(mat, am, (short) subid);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		lore.add("Menge: "+am);
		meta.setLore(lore);
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		wahrscheinlichkeit.put(item, wh);
		wahrscheinlichkeit2.put(item, wh2);
		return item;
	}
	/**
	 * The lore array is copied into a list because setLore takes a List.
	 */
	public static ItemStack createItem(Material mat, String name, String[] lore, int wh, int wh2){
		List<String> list = new ArrayList<String>();
		for(String str : lore){
			list.add(str);
		}

		ItemStack item = new ItemStack(mat);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(list);
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		wahrscheinlichkeit.put(item, wh);
		wahrscheinlichkeit2.put(item, wh2);
		return item;
	}
	/**
	 * Sets the stack amount, unlike the subid overload, which also sets a data value and a "Menge"
	 * lore line.
	 */
	public static ItemStack createItem(Material mat, String name,int am, int wh, int wh2){
		ItemStack item = new ItemStack(mat, am);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		wahrscheinlichkeit.put(item, wh);
		wahrscheinlichkeit2.put(item, wh2);
		return item;
	}
	/**
	 * Passing true to addEnchant lets the level exceed the enchantment's normal maximum.
	 */
	public static ItemStack createItem(Material mat, String name, Enchantment ench, int level, int wh, int wh2){
		ItemStack item = new ItemStack(mat);
		ItemMeta meta = item.getItemMeta();
		meta.addEnchant(ench, level, true);
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		wahrscheinlichkeit.put(item, wh);
		wahrscheinlichkeit2.put(item, wh2);
		return item;
	}
	/**
	 * Both enchantments go on the same meta, and each ignores the normal level limit.
	 */
	public static ItemStack createItem(Material mat, String name, Enchantment ench, int level,Enchantment ench2, int level2, int wh, int wh2){
		ItemStack item = new ItemStack(mat);
		ItemMeta meta = item.getItemMeta();
		meta.addEnchant(ench, level, true);
		meta.addEnchant(ench2, level2, true);
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		wahrscheinlichkeit.put(item, wh);
		wahrscheinlichkeit2.put(item, wh2);
		return item;
	}
}
