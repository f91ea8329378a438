// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

/** The older listener API: a subclass overrides the events it handles. */
public class PlayerListener implements Listener {
    public void onPlayerChat(PlayerChatEvent event) {
    }
}
