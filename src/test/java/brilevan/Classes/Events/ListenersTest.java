/*
 * Exercises the plugin's event listeners through the simulated server: joins and quits, deaths,
 * command and chat filtering, shop and team selector clicks, signs, block breaks, damage, drops,
 * pickups, crafting and map initialisation. Each case builds an arena through the shared base
 * class and fires events with the server helpers. It then checks the data and maps configurations,
 * the world and the chat each player received. villager finds a shop entity, and slot reads the
 * name held in one numbered team slot of the arena.
 */
package brilevan.Classes.Events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import brilevan.Classes.PluginTest;
import brilevan.Classes.Miccelaneous.MapRenderLogo;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.server.MapInitializeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapView;
import org.junit.jupiter.api.Test;

public class ListenersTest extends PluginTest {

	private World world() {
		return server.getWorld("world");
	}

	/**
	 * Returns the first villager in entity order, or null when the world has none.
	 */
	private Entity villager() {
		for (Entity entity : world().getEntities()) {
			if (entity.getType() == EntityType.VILLAGER) {
				return entity;
			}
		}
		return null;
	}

	private String slot(String team, int slot) {
		// A slot holds a player name, or the text none when it is free.
		return plugin().mapsConfig.getString("maps.arena.teams." + team + ".players.player" + slot);
	}

	@Test
	public void joinSeedsTheDataOfANewPlayer() {
		server.join("dave");
		YamlConfiguration data = file("plugins/BedWars/data");
		for (String key : new String[] {"stats.wins", "stats.loses", "stats.plays"}) {
			assertEquals(0, data.get("miccelaneous.playerdata.dave." + key), key);
		}
		assertEquals("none", data.get("miccelaneous.playerdata.dave.general.current_arena"));
		assertEquals(false, data.get("miccelaneous.playerdata.dave.general.emergency_quit"));
		assertEquals(false, data.get("miccelaneous.playerdata.dave.general.spectator"));
	}

	@Test
	public void quitFreesTheSlotAndTheLastTeamWins() {
		threeTeamGame();
		server.quit("erin");
		assertEquals("none", slot("green", 1));
		assertEquals(2, plugin().mapsConfig.getInt("maps.arena.players.online"));
		assertTrue(plugin().dataConfig.getBoolean("miccelaneous.playerdata.erin.general.emergency_quit"));
		assertEquals("none", plugin().dataConfig.getString("miccelaneous.playerdata.erin.general.current_arena"));
		server.tick(1);
		assertEquals(255, plugin().mapsConfig.getInt("maps.arena.general.started"));
		server.quit("carol");
		server.tick(1);
		assertTrue(said("bob").contains("§e" + lang("chat_win")));
		assertEquals(0, plugin().mapsConfig.getInt("maps.arena.general.started"));
	}

	@Test
	public void aReturnAfterAQuitFromAnArenaAndARestartGivesTheLobbyAndTheItemsBack() {
		buildArena();
		admin("bob");
		admin("carol");
		player("carol").getInventory().setItem(5, named(5, 9, "planks"));
		player("carol").getInventory().setLeggings(new ItemStack(300, 1));
		server.say("bob", "/bw join arena");
		server.say("carol", "/bw join arena");
		server.quit("carol");
		server.stop();
		server = new Server(null);
		admin("carol");
		assertAt("carol", 100, 64, 100);
		assertEquals(named(5, 9, "planks"), player("carol").getInventory().getItem(5));
		assertEquals(new ItemStack(300, 1), player("carol").getInventory().getLeggings());
		assertFalse(plugin().dataConfig.getBoolean("miccelaneous.playerdata.carol.general.emergency_quit"));
	}

	@Test
	public void aDeathInAnArenaRunsSuicide() {
		startedGame();
		server.tp("bob", "world", 5002, 66, 2);
		server.damage("bob", 25);
		assertAt("bob", 5001, 66, 0);
		assertEquals(20, player("bob").getHealth());
		assertEquals("bob убит", last("carol"));
		server.damage("alice", 25);
		assertAt("alice", 100, 64, 100);
	}

	@Test
	public void commandsOfSpectatorsAndOfPlayersInAnArena() {
		startedGame();
		admin("erin");
		server.say("erin", "/bw spectate arena");
		server.say("erin", "/bw about");
		assertEquals(lang("teleporting"), last("erin"));
		assertEquals(GameMode.SURVIVAL, player("erin").getGameMode());
		assertAt("erin", 100, 64, 100);
		assertFalse(plugin().dataConfig.getBoolean("miccelaneous.playerdata.erin.general.spectator"));

		player("bob").setOp(false);
		server.say("bob", "/spawn");
		assertEquals(lang("command_block"), last("bob"));
		server.say("bob", "/bw about");
		assertEquals(lang("about"), last("bob"));
		server.say("carol", "/spawn");
		assertEquals("Unknown command. Type \"/help\" for help.", last("carol"));
	}

