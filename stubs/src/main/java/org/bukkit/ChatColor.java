// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit;

/** Chat colours; each prints as the section sign and its colour code. */
public enum ChatColor {
    /**
     * Only seven colours here; Bukkit's ChatColor has all sixteen and the formatting codes.
     */
    BLACK('0'), DARK_GREEN('2'), DARK_RED('4'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
