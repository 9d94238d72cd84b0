/*
 * Starts the plugin: publishes the running instance through the static ref and reff fields, writes
 * the default config, then wires the refer command executor, the data file setup and the join
 * listener.
 */
package me.fenretro.reference;

import me.fenretro.reference.commands.ReferenceCMD;
import me.fenretro.reference.listeners.OnPlayerJoinEvent;
import me.fenretro.reference.utils.FileCreator;

import org.bukkit.plugin.java.JavaPlugin;

public class Reference extends JavaPlugin {

	public static Reference ref;

	public static Reference getInstance() {
		return ref;
	}
	public static Reference reff;

	private FileCreator fc = new FileCreator();

	public void onEnable() {
		ref = reff = this;
		super.getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		getCommand("refer").setExecutor(new ReferenceCMD());
		FileCreator.getInstance().setup(this);
		getServer().getPluginManager().registerEvents(new OnPlayerJoinEvent(), this);
	}


}
