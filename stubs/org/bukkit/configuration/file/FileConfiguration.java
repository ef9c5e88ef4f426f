// Stand-in for the Bukkit API, not Bukkit: config.yml under dotted paths, by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				values.putAll(Objects.requireNonNullElse(new Yaml().load(reader), values));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	public void addDefault(String path, Object value) {
		// Bukkit keeps defaults apart and getters return them whatever copyDefaults says; here a
		// default is only written into the values, and only after copyDefaults(true).
		if (copyDefaults && get(path) == null) {
			set(path, value);
		}
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	// A null value removes the entry.
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		Object parent = dot < 0 ? values : get(path.substring(0, dot));
		if (!(parent instanceof Map)) {
			set(path.substring(0, dot), parent = new LinkedHashMap<>());
		}
		((Map<String, Object>) parent).compute(path.substring(dot + 1), (key, old) -> value);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object section = get(path);
		return section instanceof Map ? deep -> new LinkedHashSet<>(((Map<String, Object>) section).keySet()) : null;
	}
}
