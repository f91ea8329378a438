// Stand-in for the Bukkit server (not served by any registry here): it loads the one plug-in on
// the class path from its plugin.yml and runs a console, nothing more.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Console lines: "/wf add foo bar" is a command from the console; "alice: some text" is chat from
 * player alice and "alice: /wf list" a command from her; "op alice" makes alice an operator;
 * "stop", or the end of the input, disables the plug-in and ends the run.
 */
public class Server {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.*)");

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final PrintStream out;
    private final CommandSender console;
    private PluginDescriptionFile description;
    private JavaPlugin plugin;

    private Server(PrintStream out) {
        this.out = out;
        this.console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message);
            }

            @Override
            public boolean hasPermission(String node) {
                return true;
            }

            @Override
            public boolean isOp() {
                return true;
            }
        };
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        run(new InputStreamReader(System.in), System.out);
    }

    /** Starts the server, reads the console until "stop" or its end, and stops the server. */
    public static void run(Reader consoleInput, PrintStream out) throws Exception {
        new File("plugins").mkdir();
        Server server = new Server(out);
        server.enable();
        BufferedReader in = new BufferedReader(consoleInput);
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.dispatch(line.trim());
        }
        server.plugin.onDisable();
    }

    private void enable() throws Exception {
        try (InputStream yml = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (yml == null) {
                throw new IOException("no plugin.yml on the class path");
            }
            description = new PluginDescriptionFile(yml);
        }
        plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.initialize(this);
        plugin.onEnable();
    }

    private void dispatch(String line) {
        Matcher playerLine = PLAYER_LINE.matcher(line);
        String commandLine = line.replaceFirst("^/", "");
        if (!playerLine.matches()) {
            if (commandLine.matches("op \\w+")) {
                player(commandLine.substring(3)).setOp(true);
                out.println("Made " + commandLine.substring(3) + " a server operator");
            } else if (!commandLine.isEmpty()) {
                command(console, commandLine);
            }
        } else if (playerLine.group(2).startsWith("/")) {
            command(player(playerLine.group(1)), playerLine.group(2).substring(1));
        } else {
            PlayerChatEvent event = new PlayerChatEvent(player(playerLine.group(1)), playerLine.group(2));
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                out.println("<" + event.getPlayer().getName() + "> " + event.getMessage());
            }
        }
    }

    /**
     * An exception from onCommand is not caught here and ends the run; Bukkit catches it and tells
     * the sender an internal error occurred.
     */
    private void command(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        String label = words[0];
        if (!description.hasCommand(label)) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))
                && description.getUsage(label) != null) {
            sender.sendMessage(description.getUsage(label).replace("<command>", label));
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, out));
    }
}
