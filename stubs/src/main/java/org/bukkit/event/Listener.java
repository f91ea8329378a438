// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.event;

/** Marks a class that handles events. */
public interface Listener {
}
