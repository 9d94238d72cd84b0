// Stand-in for a Bukkit server: loads the plugin and runs typed lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final File pluginFolder;
	/**
	 * Only commands listed in plugin.yml exist here, so built-in commands that a real server has,
	 * such as give, get the unknown-command reply.
	 */
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "console";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File folder) throws Exception {
		Bukkit.server = this;
		this.folder = folder;
		Map<String, Object> plugin = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		pluginFolder = new File(folder, "plugins/" + plugin.get("name"));
		((Map<?, ?>) plugin.get("commands")).keySet().forEach(name -> commands.put(name.toString(), new Command(name.toString())));
		((JavaPlugin) Class.forName(plugin.get("main").toString()).getConstructor().newInstance()).onEnable();
	}

	public File getPluginFolder() {
		return pluginFolder;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	// players/ holds who joined before.
	public Player join(String name, String... permissions) throws Exception {
		// hasPlayedBefore comes from a marker file for each name. The first join creates the file
		// and gives false, and each later join gives true.
		File seen = new File(folder, "players/" + name);
		seen.getParentFile().mkdirs();
		Player player = new Player(name, !seen.createNewFile(), List.of(permissions));
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + line);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// Reads lines: join NAME [PERMISSION...], NAME COMMAND ARGS..., console COMMAND ARGS...
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+", 2);
			if (words.length < 2) {
				continue;
			}
			CommandSender sender = words[0].equals("console") ? server.console : server.getPlayer(words[0]);
			if (words[0].equals("join")) {
				String[] join = words[1].split("\\s+");
				server.join(join[0], Arrays.copyOfRange(join, 1, join.length));
			} else if (sender != null) {
				server.dispatchCommand(sender, words[1]);
			}
		}
	}
}
