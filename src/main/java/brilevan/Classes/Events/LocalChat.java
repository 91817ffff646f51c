/*
 * Routes chat by the sender's state in dataConfig. A spectator's message is cancelled and they are
 * told why. A player whose current_arena does not end with "none" has the message cancelled and
 * resent in the configured format to every online player in the same arena, the sender included.
 * Anyone else chats normally.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class LocalChat implements Listener {
	private MainClass main;

	public LocalChat(MainClass main) {
		this.main = main;
	}

	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {

		if (main.dataConfig.getBoolean("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.spectator")) {
			e.setCancelled(true);
			if (main.langConfig.contains("language.spec_chat")){
				e.getPlayer().sendMessage(main.langConfig.getString("language.spec_chat"));
			}else {
				// When the key is missing, the built-in text is both sent and stored in langConfig
				// before main.saveAll(), so later spectator messages take the branch above.
				main.getConfig().options().copyDefaults(true);
				e.getPlayer().sendMessage("§cВы не можете комментировать происходящее т.к. вы - наблюдатель! Напишите §7/bw leave§c, чтобы выйти!");
				main.langConfig.set("language.spec_chat", "§cВы не можете комментировать происходящее т.к. вы - наблюдатель! Напишите §7/bw leave§c, чтобы выйти!");
				main.saveAll();
			}
		}

		if (!(main.dataConfig.getBoolean("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.spectator"))) {
			if (!(main.dataConfig.getString("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena").endsWith("none"))) {
				e.setCancelled(true);
			for (Player pl : Bukkit.getOnlinePlayers()) {

					// Arenas are compared ignoring case.
					if (main.dataConfig.getString("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena")
							.equalsIgnoreCase(main.dataConfig.getString("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena"))) {
						
						// Holders of bedwars.admin use chat.admin_message_format. Each <player>
						// and <message> is replaced, so for sender X saying hi, "<player>:
						// <message>" gives "X: hi".
						if (e.getPlayer().hasPermission("bedwars.admin")) {

							Bukkit.getPlayer(pl.getName())
									.sendMessage(main
											.getConfig().getString("chat.admin_message_format")
											.replace("<player>", e.getPlayer().getName())
											.replace("<message>", e.getMessage()));
						} else {
							Bukkit.getPlayer(pl.getName())
								.sendMessage(main
										.getConfig().getString("chat.message_format")
								.replace("<player>", e.getPlayer().getName())
								.replace("<message>", e.getMessage()));
						}
					}
			}
		}

		}

	}

}
