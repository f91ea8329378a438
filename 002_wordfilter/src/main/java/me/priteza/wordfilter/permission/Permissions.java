package me.priteza.wordfilter.permission;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;

/**
 * All of the different permission pairs for the plugin.
 */
public enum Permissions {
    MUTATE_LISTS,
    MUTATE_CONFIG,
    BYPASS;

    @Override
    public String toString() {
        // Every constant is covered by the switch, so null is returned only if a constant is added
        // without a case here.
        String ret = null;
        switch(this) {
            case MUTATE_LISTS:
                ret = "wf.changelists";
                break;
            case MUTATE_CONFIG:
                ret = "wf.changeconfig";
                break;
            case BYPASS:
                ret = "wf.bypass";
                break;
        }
        return ret;
    }

    /**
     * Adds all of the permissions to the server plugin manager.
     * This method should be called as part of onEnable() to ensure that all members
     * of the enumeration are properly registered.
     * @param pm the server's plugin manager.
     */
    public static void registerPermissions(PluginManager pm) {
        // Each node comes from toString, so renaming a node string here also changes what is
        // registered.
        pm.addPermission(new Permission(MUTATE_CONFIG.toString()));
        pm.addPermission(new Permission(MUTATE_LISTS.toString()));
        pm.addPermission(new Permission(BYPASS.toString()));
    }
}
