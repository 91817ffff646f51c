// Stand-in for the Bukkit server API (see README.md): the host. It loads the plug-in from
// plugin.yml, keeps worlds, players and ticks in memory, offers what players and the console do as
// methods, and its main reads those actions one a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.MapInitializeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Unlike Bukkit's Server, which is an interface the server software implements, this is a class
 * that also acts as the host. It loads a single plug-in, the one named by the plugin.yml on the
 * classpath, rather than every plug-in in the plugins folder.
 */
public class Server {
    private static final Pattern TITLE_TEXT = Pattern.compile("\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** Every line the server printed: messages, titles, sounds, reports and log lines. */
    public final List<String> lines = new ArrayList<>();
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final CommandSender console = new CommandSender(this, "console", true);
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            print(record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private final JavaPlugin plugin;
    private int maps;

    /** Starts with the world "world", then loads the plug-in named by plugin.yml and enables it. */
    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
        Logger.getLogger("").addHandler(logHandler);
        createWorld(new WorldCreator("world"));
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
            plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
            // Only main, name and the command names are read from plugin.yml here; a real server
            // also reads keys such as version and depend.
            plugin.init(this, description.get("name").toString(), ((Map<String, Object>) description.get("commands")).keySet());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in from plugin.yml", e);
        }
        plugin.onEnable();
    }

    public static void main(String[] args) throws IOException {
        LogManager.getLogManager().reset();
        Server server = new Server(utf8(new FileOutputStream(FileDescriptor.out)));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        server.stop();
    }

