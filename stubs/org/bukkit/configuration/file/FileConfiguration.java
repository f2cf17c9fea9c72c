// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values under dotted paths in nested maps, with defaults behind them. */
public abstract class FileConfiguration {

	protected Map<String, Object> data = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) { copyDefaults = value; return this; }
	}

	public Options options() { return options; }

	public abstract void save(File file) throws IOException;

	public void addDefault(String path, Object value) { put(defaults, path, value); }

	public Object get(String path) {
		Object v = find(data, path);
		return v != null ? v : find(defaults, path);
	}

	public void set(String path, Object value) { put(data, path, value); }
	public boolean contains(String path) { return get(path) != null; }

	public String getString(String path) {
		Object v = get(path);
		return v == null || v instanceof Map ? null : v.toString();
	}

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public double getDouble(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object v = get(path);
		return v instanceof Boolean && (Boolean) v;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object v = get(path);
		// Every element of the list is turned into text with String.valueOf here, so nested maps,
		// lists and null elements come out as strings such as "null". Bukkit keeps only strings
		// and primitive wrappers and skips the other elements.
		if (v instanceof List) for (Object o : (List<?>) v) list.add(String.valueOf(o));
		return list;
	}

	/** With copyDefaults the defaults count as set, under the values that are set. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		keys(contents(), "", deep, keys);
		return keys;
	}

	protected Map<String, Object> contents() {
		if (!options.copyDefaults) return data;
		Map<String, Object> all = new LinkedHashMap<>();
		merge(all, defaults);
		merge(all, data);
		return all;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object old = into.get(e.getKey());
			if (old instanceof Map && e.getValue() instanceof Map) {
				Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) old);
				merge(copy, (Map<String, Object>) e.getValue());
				into.put(e.getKey(), copy);
			} else into.put(e.getKey(), e.getValue() instanceof Map ? copyOf(e.getValue()) : e.getValue());
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> copyOf(Object map) {
		Map<String, Object> copy = new LinkedHashMap<>();
		merge(copy, (Map<String, Object>) map);
		return copy;
	}

	@SuppressWarnings("unchecked")
	private static void keys(Map<String, Object> map, String prefix, boolean deep, Set<String> out) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			out.add(prefix + e.getKey());
			if (deep && e.getValue() instanceof Map) keys((Map<String, Object>) e.getValue(), prefix + e.getKey() + ".", true, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path) {
		Object v = map;
		for (String part : path.split("\\.")) {
			if (!(v instanceof Map)) return null;
			v = ((Map<String, Object>) v).get(part);
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = map.get(parts[i]);
			if (!(next instanceof Map)) {
				if (value == null) return;
				map.put(parts[i], next = new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) map.remove(parts[parts.length - 1]);
		else map.put(parts[parts.length - 1], value);
	}
}
