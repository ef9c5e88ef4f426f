/*
 * Runs the plugin end to end through StandInServer: each run call feeds scripted commands on
 * standard input and returns what was printed. Runs in one test share the temporary folder, so
 * later runs see the files that earlier runs left.
 */
package me.andy_.BuildCheck;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	// Types each "<player> [args...]" as "<player> /buildcheck [args...]"; gives the output.
	private String run(String... lines) throws Exception {
		// Rewritten before each run: only alice and staff get permissions, so any other name, such
		// as bob, gets an empty list.
		Files.writeString(server.getRoot().toPath().resolve("permissions.yml"), "alice: [buildcheck.request.builder]\nstaff: [buildcheck.requests, buildcheck.review, buildcheck.reload]");
		// Inserts the command after the first word, e.g. "staff approve alice" becomes "staff
		// /buildcheck approve alice", and a bare "bob" becomes "bob /buildcheck".
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).replaceAll("(?m)^\\w+", "$0 /buildcheck").getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		StandInServer.main(new String[] {server.getRoot().getPath()});
		return out.toString();
	}

	@Test
	public void requestIsSavedOnStopAndReloadReadsItBack() throws Exception {
		run("alice request Builder");
		assertTrue(run("staff approve alice", "staff reload", "staff requests").endsWith("(1)\nstaff: §3#Example: §brank\nstaff: §3alice: §bbuilder\n"));
	}

	@Test
	public void approveAndDenyRemoveTheRequest() throws Exception {
		String out = run("alice request builder", "staff approve ALICE", "alice request builder", "staff deny bob", "staff deny alice", "staff requests");
		assertTrue(out.contains("accepted ALICE's") && out.contains("denied alice's") && !out.contains("denied bob") && out.endsWith("no pending requests.\n"));
	}

	@Test
	public void playersWithoutPermissionAndWrongUse() throws Exception {
		String out = run("bob", "bob help", "CONSOLE", "bob requests x y", "bob request builder", "bob requests", "bob approve a", "bob deny a", "bob reload");
		assertTrue(out.contains("v0.1 by sample_dev") && out.contains("Help Menu") && out.contains("\nOnly players can"));
		assertTrue(out.contains("for the rank builder.\n") && out.endsWith("bob: §cNo permission.\n".repeat(4)));
		// Split yields one more piece than there are matches, so exactly two lines carry that help
		// hint.
		assertEquals(3, out.split("/buildcheck help §3").length);
	}
}