    private static PrintStream utf8(FileOutputStream out) {
        try {
            return new PrintStream(out, true, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One console line: an action of HOST.md with its arguments. */
    public void run(String line) {
        String[] w = line.trim().split(" +");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        switch (w[0]) {
            case "join": join(w[1]); break;
            case "quit": quit(w[1]); break;
            case "op": op(w[1]); break;
            case "deop": deop(w[1]); break;
            case "tp": tp(w[1], w[2], num(w[3]), num(w[4]), num(w[5])); break;
            case "setblock": setblock(w[1], whole(w[2]), whole(w[3]), whole(w[4]), w[5], w.length > 6 ? whole(w[6]) : 0); break;
            case "say": say(w[1], rest(line, 2)); break;
            case "sign": sign(w[1], whole(w[2]), whole(w[3]), whole(w[4]), rest(line, 5).split("\\|", -1)); break;
            case "rightclick": rightclick(w[1], whole(w[2]), whole(w[3]), whole(w[4])); break;
            case "use": use(w[1]); break;
            case "click": click(w[1], whole(w[2])); break;
            case "interact": interact(w[1], whole(w[2])); break;
            case "hit": hit(w[1], w[2], num(w[3])); break;
            case "damage": damage(w[1], num(w[2])); break;
            case "break": breakBlock(w[1], whole(w[2]), whole(w[3]), whole(w[4])); break;
            case "drop": drop(w[1], whole(w[2])); break;
            case "pickup": pickup(w[1], whole(w[2])); break;
            case "craft": craft(w[1]); break;
            case "map": map(); break;
            case "tick": tick(whole(w[1])); break;
            case "console": console(rest(line, 1)); break;
            case "show": show(w[1]); break;
            case "block": block(w[1], whole(w[2]), whole(w[3]), whole(w[4])); break;
            case "entities": entities(w[1]); break;
            default: print("unknown action: " + w[0]);
        }
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static int whole(String text) {
        return Integer.parseInt(text);
    }

    /** The text after the first n words. */
    private static String rest(String line, int n) {
        String[] parts = line.trim().split(" +", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    public void print(String line) {
        lines.add(line);
        if (out != null) {
            out.println(line);
        }
    }

    // ---- the server as the plug-in sees it ----

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Loads the named world, or makes an empty one. */
    public World createWorld(WorldCreator creator) {
        World world = worlds.get(creator.name());
        if (world == null) {
            world = new World(this, creator.name());
            worlds.put(creator.name(), world);
        }
        return world;
    }

    public Collection<Player> getOnlinePlayers() {
        // This returns a snapshot copy, whereas Bukkit returns a view that follows later joins and
        // quits.
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        // This matches the exact name, ignoring case; Bukkit's getPlayer(String) also matches a
        // unique name prefix, which getPlayerExact does not.
        return players.get(name.toLowerCase());
    }

    /** Runs the server's title command, or the plug-in's command of that name. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        // Of the server's own commands, only title is known here, and it takes just the first text
        // field of the JSON. Any other label that the plug-in does not own gets the
        // unknown-command reply.
        if (label.equals("title") && args.length >= 3) {
            return title(sender, args[0], args[1], String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
        }
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, label, args);
        } catch (RuntimeException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Unhandled exception executing command '" + commandLine
                    + "' in plugin " + plugin.getName(), e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** title PLAYER title|subtitle JSON: the JSON's text is shown to that player. */
    private boolean title(CommandSender sender, String name, String kind, String json) {
        Player player = getPlayer(name);
        Matcher text = TITLE_TEXT.matcher(json);
        if (player == null || !text.find()) {
            sender.sendMessage("Usage: /title <player> title|subtitle <raw json title>");
            return false;
        }
        player.showTitle(kind, text.group(1).replaceAll("\\\\(.)", "$1"));
        return true;
    }

    // ---- what players and the console do ----

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private Entity entity(int id) {
        for (World world : worlds.values()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getEntityId() == id) {
                    return entity;
                }
            }
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    /** A player connects in "world" at 0 64 0. */
    public Player join(String name) {
        Player player = new Player(this, name, new Location(getWorld("world"), 0, 64, 0));
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(player(name)));
        players.remove(name.toLowerCase());
    }

    public void op(String name) {
        player(name).setOp(true);
    }

    public void deop(String name) {
        player(name).setOp(false);
    }

    public void tp(String name, String world, double x, double y, double z) {
        player(name).teleport(new Location(createWorld(new WorldCreator(world)), x, y, z));
    }

    /** TYPE is a Material name or a numeric id. */
    public void setblock(String world, int x, int y, int z, String type, int data) {
        Material material = type.matches("\\d+") ? null : Material.valueOf(type.toUpperCase());
        createWorld(new WorldCreator(world)).setBlock(x, y, z, material == null ? Integer.parseInt(type) : material.getId(), data);
    }

    /** "/..." is a command, anything else chat. */
    public void say(String name, String text) {
        Player player = player(name);
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                dispatchCommand(player, text.substring(1));
            }
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                for (Player each : getOnlinePlayers()) {
                    // The message goes to every online player in the fixed form <name> text;
                    // neither a format nor a recipient set from the event is read here, unlike
                    // Bukkit.
                    each.sendMessage("<" + player.getName() + "> " + text);
                }
            }
        }
    }

    /** A sign placed in the player's world; the lines as the event leaves them go on it. */
    public void sign(String name, int x, int y, int z, String... lines) {
        Player player = player(name);
        Block block = player.getWorld().getBlockAt(x, y, z);
        block.setType(Material.SIGN_POST);
        String[] text = Arrays.copyOf(lines, 4);
        for (int i = 0; i < 4; i++) {
            text[i] = text[i] == null ? "" : text[i];
        }
        SignChangeEvent event = new SignChangeEvent(block, player, text);
        pluginManager.callEvent(event);
        player.getWorld().setSignLines(x, y, z, event.isCancelled() ? new String[] {"", "", "", ""} : event.getLines());
    }

    private ItemStack held(Player player) {
        // This is always inventory slot 0, whereas Bukkit uses the hotbar slot the player has
        // selected.
        return player.getInventory().getItem(0);
    }

    public void rightclick(String name, int x, int y, int z) {
        Player player = player(name);
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, held(player), player.getWorld().getBlockAt(x, y, z)));
    }

