/*
 * Turns &-prefixed color codes in message text into Bukkit chat colors.
 */
package me.fenretro.reference.utils;

import org.bukkit.ChatColor;

public class ColorTranslate {

	public static ColorTranslate ct = new ColorTranslate();

	public static ColorTranslate getInstance() {
		return ct;
	}

	public String cc(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

}
