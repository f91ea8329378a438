// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** The base of a plug-in's main class; the server hands it itself before enabling. */
public abstract class JavaPlugin {
    private Server server;

    public final void initialize(Server server) {
        this.server = server;
    }

    /**
     * Null before initialize runs, unlike Bukkit, which sets it during construction.
     */
    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Returning false makes the server send the command's usage. */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
