// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The host: loads the plug-in from plugin.yml, calls onLoad and onEnable, then ticks 20 times a
 * second until "stop" or the end of its input, and calls onDisable. Input lines: "join NAME",
 * "quit NAME", "NAME: /command" for a player, anything else is a console command.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.loadPlugin();
		plugin.onEnable();
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String l; (l = in.readLine()) != null;) lines.add(l);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (server.isRunning()) {
			for (String line; (line = lines.poll()) != null;) run(server, line.trim());
			server.tick(1);
			Thread.sleep(50);
		}
		plugin.onDisable();
		// a moment for what the plug-in still sends in the background, as a server's shutdown takes
		Thread.sleep(1000);
		System.exit(0);
	}

	private static void run(Server server, String line) {
		if (line.equals("stop")) server.shutdown();
		else if (line.startsWith("join ")) server.join(line.substring(5));
		else if (line.startsWith("quit ") && Bukkit.getPlayer(line.substring(5)) != null) server.quit(Bukkit.getPlayer(line.substring(5)));
		else if (line.contains(": ")) {
			Player p = Bukkit.getPlayer(line.substring(0, line.indexOf(": ")));
			if (p == null) return;
			int seen = p.messages.size();
			((org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer) p).chat(line.substring(line.indexOf(": ") + 2));
			for (String m : p.messages.subList(seen, p.messages.size())) System.out.println("[" + p.getName() + "] " + m);
		} else if (!line.isEmpty()) server.dispatchCommand(server.getConsoleSender(), line);
	}
}
