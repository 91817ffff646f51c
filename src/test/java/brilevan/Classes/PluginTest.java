package brilevan.Classes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts the stand-in server on an empty plugins/ folder; the server loads the plug-in
 * from plugin.yml as a real one would, and the test acts through the server's host actions.
 */
public abstract class PluginTest {
	protected Server server;

	@BeforeEach
	public void start() throws IOException {
		// Wiping plugins/ before each start makes every test begin from the files the plug-in
		// writes itself, with no edits left by an earlier test.
		deleteAll(Paths.get("plugins"));
		server = new Server(null);
	}

	@AfterEach
	public void stop() {
		server.stop();
	}

	protected static void deleteAll(Path folder) throws IOException {
		if (Files.exists(folder)) {
			try (Stream<Path> paths = Files.walk(folder)) {
				// Reverse path order lists a folder's entries before the folder, so each folder is
				// empty when its turn comes. A failed delete is not reported.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	protected MainClass plugin() {
		return (MainClass) server.getPlugin();
	}

	protected static YamlConfiguration file(String path) {
		return YamlConfiguration.loadConfiguration(new File(path));
	}

	/** What the player (or "console") was sent so far, in order. */
	protected List<String> said(String name) {
		List<String> said = new ArrayList<>();
		for (String line : server.lines) {
			if (line.startsWith("[" + name + "] ")) {
				// Cuts the prefix "[name] ", the name's length plus 3: 6 characters for "[bob] ".
				said.add(line.substring(name.length() + 3));
			}
		}
		return said;
	}

	protected String last(String name) {
		List<String> said = said(name);
		// Null when nothing was sent yet.
		return said.isEmpty() ? null : said.get(said.size() - 1);
	}

	protected String lang(String key) {
		// Reads the plug-in's loaded language config, not the file on disk.
		return plugin().langConfig.getString("language." + key);
	}

	protected Player player(String name) {
		return server.getPlayer(name);
	}

	protected List<String> titles(String name) {
		List<String> titles = new ArrayList<>();
		for (String line : said(name)) {
			if (line.startsWith("title: ")) {
				// Cuts "title: ", 7 characters.
				titles.add(line.substring(7));
			}
		}
		return titles;
	}

	protected void assertAt(String name, double x, double y, double z) {
		// Compares exact doubles with no tolerance.
		Assertions.assertEquals(Arrays.asList(x, y, z), Arrays.asList(player(name).getLocation().getX(), player(name).getLocation().getY(),
				player(name).getLocation().getZ()));
	}

	protected static ItemStack named(int type, int amount, String name) {
		ItemStack stack = new ItemStack(type, amount);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
		return stack;
	}

	/** An op'd player. */
	protected void admin(String name) {
		// Join comes first, since Server.op throws for a player who is not online.
		server.join(name);
		server.op(name);
	}

	/**
	 * An admin "alice" sets the lobby spawn at 100 64 100 and makes the map "arena" (that team size)
	 * from the box 0 64 0 to 4 65 2 of "world": stone corners, a blue bed at x 0 and a red bed at x
	 * 4, wooden, iron and gold plates at 1, 2 and 3 65 1 and a daylight detector at 2 65 2. Blue
	 * and red are added with their beds, spawns (1 66 0 and 3 66 2) and the lobby at 2 66 1.
	 */
	protected void buildArena() {
		buildArena(1);
	}

	protected void buildArena(int teamSize) {
		admin("alice");
		server.tp("alice", "world", 100, 64, 100);
		server.say("alice", "/bws setspawn");
		server.setblock("world", 0, 64, 0, "1", 0);
		server.setblock("world", 4, 64, 2, "1", 0);
		server.setblock("world", 0, 65, 0, "BED_BLOCK", 0);
		server.setblock("world", 0, 65, 1, "BED_BLOCK", 8);
		server.setblock("world", 4, 65, 2, "BED_BLOCK", 2);
		server.setblock("world", 4, 65, 1, "BED_BLOCK", 10);
		server.setblock("world", 1, 65, 1, "WOOD_PLATE", 0);
		server.setblock("world", 2, 65, 1, "IRON_PLATE", 0);
		server.setblock("world", 3, 65, 1, "GOLD_PLATE", 0);
		server.setblock("world", 2, 65, 2, "DAYLIGHT_DETECTOR", 0);
		server.tp("alice", "world", 0, 64, 0);
		server.say("alice", "/bws pos1");
		server.tp("alice", "world", 4, 65, 2);
		server.say("alice", "/bws pos2");
		server.say("alice", "/bws newmap arena " + teamSize);
		server.say("alice", "/bws addteam arena blue");
		server.say("alice", "/bws addteam arena red");
		server.tp("alice", "world", 0, 65, 0);
		server.say("alice", "/bws setteambed arena blue");
		server.tp("alice", "world", 4, 65, 2);
		server.say("alice", "/bws setteambed arena red");
		server.tp("alice", "world", 1, 66, 0);
		server.say("alice", "/bws setteamspawn arena blue");
		server.tp("alice", "world", 3, 66, 2);
		server.say("alice", "/bws setteamspawn arena red");
		server.tp("alice", "world", 2, 66, 1);
		server.say("alice", "/bws setlobbyspawn arena");
		server.tp("alice", "world", 100, 64, 100);
	}

	/**
	 * A second map "arena2" of the same world (team size 1, blue and red), from 0 64 20 to 4 65 22
	 * with a daylight detector at 2 65 22.
	 */
	protected void secondArena() {
		server.setblock("world", 2, 65, 22, "DAYLIGHT_DETECTOR", 0);
		// Needs alice online and op'd, as buildArena leaves her; server.say throws for anyone not
		// online.
		server.tp("alice", "world", 0, 64, 20);
		server.say("alice", "/bws pos1");
		server.tp("alice", "world", 4, 65, 22);
		server.say("alice", "/bws pos2");
		server.say("alice", "/bws newmap arena2 1");
		server.say("alice", "/bws addteam arena2 blue");
		server.say("alice", "/bws addteam arena2 red");
	}

	/** The arena, with op'd players "bob" and "carol" joined; the countdown runs. */
	protected void fullArena() {
		buildArena();
		admin("bob");
		admin("carol");
		server.say("bob", "/bw join arena");
		server.say("carol", "/bw join arena");
	}

	/** The arena with its game started: bob is blue, carol red. */
	protected void startedGame() {
		fullArena();
		// 220 ticks, 11 seconds at 20 ticks to the second, run the countdown out.
		server.tick(220);
	}

	/** The arena with green added, and its game started: bob is blue, carol red, erin green. */
	protected void threeTeamGame() {
		buildArena();
		server.say("alice", "/bws addteam arena green");
		for (String name : new String[] {"bob", "carol", "erin"}) {
			admin(name);
			server.say(name, "/bw join arena");
		}
		server.tick(220);
	}
}
