/*
 * Server states, each carrying a color-coded display label returned by getName.
 */
package de.pelrania.skywars.api;

public enum GameState {
	ONLINE("§aOnline"), INGAME("§1Ingame"), PREMIUM("§6Premium"), OFFLINE("§4Offline"), WARTUNG("§6Wartung");
	
	String name;
	
	GameState(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
