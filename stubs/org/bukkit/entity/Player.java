// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final UUID uuid;
	private final boolean playedBefore;
	private final List<String> permissions;

	public Player(String name, boolean playedBefore, List<String> permissions) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
		this.playedBefore = playedBefore;
		this.permissions = permissions;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean hasPermission(String permission) {
		// Only listed names pass here; Bukkit also grants ops and permission defaults.
		return permissions.contains(permission);
	}
}
