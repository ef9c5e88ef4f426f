// Stand-in for the Bukkit API, not Bukkit.
package org.bukkit.command;

/**
 * An interface so a lambda can stand in; Bukkit's Command is a class.
 */
public interface Command {
	String getName();
}
