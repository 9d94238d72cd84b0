// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	boolean hasPermission(String permission);

	default void sendMessage(String message) {
		// Prints to stdout; Bukkit's is abstract.
		System.out.println("[" + getName() + "] " + message);
	}
}