	@Test
	public void chatInAnArenaStaysThereAndSpectatorsAreMuted() {
		startedGame();
		server.join("dave");
		server.say("bob", "hello");
		assertEquals("§7[§eBW§7] §cРазработчик§7 bob :§f§o hello", last("carol"));
		assertEquals(said("carol").get(said("carol").size() - 1), last("bob"));
		player("bob").setOp(false);
		server.say("bob", "again");
		assertEquals("§7[§eBW§7] bob :§f§o again", last("carol"));
		assertTrue(said("dave").isEmpty() && said("alice").stream().noneMatch(line -> line.contains("hello")));

		admin("erin");
		server.say("erin", "/bw spectate arena");
		server.say("erin", "look");
		assertTrue(last("erin").startsWith("§cВы не можете комментировать"));
		assertTrue(said("dave").isEmpty());
		server.say("dave", "hi all");
		assertEquals("<dave> hi all", last("bob"));
	}

	@Test
	public void theShopSellsForTheExactPrice() {
		startedGame();
		Entity plain = world().spawnEntity(new Location(world(), 50, 64, 50), EntityType.VILLAGER);
		server.interact("alice", plain.getEntityId());
		assertTrue(server.lines.stream().noneMatch(line -> line.startsWith("Could not pass event")));
		plugin().shopConfig.set("shop.category1.item4.data", 14);
		plugin().shopConfig.set("shop.category1.item5.name", "Стекл");
		player("bob").getInventory().setItem(7, named(336, 20, "§c" + lang("bronze")));
		player("bob").getInventory().setItem(8, named(336, 1, "§c" + lang("bronze")));
		player("bob").getInventory().setItem(9, named(265, 6, "§7" + lang("iron")));
		player("bob").getInventory().setItem(10, named(266, 3, "§6" + lang("gold")));
		server.interact("bob", villager().getEntityId());
		assertEquals("§1§l" + lang("shop_title"), player("bob").getOpenInventory().getTitle());
		assertEquals("§eСтроительные материалы", player("bob").getOpenInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(54, player("bob").getOpenInventory().getItem(5).getTypeId());

		// Glass costs 16 bronze. Buying takes the payment across both stacks, 21 − 16 = 5, and
		// gives 8 glass with durability 14. A second click with only 5 bronze buys nothing.
		server.click("bob", 0);
		assertEquals("§0§l§r§eСтекло§f 16 Бронза", player("bob").getOpenInventory().getItem(3).getItemMeta().getDisplayName());
		assertEquals(14, player("bob").getOpenInventory().getItem(3).getDurability());
		server.click("bob", 3);
		assertEquals(5, player("bob").getInventory().getItem(7).getAmount() + player("bob").getInventory().getItem(8).getAmount());
		ItemStack glass = named(95, 8, "§eСтекло");
		glass.setDurability((short) 14);
		assertEquals(glass, player("bob").getInventory().getItem(0));
		server.click("bob", 3);
		assertEquals(glass, player("bob").getInventory().getItem(0));
		assertNull(player("bob").getInventory().getItem(1));

		// The first click opens the second category. The next buys the pickaxe in slot 1 for 5
		// iron, 6 − 5 = 1, and a repeat with 1 iron fails. The next item takes all 3 gold, and the
		// last click, with no money left, gives nothing.
		server.interact("bob", villager().getEntityId());
		server.click("bob", 1);
		server.click("bob", 1);
		assertEquals(named(257, 1, "§eКирка хорошая"), player("bob").getInventory().getItem(1));
		assertEquals(1, player("bob").getInventory().getItem(9).getAmount());
		server.click("bob", 2);
		assertNull(player("bob").getInventory().getItem(10));
		assertEquals(named(285, 1, "§eКирка быстрая"), player("bob").getInventory().getItem(2));
		server.click("bob", 3);
		assertNull(player("bob").getInventory().getItem(3));

		// A full inventory: the glass bought lies at the buyer's feet.
		for (int i = 0; i < 36; i++) {
			player("bob").getInventory().setItem(i, i == 7 ? named(336, 20, "§c" + lang("bronze")) : new ItemStack(1, 64));
		}
		server.interact("bob", villager().getEntityId());
		server.click("bob", 0);
		server.click("bob", 3);
		// The payment is still taken, 20 − 16 = 4, although the glass cannot enter the inventory.
		assertEquals(4, player("bob").getInventory().getItem(7).getAmount());
		boolean dropped = false;
		for (Entity entity : world().getEntities()) {
			dropped |= entity instanceof Item && ((Item) entity).getItemStack().equals(glass);
		}
		assertTrue(dropped);
	}

	@Test
	public void theSelectorMovesToATeamWithRoom() {
		buildArena();
		server.say("alice", "/bws addteam arena green");
		admin("bob");
		server.say("bob", "/bw join arena");
		server.use("bob");
		assertEquals("§4" + lang("team_sel"), player("bob").getOpenInventory().getTitle());
		ItemStack green = player("bob").getOpenInventory().getItem(2);
		assertEquals(Arrays.asList("§f" + lang("list_players"), "§7§o§8§o" + lang("empty_sel")), green.getItemMeta().getLore());
		assertEquals(5, green.getDurability());
		server.click("bob", 2);
		assertEquals("bob", slot("green", 1));
		assertEquals("none", slot("blue", 1));
		assertNull(player("bob").getOpenInventory());

		admin("carol");
		server.say("carol", "/bw join arena");
		assertEquals("carol", slot("blue", 1));
		server.use("bob");
		server.click("bob", 0);
		assertEquals("§c" + lang("team_full"), last("bob"));
		assertEquals("bob", slot("green", 1));
	}

	@Test
	public void theSelectorTellsWholeNamesApart() {
		buildArena();
		server.say("alice", "/bws addteam arena green");
		server.say("alice", "/bws addteam arena yellow");
		for (String name : new String[] {"bobby", "bob", "nonek"}) {
			admin(name);
			server.say(name, "/bw join arena");
		}
		server.use("bob");
		server.click("bob", 2);
		assertEquals("§c" + lang("team_full"), last("bob"));
		server.use("bob");
		server.click("bob", 3);
		assertEquals(Arrays.asList("bobby", "none", "nonek", "bob"), Arrays.asList(slot("blue", 1), slot("red", 1), slot("green", 1), slot("yellow", 1)));

		server.tp("alice", "world", 2, 66, 0);
		server.say("alice", "/bws setteamspawn arena yellow");
		admin("dan");
		server.say("dan", "/bw join arena");
		server.tick(220);
		assertAt("bob", 5002, 66, 0);
	}

	@Test
	public void signsPlacedByAnAdminAreFormattedAndRunTheirCommand() {
		buildArena();
		server.sign("alice", 10, 64, 10, "[bw]", "arena", "x", "y");
		server.sign("alice", 11, 64, 10, "[bwleave]", "x", "", "");
		server.sign("alice", 12, 64, 10, "[bwstats]", "", "", "");
		server.sign("alice", 13, 64, 10, "[bwstart]", "arena", "", "");
		server.join("dave");
		server.sign("dave", 14, 64, 10, "[bw]", "arena", "", "");
		assertEquals(Arrays.asList("§7[§bBedWars§7]", "arena", "", ""), lines(10));
		assertEquals(Arrays.asList("§7[§5" + lang("leave_sign") + "§7]", "", "", ""), lines(11));
		assertEquals(Arrays.asList("§7[§1" + lang("stats_sign") + "§7]", "", "", ""), lines(12));
		assertEquals(Arrays.asList("§7[§f" + lang("start_sign") + "§7]", "arena", "§7§o(" + lang("adm_sign") + ")", ""), lines(13));
		assertEquals(Arrays.asList("[bw]", "arena", "", ""), lines(14));
		assertTrue(said("alice").contains("sound ENTITY_FIREWORK_LAUNCH"));

		admin("bob");
		server.rightclick("bob", 10, 64, 10);
		assertEquals("arena", plugin().dataConfig.getString("miccelaneous.playerdata.bob.general.current_arena"));
		server.rightclick("alice", 13, 64, 10);
		assertEquals(lang("force_start_success"), last("alice"));
		server.rightclick("bob", 11, 64, 10);
		assertEquals("none", plugin().dataConfig.getString("miccelaneous.playerdata.bob.general.current_arena"));
		server.rightclick("dave", 12, 64, 10);
		assertEquals("§f§oСлились: §e§o0", last("dave"));
	}

	private java.util.List<String> lines(int x) {
		org.bukkit.block.Sign sign = (org.bukkit.block.Sign) world().getBlockAt(x, 64, 10).getState();
		return Arrays.asList(sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3));
	}

