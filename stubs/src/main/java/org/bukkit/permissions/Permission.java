// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.permissions;

/** A permission node that a plug-in registers. */
public class Permission {
    private final String name;

    /**
     * Keeps only the name; Bukkit's also holds a default, description and children.
     */
    public Permission(String name) {
        this.name = name;
    }
}
