/*
 * Holds the plugin's data.yml as one shared configuration object. setup must run before any other
 * call, because it sets the file and loads it. Callers change values through getData, and saveData
 * writes them back.
 */
package me.fenretro.reference.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps data.yml, which records who referred whom.
 */
public class FileCreator {

	private static final FileCreator instance = new FileCreator();

	public static FileCreator getInstance() {
		return instance;
	}

	private File file;
	private FileConfiguration data;

	public void setup(JavaPlugin plugin) {
		// The folder is created here so that saveData can later write data.yml into it.
		plugin.getDataFolder().mkdirs();
		file = new File(plugin.getDataFolder(), "data.yml");
		reloadData();
	}

	public FileConfiguration getData() {
		return data;
	}

	public void saveData() {
		try {
			data.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadData() {
		data = YamlConfiguration.loadConfiguration(file);
	}

}
