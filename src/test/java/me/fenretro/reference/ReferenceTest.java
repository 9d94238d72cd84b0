/*
 * Runs the referral plugin through the stub Server, with a fresh server in a temporary folder for
 * each test and alice and bob already joined. Commands are sent as a player or as the console.
 * Checks read either the chat text captured from standard output or the data.yml that the plugin
 * wrote to disk.
 */
package me.fenretro.reference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReferenceTest {

	@TempDir
	File dir;
	Server server;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	String alice;
	String bob;

	@BeforeEach
	void start() throws Exception {
		// The stubs print player and console messages to System.out, so redirecting it is how
		// every reply is read.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir);
		alice = server.join("alice", "reference.allow", "reference.recieve").getUniqueId().toString();
		bob = server.join("bob", "reference.allow", "reference.recieve").getUniqueId().toString();
	}

	String run(String sender, String line) throws Exception {
		// The buffer is cleared first, so the result holds only this command's messages.
		out.reset();
		server.dispatchCommand(sender == null ? server.getConsoleSender() : server.getPlayer(sender), line);
		return out.toString("UTF-8");
	}

	void says(String sender, String line, String text) throws Exception {
		assertTrue(run(sender, line).contains(text));
	}

	YamlConfiguration data() {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/Reference/data.yml"));
	}

	@Test
	void startWritesConfigAndJoinWritesData() throws Exception {
		assertTrue(new File(dir, "plugins/Reference/config.yml").exists());
		// Both keys must exist after a first join alone, before any command has run.
		assertEquals(false, data().get(bob + ".gotReferencedBySomeone"));
		assertTrue(data().contains(bob + ".hasReferenced"));
	}

	@Test
	void referAndAccept() throws Exception {
		assertEquals("[bob] §aalice referred you. Type /refer accept alice to accept.\n"
				+ "[alice] §aYou referred bob. Waiting for them to accept.\n", run("alice", "refer BOB"));
		// bob cannot accept a referral from carol while carol is not online.
		says("bob", "refer accept carol", "should be online");
		server.join("carol", "reference.allow", "reference.recieve");
		run("carol", "refer bob");
		// The stub server has no give command, so each reward the plugin dispatches appears as an
		// unknown-command line from the console.
		assertEquals("[console] Unknown command: give alice diamond 1\n[alice] §abob accepted your referral.\n"
				+ "[console] Unknown command: give bob emerald 1\n[bob] §aYou accepted the referral of alice.\n",
				run("bob", "refer accept alice"));
		assertEquals(List.of(bob), data().getStringList(alice + ".hasReferenced"));
		assertTrue(data().getBoolean(bob + ".gotReferencedBySomeone"));
		// carol sent her request first, but once bob accepted alice the plugin answers as if carol
		// never referred him.
		says("bob", "refer accept carol", "did not refer you");
		says("carol", "refer bob", "already been referred");
		// Rejoining makes hasPlayedBefore true, and the flag written earlier must survive that.
		server.join("bob", "reference.allow");
		assertTrue(data().getBoolean(bob + ".gotReferencedBySomeone"));
		says("bob", "refer alice", "already referred you");
	}

	@Test
	void reload() throws Exception {
		says("alice", "refer reload", "You may not");
		server.join("op", "reference.allow", "reference.reload");
		// Only the file changes. The reply below shows that reload rereads config.yml and turns
		// the & code into a section-sign colour code.
		Files.writeString(new File(dir, "plugins/Reference/config.yml").toPath(), "ShouldBeOnline: '&eGone'");
		assertEquals("[op] §c§lReloaded files!\n", run("op", "refer reload"));
		assertEquals("[op] §eGone\n", run("op", "refer nobody"));
	}

	@Test
	void usageAndErrors() throws Exception {
		says(null, "refer", "§cUse /refer");
		assertEquals("[console] §c§lYou are not a player!\n", run(null, "refer bob"));
		says("alice", "refer a b c", "too many arguments");
		server.join("dave");
		// dave holds no permissions, and that blocks both referring and being referred.
		says("dave", "refer bob", "You may not");
		says("alice", "refer dave", "cannot be referred yet");
		says("alice", "refer alice", "cannot refer yourself");
	}

	@Test
	void referLimitFromPermission() throws Exception {
		// reference.refer.1 caps erin at one referral, and bob's reply shows that her request went
		// only to alice.
		server.join("erin", "reference.allow", "reference.refer.1");
		run("erin", "refer alice");
		says("bob", "refer accept erin", "did not refer you");
		run("alice", "refer accept erin");
		// erin has used up her one referral once alice accepts.
		says("erin", "refer bob", "no more");
		says("alice", "refer bob", "Waiting");
	}
}
