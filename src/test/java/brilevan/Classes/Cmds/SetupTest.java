/*
 * Runs the /bws setup commands as the admin alice and checks what they leave on disk in maps.yml,
 * data and config.yml, and in the world. The maps helper rereads maps.yml on every call, so each
 * check sees what the last command saved. items counts dropped items of one type id lying exactly
 * on one x coordinate, which separates the spawner outputs of the copied arena.
 */
package brilevan.Classes.Cmds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import brilevan.Classes.PluginTest;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class SetupTest extends PluginTest {

	private YamlConfiguration maps() {
		return file("plugins/BedWars/maps.yml");
	}

	private World world() {
		return server.getWorld("world");
	}

	private int items(int typeId, double x) {
		int count = 0;
		for (Entity entity : world().getEntities()) {
			if (entity instanceof Item && ((Item) entity).getItemStack().getTypeId() == typeId && entity.getLocation().getX() == x) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void bareBwsShowsTheHelp() {
		admin("alice");
		server.say("alice", "/bws");
		assertTrue(said("alice").contains(lang("help_admin")));
		assertTrue(said("alice").contains("§f/bws pos1 §7//Первая позиция выделения"));
	}

	@Test
	public void pos1AndPos2StoreTheSelection() {
		admin("alice");
		server.tp("alice", "world", 3.7, 64, -2.2);
		server.say("alice", "/bws pos1");
		server.tp("alice", "world", 8, 70, 9);
		server.say("alice", "/bws pos2");
		assertEquals(Arrays.asList(lang("pos1"), lang("pos2")), said("alice"));
		YamlConfiguration data = file("plugins/BedWars/data");
		assertEquals(3, data.getInt("miccelaneous.playerdata.alice.pos1.x"));
		assertEquals(-3, data.getInt("miccelaneous.playerdata.alice.pos1.z"));
		assertEquals(70, data.getInt("miccelaneous.playerdata.alice.pos2.y"));
	}

	@Test
	public void newmapWritesTheMapAndMakesTheFirstCopyWithSpawnersAndShop() {
		buildArena();
		YamlConfiguration maps = maps();
		assertEquals("world", maps.getString("maps.arena.general.world"));
		assertEquals(1, maps.getInt("maps.arena.general.team_size"));
		assertEquals(4, maps.getInt("maps.arena.general.source.pos2.x"));
		assertFalse(maps.getBoolean("maps.arena.teams.black.enabled"));
		assertEquals("none", maps.getString("maps.arena.teams.black.players.player1"));
		assertEquals("arena", file("plugins/BedWars/config.yml").getString("general.autojoin.maps.map1"));
		assertTrue(said("alice").containsAll(Arrays.asList("Ширина: 4 блоков", "Высота: 1 блоков", "Длина: 2 блоков",
				"Площадь: 8 блоков", lang("map_create_success"))));

		assertEquals(1, world().getBlockAt(5000, 64, 0).getTypeId());
		assertEquals(Material.BED_BLOCK, world().getBlockAt(5000, 65, 1).getType());
		assertEquals(8, world().getBlockAt(5000, 65, 1).getData());
		for (int x = 5001; x <= 5003; x++) {
			assertEquals(Material.AIR, world().getBlockAt(x, 65, 1).getType());
		}
		assertEquals(Material.AIR, world().getBlockAt(5002, 65, 2).getType());

		// In 400 ticks 20, 2 and 1 items drop at the three spawner columns, which fits one drop
		// every 20, 200 and 400 ticks.
		server.tick(400);
		assertEquals(20, items(336, 5001));
		assertEquals(2, items(265, 5002));
		assertEquals(1, items(266, 5003));
		int shops = 0;
		for (Entity entity : world().getEntities()) {
			if (entity.getType() == EntityType.VILLAGER) {
				shops++;
				assertEquals(5002.5, entity.getLocation().getX());
				assertEquals(2.5, entity.getLocation().getZ());
				assertTrue(entity.getCustomName().endsWith(lang("itemshop")));
			}
		}
		assertEquals(1, shops);
	}

	@Test
	public void teamsRaiseAndLowerTheCountByTheTeamSizeOnce() {
		admin("alice");
		server.say("alice", "/bws newmap duo 2");
		server.say("alice", "/bws addteam duo blue");
		server.say("alice", "/bws addteam duo red");
		assertEquals(4, maps().getInt("maps.duo.players.count"));
		server.say("alice", "/bws addteam duo blue");
		assertEquals(lang("team_exists"), last("alice"));
		assertEquals(4, maps().getInt("maps.duo.players.count"));
		server.say("alice", "/bws removeteam duo blue");
		assertEquals(lang("removeteam"), last("alice"));
		server.say("alice", "/bws removeteam duo blue");
		assertEquals("§cЭтой команды не существует!", last("alice"));
		assertEquals(2, maps().getInt("maps.duo.players.count"));
		assertFalse(maps().getBoolean("maps.duo.teams.blue.enabled"));
		assertTrue(maps().getBoolean("maps.duo.teams.red.enabled"));

		server.say("alice", "/bws addteam duo cyan");
		assertTrue(said("alice").contains(lang("wrong_team")));
		assertTrue(last("alice").startsWith("§9blue§7,§cred§7,") && last("alice").endsWith("§0black§7 (16)"));
		assertEquals(2, maps().getInt("maps.duo.players.count"));
	}

	@Test
	public void teamSpawnAndBedAreStoredInTheCopy() {
		buildArena();
		YamlConfiguration maps = maps();
		assertEquals(5000, maps.getInt("maps.arena.teams.blue.location.bed.x"));
		assertEquals(65, maps.getInt("maps.arena.teams.blue.location.bed.y"));
		assertEquals(5004, maps.getInt("maps.arena.teams.red.location.bed.x"));
		assertEquals(2, maps.getInt("maps.arena.teams.red.location.bed.z"));
		assertEquals(5003, maps.getInt("maps.arena.teams.red.location.spawn.x"));
		assertEquals(66, maps.getInt("maps.arena.teams.red.location.spawn.y"));
		assertTrue(said("alice").contains("§aСпавн кровати команды упешно установлен!"));
		assertTrue(said("alice").contains(lang("setteamspawn")));
	}

	@Test
	public void lobbyOfTheMapAndSpawnOfTheServer() {
		buildArena();
		assertEquals(2, maps().getInt("maps.arena.location.lobby.x"));
		assertEquals(66, maps().getInt("maps.arena.location.lobby.y"));
		assertTrue(said("alice").contains(lang("lobbyspawn_successfull")));
		YamlConfiguration config = file("plugins/BedWars/config.yml");
		assertEquals("world", config.getString("general.lobbyspawn.world"));
		assertEquals(100, config.getInt("general.lobbyspawn.x"));
		assertEquals(lang("setspawn"), said("alice").get(0));
	}

	@Test
	public void resetRebuildsTheCopyAndEditFliesToTheSource() {
		buildArena();
		world().getBlockAt(5000, 64, 0).setTypeId(0);
		world().getBlockAt(5000, 65, 0).setTypeId(0);
		server.say("alice", "/bws reset arena");
		assertEquals(lang("map_reset_success"), last("alice"));
		assertEquals(1, world().getBlockAt(5000, 64, 0).getTypeId());
		assertEquals(Material.BED_BLOCK, world().getBlockAt(5000, 65, 0).getType());
		assertEquals(Material.AIR, world().getBlockAt(5001, 65, 1).getType());

		secondArena();
		server.tick(40);
		server.say("alice", "/bws reset arena");
		server.tick(40);
		int shops = 0;
		for (Entity entity : world().getEntities()) {
			shops += entity.getType() == EntityType.VILLAGER ? 1 : 0;
		}
		assertEquals(2, shops);

		server.say("alice", "/bws edit arena");
		Player alice = server.getPlayer("alice");
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		assertTrue(alice.isFlying());
		assertEquals(4, alice.getLocation().getBlockX());
		assertEquals(65, alice.getLocation().getBlockY());
		assertEquals(lang("teleporting"), last("alice"));
	}

	@Test
	public void removeDropsTheMap() {
		buildArena();
		server.say("alice", "/bws remove arena");
		assertEquals(lang("map_remove_success"), last("alice"));
		assertFalse(maps().contains("maps.arena"));
		assertNull(plugin().mapsConfig.get("maps.arena.teams"));
	}

	@Test
	public void refusalsUsageUnknownMapExistingMapAndPermission() {
		buildArena();
		String[] subs = {"setlobbyspawn", "reset", "edit", "addteam", "removeteam", "setteamspawn", "setteambed", "remove", "newmap"};
		for (String sub : subs) {
			server.say("alice", "/bws " + sub);
			assertTrue(last("alice").contains("Использование") && last("alice").contains("/bws " + sub), sub);
		}
		for (String sub : Arrays.copyOf(subs, 8)) {
			server.say("alice", "/bws " + sub + " nomap" + (sub.contains("team") ? " blue" : ""));
			assertEquals(lang("unknown_map"), last("alice"), sub);
		}
		server.say("alice", "/bws newmap arena 1");
		assertEquals(lang("map_exist"), last("alice"));
		server.say("alice", "/bws newmap other abc");
		assertEquals(lang("createhere_usage"), last("alice"));
		assertFalse(maps().contains("maps.other"));

		server.join("dave");
		for (String sub : new String[] {"pos1", "pos2", "setspawn", "setlobbyspawn arena", "reset arena", "edit arena",
				"addteam arena green", "removeteam arena red", "setteamspawn arena red", "setteambed arena red",
				"remove arena", "newmap other 1"}) {
			server.say("dave", "/bws " + sub);
			assertEquals(lang("permission_need"), last("dave"), sub);
		}
		assertTrue(maps().contains("maps.arena"));
		assertFalse(maps().getBoolean("maps.arena.teams.green.enabled"));
	}
}
