// Stand-in for the Bukkit server API (see README.md): the plug-in as the server loads it: its name, data folder plugins/<name>, config.yml and
// commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private String name;
    private File configFile;
    private FileConfiguration config;

    /** Called by the server once it has created the plug-in from plugin.yml. */
    public void init(Server server, String name, Collection<String> commandNames) {
        this.server = server;
        this.name = name;
        this.configFile = new File(new File("plugins", name), "config.yml");
        for (String command : commandNames) {
            commands.put(command.toLowerCase(), new PluginCommand(command, this));
        }
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    /** Null for a command that plugin.yml does not name. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Adds no defaults from the jar's config.yml, as Bukkit does.
            config = YamlConfiguration.loadConfiguration(configFile);
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
