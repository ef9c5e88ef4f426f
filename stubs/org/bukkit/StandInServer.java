// Stand-in for a Bukkit server, not Bukkit.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	public static void main(String[] args) throws Exception {
		Map<String, Object> plugin = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin main = (JavaPlugin) Class.forName((String) plugin.get("main")).getConstructor().newInstance();
		main.setDataFolder(new File(args[0], "plugins/" + plugin.get("name")));
		File file = new File(args[0], "permissions.yml");
		Map<String, List<String>> permissions = file.exists() ? new Yaml().load(new FileReader(file)) : Map.of();
		main.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().split(" ");
			String label = words[1].substring(1);
			CommandSender sender = words[0].equals("CONSOLE") ? System.out::println : new Player(words[0], permissions.getOrDefault(words[0], List.of()));
			if (((Map<?, ?>) plugin.get("commands")).containsKey(label)) {
				// The result is ignored; Bukkit sends the plugin.yml usage to the sender when
				// onCommand returns false.
				main.onCommand(sender, () -> label, label, Arrays.copyOfRange(words, 2, words.length));
			} else {
				sender.sendMessage("Unknown command.");
			}
		}
		main.onDisable();
	}
}
