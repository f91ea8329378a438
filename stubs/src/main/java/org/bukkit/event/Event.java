// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.event;

/** Something that happens on the server and is passed to the registered listeners. */
public abstract class Event {
    /**
     * One value each here; Bukkit's old Type and Priority enums held many more.
     */
    public enum Type {
        PLAYER_CHAT
    }

    public enum Priority {
        Highest
    }
}
