/*
 * Turns a sign whose first line is one of four keywords, [bw], [bwleave], [bwstats] or [bwstart]
 * (case ignored), into a formatted plugin sign. This only happens when the player has the
 * skywars.admin permission. Each match rewrites all four lines, and three of the headers come from
 * langConfig. A flame effect and a firework sound then play at the sign.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChange implements Listener {
    
    // Declarations
	private MainClass main;
    
    public SignChange(MainClass main) {
        this.main = main;
    }
    
    @EventHandler
    public void onSignChange (SignChangeEvent e) {
    	//Checks to see if the sign that was placed is a BedWars one
    	if (e.getLine(0).equalsIgnoreCase("[bw]") && e.getPlayer().hasPermission("skywars.admin")) {              
    		e.setLine(0, "§7[§bBedWars§7]");
    		e.setLine(1, e.getLine(1).replace(" ", "_"));
    		e.setLine(2, "");
    		e.setLine(3, "");        
    		e.getPlayer().playEffect(e.getBlock().getLocation(), Effect.MOBSPAWNER_FLAMES, 100);
    		e.getPlayer().playSound(e.getBlock().getLocation(), Sound.ENTITY_FIREWORK_LAUNCH, 1.0F, 1.0F);
    	}
    	if (e.getLine(0).equalsIgnoreCase("[bwleave]") && e.getPlayer().hasPermission("skywars.admin")) {              
    		// The header text is read from language.leave_sign.
    		e.setLine(0, "§7[§5" + main.langConfig.getString("language.leave_sign") + "§7]");
    		e.setLine(1, "");
    		e.setLine(2, "");
    		e.setLine(3, "");        
    		e.getPlayer().playEffect(e.getBlock().getLocation(), Effect.MOBSPAWNER_FLAMES, 100);
    		e.getPlayer().playSound(e.getBlock().getLocation(), Sound.ENTITY_FIREWORK_LAUNCH, 1.0F, 1.0F);
    	}
    	if (e.getLine(0).equalsIgnoreCase("[bwstats]") && e.getPlayer().hasPermission("skywars.admin")) {              
    		e.setLine(0, "§7[§1" + main.langConfig.getString("language.stats_sign") + "§7]");
    		e.setLine(1, "");
    		e.setLine(2, "");
    		e.setLine(3, "");        
    		e.getPlayer().playEffect(e.getBlock().getLocation(), Effect.MOBSPAWNER_FLAMES, 100);
    		e.getPlayer().playSound(e.getBlock().getLocation(), Sound.ENTITY_FIREWORK_LAUNCH, 1.0F, 1.0F);
    	}
    	if (e.getLine(0).equalsIgnoreCase("[bwstart]") && e.getPlayer().hasPermission("skywars.admin")) {              
    		e.setLine(0, "§7[§f" + main.langConfig.getString("language.start_sign") + "§7]");
    		e.setLine(1, e.getLine(1).replace(" ", "_"));
    		e.setLine(2, "§7§o(" + main.langConfig.getString("language.adm_sign") + ")");
    		e.setLine(3, "");        
    		e.getPlayer().playEffect(e.getBlock().getLocation(), Effect.MOBSPAWNER_FLAMES, 100);
    		e.getPlayer().playSound(e.getBlock().getLocation(), Sound.ENTITY_FIREWORK_LAUNCH, 1.0F, 1.0F);
    	}
    }
}
