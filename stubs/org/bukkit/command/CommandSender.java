// Stand-in for the Bukkit server API (see README.md): who runs a command. The console has every permission; others only when op'd.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
    protected final Server server;
    protected final String name;
    private boolean op;

    public CommandSender(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Only op counts here; Bukkit checks granted permissions and each permission's default.
     */
    public boolean hasPermission(String permission) {
        return op;
    }
}
