// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.plugin;

public class PluginDescriptionFile {

	private final String name, version, main;

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name; this.version = version; this.main = main;
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
}
