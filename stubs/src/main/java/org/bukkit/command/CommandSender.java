// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.command;

/** Whoever sends a command: the console or a player. */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String node);

    boolean isOp();
}
