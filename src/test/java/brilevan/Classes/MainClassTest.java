/*
 * Runs the plug-in on the stub server that PluginTest starts. The first test checks what enabling
 * does: it writes the default config, language, shop and data files and binds the bw and bws
 * executors. It also checks that an edited language.yml survives a restart and that bw about
 * serves the edited text. The second test checks the sidebar scoreboard of arena players during
 * the countdown and after bob breaks a block, when red's mark turns to X.
 */
package brilevan.Classes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import brilevan.Classes.Cmds.Primary;
import brilevan.Classes.Cmds.Setup;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;

public class MainClassTest extends PluginTest {

	@Test
	public void enableWritesDefaultsRegistersCommandsAndKeepsEdits() throws IOException {
		assertTrue(server.lines.contains("[BedWars] Plugin enabled!"));
		assertTrue(plugin().getCommand("bw").getExecutor() instanceof Primary);
		assertTrue(plugin().getCommand("bws").getExecutor() instanceof Setup);
		assertEquals("Hexagon", file("plugins/Minigames/language.yml").getString("language.servername"));
		assertEquals("§cТакой карты не существует", file("plugins/BedWars/language.yml").getString("language.unknown_map"));
		assertEquals("вышел из игры", file("plugins/BedWars/language.yml").getString("language.player_leaved"));
		assertEquals(6, file("plugins/BedWars/shop.yml").getInt("shop.categories"));
		assertEquals(2, file("plugins/BedWars/config.yml").getInt("general.min_players"));
		assertEquals(0, file("plugins/BedWars/config.yml").getInt("general.autojoin.maps.count"));
		assertTrue(new File("plugins/BedWars/maps.yml").isFile());
		assertTrue(new File("plugins/BedWars/data").isFile());

		YamlConfiguration lang = file("plugins/BedWars/language.yml");
		lang.set("language.about", "edited about");
		lang.save(new File("plugins/BedWars/language.yml"));
		server.stop();
		assertTrue(server.lines.contains("[BedWars] Plugin disabled!"));

		// A second Server runs onEnable again on the same plugins folder, so the next assertion
		// holds only if enabling keeps an existing language.yml and does not rewrite its defaults.
		server = new Server(null);
		assertEquals("edited about", file("plugins/BedWars/language.yml").getString("language.about"));
		server.console("bw about");
		assertEquals("edited about", last("console"));
	}

	private Objective sidebar(String name) {
		return player(name).getScoreboard().getObjective(DisplaySlot.SIDEBAR);
	}

	@Test
	public void sidebarShowsTheArenaToItsPlayersEverySecond() {
		fullArena();
		// Twenty ticks give the sidebar task time to draw once.
		server.tick(20);
		assertEquals("§c•∙ Hexagon §6BedWars §c∙•", sidebar("bob").getDisplayName());
		assertEquals(Arrays.asList("§r§b§a", "§cred §fV", "§9blue §fV", "§r§l", "§7Выживших:§f 2", "§r", "§7Карта:§f arena", "§r§6§l"),
				sidebar("carol").getLines());
		// Alice built the arena but never joined it, so she has no sidebar at all.
		assertEquals(null, sidebar("alice"));

		// Together with the 20 ticks before, this makes the 220 that startedGame waits for the
		// countdown to start the game.
		server.tick(200);
		server.breakBlock("bob", 5004, 65, 2);
		server.tick(80);
		// The time line reads 0:04 because 80 ticks passed since the game began, and 80 / 20 ticks
		// a second = 4 seconds.
		assertEquals(Arrays.asList("§r§b§a", "§cred §fX", "§9blue §fV", "§r§b", "§7Время:§f 0:04", "§r§l", "§7Выживших:§f 2", "§r",
				"§7Карта:§f arena", "§r§6§l"), sidebar("bob").getLines());
	}
}
