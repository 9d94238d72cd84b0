/*
 * Makes sure each joining player has a data section before the refer command reads it: on a first
 * join, or when the UUID has no section, it writes gotReferencedBySomeone as false and an empty
 * hasReferenced section, then saves the file.
 */
package me.fenretro.reference.listeners;

import me.fenretro.reference.utils.FileCreator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoinEvent implements Listener {
	
	private FileCreator fc = FileCreator.getInstance();
	
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		String puuid = p.getUniqueId().toString();
		
		if (!p.hasPlayedBefore() || !fc.getData().contains(puuid)) {
			fc.getData().createSection(puuid);
			fc.getData().createSection(puuid + ".gotReferencedBySomeone");
			fc.getData().set(puuid + ".gotReferencedBySomeone", false);
			fc.getData().createSection(puuid + ".hasReferenced");
			fc.saveData();
		}
		
	}

}
