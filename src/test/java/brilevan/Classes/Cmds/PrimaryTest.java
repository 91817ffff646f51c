/*
 * Drives the /bw commands through a simulated server and checks what they change. Each case joins
 * players, sends chat lines as commands and advances the server with tick. It then compares the
 * lines each player received and the keys the plugin wrote into its in-memory data and maps
 * configurations. Arena setup, admin joins and language lookups come from the shared base class.
 * Teleports, the countdown and win messages are checked only after a tick call.
 */
package brilevan.Classes.Cmds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import brilevan.Classes.PluginTest;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class PrimaryTest extends PluginTest {

	/**
	 * Reads miccelaneous.playerdata.<player>.<key> from the in-memory data configuration. getInt
	 * yields 0 for an absent key, and the checks on untouched counters such as stats.wins or
	 * economy.money rely on that.
	 */
	private int data(String player, String key) {
		return plugin().dataConfig.getInt("miccelaneous.playerdata." + player + "." + key);
	}

	/**
	 * The same lookup under maps.arena in the in-memory maps configuration; an absent key also
	 * reads as 0.
	 */
	private int maps(String key) {
		return plugin().mapsConfig.getInt("maps.arena." + key);
	}

	@Test
	public void aboutForBwAboutAndBareBw() {
		server.join("bob");
		server.say("bob", "/bw about");
		server.say("bob", "/bw");
		assertEquals(Arrays.asList(lang("about"), lang("about")), said("bob"));
		server.console("bw");
		assertEquals(lang("about"), last("console"));
	}

	@Test
	public void helpIsFullForAnAdminAndShortForOthers() {
		admin("alice");
		server.join("bob");
		server.say("alice", "/bw help");
		server.say("bob", "/bw help");
		assertEquals(lang("help_admin"), said("alice").get(0));
		assertTrue(said("alice").contains("§f/bw reload §7//Перезагрузить конфигурацию"));
		assertEquals(Arrays.asList(lang("help_player"), "§7== Команды для игроков ==", "§f/bw join §o<Название> §7//Присоединиться к арене",
				"§f/bw leave §7//Выйти из игры", "§f/bw stats §7//Статистика", "§f/bw about §7//Информация о плагине",
				"§f/bw help §7//Справка"), said("bob"));
	}

	@Test
	public void reloadReadsTheEditedLanguageAndShop() throws IOException {
		fullArena();
		server.tick(40);
		// The edits are saved to the files on disk, not set on the in-memory configurations, so
		// the later checks pass only if reload rereads both files.
		YamlConfiguration lang = file("plugins/BedWars/language.yml");
		lang.set("language.about", "new about");
		lang.save(new File("plugins/BedWars/language.yml"));
		YamlConfiguration shop = file("plugins/BedWars/shop.yml");
		shop.set("shop.category1.name", "Blocks");
		shop.save(new File("plugins/BedWars/shop.yml"));

		server.say("alice", "/bw reload");
		assertEquals(lang("reload"), last("alice"));
		server.say("alice", "/bw about");
		assertEquals("new about", last("alice"));
		// The shop opened from the villager must show the edited category name with the §e prefix.
		for (Entity entity : server.getWorld("world").getEntities()) {
			if (entity.getType() == EntityType.VILLAGER) {
				server.interact("bob", entity.getEntityId());
			}
		}
		assertEquals("§eBlocks", player("bob").getOpenInventory().getItem(0).getItemMeta().getDisplayName());

		server.join("dave");
		server.say("dave", "/bw reload");
		assertEquals(lang("permission_need"), last("dave"));
	}

	@Test
	public void statsShowThePlayersCounters() {
		server.join("bob");
		// The count is set straight in the in-memory data; wins and loses stay unset and are shown
		// as 0.
		plugin().dataConfig.set("miccelaneous.playerdata.bob.stats.plays", 3);
		server.say("bob", "/bw stats");
		assertEquals(Arrays.asList("§7Статистика §fBedWars§7:", "§f§oСыграно: §e§o3", "§f§oВыйграли: §e§o0", "§f§oСлились: §e§o0"),
				said("bob"));
	}

	@Test
	public void swecAddsAHundredForAnAdminOnly() {
		admin("bob");
		server.say("bob", "/bw swec");
		server.say("bob", "/bw swec");
		assertEquals(200, data("bob", "economy.money"));
		server.join("dave");
		server.say("dave", "/bw swec");
		assertEquals(lang("permission_need"), last("dave"));
		assertEquals(0, data("dave", "economy.money"));
	}

	@Test
	public void joinTakesASlotSavesTheInventoryAndGivesTheSelector() {
		buildArena();
		admin("bob");
		player("bob").getInventory().setItem(3, named(5, 7, "planks"));
		player("bob").getInventory().setHelmet(new ItemStack(298, 1));
		player("bob").setAllowFlight(true);
		server.say("bob", "/bw join arena");

		assertEquals("bob", plugin().mapsConfig.getString("maps.arena.teams.blue.players.player1"));
		assertEquals("arena", plugin().dataConfig.getString("miccelaneous.playerdata.bob.general.current_arena"));
		assertEquals(1, maps("players.online"));
		assertAt("bob", 2.5, 66, 1.5);
		assertEquals(GameMode.ADVENTURE, player("bob").getGameMode());
		assertEquals("BW", player("bob").getCustomName());
		assertEquals(named(5, 7, "planks"), plugin().dataConfig.getItemStack("inventories.bob.slot3"));
		assertEquals(new ItemStack(298, 1), plugin().dataConfig.getItemStack("inventories.bob.armor.helmet"));
		assertNull(player("bob").getInventory().getHelmet());
		assertNull(player("bob").getInventory().getItem(3));
		assertEquals(named(355, 1, "§e" + lang("team_sel_icon")), player("bob").getInventory().getItem(0));
		assertEquals(Arrays.asList(lang("teleporting"), "title: §f●•∙ §carena §f∙•●",
				"subtitle: §6•∙ §7Добро пожаловать на Hexagon §6B§fe§6d§fW§6a§fr§6s §7! §6∙•", "bob присоединился к игре §7(1/2)"),
				said("bob"));
	}

	@Test
	public void joinRefusals() {
		buildArena();
		server.join("dave");
		server.say("dave", "/bw join arena");
		assertEquals(lang("player_permission_need"), last("dave"));
		admin("bob");
		server.say("bob", "/bw join");
		assertEquals(lang("join_usage"), last("bob"));
		server.say("bob", "/bw join nomap");
		assertEquals(lang("unknown_map"), last("bob"));
		server.say("bob", "/bw join arena");
		server.say("bob", "/bw join arena");
		assertEquals(lang("ingame"), last("bob"));
		admin("carol");
		server.say("carol", "/bw join arena");
		admin("erin");
		server.say("erin", "/bw join arena");
		assertEquals(lang("filled"), last("erin"));
		server.tick(220);
		server.say("alice", "/bws removeteam arena red");
		server.say("erin", "/bw join arena");
		assertEquals(lang("started"), last("erin"));
		assertEquals("none", plugin().dataConfig.getString("miccelaneous.playerdata.erin.general.current_arena"));
	}

	@Test
	public void noCountdownBeforeTheMapIsFull() {
		buildArena();
		admin("bob");
		server.say("bob", "/bw join arena");
		server.tick(300);
		assertEquals(1, titles("bob").size());
		assertEquals(0, maps("general.started"));
		assertFalse(plugin().mapsConfig.getBoolean("maps.arena.players.counting"));
	}

	@Test
	public void theCountdownStartsTheGameWhenTheMapIsFull() {
		buildArena();
		secondArena();
		admin("erin");
		server.say("erin", "/bw join arena2");
		admin("bob");
		admin("carol");
		server.say("bob", "/bw join arena");
		server.say("carol", "/bw join arena");
		server.tick(219);
		assertEquals(0, maps("general.started"));
		server.tick(1);
		assertEquals(Arrays.asList("§f●•∙ §carena §f∙•●", "§f●•∙ §e10 §f∙•●", "§f●•∙ §e9 §f∙•●", "§f●•∙ §e8 §f∙•●",
				"§f●•∙ §e7 §f∙•●", "§f●•∙ §e6 §f∙•●", "§f●•∙ §a5 §f∙•●", "§f●•∙ §a4 §f∙•●", "§f●•∙ §c3 §f∙•●",
				"§f●•∙ §c2 §f∙•●", "§f●•∙ §c1 §f∙•●", "§f●•∙ §6Игра началась! §f∙•●"), titles("carol"));
		assertEquals(255, maps("general.started"));
		assertFalse(plugin().mapsConfig.getBoolean("maps.arena.players.counting"));
		assertAt("bob", 5001, 66, 0);
		assertAt("carol", 5003, 66, 2);
		assertEquals(GameMode.SURVIVAL, player("carol").getGameMode());
		assertNull(player("carol").getInventory().getItem(0));
		int shops = 0;
		for (Entity entity : server.getWorld("world").getEntities()) {
			// Counts villagers carrying the item shop name with its §r§r§e prefix.
			shops += entity.getType() == EntityType.VILLAGER && entity.getCustomName().equals("§r§r§e" + lang("itemshop")) ? 1 : 0;
		}
		// The shop of arena and the one of arena2, which the start leaves alone.
		assertEquals(2, shops);
		assertEquals(1, titles("erin").size());
		assertEquals(GameMode.ADVENTURE, player("erin").getGameMode());
	}

	@Test
	public void startForcesTheGameAndRefuses() {
		buildArena();
		admin("bob");
		server.say("bob", "/bw join arena");
		server.say("alice", "/bw start");
		assertEquals(lang("start_usage"), last("alice"));
		server.say("alice", "/bw start nomap");
		assertEquals(lang("unknown_map"), last("alice"));
		server.say("alice", "/bw start arena");
		assertEquals(lang("force_start_success"), last("alice"));
		assertEquals(255, maps("general.started"));
		server.tick(1);
		assertAt("bob", 5001, 66, 0);
		assertEquals(1, titles("bob").stream().filter("§f●•∙ §6Игра началась! §f∙•●"::equals).count());
		server.say("alice", "/bw start arena");
		assertEquals(lang("already_started"), last("alice"));

		// After the stop and a tick, two joins fill the map and begin the countdown, so a forced
		// start answers already_counting.
		server.say("alice", "/bw stop arena");
		server.tick(1);
		admin("carol");
		server.say("bob", "/bw join arena");
		server.say("carol", "/bw join arena");
		server.say("alice", "/bw start arena");
		assertEquals(lang("already_counting"), last("alice"));
		server.join("dave");
		server.say("dave", "/bw start arena");
		assertEquals(lang("permission_need"), last("dave"));
	}

	@Test
	public void stopResetsTheMapAndGivesTheInventoriesBack() {
		buildArena();
		admin("bob");
		player("bob").getInventory().setItem(3, named(5, 7, "planks"));
		player("bob").getInventory().setBoots(new ItemStack(301, 1));
		admin("carol");
		server.say("bob", "/bw join arena");
		server.say("carol", "/bw join arena");
		server.say("alice", "/bw stop arena");
		assertEquals(lang("not_started"), last("alice"));
		server.tick(220);
		server.say("alice", "/bw stop");
		assertEquals(lang("stop_usage"), last("alice"));
		server.say("alice", "/bw stop nomap");
		assertEquals(lang("unknown_map"), last("alice"));

		// Stopping resets started and players.online to 0 and writes none back into bob's slot.
		// The maps.none check ensures no map node is created under the name none. After a tick
		// both players are at the server spawn with slot 3 and boots restored, in survival mode,
		// with no win counted.
		server.say("alice", "/bw stop arena");
		assertEquals(lang("stoping"), last("alice"));
		assertEquals(0, maps("general.started"));
		assertEquals(0, maps("players.online"));
		assertEquals("none", plugin().mapsConfig.getString("maps.arena.teams.blue.players.player1"));
		assertFalse(plugin().mapsConfig.contains("maps.none"));
		server.tick(1);
		assertEquals("none", plugin().dataConfig.getString("miccelaneous.playerdata.bob.general.current_arena"));
		assertAt("bob", 100, 64, 100);
		assertAt("carol", 100, 64, 100);
		assertEquals(named(5, 7, "planks"), player("bob").getInventory().getItem(3));
		assertEquals(new ItemStack(301, 1), player("bob").getInventory().getBoots());
		assertEquals(GameMode.SURVIVAL, player("bob").getGameMode());
		assertEquals(0, data("bob", "stats.wins"));
	}

	@Test
	public void silentEndgameTellsThePlayersTheyWon() {
		startedGame();
		server.say("bob", "/bw silent_endgame arena");
		server.tick(1);
		for (String name : new String[] {"bob", "carol"}) {
			assertTrue(said(name).contains("§e" + lang("chat_win")), name);
			assertTrue(titles(name).contains("§f●•∙ §cВы выйграли! §f∙•●"), name);
			assertEquals(1, data(name, "stats.wins"));
			assertEquals(1, data(name, "stats.plays"));
			assertAt(name, 100, 64, 100);
		}
		assertEquals(0, maps("general.started"));
	}

	@Test
	public void leaveCountsALossAndTheLastTeamWins() {
		startedGame();
		player("bob").getInventory().addItem(new ItemStack(336, 3));
		server.say("bob", "/bw leave");
		assertEquals("bob вышел из игры §7(1/2)", last("carol"));
		assertAt("bob", 100, 64, 100);
		assertNull(player("bob").getInventory().getItem(0));
		assertEquals(1, data("bob", "stats.loses"));
		assertEquals(1, data("bob", "stats.plays"));
		server.tick(1);
		assertTrue(said("carol").contains("§e" + lang("chat_win")));
		assertEquals(1, data("carol", "stats.wins"));
		assertEquals(0, data("bob", "stats.wins"));

		server.say("bob", "/bw leave");
		assertEquals(lang("notingame"), last("bob"));
	}

	@Test
	public void leaveBeforeTheStartCountsNoLossAndGivesTheItemsBack() {
		buildArena();
		admin("bob");
		player("bob").getInventory().setItem(3, named(5, 7, "planks"));
		player("bob").getInventory().setItem(30, new ItemStack(264, 2));
		player("bob").getInventory().setChestplate(new ItemStack(299, 1));
		server.say("bob", "/bw join arena");
		assertNull(player("bob").getInventory().getItem(30));
		server.say("bob", "/bw leave");
		assertEquals(0, data("bob", "stats.loses"));
		assertEquals(0, data("bob", "stats.plays"));
		assertEquals(0, maps("players.online"));
		assertEquals("none", plugin().mapsConfig.getString("maps.arena.teams.blue.players.player1"));
		assertEquals(named(5, 7, "planks"), player("bob").getInventory().getItem(3));
		assertEquals(new ItemStack(264, 2), player("bob").getInventory().getItem(30));
		assertEquals(new ItemStack(299, 1), player("bob").getInventory().getChestplate());
		assertNull(player("bob").getInventory().getItem(0));
	}

	@Test
	public void suicideWithTheBedStandingGoesBackToTheTeamSpawn() {
		startedGame();
		server.tp("bob", "world", 5002, 80, 1);
		player("bob").getInventory().addItem(new ItemStack(336, 3));
		server.say("bob", "/bw suicide");
		assertAt("bob", 5001, 66, 0);
		assertNull(player("bob").getInventory().getItem(0));
		assertEquals("bob убит", last("carol"));
		assertEquals(0, data("bob", "stats.loses"));
		assertEquals("arena", plugin().dataConfig.getString("miccelaneous.playerdata.bob.general.current_arena"));
	}

	@Test
	public void suicideWithTheBedBrokenMakesASpectatorAndALoss() {
		threeTeamGame();
		server.breakBlock("carol", 5000, 65, 0);
		assertTrue(plugin().mapsConfig.getBoolean("maps.arena.teams.blue.broken"));
		server.say("bob", "/bw suicide");
		assertEquals(GameMode.SPECTATOR, player("bob").getGameMode());
		assertTrue(plugin().dataConfig.getBoolean("miccelaneous.playerdata.bob.general.spectator"));
		assertAt("bob", 100, 64, 100);
		assertEquals(1, data("bob", "stats.loses"));
		assertEquals(1, data("bob", "stats.plays"));
		assertEquals("none", plugin().mapsConfig.getString("maps.arena.teams.blue.players.player1"));
		assertEquals(255, maps("general.started"));

		// A suicide as a spectator restores survival mode; the next answers notingame.
		server.say("bob", "/bw suicide");
		assertEquals(GameMode.SURVIVAL, player("bob").getGameMode());
		server.say("bob", "/bw suicide");
		assertEquals(lang("notingame"), last("bob"));
	}

	@Test
	public void spectateFliesAboveTheMap() {
		startedGame();
		admin("erin");
		server.say("erin", "/bw spectate arena");
		assertEquals(GameMode.SPECTATOR, player("erin").getGameMode());
		assertTrue(player("erin").isFlying());
		assertAt("erin", 5001, 70, 0);
		assertEquals(lang("teleporting"), last("erin"));
		server.say("erin", "/bw spectate");
		assertEquals(GameMode.SURVIVAL, player("erin").getGameMode());
		server.say("erin", "/bw spectate");
		assertEquals(lang("map_spectate_usage"), last("erin"));
		server.say("erin", "/bw spectate nomap");
		assertEquals(lang("unknown_map"), last("erin"));
		server.join("dave");
		server.say("dave", "/bw spectate arena");
		assertEquals(lang("permission_need"), last("dave"));
	}

	@Test
	public void swrsCopiesTheMapAndStartsItsSpawners() {
		buildArena();
		server.setblock("world", 3, 64, 0, "1", 0);
		server.tp("alice", "world", 10, 64, 10);
		server.say("alice", "/bw swrs arena");
		assertEquals(1, server.getWorld("world").getBlockAt(5003, 64, 0).getTypeId());
		assertEquals(Material.AIR, server.getWorld("world").getBlockAt(5001, 65, 1).getType());
		int shops = 0;
		for (Entity entity : server.getWorld("world").getEntities()) {
			if (entity.getType() == EntityType.VILLAGER) {
				shops++;
				assertEquals("§r§r§e" + lang("itemshop"), entity.getCustomName());
				assertEquals(5002.5, entity.getLocation().getX());
			}
		}
		assertEquals(1, shops);
		server.tick(20);
		int bronze = 0;
		for (Entity entity : server.getWorld("world").getEntities()) {
			bronze += entity instanceof Item && ((Item) entity).getItemStack().getTypeId() == 336 ? 1 : 0;
		}
		assertEquals(2, bronze);

		server.say("alice", "/bw swrs");
		assertEquals(lang("reset_usage"), last("alice"));
		server.say("alice", "/bw swrs nomap");
		assertEquals(lang("unknown_map"), last("alice"));
		server.join("dave");
		server.say("dave", "/bw swrs arena");
		assertEquals(lang("permission_need"), last("dave"));
	}

	@Test
	public void anUnknownSubcommandIsSaid() {
		server.join("bob");
		server.say("bob", "/bw frobnicate");
		assertEquals("§c" + lang("unknown_sub"), last("bob"));
	}
}
