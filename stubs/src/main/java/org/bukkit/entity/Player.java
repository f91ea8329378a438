// Stand-in for the Bukkit API (not served by any registry here): only what the plug-ins call.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

/** A player on the stand-in server; what is sent to it is printed with its name in front. */
public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private boolean op;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** Every permission the plug-ins register defaults to operators only. */
    @Override
    public boolean hasPermission(String node) {
        // The node is ignored here, unlike Bukkit.
        return op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }
}
