// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> root = new LinkedHashMap<>();

	public FileConfiguration options() {
		return this;
	}

	/**
	 * Does nothing here, unlike Bukkit, which copies defaults into the values when given true.
	 */
	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<>());
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		Object value = get(path);
		return value instanceof List ? new ArrayList<>((List<String>) value) : new ArrayList<>();
	}

	public void load(InputStream in) {
		Map<String, Object> values = new Yaml().load(in);
		if (values != null) {
			root.putAll(values);
		}
	}

	public void load(File file) {
		// A missing file leaves the values empty here, while Bukkit's load throws
		// FileNotFoundException.
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void save(File file) throws IOException {
		Files.writeString(file.toPath(), new Yaml().dump(root));
	}
}
