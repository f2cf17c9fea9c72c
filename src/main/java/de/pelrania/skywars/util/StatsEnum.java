/*
 * Lists four statistic keys: KILLS, DEATHS, GAMES and WINNS.
 */
package de.pelrania.skywars.util;

public enum StatsEnum {

	
	KILLS, DEATHS, GAMES, WINNS;
	
}
