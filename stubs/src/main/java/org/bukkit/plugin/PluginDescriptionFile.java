// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * What plugin.yml says: the main class, and each command's name and usage. The file is read as
 * plain "key: value" lines, a command's name being a key indented under "commands:".
 */
public class PluginDescriptionFile {
    private String main;
    private final Map<String, String> usages = new HashMap<>();

    /**
     * Not a YAML parser: quotes, aliases and lists are not read, and a missing main gives null
     * instead of Bukkit's InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream yml) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(yml, StandardCharsets.UTF_8));
        boolean inCommands = false;
        String command = null;
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) {
                continue;
            }
            int indent = line.length() - line.stripLeading().length();
            String key = line.trim().split(":", 2)[0].trim();
            String value = line.contains(":") ? line.substring(line.indexOf(':') + 1).trim() : "";
            if (indent == 0) {
                inCommands = key.equals("commands");
                if (key.equals("main")) {
                    main = value;
                }
            } else if (inCommands && value.isEmpty()) {
                command = key.toLowerCase();
                usages.put(command, null);
            } else if (inCommands && key.equals("usage")) {
                usages.put(command, value);
            }
        }
    }

    public String getMain() {
        return main;
    }

    public boolean hasCommand(String name) {
        return usages.containsKey(name.toLowerCase());
    }

    /** The usage of a declared command, or null where plugin.yml gives none. */
    public String getUsage(String name) {
        return usages.get(name.toLowerCase());
    }
}
