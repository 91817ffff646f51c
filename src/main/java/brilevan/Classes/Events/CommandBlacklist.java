/*
 * Filters commands from players who are flagged as spectators or tied to an arena. A spectator's
 * next command is swallowed, and the spectator is sent back to the lobby in survival mode. A
 * player in an arena without the bedwars.cmds permission may only run commands starting with /bw.
 * A bare /bw is turned into bw about.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandBlacklist implements Listener
{
	private MainClass main;
	public CommandBlacklist(MainClass main){ this.main = main; }
	
    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e)
    {
          if(main.dataConfig.getBoolean("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.spectator"))
          {
        	  e.setCancelled(true);
        	  main.dataConfig.set("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.spectator" , false);
              e.getPlayer().setGameMode(GameMode.SURVIVAL);
              // createWorld loads the lobby world if it is not loaded yet, so the getWorld call
              // that follows finds it.
              Bukkit.createWorld(new WorldCreator(main.getConfig().getString("general.lobbyspawn.world")));
   	          World lobbyw = main.getServer().getWorld(main.getConfig().getString("general.lobbyspawn.world"));	      
   	          e.getPlayer().teleport(new Location(lobbyw,main.getConfig().getDouble("general.lobbyspawn.x"),main.getConfig().getDouble("general.lobbyspawn.y"),main.getConfig().getDouble("general.lobbyspawn.z")));
          }
    	
    	
    	// A spectator reaching this point already had the command cancelled, but may still get the
    	// blocked-command message below.
    	if(!(e.getMessage().startsWith("/bw")) && !(main.dataConfig.getString("miccelaneous.playerdata." + e.getPlayer().getName() + ".general.current_arena").endsWith("none"))) 
    	{
    		if(!e.getPlayer().hasPermission("bedwars.cmds"))
    		{
	        	if(main.langConfig.contains("language.command_block"))
	        	{
	        		e.getPlayer().sendMessage(main.langConfig.getString("language.command_block"));
	        	}
	        	else
	        	{
	        		// With no stored message, the built-in text is sent and also written into
	        		// langConfig, and saveAll persists it so later blocks use the stored entry.
	        		main.getConfig().options().copyDefaults(true);
	        		e.getPlayer().sendMessage("§cВы не можете использовать команды во время игры! Напишите §7/bw leave§c, чтобы выйти!");
	        		main.langConfig.set("language.command_block", "§cВы не можете использовать команды во время игры! Напишите §7/bw leave§c, чтобы выйти!");
	        		main.saveAll();
	        	}
	        	e.setCancelled(true);
    		}
    	}
    	
    	// Exact match only: /bw with arguments runs normally.
    	if("/bw".equals(e.getMessage()))
    	{
    		e.setCancelled(true);
    		main.getServer().dispatchCommand(e.getPlayer(), "bw about");
    	}

    }
}
