/*
 * Tracks build-check requests in the plugin config under "requests", a section mapping a player's
 * name to the lowercased rank they asked for. Players add an entry with the request subcommand,
 * and reviewers list entries or approve and deny them, which removes the entry by name. Changes
 * are made to the in-memory config and written to disk by saveConfig in onDisable. The argument
 * count picks a branch first, then the first argument picks the subcommand.
 */
package me.andy_.BuildCheck;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public void onEnable() {
		getLogger().info("§aBuildCheck v0.1 has been enabled!");
		
		// With copyDefaults on, saveConfig writes the defaults to the file, so the "#Example"
		// entry exists on disk and the requests listing depends on it being there.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("requests", null);
		getConfig().addDefault("requests.#Example", "rank");
		saveConfig();
	}
	
	public void onDisable() {
		saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can use BuildCheck commands!");
			return true;
		} else {
			Player p = (Player) sender;
			// The count selects the branch: 0 shows the banner, 1 handles requests, help or
			// reload, and 2 handles approve, deny or request with a target.
			int l = args.length;
			
			if (cmd.getName().equalsIgnoreCase("buildcheck")) {
				if (l == 0) {
					p.sendMessage("§9Running BuildCheck v0.1 by sample_dev.");
					p.sendMessage("§3Use §b/buildcheck help §3for commands.");
					return true;
					
				} else if (l == 1) {
					if (args[0].equalsIgnoreCase("requests")) {
						if (p.hasPermission("buildcheck.requests")) {
							int requests = 0;
							
							// getKeys(false) returns only direct children of "requests". For
							// example, "#Example" plus two players gives 3, and the header then
							// reports 2.
							for (String keys : getConfig().getConfigurationSection("requests").getKeys(false)) {
								requests = requests + 1;
							}
								
							// The "#Example" default entry is always present, so one key means no real requests
							if (requests <= 1) {
								p.sendMessage("§cThere are no pending requests.");
								return true;
							}
								
							p.sendMessage("§9Pending requests (" + (requests-1) + ")");
							// Every key is printed here, so the "#Example" line also appears in
							// the list.
							for (String keys : getConfig().getConfigurationSection("requests").getKeys(false)) {
								p.sendMessage("§3" + keys + ": §b" + getConfig().getString("requests." + keys));
							}							
						} else p.sendMessage("§cNo permission.");
					} else if (args[0].equalsIgnoreCase("help")) {
						p.sendMessage("§9--- BuildCheck Help Menu ---");
						p.sendMessage("§3/buildcheck help §bDisplay this help menu");
						p.sendMessage("§3/buildcheck request §bRequest a build check");
						p.sendMessage("§3/buildcheck requests §bList requested build checks");
						p.sendMessage("§3/buildcheck approve (player) §bApprove a build check");
						p.sendMessage("§3/buildcheck deny (player) §bDeny a build check");
						p.sendMessage("§3/buildcheck reload §bReload BuildCheck config");
						
					} else if (args[0].equalsIgnoreCase("reload")) {
						if (p.hasPermission("buildcheck.reload")) {
							p.sendMessage("§9Reloading BuildCheck config...");
							// reloadConfig rereads the file from disk, so requests set since the
							// last save are replaced by the file's contents.
							reloadConfig();
							p.sendMessage("§9Config reloaded!");
						} else p.sendMessage("§cNo permission.");					
					
					} else {
						p.sendMessage("§3Use §b/buildcheck help §3for commands.");
					}
					
				} else if (l == 2) {
					if (args[0].equalsIgnoreCase("approve")) {
						if (p.hasPermission("buildcheck.review")) {
							// Names are matched case-insensitively against the stored keys, and
							// setting a key to null removes it from the section.
							for (String keys : getConfig().getConfigurationSection("requests").getKeys(false)) {
								if (args[1].equalsIgnoreCase(keys)) {
									getConfig().set("requests." + keys, null);
									
									p.sendMessage("§aYou have accepted " + args[1] + "'s build!");
								}
							}
							
							// This line is sent whether or not a match was found, so a missing
							// approval message is the only sign that no request existed.
							p.sendMessage("§7If no other messages appear, " + args[1] + " has not submitted a request.");
							return true;					
						} else p.sendMessage("§cNo permission.");
					
					} else if (args[0].equalsIgnoreCase("deny")) {
						if (p.hasPermission("buildcheck.review")) {
							if (p.hasPermission("buildcheck.review")) {
								for (String keys : getConfig().getConfigurationSection("requests").getKeys(false)) {
									if (args[1].equalsIgnoreCase(keys)) {
										getConfig().set("requests." + keys, null);
										
										p.sendMessage("§cYou have denied " + args[1] + "'s build!");
									}
								}
								
								p.sendMessage("§7If no other messages appear, " + args[1] + " has not submitted a request.");
								return true;
							} else p.sendMessage("§cNo permission.");
						} else p.sendMessage("§cNo permission.");
					
					} else if (args[0].equalsIgnoreCase("request")) {
						// The rank is lowercased for both the permission and the stored value, so
						// "/buildcheck request Builder" checks "buildcheck.request.builder".
						// Because the key is the player's name, a new request replaces that
						// player's earlier one.
						if (p.hasPermission("buildcheck.request." + args[1].toLowerCase())) {
							getConfig().set("requests." + p.getName(), args[1].toLowerCase());

							p.sendMessage("§9You have submitted a request.");
						} else p.sendMessage("§cYou don't have permission to make a request for the rank " + args[1] + ".");
					
					} else {
						p.sendMessage("§3Use §b/buildcheck help §3for commands.");
					}
					
				} else {
					p.sendMessage("§3Use §b/buildcheck help §3for commands.");
				}
			}
		}
		// Returning true in every path means Bukkit never shows the command's usage message.
		return true;
	}
}
