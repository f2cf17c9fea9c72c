// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

	private final Map<String, NBTBase> map = new HashMap<>();

	public void set(String key, NBTBase value) { map.put(key, value); }
	public NBTBase get(String key) { return map.get(key); }
	public boolean hasKey(String key) { return map.containsKey(key); }
}