	@Test
	public void bedsAndMapBlocksWhenBroken() {
		startedGame();
		server.breakBlock("bob", 5004, 65, 1);
		assertEquals(Material.AIR, world().getBlockAt(5004, 65, 1).getType());
		assertEquals(Material.AIR, world().getBlockAt(5004, 65, 2).getType());
		assertTrue(plugin().mapsConfig.getBoolean("maps.arena.teams.red.broken"));
		for (String name : new String[] {"bob", "carol"}) {
			assertTrue(titles(name).contains("§f●•∙ §cКровать команды §cred§c разрушена!! §f∙•●"), name);
			assertEquals("sound ENTITY_ENDERDRAGON_DEATH", last(name));
		}
		assertFalse(said("alice").contains("sound ENTITY_ENDERDRAGON_DEATH"));

		server.breakBlock("bob", 5000, 65, 0);
		assertEquals(Material.BED_BLOCK, world().getBlockAt(5000, 65, 0).getType());
		assertEquals(0, world().getBlockAt(5000, 65, 0).getData());
		assertEquals(8, world().getBlockAt(5000, 65, 1).getData());
		assertFalse(plugin().mapsConfig.getBoolean("maps.arena.teams.blue.broken"));
	}

	@Test
	public void templateBlocksAreProtectedButPlatesAndPlacedBlocksBreak() {
		startedGame();
		server.breakBlock("bob", 5000, 64, 0);
		assertEquals(1, world().getBlockAt(5000, 64, 0).getTypeId());
		server.setblock("world", 5001, 65, 1, "1", 0);
		server.setblock("world", 5003, 65, 1, "1", 0);
		server.setblock("world", 5003, 66, 1, "1", 0);
		server.breakBlock("bob", 5001, 65, 1);
		server.breakBlock("bob", 5003, 65, 1);
		server.breakBlock("bob", 5003, 66, 1);
		assertEquals(Material.AIR, world().getBlockAt(5001, 65, 1).getType());
		assertEquals(Material.AIR, world().getBlockAt(5003, 65, 1).getType());
		assertEquals(Material.AIR, world().getBlockAt(5003, 66, 1).getType());
		server.breakBlock("alice", 4, 64, 2);
		assertEquals(Material.AIR, world().getBlockAt(4, 64, 2).getType());
	}

