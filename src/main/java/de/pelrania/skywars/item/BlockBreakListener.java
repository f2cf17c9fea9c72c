/*
 * Replaces the usual drops of gold, iron and coal ore: the block is set to air, and a gold ingot,
 * iron ingot or torch drops at the player's position rather than the block's.
 */
package de.pelrania.skywars.item;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreakListener implements Listener{
	/**
	 * The same three stacks are reused for every drop.
	 */
	ItemStack gold = new ItemStack(Material.GOLD_INGOT);
	ItemStack iron = new ItemStack(Material.IRON_INGOT);
	ItemStack torch = new ItemStack(Material.TORCH);

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		if(e.getBlock().getType().equals(Material.GOLD_ORE)){
			e.getBlock().setTypeId(0);
			p.getWorld().dropItemNaturally(p.getLocation(), gold);
		}
		// Each check rereads the block type, so once a match has set it to air the later checks
		// fail and at most one item drops per break.
		if(e.getBlock().getType().equals(Material.IRON_ORE)){
			e.getBlock().setTypeId(0);
			p.getWorld().dropItemNaturally(p.getLocation(), iron);
		}
		if(e.getBlock().getType().equals(Material.COAL_ORE)){
			e.getBlock().setTypeId(0);
			p.getWorld().dropItemNaturally(p.getLocation(), torch);
		}
	}
}
