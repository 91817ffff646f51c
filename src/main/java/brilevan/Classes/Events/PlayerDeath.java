package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Routes any in-arena death through the plugin's own command so game state is updated in one
 * place.
 */
public class PlayerDeath implements Listener {
	
    // Declarations
	private MainClass main;
    
    public PlayerDeath(MainClass main) {
        this.main = main;
    }
    
    //When a player dies
 	@EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
 		
 		//Checks to see if the player is in a map
 		if (!"none".equals(main.dataConfig.get("miccelaneous.playerdata." + e.getEntity().getName() + ".general.current_arena"))) {
 			//If it is, than use the sucide command for BedWars
 			Bukkit.dispatchCommand(e.getEntity(), "bw suicide");
 		}
 	}
}
