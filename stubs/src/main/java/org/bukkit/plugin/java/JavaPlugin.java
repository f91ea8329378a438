// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/** The base of a plug-in's main class; the server hands it itself and plugin.yml before enabling. */
public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;

    public final void initialize(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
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
