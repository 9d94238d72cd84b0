/*
 * Handles the refer command, which lets a player propose a referral to an online player, lets that
 * player accept it, and reloads the data and config files. Proposals live only in the store map,
 * one per sender, while accepted referrals go to the data file held by FileCreator. Accepting
 * records the link, runs configured console reward commands for both players and clears related
 * proposals. All message text but three fixed lines comes from the plugin config.
 */
package me.fenretro.reference.commands;

import java.util.HashMap;
import java.util.List;

import me.fenretro.reference.Reference;
import me.fenretro.reference.utils.ColorTranslate;
import me.fenretro.reference.utils.FileCreator;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReferenceCMD implements CommandExecutor {

	private ColorTranslate ct = new ColorTranslate();
	private FileCreator fc = FileCreator.getInstance();

	/**
	 * Pending proposals keyed by sender UUID with the target UUID as value; a second proposal from
	 * the same sender replaces the first. Never saved, so they exist only while this executor
	 * instance lives.
	 */
	public HashMap<String, String> store = new HashMap<>();

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("refer")) {
			// The empty-argument check runs before any permission check, so anyone gets this
			// message.
			if (args.length == 0) {
				s.sendMessage(ct.cc(Reference.reff.getConfig().getString("SpecifyArguments")));
				return true;
			}
			if (!s.hasPermission("reference.allow")) {
				s.sendMessage(ct.cc(Reference.reff.getConfig().getString("NoPermissions")));
				return true;
			}
			if (!(s instanceof Player)) {
				s.sendMessage(ct.cc("&c&lYou are not a player!"));
				return true;
			}
			if (args.length == 1) {
				// Reload needs reference.reload on top of reference.allow, which was already
				// checked above.
				if (args[0].equalsIgnoreCase("reload")) {
					if (!s.hasPermission("reference.reload")) {
						s.sendMessage(ct.cc(Reference.reff.getConfig().getString("NoPermissions")));
						return true;
					}
					s.sendMessage(ct.cc("&c&lReloaded files!"));
					fc.reloadData();
					Reference.reff.reloadConfig();
					return true;
				}
				Player t = Bukkit.getPlayer(args[0]);
				if (t == null) {
					s.sendMessage(ct.cc(Reference.reff.getConfig().getString("ShouldBeOnline")));
					return true;
				}
				if (!t.hasPermission("reference.recieve")) {
					s.sendMessage(ct.cc(Reference.reff.getConfig().getString("YouCantRefferYet")));
					return true;
				}
				// Check's targeted player /\
				Player p = (Player) s;
				if (t.getUniqueId() == p.getUniqueId()) {
					p.sendMessage(ct.cc(Reference.reff.getConfig().getString("CannotRefferenceSelf")));
					return true;
				}
				// Check's if target and sender aren't the same /\
				String permnode = "reference.refer.";
				if (p.hasPermission("reference.allow")) {
					// Checks every limit from 1 to 100; any reference.refer.<n> the sender holds
					// whose n is already reached by their hasReferenced list blocks the request,
					// e.g. holding reference.refer.3 with three entries stops it. A sender holding
					// no such node meets no limit here.
					for (int x = 0; x < 100; x++) {
						int limit = x + 1;
						if (p.hasPermission(permnode + limit)) {
							if (fc.getData().get(p.getUniqueId().toString() + ".hasReferenced") != null) {

								if (limit <= fc.getData().getStringList(p.getUniqueId().toString() + ".hasReferenced").size()) {
									p.sendMessage(ct.cc(Reference.reff.getConfig().getString("TooManyReffered")));
									return true;
								}
							}
						}
					}
				}
				// Checks if the sender has already referenced as many players
				// as a reference.refer.<n> permission allows /\
				String tuuid = t.getUniqueId().toString();
				String puuid = p.getUniqueId().toString();
				// A target already referred by anyone can't be referred again.
				if (fc.getData().getBoolean(tuuid + ".gotReferencedBySomeone")) {
					s.sendMessage(ct.cc(Reference.reff.getConfig().getString("AlreadyGotReferenced")));
					return true;
				}
				// Searches the string form of the target's own hasReferenced list for the sender's
				// UUID.
				if (fc.getData().getStringList(tuuid + ".hasReferenced").toString().contains(puuid)) {
					s.sendMessage(ct.cc(Reference.reff.getConfig().getString("AlreadyReferencedYou")));
					return true;
				}
				// Checks if target has already referenced the sender /\
				store.put(puuid, tuuid);
				// Stores the pending referral as sender -> target /\
				t.sendMessage(
						ct.cc(Reference.reff.getConfig().getString("SomeoneReferedYou").replace("%player%", p.getName())));
				p.sendMessage(
						ct.cc(Reference.reff.getConfig().getString("WaitingForAccept").replace("%player%", t.getName())));
				// Targeted player and sender gets "Send" Appropiated messages /\
				return true;
			} else {
				// Two arguments only act on accept; any other first word falls through to the
				// final return with no message.
				if (args.length == 2) {
					if (!(s instanceof Player)) {
						return true;
					}
					Player p = (Player) s;
					if (args[0].equalsIgnoreCase("accept")) {
						Player t = Bukkit.getPlayer(args[1]);
						if (t == null) {
							s.sendMessage(ct.cc(Reference.reff.getConfig().getString("ShouldBeOnline")));
							return true;
						}
						String tuuid = t.getUniqueId().toString();
						String puuid = p.getUniqueId().toString();
						// Here t is the proposer and p the accepter, so the pending proposal is
						// looked up under t's UUID.
						if (store.get(tuuid) == null) {
							s.sendMessage(ct.cc(Reference.reff.getConfig().getString("PlayerDidntReferYou")));
							return true;
						}
						// Checks that the target has a pending referral to the sender
						if (store.get(tuuid).contains(puuid)) {
							// The proposer's list grows by the accepter's UUID and is written back
							// before saving; this is the list the limit check above counts.
							List<String> hasReferenced = fc.getData().getStringList(tuuid + ".hasReferenced");
							hasReferenced.add(puuid);
							fc.getData().set(tuuid + ".hasReferenced", hasReferenced);
							fc.getData().set(puuid + ".gotReferencedBySomeone", true);
							fc.saveData();
							// Sets in the data file that target person has
							// referenced Recipent, also sets recipent to have
							// been referenced.
							List<String> cmdtoplayerthatrefers = Reference.reff.getConfig()
									.getStringList("RewardsToPlayerThatRefers");
							// Each configured reward line runs as a console command after both
							// placeholders are substituted.
							for (String str : cmdtoplayerthatrefers) {
								String command = str.replace("%player%", t.getName()).replace("%recipient%",
										p.getName());
								// %player% = player who referred
								// %recipient% = player who accepted the referral
								Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
							}
							t.sendMessage(ct.cc(
									Reference.reff.getConfig().getString("YouReffered").replace("%player%", p.getDisplayName())));
							// Executes rewards <RewardsToPlayerThatGotReferred>
							List<String> cmdtoplayerthatgotreferred = Reference.reff.getConfig()
									.getStringList("RewardsToPlayerThatGotReferred");
							// Only %player% is substituted here, and it names the accepter.
							for (String str : cmdtoplayerthatgotreferred) {
								String command = str.replace("%player%", p.getName());
								Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
							}
							p.sendMessage(ct.cc(
									Reference.reff.getConfig().getString("YouGotReffered").replace("%player%", t.getDisplayName())));
							// Clears every request to the accepter and any request the accepter
							// had pending.
							store.values().removeAll(List.of(puuid));
							store.remove(puuid);
							// Removes Target and receipent from store hashmap
							return true;
						} else {
							s.sendMessage(ct.cc(Reference.reff.getConfig().getString("PlayerDidntReferYou")));
							return true;
						}
					}
				} else {
					// Three or more arguments land here.
					s.sendMessage(ct.cc("&7[&c&lError&7]: You provided too many arguments, Please remove some"));
				}
			}
		}
		return true;
	}
}