    public void use(String name) {
        Player player = player(name);
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, held(player), null));
    }

    /** A click on a slot of the open inventory, or else of the player's own. */
    public void click(String name, int slot) {
        Player player = player(name);
        Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
        pluginManager.callEvent(new InventoryClickEvent(player, inventory.getItem(slot)));
    }

    public void interact(String name, int entity) {
        pluginManager.callEvent(new PlayerInteractEntityEvent(player(name), entity(entity)));
    }

    /** VICTIM is a player's name or an entity id. */
    public void hit(String name, String victim, double amount) {
        Entity target = getPlayer(victim) != null ? getPlayer(victim) : entity(Integer.parseInt(victim));
        hurt(new EntityDamageByEntityEvent(player(name), target), amount);
    }

    public void damage(String name, double amount) {
        hurt(new EntityDamageEvent(player(name)), amount);
    }

    /** Unless cancelled health drops; at 0 a player dies and respawns where the death left them, another entity is gone. */
    private void hurt(EntityDamageEvent event, double amount) {
        pluginManager.callEvent(event);
        Entity entity = event.getEntity();
        if (event.isCancelled()) {
            return;
        }
        // Health drops by the amount passed in, not by a damage value read back from the event, so
        // a listener can only cancel the hit; armour reduces nothing here.
        entity.setHealth(Math.max(0, entity.getHealth() - amount));
        if (entity.getHealth() > 0) {
            return;
        }
        if (entity instanceof Player) {
            pluginManager.callEvent(new PlayerDeathEvent((Player) entity));
            // A player left at 0 health is healed to 20 in place, with no respawn event and no
            // move to a spawn point. In the game, death leads to the respawn screen and
            // PlayerRespawnEvent. Health that a death listener already set is kept.
            if (entity.getHealth() == 0) {
                entity.setHealth(20);
            }
        } else {
            entity.remove();
        }
    }

    public void breakBlock(String name, int x, int y, int z) {
        Player player = player(name);
        Block block = player.getWorld().getBlockAt(x, y, z);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // The block just turns to air; no item drops as it would in the game.
            block.setType(Material.AIR);
        }
    }

    /** Unless cancelled the stack leaves the slot and lies in the world. */
    public void drop(String name, int slot) {
        Player player = player(name);
        ItemStack stack = player.getInventory().getItem(slot);
        if (stack == null) {
            return;
        }
        Item item = new Item(this, player.getLocation(), stack);
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            player.getInventory().setItem(slot, null);
            player.getWorld().addEntity(item);
        }
    }

    /** Unless cancelled the stack goes into the inventory and leaves the world. */
    public void pickup(String name, int entity) {
        Player player = player(name);
        Item item = (Item) entity(entity);
        PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            player.getInventory().addItem(item.getItemStack());
            item.remove();
        }
    }

    /** Whether the crafted item may be taken. */
    public boolean craft(String name) {
        CraftItemEvent event = new CraftItemEvent(player(name));
        pluginManager.callEvent(event);
        print("craft " + name + ": " + (event.isCancelled() ? "cancelled" : "crafted"));
        return !event.isCancelled();
    }

    /** A new map; prints its renderers once the event has run. */
    public MapView map() {
        MapView map = new MapView(maps++);
        pluginManager.callEvent(new MapInitializeEvent(map));
        List<String> renderers = new ArrayList<>();
        for (Object renderer : map.getRenderers()) {
            renderers.add(renderer.getClass().getName());
        }
        print("map " + map.getId() + ": " + renderers);
        return map;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void console(String commandLine) {
        dispatchCommand(console, commandLine);
    }

    /** What a player is: place, state, inventory, armour, open inventory and sidebar. */
    public String show(String name) {
        Player player = player(name);
        Location at = player.getLocation();
        PlayerInventory inventory = player.getInventory();
        List<String> report = new ArrayList<>();
        report.add(name + ": " + at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ()
                + ", " + player.getGameMode() + ", health " + player.getHealth() + ", flying " + player.isFlying()
                + ", custom name " + player.getCustomName());
        report.add(name + " inventory:" + slots(inventory));
        report.add(name + " armour: " + inventory.getHelmet() + ", " + inventory.getChestplate() + ", "
                + inventory.getLeggings() + ", " + inventory.getBoots());
        if (player.getOpenInventory() != null) {
            report.add(name + " open \"" + player.getOpenInventory().getTitle() + "\":" + slots(player.getOpenInventory()));
        }
        Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            report.add(name + " sidebar \"" + sidebar.getDisplayName() + "\": " + String.join(" | ", sidebar.getLines()));
        }
        return report(report);
    }

    private static String slots(Inventory inventory) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                text.append(" ").append(i).append("=").append(inventory.getItem(i)).append(";");
            }
        }
        return text.toString();
    }

    public String block(String world, int x, int y, int z) {
        Block block = createWorld(new WorldCreator(world)).getBlockAt(x, y, z);
        BlockState state = block.getState();
        String lines = state instanceof Sign ? " " + Arrays.toString(block.getWorld().signLines(x, y, z)) : "";
        String type = block.getType() == null ? String.valueOf(block.getTypeId()) : block.getType().name();
        return report(Collections.singletonList(world + " " + x + " " + y + " " + z + ": " + type + " data " + block.getData() + lines));
    }

    public String entities(String world) {
        List<String> report = new ArrayList<>();
        for (Entity entity : createWorld(new WorldCreator(world)).getEntities()) {
            Location at = entity.getLocation();
            String what = entity instanceof Item ? " " + ((Item) entity).getItemStack() : " health " + entity.getHealth();
            report.add(entity.getEntityId() + " " + entity.getType() + what + " at " + at.getX() + " " + at.getY() + " " + at.getZ()
                    + (entity.getCustomName() == null ? "" : " named " + entity.getCustomName()));
        }
        return report(report);
    }

    private String report(List<String> report) {
        for (String line : report) {
            print(line);
        }
        return String.join("\n", report);
    }

    /** Disables the plug-in and lets go of the log. */
    public void stop() {
        plugin.onDisable();
        Logger.getLogger("").removeHandler(logHandler);
    }
}
