// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/** Keeps the registered listeners and permissions, and passes events to the listeners. */
public class PluginManager {
    private final List<PlayerListener> playerListeners = new ArrayList<>();
    private final List<Listener> handlerListeners = new ArrayList<>();
    private final List<Permission> permissions = new ArrayList<>();

    /** The older API; PLAYER_CHAT at Highest is the only type and priority there is here. */
    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
        // Type and priority are ignored here; Bukkit routed events by both.
        playerListeners.add((PlayerListener) listener);
    }

    /** The newer API: the listener's @EventHandler methods are called with the events they take. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        handlerListeners.add(listener);
    }

    public void addPermission(Permission permission) {
        // Duplicates are kept; Bukkit throws IllegalArgumentException on a repeated name.
        permissions.add(permission);
    }

    /** As on a server, a listener that throws is logged and the event goes on to the others. */
    public void callEvent(Event event) {
        for (PlayerListener listener : playerListeners) {
            try {
                listener.onPlayerChat((PlayerChatEvent) event);
            } catch (RuntimeException e) {
                logFailure(e);
            }
        }
        for (Listener listener : handlerListeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        logFailure(e.getCause());
                    } catch (IllegalAccessException e) {
                        logFailure(e);
                    }
                }
            }
        }
    }

    private static void logFailure(Throwable e) {
        Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event to a listener", e);
    }
}
