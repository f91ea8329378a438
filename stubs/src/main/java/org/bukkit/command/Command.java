// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.command;

/** A command declared in plugin.yml. */
public class Command {
    private final String name;

    /**
     * Bukkit's Command is abstract; here it is concrete and holds only the name.
     */
    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
