/*
 * Fixed table of twelve teams. Each carries an item taken from Teams, slot and spawn numbers, a
 * tab letter, a hash label, and the more and team4 flags. Getters expose the values; only the item
 * can be replaced, through setItem.
 */
package de.pelrania.skywars.util;

import de.pelrania.skywars.listener.Teams;

import org.bukkit.inventory.ItemStack;

public enum Team {

	/**
	 * Only TEAM1 to TEAM4 have team4 set and only TEAM9 to TEAM12 have more set. Slot values skip
	 * 4, 9, 10 and 13, while spawn runs 1 to 12.
	 */
	TEAM1(Teams.orange, 0, 1, "a", false, "#1", true, 0), TEAM2(Teams.rosa, 1, 2, "b", false, "#2", true, 1), TEAM3(Teams.hellblau, 2, 3, "c", false, "#3", true, 3), TEAM4(Teams.gelb, 3, 4, "d", false, "#4", true, 4), TEAM5(Teams.weiß, 5, 5, "e", false, "#5", false, 0),
	TEAM6(Teams.blau, 6, 6, "f", false, "#6", false, 0), TEAM7(Teams.grau, 7, 7, "g", false, "#7", false, 0), TEAM8(Teams.hellgrau, 8, 8, "h", false, "#8", false, 0), TEAM9(Teams.hellgrau, 11, 9, "i", true, "#9", false, 0),
	TEAM10(Teams.hellgrau, 12, 10, "j", true, "#10", false, 0), TEAM11(Teams.hellgrau, 14, 11, "k", true, "#11", false, 0), TEAM12(Teams.hellgrau, 15, 12, "l", true, "#12", false, 0);

	ItemStack  item;
	Integer slot;
	Integer spawn;
	String tab; 
	Boolean more;
	String hash;
	Boolean team4;
	Integer morespawn;
	
	Team(ItemStack  item, Integer slot, Integer spawn, String tab, boolean more, String hash, boolean team4, Integer morespawn) {
		this.item = item;
		this.slot = slot;
		this.spawn = spawn;
		this.tab = tab;
		this.more = more;
		this.hash = hash;
		this.team4 = team4;
		this.morespawn = morespawn;
		
	}

	public Boolean is4Team() {
		return team4;
	}
	
	public Integer getMorespawn() {
		return morespawn;
	}

	public String getHash() {
		return hash;
	}

	public boolean isMore() {
		return more;
	}

	public Integer getSlot() {
		return slot;
	}

	public ItemStack  getItem() {
		return item;
	}

	/**
	 * Replaces the item on the enum constant itself, so every user of that team sees the change
	 * from then on.
	 */
	public void setItem(ItemStack  item) {
		this.item = item;
	}

	public Integer getSpawn() {
		return spawn;
	}

	public String getTab() {
		return tab;
	}
	
}
