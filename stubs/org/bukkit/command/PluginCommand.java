// Stand-in for the Bukkit server API (see README.md): a command that plugin.yml gives the plug-in; its executor, or else the plug-in, runs it.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, no permission check and no usage message on false.
        return executor != null ? executor.onCommand(sender, this, label, args) : plugin.onCommand(sender, this, label, args);
    }
}
