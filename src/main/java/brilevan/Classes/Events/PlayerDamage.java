package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Cancels damage to players in an arena whose "started" value is still below 100, and to shop
 * villagers marked by their name prefix.
 */
public class PlayerDamage implements Listener {
	
	// Declarations
	private MainClass main;
	
    public PlayerDamage(MainClass main) {
        this.main = main;
    }

	//When a player is damaged
	@EventHandler
    public void onPlayerDamage(EntityDamageEvent e) {
		//Checks to see if the player is in a map
		if (!"none".equals(main.dataConfig.get("miccelaneous.playerdata." + e.getEntity().getName() + ".general.current_arena"))) {
			
			//Gets the players current map
			String Current_map_name = main.dataConfig.getString("miccelaneous.playerdata." + e.getEntity().getName() + ".general.current_arena");
			
			//Cancel damage if the player is in a map, its countdown hasn't stopped counting down yet and the damaged entity is a player
			if (main.mapsConfig.getInt("maps." + Current_map_name + ".general.started") < 100 && e.getEntityType() == EntityType.PLAYER) {
				// Only players are protected here, so other mobs in an arena can still be hurt
				// before the game starts.
				e.setCancelled(true);
			}
		}
		
		//Cancel the damage if one of the bedwars villagers is hit
		if (e.getEntity().getType() == EntityType.VILLAGER && e.getEntity().getCustomName() != null && e.getEntity().getCustomName().startsWith("§r§r§e")) {
			// This check runs regardless of arena state, so marked villagers can never be damaged.
			e.setCancelled(true);
		}
    }
}
