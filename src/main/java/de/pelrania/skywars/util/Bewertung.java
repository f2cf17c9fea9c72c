/*
 * Lets a player rate the current map (Main.map) with one to nine stars. When map ranking is
 * enabled, openInventory opens a nine-slot star menu on about one call in four, unless the player
 * is already in LikeSQL's voter list for the map. The click listener spots that menu by its title
 * and turns the clicked star into a vote. setVote then adds the vote to the map's stored total,
 * raises its vote count and adds the player to the voter list.
 */
package de.pelrania.skywars.util;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.config.Settings;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.LikeSQL;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Bewertung implements Listener{
	
	/**
	 * The nine items differ only in how many stars their name shows; slot n of the menu holds the
	 * item worth vote n+1, and onInvClick maps a clicked item back to its vote with equals.
	 */
	static ItemStack s1 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸");
	static ItemStack s2 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸");
	static ItemStack s3 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸✸");
	static ItemStack s4 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸✸✸");
	static ItemStack s5 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸✸✸✸");
	static ItemStack s6 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸✸✸✸✸");
	static ItemStack s7 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸✸✸✸✸✸");
	static ItemStack s8 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸✸✸✸✸✸✸");
	static ItemStack s9 = ItemUtils.createItem(Material.NETHER_STAR, 1, "§6✸✸✸✸✸✸✸✸✸");
	
	public static void openInventory(Player p) {
		if(!Settings.mapranking) {
			return;
		}
		Random r = new Random();
		// nextInt(4) yields 0 to 3 and only a draw of 2 opens the menu, so roughly one call in
		// four shows it.
		int zufall = r.nextInt(4);
		if(zufall == 2) {
			// setVote adds the player to this list, so a player who has voted for the map is not
			// asked again.
			if(LikeSQL.getPlayers(Main.map).contains(p.getName()))
				return;
			Inventory inv = p.getServer().createInventory(null, 9, Messages.getMessage("ranking.rank"));
			inv.setItem(0, s1);
			inv.setItem(1, s2);
			inv.setItem(2, s3);
			inv.setItem(3, s4);
			inv.setItem(4, s5);
			inv.setItem(5, s6);
			inv.setItem(6, s7);
			inv.setItem(7, s8);
			inv.setItem(8, s9);
			p.openInventory(inv);
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		
		Player p = (Player)e.getWhoClicked();
		// The menu is recognised only by its title, which must equal the one passed to
		// createInventory in openInventory.
		if(e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("ranking.rank"))) {
			// the stars can't be taken out of the menu
			e.setCancelled(true);
			if(e.getCurrentItem() != null) {
				
				int vote = 0;
				
				if(e.getCurrentItem().equals(s1)) {
					vote = 1;
				}
				if(e.getCurrentItem().equals(s2)) {
					vote = 2;
				}
				if(e.getCurrentItem().equals(s3)) {
					vote = 3;
				}
				if(e.getCurrentItem().equals(s4)) {
					vote = 4;
				}
				if(e.getCurrentItem().equals(s5)) {
					vote = 5;
				}
				if(e.getCurrentItem().equals(s6)) {
					vote = 6;
				}
				if(e.getCurrentItem().equals(s7)) {
					vote = 7;
				}
				if(e.getCurrentItem().equals(s8)) {
					vote = 8;
				}
				if(e.getCurrentItem().equals(s9)) {
					vote = 9;
				}
				
				// A click on anything but a star is no vote.
				if(vote == 0) {
					return;
				}
				setVote(p,vote);
				
				// Closing the menu right after the vote leaves no chance to click a second star in
				// the same menu.
				p.closeInventory();
				
			}
		}
		
	}
	
	/**
	 * Reads the running star total (flag true) and the vote count (flag false), adds the new vote
	 * to the first and one to the second, and writes both back; for example a total of 20 from 4
	 * votes becomes 25 from 5 after a five-star click.
	 */
	public static void setVote(Player p,Integer newvote) {
		
		int cgesammt = LikeSQL.getInfo(Main.map, true);
		int cvotes = LikeSQL.getInfo(Main.map, false);
		
		cvotes++;
		cgesammt = cgesammt+newvote;
		
		LikeSQL.setInfo(Main.map, true, cgesammt);
		LikeSQL.setInfo(Main.map, false, cvotes);
		
		p.sendMessage(Messages.getMessage("ranking.ranked"));
		
		LikeSQL.addPlayer(Main.map, p.getName());
		
	}

}