	@Test
	public void noDamageBeforeTheStartToShopsOrBetweenTeamMates() {
		buildArena(2);
		server.tick(400);
		for (String name : new String[] {"bob", "carol", "erin"}) {
			admin(name);
			server.say(name, "/bw join arena");
		}
		server.hit("erin", "bob", 5);
		server.damage("carol", 5);
		assertEquals(20, player("bob").getHealth());
		assertEquals(20, player("carol").getHealth());
		server.say("alice", "/bw start arena");
		server.tick(1);
		server.hit("bob", "carol", 5);
		assertEquals(20, player("carol").getHealth());
		server.hit("erin", "bob", 5);
		assertEquals(15, player("bob").getHealth());
		server.hit("bob", String.valueOf(villager().getEntityId()), 5);
		assertEquals(20, villager().getHealth());
	}

	@Test
	public void theSelectorStaysBedsAreNotPickedUpAndNothingIsCraftedInAnArena() {
		fullArena();
		server.drop("bob", 0);
		assertEquals(Material.BED, player("bob").getInventory().getItem(0).getType());
		player("bob").getInventory().setItem(4, new ItemStack(5, 3));
		server.drop("bob", 4);
		assertNull(player("bob").getInventory().getItem(4));
		Item bed = world().dropItem(new Location(world(), 2, 66, 1), new ItemStack(Material.BED));
		Item planks = world().dropItem(new Location(world(), 2, 66, 1), new ItemStack(5, 3));
		server.pickup("bob", bed.getEntityId());
		server.pickup("bob", planks.getEntityId());
		assertFalse(world().getEntities().contains(bed));
		assertFalse(player("bob").getInventory().containsAtLeast(new ItemStack(Material.BED), 1));
		assertEquals(new ItemStack(5, 3), player("bob").getInventory().getItem(1));
		assertFalse(server.craft("bob"));

		Item another = world().dropItem(new Location(world(), 100, 64, 100), new ItemStack(Material.BED));
		server.pickup("alice", another.getEntityId());
		assertEquals(new ItemStack(Material.BED), player("alice").getInventory().getItem(0));
		assertTrue(server.craft("alice"));
	}

	@Test
	public void mapsKeepTheirRenderersUnlessTheLogoIsTurnedOn() {
		MapView map = server.map();
		assertEquals(1, map.getRenderers().size());
		assertFalse(map.getRenderers().get(0) instanceof MapRenderLogo);

		MapInitialise logo = new MapInitialise(plugin());
		logo.Enabled = true;
		logo.onMapInitialise(new MapInitializeEvent(map));
		assertEquals(1, map.getRenderers().size());
		assertTrue(map.getRenderers().get(0) instanceof MapRenderLogo);
		map.getRenderers().get(0).render(map, new MapCanvas(), player("alice"));
	}
}
