/*
 * Handles the admin setup subcommands of the bws command: storing lobby and spawn points,
 * registering maps and their teams, and rebuilding a map. A map is a region marked with pos1 and
 * pos2. Both newmap and reset copy that region block by block to the same y and z, with x shifted
 * by 5000. In the copy, wooden, iron and gold pressure plates become timed item drops and daylight
 * detectors become named villagers. Map data lives in mapsConfig, per-player selections in
 * dataConfig, and message texts in langConfig, each with a built-in default written back on first
 * use. Unmatched subcommands and other command names go on to main.onCommand.
 */
package brilevan.Classes.Cmds;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The single executor method below holds every branch; the class keeps only the plugin reference
 * and a per-call match flag.
 */
public class Setup   implements CommandExecutor { 
	
	/**
	 * Plugin object that supplies every config read or written here, owns the scheduled drop
	 * timers, and provides saveAll, inCopy and the fallback onCommand.
	 */
	private MainClass main;
	/**
	 * The passed plugin becomes the owner of every task scheduled by the copy scans below.
	 */
	public Setup(MainClass m) {
		main = m;
	}
	/**
	 * Set to true by whichever subcommand branch matches and checked at the end to decide whether
	 * to report an unknown subcommand; being a field, it outlives a single call, so it is reset at
	 * the start of each bws call.
	 */
	boolean truecomm = false;
    // This method is called, when somebody uses our command
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) { 
            // Only bws has branches here; r and any other command name skip straight to the call
            // to main.onCommand at the end.
            switch (cmd.getName()) {
            case "bws":
            	// Cleared first so that a value left from an earlier call cannot hide an unknown
            	// subcommand.
            	truecomm = false;
            	if (args.length==0) {
            		truecomm = true;
            		// With no arguments, the help of the bw command is run as if the sender had
            		// typed it, and the method returns without reaching main.onCommand.
            		Bukkit.getServer().dispatchCommand(sender, "bw help");
            	    return false;
            	}
            	// Subcommands are matched with contains, so any first argument holding the word as
            	// a substring matches, and the first test in this chain wins; for example
            	// removeteam is tested before remove, so it never reaches the remove branch.
            	if (args[0].contains("setlobbyspawn")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					if (args.length==2) {
    						// The map name is the key under maps in mapsConfig; an unknown name
    						// ends the call with a message and nothing is written.
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							// Message lookup used throughout: if langConfig has the key, its
    							// text is sent; otherwise the built-in default is sent and also
    							// stored under that key, so every later call sends the stored
    							// text, which can then be edited.
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует");
    								main.saveAll();
    							}
    						    return false;
    						}
    						// Only whole-block coordinates are stored, with no world, pitch or
    						// yaw, unlike setspawn; getBlockX floors, so a player standing at x
    						// -0.5 stores -1.
    						main.mapsConfig.set("maps." + args[1] +  ".location.lobby.x", player.getLocation().getBlockX());
    						main.mapsConfig.set("maps." + args[1] +  ".location.lobby.y", player.getLocation().getBlockY());
    						main.mapsConfig.set("maps." + args[1] +  ".location.lobby.z", player.getLocation().getBlockZ());
    						main.saveAll();
    						if (main.langConfig.contains("language.lobbyspawn_successfull")) {
    							sender.sendMessage(main.langConfig.getString("language.lobbyspawn_successfull"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§aЛобби спавн установлен!");
							    main.langConfig.set("language.lobbyspawn_successfull", "§aЛобби спавн установлен!");
							    main.saveAll();
                    		}                   		
    					}
    					// With the permission, an argument count other than 1 or 2 falls through
    					// with no message at all.
    					if (args.length==1) {
    						if (main.langConfig.contains("language.setlobbyspawn_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.setlobbyspawn_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws setlobbyspawn §o<Название>");
							    main.langConfig.set("language.setlobbyspawn_usage", "§7[§cИспользование§7]:§f /bws setlobbyspawn §o<Название>");
							    main.saveAll();
    						}
    					}
    				}else {
    					// Without bedwars.admin nothing is changed; only the permission message is
    					// sent.
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				// Every branch returns false, which Bukkit treats as a failed command and
    				// answers with the usage text from the plugin description when one is set;
    				// returning here also skips main.onCommand.
    				return false;
            	}
            	// Sets the server-wide lobby spawn in the main config, not a per-map value;
            	// setlobbyspawn is tested first but does not contain this word, so the two never
            	// clash.
            	if (args[0].contains("setspawn")) {
            		truecomm = true;
            		// The sender is cast to a player before the permission test, so this branch
            		// expects to be run by a player.
            		Player player = (Player) sender;
        			if (sender.hasPermission("bedwars.admin")) {
                		// World name, block position, pitch and yaw are stored together so that a
                		// full view can be rebuilt later; pitch and yaw keep their float values,
                		// while x, y and z are floored to blocks.
                		main.getConfig().set("general.lobbyspawn.world", player.getLocation().getWorld().getName());
                		main.getConfig().set("general.lobbyspawn.x", player.getLocation().getBlockX());
                		main.getConfig().set("general.lobbyspawn.y", player.getLocation().getBlockY());
                		main.getConfig().set("general.lobbyspawn.z", player.getLocation().getBlockZ());
                		main.getConfig().set("general.lobbyspawn.pitch", player.getLocation().getPitch());
                		main.getConfig().set("general.lobbyspawn.yaw", player.getLocation().getYaw());
                		
                		main.saveAll();
                		// The position is saved for any argument count, but the confirmation is
                		// sent only when setspawn is given alone.
                		if (args.length==1) {
    						if (main.langConfig.contains("language.setspawn")) {
    							sender.sendMessage(main.langConfig.getString("language.setspawn"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§a§oТочка спавна установлена!");
							    main.langConfig.set("language.setspawn", "§a§oТочка спавна установлена!");
							    main.saveAll();
                    		}                   		
    					}
        			}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
            	    return false;
            	}
            	// Rebuilds a map's copy from its source region and restarts drops and shop
            	// villagers; it is tested before edit, pos1 and the later words, so a first
            	// argument such as preset also lands here.
            	if (args[0].contains("reset")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					// Exactly two arguments run the rebuild; one argument sends the usage, and
    					// any other count does nothing.
    					if (args.length==2) {
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует");
    								main.saveAll();
    							}
    						    return false;
    						}
    						// createWorld loads the map's world by name, creating it if absent, so
    						// the world lookup and teleport below find it loaded.
    						Bukkit.createWorld(new WorldCreator(main.mapsConfig.getString("maps." + args[1] +  ".general.world")));
    						World lobbyw = main.getServer().getWorld(main.mapsConfig.getString("maps." + args[1] +  ".general.world"));             	   
            	            // The target is the point stored under location by newmap, which is
            	            // the admin's block position when the map was created, used as
            	            // whole-block corner coordinates.
            	            player.teleport(new Location (lobbyw, main.mapsConfig.getDouble("maps." + args[1] +  ".location.x"), main.mapsConfig.getDouble("maps." + args[1] +  ".location.y"), main.mapsConfig.getDouble("maps." + args[1] +  ".location.z")));           	                       
            	            player.setAllowFlight(true);
            	            player.setFlying(true);
            	            
            	            // The size values are plain differences of the corner coordinates, so
            	            // each is one less than the number of blocks along that axis.
            	            int RGWidth = 0;
            	            int RGHeight = 0;
            	            int RGLength = 0;
            	            
            	            // The corners come from the map's stored source region, not from the
            	            // sender's current pos1 and pos2, so a reset rebuilds the region
            	            // chosen when the map was made.
            	            int Pos1x = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos1.x");
            	            int Pos1y = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos1.y");
            	            int Pos1z = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos1.z");
            	            
            	            int Pos2x = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos2.x");
            	            int Pos2y = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos2.y");
            	            int Pos2z = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos2.z");
            	            int MinX;
            	            int MaxX;
            	            // The corners may be given in any order; the min and max per axis let
            	            // the loops below always run from the larger value to the smaller.
            	            if (Pos1x > Pos2x) {
        	            		MinX = Pos2x;
        	            		MaxX = Pos1x;
        	            	}else {
        	            		MinX = Pos1x;
        	            		MaxX = Pos2x;
        	            	}
            	            
            	            int MinY;
            	            int MaxY;
            	            if (Pos1y > Pos2y) {
        	            		MinY = Pos2y;
        	            		MaxY = Pos1y;
        	            	}else {
        	            		MinY = Pos1y;
        	            		MaxY = Pos2y;
        	            	}
            	            int MinZ;
            	            int MaxZ;
            	            if (Pos1z > Pos2z) {
        	            		MinZ = Pos2z;
        	            		MaxZ = Pos1z;
        	            	}else {
        	            		MinZ = Pos1z;
        	            		MaxZ = Pos2z;
        	            	}
            	            
            	            // For example, pos1.x 10 and pos2.x 4 give a width of 6, while the
            	            // loop below visits the 7 columns from 10 down to 4.
            	            if (Pos1x > Pos2x) {
            	            	RGWidth = Pos1x - Pos2x;           	            
            	            }else {
            	            	RGWidth = Pos2x - Pos1x;           	            
            	            }
            	            if (Pos1y > Pos2y) {
            	            	RGHeight = Pos1y - Pos2y;       	            
            	            }else {
            	            	RGHeight = Pos2y - Pos1y;           	            
            	            }
            	            if (Pos1z > Pos2z) {
            	            	RGLength = Pos1z - Pos2z;            	            
            	            }else {
            	            	RGLength = Pos2z - Pos1z;           	            
            	            }
            	            // These size texts are fixed here and are not looked up in langConfig.
            	            player.sendMessage("Ширина: " + RGWidth + " блоков");
        	            	player.sendMessage("Высота: " + RGHeight + " блоков");
        	            	player.sendMessage("Длина: " + RGLength + " блоков");
        	            	// The last figure is the product of the three differences, a volume
        	            	// rather than an area; with differences 6, 3 and 5 it reports 90.
        	            	player.sendMessage("Площадь: " + RGWidth * RGHeight * RGLength + " блоков");  
            	            
            	    

            		// Visits every block of the source box, including both corners, from the
            		// highest x, y and z down to the lowest.
            		for (int x = MaxX + 0; x >= MinX + 0; x--) {
            			for (int y = MaxY + 0; y >= MinY + 0; y--) {
            				for (int z = MaxZ + 0; z >= MinZ + 0; z--) {
            	    
            	    // Paste the block to a new location:
            					player.getWorld().getBlockAt(x + 5000, y, z).setTypeIdAndData(player.getWorld().getBlockAt(x , y, z).getTypeId(), player.getWorld().getBlockAt(x ,y ,z).getData(), true);
            					

            						// A wooden pressure plate in the source marks a bronze drop
            						// point; the test reads the source block, not its copy.
            						if (player.getWorld().getBlockAt(x, y, z).getType() == Material.WOOD_PLATE) {
            					// The plate itself is not kept in the copy: the copied block is
            					// set to id 0, which is air, and items drop on that spot instead.
            					player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
            					
            					// The loop values are copied into final locals so that the
            					// anonymous task can capture them, because the task runs long
            					// after this loop has moved on.
            					final int BlX = x;
            					final int BlY = y;
            					final int BlZ = z;
            					final World PlW = player.getWorld();
            					final String Map = args[1];
            					// The spawnersConfig flag for this map and resource stops a later
            					// reset or newmap of the same map from starting a second bronze
            					// timer.
            					if (!main.spawnersConfig.contains(args[1] + "_b")) {
            					// The first run comes 20 ticks after scheduling, followed by one
            					// run every 20 ticks, which is one second each at the normal rate
            					// of 20 ticks per second.
            					Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
            					{  
            						@Override
            						public void run()  
            						{  
            							// Each run builds all three named stacks, with names read
            							// from langConfig at that moment so that edited texts
            							// apply to the next drop, but this timer drops only the
            							// bronze one.
            							ItemStack Bronze = new ItemStack(336, 1);
            	    					ItemMeta Bronze_meta = Bronze.getItemMeta();
            	    					// The colour code is put before the langConfig text; a
            	    					// missing key makes getString return null, which
            	    					// concatenation turns into the text null.
            	    					Bronze_meta.setDisplayName("§c" + main.langConfig.getString("language.bronze") + "");
            	    					Bronze.setItemMeta(Bronze_meta);
            	    					
            	    					ItemStack Iron = new ItemStack(265, 1);
            	    					ItemMeta Iron_meta = Iron.getItemMeta();
            	    					Iron_meta.setDisplayName("§7" + main.langConfig.getString("language.iron") + "");
            	    					Iron.setItemMeta(Iron_meta);
            	    					
            	    					ItemStack Gold = new ItemStack(266, 1);
            	    					ItemMeta Gold_meta = Gold.getItemMeta();
            	    					Gold_meta.setDisplayName("§6" + main.langConfig.getString("language.gold") + "");
            	    					Gold.setItemMeta(Gold_meta);
            	    					// The flag is set inside the task, not when the task is
            	    					// scheduled, so every wooden plate found during one scan
            	    					// starts its own timer before the first run marks the map.
            	    					main.spawnersConfig.set(Map + "_b", true);
            						// The item drops at the plate's position in the copy, with x
            						// shifted by 5000, at the block's corner coordinates rather
            						// than its centre.
            						PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ) , Bronze);  
            						}  
            					}, 20 /*wait time*/, 20 /*repeat time*/);
           
            	}
            }
            
            
            // Iron pressure plates follow the same scheme, with their own flag suffix and a slower
            // timer.
            if (player.getWorld().getBlockAt(x, y, z).getType() == Material.IRON_PLATE) {
            	player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
            					
            	final int BlX = x;
            	final int BlY = y;
            	final int BlZ = z;
            	final World PlW = player.getWorld();
            	final String Map = args[1];
            	// Guarded by the _i flag, which is separate from the bronze flag, so each resource
            	// kind is started independently of the others.
            	if (!main.spawnersConfig.contains(args[1] + "_i")) {
            	// The iron timer waits 200 ticks and then repeats every 200, which is ten seconds
            	// at 20 ticks per second.
            	Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
            	{  
            		@Override
            		public void run()  
            		{  
            			ItemStack Bronze = new ItemStack(336, 1);
            	    	ItemMeta Bronze_meta = Bronze.getItemMeta();
            	    	Bronze_meta.setDisplayName("§c" + main.langConfig.getString("language.bronze") + "");
            	    	Bronze.setItemMeta(Bronze_meta);
            	    					
            	    	ItemStack Iron = new ItemStack(265, 1);
            	    	ItemMeta Iron_meta = Iron.getItemMeta();
            	    	Iron_meta.setDisplayName("§7" + main.langConfig.getString("language.iron") + "");
            	    	Iron.setItemMeta(Iron_meta);
            	    					
            	    	ItemStack Gold = new ItemStack(266, 1);
            	    	ItemMeta Gold_meta = Gold.getItemMeta();
            	    	Gold_meta.setDisplayName("§6" + main.langConfig.getString("language.gold") + "");
            	    	Gold.setItemMeta(Gold_meta);
            	    	main.spawnersConfig.set(Map + "_i", true);
            	    PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ) , Iron);
            		}  
            	}, 200 /*wait time*/, 200 /*repeat time*/);
           
            	}
            }
            
// Gold pressure plates use the _g flag and a 400-tick timer, twenty seconds at 20 ticks per
// second; as with bronze, the flag is written only on the first run.
if (player.getWorld().getBlockAt(x, y, z).getType() == Material.GOLD_PLATE) {
            					player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
            					
            					final int BlX = x;
            					final int BlY = y;
            					final int BlZ = z;
            					final World PlW = player.getWorld();
            					final String Map = args[1];
            					if (!main.spawnersConfig.contains(args[1] + "_g")) {
            					Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
            					{  
            						@Override
            						public void run()  
            						{  
            	    					ItemStack Bronze = new ItemStack(336, 1);
            	    					ItemMeta Bronze_meta = Bronze.getItemMeta();
            	    					Bronze_meta.setDisplayName("§c" + main.langConfig.getString("language.bronze") + "");
            	    					Bronze.setItemMeta(Bronze_meta);
            	    					
            	    					ItemStack Iron = new ItemStack(265, 1);
            	    					ItemMeta Iron_meta = Iron.getItemMeta();
            	    					Iron_meta.setDisplayName("§7" + main.langConfig.getString("language.iron") + "");
            	    					Iron.setItemMeta(Iron_meta);
            	    					
            	    					ItemStack Gold = new ItemStack(266, 1);
            	    					ItemMeta Gold_meta = Gold.getItemMeta();
            	    					Gold_meta.setDisplayName("§6" + main.langConfig.getString("language.gold") + "");
            	    					Gold.setItemMeta(Gold_meta);
            	    					main.spawnersConfig.set(Map + "_g", true);
            	    		        PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ) , Gold);   
            						}  
            					}, 400 /*wait time*/, 400 /*repeat time*/);
           
            	}
            }
// These removals run inside the innermost loop, so every dropped item and every villager over the
// map's copy is cleared once per scanned block. Other maps in the world keep theirs.
for(Entity en : player.getWorld().getEntities()) {
    if(en.getType() == EntityType.DROPPED_ITEM && main.inCopy(en, args[1])) {
    	en.remove();
    }
}
for(Entity vill : player.getWorld().getEntities()) {
    if(vill.getType() == EntityType.VILLAGER && main.inCopy(vill, args[1])) {
    	vill.remove();
    }
}
// A daylight detector in the source marks a shop point: like the plates, it is left out of the
// copy, and a villager is spawned in its place.
if (player.getWorld().getBlockAt(x, y, z).getType() == Material.DAYLIGHT_DETECTOR) {
player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);

final int BlX = x;
final int BlY = y;
final int BlZ = z;
final World PlW = player.getWorld();
// A period of -1 makes the scheduler run this task once, 40 ticks after scheduling; because of the
// delay, the villager appears after this scan's removal loops have finished, so those loops do not
// clear it.
Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
{  
@Override
public void run()  
{  
	// The villager stands at the block's centre in the copy, with x shifted by 5000.5 and y and z
	// by 0.5; its name is the §r§r§e prefix followed by the value from langConfig.get, turned into
	// text by concatenation.
	PlW.spawnEntity(new Location(PlW, BlX + 5000.5, BlY + 0.5, BlZ + 0.5) , EntityType.VILLAGER).setCustomName("§r§r§e" + main.langConfig.get("language.itemshop"));
	// Name visibility is switched on for every villager in the world, not just the new one,
	// including villagers of other maps.
	for (Entity entities : PlW.getEntities()) {
		if (entities.getType() == EntityType.VILLAGER) {
			entities.setCustomNameVisible(true);
		}
	}
}  
}, 40 /*wait time*/, -1 /*repeat time*/);	

}
}
}
}
     
    	                                    // The success message is sent as soon as the scan
    	                                    // ends, even though drops and villagers start only on
    	                                    // later ticks.
    	                                    if (main.langConfig.contains("language.map_reset_success")) {
                        						sender.sendMessage(main.langConfig.getString("language.map_reset_success"));
                        					}else {
                        						main.getConfig().options().copyDefaults(true);
    	                                        sender.sendMessage("§a§oКарта успешно восстановлена!");
                    						    main.langConfig.set("language.map_reset_success", "§a§oКарта успешно восстановлена!");
                    						    main.saveAll();
                        					}
    						
    					}
    					// With only the subcommand given, the usage is sent and no world is
    					// loaded.
    					if (args.length==1) {
    						if (main.langConfig.contains("language.reset_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.reset_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws reset §o<Название>");
							    main.langConfig.set("language.reset_usage", "§7[§cИспользование§7]:§f /bws reset §o<Название>");
							    main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            	// Takes an admin to the map's source region so it can be changed; a later reset
            	// copies those changes into the play copy, because reset reads the source blocks.
            	if (args[0].contains("edit")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					if (args.length==2) {
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует");
    								main.saveAll();
    							}
    						    return false;
    						}
    						// The map's world is loaded by name first, as in reset.
    						Bukkit.createWorld(new WorldCreator(main.mapsConfig.getString("maps." + args[1] +  ".general.world")));
    						World lobbyw = main.getServer().getWorld(main.mapsConfig.getString("maps." + args[1] +  ".general.world"));             	   
            	            // The target is the pos2 corner of the source region, read as doubles,
            	            // so the player lands on that block's corner.
            	            player.teleport(new Location (lobbyw, main.mapsConfig.getDouble("maps." + args[1] +  ".general.source.pos2.x"), main.mapsConfig.getDouble("maps." + args[1] +  ".general.source.pos2.y"), main.mapsConfig.getDouble("maps." + args[1] +  ".general.source.pos2.z")));        	                       
            	            // Creative mode and flight are set here, and nothing in this class
            	            // switches them back.
            	            player.setGameMode(GameMode.CREATIVE);
            	            player.setAllowFlight(true);
            	            player.setFlying(true);
                    		
                    		if (main.langConfig.contains("language.teleporting")) {
    							sender.sendMessage(main.langConfig.getString("language.teleporting"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§fТелепортация...");
							    main.langConfig.set("language.teleporting", "§fТелепортация...");
							    main.saveAll();
                    		}                   		
    					}
    					if (args.length==1) {
    						if (main.langConfig.contains("language.map_edit_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.map_edit_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws edit §o<Название>");
							    main.langConfig.set("language.map_edit_usage", "§7[§cИспользование§7]:§f /bws edit §o<Название>");
							    main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            // Stores the first selection corner for the sender; this branch is reached only if no
            // earlier word matched, so a first argument like reset_pos1 goes to reset instead.
            if (args[0].contains("pos1")) {
            	truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;  	
    					// Only pos1 with no further arguments records anything; extra arguments
    					// end the call silently.
    					if (args.length==1) {
    						// Corners are kept per player name in dataConfig, without a world, and
    						// newmap later copies them into the new map's entry.
    						main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".pos1.x", player.getLocation().getBlockX());
    						main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".pos1.y", player.getLocation().getBlockY());
    						main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".pos1.z", player.getLocation().getBlockZ());
    						main.saveAll();
    						if (main.langConfig.contains("language.pos1")) {
    						sender.sendMessage(main.langConfig.getString("language.pos1"));
                    		}else {
                    			main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§a§oТочка 1 установлена");
							    main.langConfig.set("language.pos1", "§a§oТочка 1 установлена");
							    main.saveAll();
                    		}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            	// Stores the second selection corner in the same way as pos1; the two corners can
            	// be set in either order.
            	if (args[0].contains("pos2")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					if (args.length==1) {
    						main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".pos2.x", player.getLocation().getBlockX());
    						main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".pos2.y", player.getLocation().getBlockY());
    						main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".pos2.z", player.getLocation().getBlockZ());
    						main.saveAll();
    						
    						if (main.langConfig.contains("language.pos2")) {
    						sender.sendMessage(main.langConfig.getString("language.pos2"));
                    		}else {
                    			main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§a§oТочка 2 установлена");
							    main.langConfig.set("language.pos2", "§a§oТочка 2 установлена");
							    main.saveAll();
                    		}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}   	    			
    				return false;
            	}
            	// Turns on one of the sixteen team slots that newmap writes for every map and
            	// raises the map's player count by the team size.
            	if (args[0].contains("addteam")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					// Needs a map name and a team name; one argument sends the usage, while
    					// two, four or more arguments do nothing.
    					if (args.length==3) {
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует");
    								main.saveAll();
    							}
    						    return false;
    						}
    						// A team name is valid only if newmap created its section, which it
    						// does for each name in the fixed list below.
    						if (main.mapsConfig.contains("maps." + args[1] + ".teams." + args[2])) {
    							// An already enabled team is reported and left unchanged, so the
    							// player count is raised at most once per enable.
    							if (main.mapsConfig.getBoolean("maps." + args[1] + ".teams." + args[2] + ".enabled")) {
                            		if (main.langConfig.contains("language.team_exists")) {
        								sender.sendMessage(main.langConfig.getString("language.team_exists"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§cЭта команда уже существует!");
                                	    main.langConfig.set("language.team_exists", "§cЭта команда уже существует!");
                                	    main.saveAll();
        							}
                            	}else {
                            		if (main.langConfig.contains("language.newteam")) {
        								sender.sendMessage(main.langConfig.getString("language.newteam"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§aНовая команда успешно создана!");
                                	    main.langConfig.set("language.newteam", "§aНовая команда успешно создана!");
                                	    main.saveAll();
        							}
        							// The confirmation is sent before these writes; enabling the
        							// team and raising the count are stored by a single saveAll.
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".enabled", true);
        							// players.count grows by team_size; for example, with
        							// team_size 4 and a count of 8, the count becomes 12.
        							main.mapsConfig.set("maps." + args[1] +  ".players.count", main.mapsConfig.getInt("maps." + args[1] +  ".players.count") + main.mapsConfig.getInt("maps." + args[1] +  ".general.team_size"));
        							main.saveAll();
                            	}
    						}else {
    							// An unknown team name gets an error followed by the list of valid
    							// names.
    							if (main.langConfig.contains("language.wrong_team")) {
            						sender.sendMessage(main.langConfig.getString("language.wrong_team"));
            					}else {
            						main.getConfig().options().copyDefaults(true);
            						main.saveAll();
            						sender.sendMessage("§cИмя команды введено неверно!");
                                    main.langConfig.set("language.wrong_team", "§fИмя команды введено неверно!");
                                    main.saveAll();
            					}
            						// The heading is taken from the avaiable_teams key, spelled as
            						// it stands, and has no built-in fallback text.
            						sender.sendMessage("§7§o" + main.langConfig.getString("language.avaiable_teams"));
            						// Two parallel arrays: each colour code in teams_cc belongs to
            						// the team name at the same index, and the names match those
            						// that newmap creates.
            						String[] teams = new String[] { "blue", "red", "green", "yellow", "orange", "aqua", "dark_green", "dark_red", "dark_blue", "dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black" };
            						String[] teams_cc = new String[] { "§9", "§c", "§a", "§e", "§6", "§b", "§2", "§4", "§1", "§8", "§3", "§5", "§d", "§f", "§7", "§0" };
            						String teams_s = "";
            						// Each name is written in its colour and followed by a grey
            						// comma, and the list ends with the count (16); the line
            						// indexes all sixteen entries by hand, so changing the arrays
            						// means changing it too.
            						teams_s = teams_cc[0] + teams[0] + "§7," + teams_cc[1] + teams[1] + "§7," + teams_cc[2] + teams[2] + "§7," + teams_cc[3] + teams[3] + "§7," + teams_cc[4] + teams[4] + "§7," + teams_cc[5] + teams[5] + "§7," + teams_cc[6] + teams[6] + "§7," + teams_cc[7] + teams[7] + "§7," + teams_cc[8] + teams[8] + "§7," + teams_cc[9] + teams[9] + "§7," + teams_cc[10] + teams[10] + "§7," + teams_cc[11] + teams[11] + "§7," + teams_cc[12] + teams[12] + "§7," + teams_cc[13] + teams[13] + "§7," + teams_cc[14] + teams[14] + "§7," + teams_cc[15] + teams[15] + "§7" + " (16)";
            						sender.sendMessage(teams_s);
    						}    						    								
    					}
    					// Only the bare subcommand gets the usage text.
    					if (args.length==1) {
    						if (main.langConfig.contains("language.addteam_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.addteam_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws addteam §o<Название> <Команда>");
							    main.langConfig.set("language.addteam_usage", "§7[§cИспользование§7]:§f /bws addteam §o<Название> <Команда>");
							    main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            	// Tested before the plain remove branch, whose word it contains, so a team removal
            	// is never taken for a map removal.
            	if (args[0].contains("removeteam")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					if (args.length==3) {
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует");
    								main.saveAll();
    							}
    						    return false;
    						}
    						if (main.mapsConfig.contains("maps." + args[1] + ".teams." + args[2])) {
    							// A disabled team is reported as not existing, so the player count
    							// is lowered only for a team that was enabled.
    							if (!main.mapsConfig.getBoolean("maps." + args[1] + ".teams." + args[2] + ".enabled")) {
                            		if (main.langConfig.contains("language.team_not_exists")) {
        								sender.sendMessage(main.langConfig.getString("language.team_not_exists"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§cЭтой команды не существует!");
                                	    main.langConfig.set("language.team_not_exists", "§cЭтой команды не существует!");
                                	    main.saveAll();
        							}
                            	}else {
                            		if (main.langConfig.contains("language.removeteam")) {
        								sender.sendMessage(main.langConfig.getString("language.removeteam"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§aКоманда успешно удалена!");
                                	    main.langConfig.set("language.removeteam", "§aКоманда успешно удалена!");
                                	    main.saveAll();
        							}
        							// The team section stays and only enabled is cleared, so
        							// addteam can turn the team back on later with its stored
        							// spawn and bed.
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".enabled", false);
        							// players.count shrinks by team_size, the reverse of addteam;
        							// for example, 12 with team_size 4 becomes 8.
        							main.mapsConfig.set("maps." + args[1] +  ".players.count", main.mapsConfig.getInt("maps." + args[1] +  ".players.count") - main.mapsConfig.getInt("maps." + args[1] +  ".general.team_size"));
        							main.saveAll();
                            	}
    						}else {
    							if (main.langConfig.contains("language.team_not_exists")) {
    								sender.sendMessage(main.langConfig.getString("language.team_not_exists"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								main.saveAll();
    								sender.sendMessage("§cЭтой команды не существует!");
                                    main.langConfig.set("language.team_not_exists", "§cЭтой команды не существует!");
                                    main.saveAll();
    							}
    						}
    					}
    					if (args.length==1) {
    						if (main.langConfig.contains("language.removeteam_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.removeteam_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws removeteam §o<Название> <Команда>");
							    main.langConfig.set("language.removeteam_usage", "§7[§cИспользование§7]:§f /bws removeteam §o<Название> <Команда>");
							    main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            	// Records where a team's players appear; the team must first be enabled with
            	// addteam, or the not-exists message is sent.
            	if (args[0].contains("setteamspawn")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					if (args.length==3) {
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует");
    								main.saveAll();
    							}
    						    return false;
    						}
    						if (main.mapsConfig.contains("maps." + args[1] + ".teams." + args[2])) {
    							if (!main.mapsConfig.getBoolean("maps." + args[1] + ".teams." + args[2] + ".enabled")) {
                            		if (main.langConfig.contains("language.team_not_exists")) {
        								sender.sendMessage(main.langConfig.getString("language.team_not_exists"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§cЭтой команды не существует!");
                                	    main.langConfig.set("language.team_not_exists", "§cЭтой команды не существует!");
                                	    main.saveAll();
        							}
                            	}else {
                            		if (main.langConfig.contains("language.setteamspawn")) {
        								sender.sendMessage(main.langConfig.getString("language.setteamspawn"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§aСпавн команды упешно установлен!");
                                	    main.langConfig.set("language.setteamspawn", "§aСпавн команды упешно установлен!");
                                	    main.saveAll();
        							}
        							// The admin stands in the source region, but play happens in
        							// the copy, so 5000 is added to x; standing at x 120 stores
        							// 5120, while y and z are stored unchanged.
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".location.spawn.x", player.getLocation().getBlockX() + 5000);
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".location.spawn.y", player.getLocation().getBlockY());
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".location.spawn.z", player.getLocation().getBlockZ());
        							main.saveAll();
                            	}
    						}else {
    							if (main.langConfig.contains("language.team_not_exists")) {
    								sender.sendMessage(main.langConfig.getString("language.team_not_exists"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								main.saveAll();
    								sender.sendMessage("§cЭтой команды не существует!");
                                    main.langConfig.set("language.team_not_exists", "§cЭтой команды не существует!");
                                    main.saveAll();
    							}
    						}
    					}
    					if (args.length==1) {
    						if (main.langConfig.contains("language.setteamspawn_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.setteamspawn_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws setteamspawn §o<Название> <Команда>");
							    main.langConfig.set("language.setteamspawn_usage", "§7[§cИспользование§7]:§f /bws setteamspawn §o<Название> <Команда>");
							    main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            	// Records a team's bed point in the same way as setteamspawn, under location.bed
            	// instead of location.spawn.
            	if (args[0].contains("setteambed")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					if (args.length==3) {
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует");
    								main.saveAll();
    							}
    						    return false;
    						}
    						if (main.mapsConfig.contains("maps." + args[1] + ".teams." + args[2])) {
    							if (!main.mapsConfig.getBoolean("maps." + args[1] + ".teams." + args[2] + ".enabled")) {
                            		if (main.langConfig.contains("language.team_not_exists")) {
        								sender.sendMessage(main.langConfig.getString("language.team_not_exists"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§cЭтой команды не существует!");
                                	    main.langConfig.set("language.team_not_exists", "§cЭтой команды не существует!");
                                	    main.saveAll();
        							}
                            	}else {
                            		if (main.langConfig.contains("language.setteambed")) {
        								sender.sendMessage(main.langConfig.getString("language.setteambed"));
        							}else {
        								main.getConfig().options().copyDefaults(true);
        								main.saveAll();
        								sender.sendMessage("§aСпавн кровати команды упешно установлен!");
                                	    main.langConfig.set("language.setteambed", "§aСпавн кровати команды упешно установлен!");
                                	    main.saveAll();
        							}
        							// The bed x is shifted by 5000 into the copy as well, so a bed
        							// at x -35 is stored as 4965.
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".location.bed.x", player.getLocation().getBlockX() + 5000);
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".location.bed.y", player.getLocation().getBlockY());
        							main.mapsConfig.set("maps." + args[1] + ".teams." + args[2] + ".location.bed.z", player.getLocation().getBlockZ());
        							main.saveAll();
                            	}
    						}else {
    							if (main.langConfig.contains("language.team_not_exists")) {
    								sender.sendMessage(main.langConfig.getString("language.team_not_exists"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								main.saveAll();
    								sender.sendMessage("§cЭтой команды не существует!");
                                    main.langConfig.set("language.team_not_exists", "§cЭтой команды не существует!");
                                    main.saveAll();
    							}
    						}
    					}
    					if (args.length==1) {
    						if (main.langConfig.contains("language.setteambed_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.setteambed_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws setteambed §o<Название> <Команда>");
							    main.langConfig.set("language.setteambed_usage", "§7[§cИспользование§7]:§f /bws setteambed §o<Название> <Команда>");
							    main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            	// Deletes a whole map entry; this branch is reached only by first arguments that
            	// matched none of the earlier words, such as removeteam.
            	if (args[0].contains("remove")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					if (args.length==1) {
    						if (main.langConfig.contains("language.remove_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.remove_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
                    			sender.sendMessage("§7[§cИспользование§7]:§f /bws remove §o<Название>");
							    main.langConfig.set("language.remove_usage", "§7[§cИспользование§7]:§f /bws remove §o<Название>");
							    main.saveAll();
    						}
    					}
    					// Two arguments delete the map; an unknown name is reported and stops the
    					// call.
    					if (args.length==2) {
    						if (!main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.unknown_map")) {
    								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
    								sender.sendMessage("§cТакой карты не существует!");
    								main.langConfig.set("language.unknown_map", "§cТакой карты не существует!!");
    								main.saveAll();
    							}
    						    return false;
    						}else {
    							if (main.langConfig.contains("language.map_remove_success")) {
    								sender.sendMessage(main.langConfig.getString("language.map_remove_success"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
                        			sender.sendMessage("§aКарта успешно удалена!");
    							    main.langConfig.set("language.map_remove_success", "§aКарта успешно удалена!");
    							    main.saveAll();
                        		}
    							// Setting the section to null removes maps.<name> with all its
    							// teams and locations; the autojoin entries that newmap added to
    							// the main config are not changed here.
    							main.mapsConfig.set("maps." + args[1], null);
    							main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}
            	// Registers a new map from the sender's pos1 and pos2, fills in all its default
            	// keys, lists it for autojoin and builds the first copy of the region.
            	if (args[0].contains("newmap")) {
            		truecomm = true;
            		if (sender.hasPermission("bedwars.admin")) {
    					Player player = (Player) sender;
    					// The team size must be a whole number; else the usage is sent and nothing
    					// is written.
    					if (args.length==3 && args[2].matches("[0-9]{1,9}")) {
    						// A name already under maps is refused before anything is written, so
    						// newmap never overwrites an existing map.
    						if (main.mapsConfig.contains("maps." + args[1])) {
    							if (main.langConfig.contains("language.map_exist")) {
    								sender.sendMessage(main.langConfig.getString("language.map_exist"));
    							}else {
    								main.getConfig().options().copyDefaults(true);
        							sender.sendMessage("§cТакая карта уже существует");
        							main.langConfig.set("language.map_exist", "§cТакая карта уже существует");
        							main.saveAll();
    							}
    						    return false;
    						}
    						// The sender's current block position becomes the map's location, the
    						// point that reset later teleports to.
    						main.mapsConfig.set("maps." + args[1] + ".location.x", player.getPlayer().getLocation().getBlockX());
    						main.mapsConfig.set("maps." + args[1] + ".location.y", player.getPlayer().getLocation().getBlockY());
    						main.mapsConfig.set("maps." + args[1] + ".location.z", player.getPlayer().getLocation().getBlockZ());
    						// The lobby point starts at 0, 0, 0 until setlobbyspawn sets it.
    						main.mapsConfig.set("maps." + args[1] + ".location.lobby.x", 0);
    						main.mapsConfig.set("maps." + args[1] + ".location.lobby.y", 0);
    						main.mapsConfig.set("maps." + args[1] + ".location.lobby.z", 0);
    						// The corners are copied as stored values from the sender's pos1 and
    						// pos2 entries, so the map keeps them even after the sender selects
    						// another region.
    						main.mapsConfig.set("maps." + args[1] + ".general.source.pos1.x", main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".pos1.x"));
    						main.mapsConfig.set("maps." + args[1] + ".general.source.pos1.y", main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".pos1.y"));
    						main.mapsConfig.set("maps." + args[1] + ".general.source.pos1.z", main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".pos1.z"));
    						main.mapsConfig.set("maps." + args[1] + ".general.source.pos2.x", main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".pos2.x"));
    						main.mapsConfig.set("maps." + args[1] + ".general.source.pos2.y", main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".pos2.y"));
    						main.mapsConfig.set("maps." + args[1] + ".general.source.pos2.z", main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".pos2.z"));
    						// Only the sender's world is recorded; the corners carry no world, so
    						// the region is read in this world.
    						main.mapsConfig.set("maps." + args[1] + ".general.world", player.getPlayer().getLocation().getWorld().getName());
    						// players.online, players.count and general.started start at 0; within
    						// this class, players.count is later changed only by addteam and
    						// removeteam.
    						main.mapsConfig.set("maps." + args[1] + ".players.online", 0);
    						main.mapsConfig.set("maps." + args[1] + ".players.count", 0);
    						main.mapsConfig.set("maps." + args[1] + ".general.started", 0);
    						// The regex check limits the size to at most nine digits, so parseInt
    						// always succeeds: the largest value, 999999999, is below the int
    						// maximum of 2147483647.
    						main.mapsConfig.set("maps." + args[1] + ".general.team_size", Integer.parseInt(args[2]));
    						// Every map gets all sixteen team sections, disabled and with zero
    						// spawn and bed points, so that addteam and the other team commands
    						// find them.
    						String[] teams = new String[] { "blue", "red", "green", "yellow", "orange", "aqua", "dark_green", "dark_red", "dark_blue", "dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black" };
    						for (int x1 = 0; x1 < teams.length; x1++) {
    							String current_team = teams[x1];
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".broken", false);
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".enabled", false);
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".location.spawn.x", 0);
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".location.spawn.y", 0);
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".location.spawn.z", 0);
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".location.bed.x", 0);
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".location.bed.y", 0);
    							main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".location.bed.z", 0);
    							// One slot per place in a team, each set to none; with team size 2
    							// a team gets player1 and player2, and a size of 0 writes no
    							// slots.
    							for (int x = 1; x <= Integer.parseInt(args[2]); x++) {
    								main.mapsConfig.set("maps." + args[1] + ".teams." + current_team + ".players" + ".player" + x, "none");
    							}
    						}
    						// The autojoin count is raised and saved first, then the map is stored
    						// under the new count; with a count of 2 the name goes to map3, so
    						// existing entries are kept.
    						main.getConfig().set("general.autojoin.maps.count", main.getConfig().getInt("general.autojoin.maps.count") + 1);
    						main.saveAll();
    						main.getConfig().set("general.autojoin.maps.map" + main.getConfig().getInt("general.autojoin.maps.count"), args[1]);
    						main.saveAll();
    						
    						int RGWidth = 0;
           	            int RGHeight = 0;
           	            int RGLength = 0;
           	            
           	            // Here the corners come straight from the sender's dataConfig entries;
           	            // getInt gives 0 for a corner that was never set, and that 0 then becomes
           	            // part of the region.
           	            int Pos1x = main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".pos1.x");
           	            int Pos1y = main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".pos1.y");
           	            int Pos1z = main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".pos1.z");
           	            
           	            int Pos2x = main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".pos2.x");
           	            int Pos2y = main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".pos2.y");
           	            int Pos2z = main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".pos2.z");
           	            int MinX;
           	            int MaxX;
           	            if (Pos1x > Pos2x) {
       	            		MinX = Pos2x;
       	            		MaxX = Pos1x;
       	            	}else {
       	            		MinX = Pos1x;
       	            		MaxX = Pos2x;
       	            	}
           	            
           	            int MinY;
           	            int MaxY;
           	            if (Pos1y > Pos2y) {
       	            		MinY = Pos2y;
       	            		MaxY = Pos1y;
       	            	}else {
       	            		MinY = Pos1y;
       	            		MaxY = Pos2y;
       	            	}
           	            int MinZ;
           	            int MaxZ;
           	            if (Pos1z > Pos2z) {
       	            		MinZ = Pos2z;
       	            		MaxZ = Pos1z;
       	            	}else {
       	            		MinZ = Pos1z;
       	            		MaxZ = Pos2z;
       	            	}
           	            
           	            if (Pos1x > Pos2x) {
           	            	RGWidth = Pos1x - Pos2x;           	            
           	            }else {
           	            	RGWidth = Pos2x - Pos1x;           	            
           	            }
           	            if (Pos1y > Pos2y) {
           	            	RGHeight = Pos1y - Pos2y;       	            
           	            }else {
           	            	RGHeight = Pos2y - Pos1y;           	            
           	            }
           	            if (Pos1z > Pos2z) {
           	            	RGLength = Pos1z - Pos2z;            	            
           	            }else {
           	            	RGLength = Pos2z - Pos1z;           	            
           	            }
           	            player.sendMessage("Ширина: " + RGWidth + " блоков");
       	            	player.sendMessage("Высота: " + RGHeight + " блоков");
       	            	player.sendMessage("Длина: " + RGLength + " блоков");
       	            	player.sendMessage("Площадь: " + RGWidth * RGHeight * RGLength + " блоков");  
           	            

           		// The same copy scan as in reset, from the highest corner down, writing each block
           		// to x plus 5000.
           		for (int x = MaxX + 0; x >= MinX + 0; x--) {
           			for (int y = MaxY + 0; y >= MinY + 0; y--) {
           				for (int z = MaxZ + 0; z >= MinZ + 0; z--) {
           	    
           	    // Paste the block to a new location:
           					player.getWorld().getBlockAt(x + 5000, y, z).setTypeIdAndData(player.getWorld().getBlockAt(x , y, z).getTypeId(), player.getWorld().getBlockAt(x ,y ,z).getData(), true);
           					

           						// Wooden plates start bronze drops exactly as in reset, under the
           						// shared _b flag, so a map created again under a name whose flag
           						// is already set starts no timer.
           						if (player.getWorld().getBlockAt(x, y, z).getType() == Material.WOOD_PLATE) {
           					player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
           					
           					final int BlX = x;
           					final int BlY = y;
           					final int BlZ = z;
           					final World PlW = player.getWorld();
           					final String Map = args[1];
           					if (!main.spawnersConfig.contains(args[1] + "_b")) {
           					Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
           					{  
           						@Override
           						public void run()  
           						{  
           							ItemStack Bronze = new ItemStack(336, 1);
           	    					ItemMeta Bronze_meta = Bronze.getItemMeta();
           	    					Bronze_meta.setDisplayName("§c" + main.langConfig.getString("language.bronze") + "");
           	    					Bronze.setItemMeta(Bronze_meta);
           	    					
           	    					ItemStack Iron = new ItemStack(265, 1);
           	    					ItemMeta Iron_meta = Iron.getItemMeta();
           	    					Iron_meta.setDisplayName("§7" + main.langConfig.getString("language.iron") + "");
           	    					Iron.setItemMeta(Iron_meta);
           	    					
           	    					ItemStack Gold = new ItemStack(266, 1);
           	    					ItemMeta Gold_meta = Gold.getItemMeta();
           	    					Gold_meta.setDisplayName("§6" + main.langConfig.getString("language.gold") + "");
           	    					Gold.setItemMeta(Gold_meta);
           	    					main.spawnersConfig.set(Map + "_b", true);
           						PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ) , Bronze);  
           						}  
           					}, 20 /*wait time*/, 20 /*repeat time*/);
           
           	}
           }
           
           
           // Iron plates follow the reset scheme: a 200-tick timer under the _i flag.
           if (player.getWorld().getBlockAt(x, y, z).getType() == Material.IRON_PLATE) {
           	player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
           					
           	final int BlX = x;
           	final int BlY = y;
           	final int BlZ = z;
           	final World PlW = player.getWorld();
           	final String Map = args[1];
           	if (!main.spawnersConfig.contains(args[1] + "_i")) {
           	Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
           	{  
           		@Override
           		public void run()  
           		{  
           			ItemStack Bronze = new ItemStack(336, 1);
           	    	ItemMeta Bronze_meta = Bronze.getItemMeta();
           	    	Bronze_meta.setDisplayName("§c" + main.langConfig.getString("language.bronze") + "");
           	    	Bronze.setItemMeta(Bronze_meta);
           	    					
           	    	ItemStack Iron = new ItemStack(265, 1);
           	    	ItemMeta Iron_meta = Iron.getItemMeta();
           	    	Iron_meta.setDisplayName("§7" + main.langConfig.getString("language.iron") + "");
           	    	Iron.setItemMeta(Iron_meta);
           	    					
           	    	ItemStack Gold = new ItemStack(266, 1);
           	    	ItemMeta Gold_meta = Gold.getItemMeta();
           	    	Gold_meta.setDisplayName("§6" + main.langConfig.getString("language.gold") + "");
           	    	Gold.setItemMeta(Gold_meta);
           	    	main.spawnersConfig.set(Map + "_i", true);
           	    PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ) , Iron);
           		}  
           	}, 200 /*wait time*/, 200 /*repeat time*/);
           
           	}
           }
           
// Gold plates follow the reset scheme: a 400-tick timer under the _g flag.
if (player.getWorld().getBlockAt(x, y, z).getType() == Material.GOLD_PLATE) {
           					player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
           					
           					final int BlX = x;
           					final int BlY = y;
           					final int BlZ = z;
           					final World PlW = player.getWorld();
           					final String Map = args[1];
           					if (!main.spawnersConfig.contains(args[1] + "_g")) {
           					Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
           					{  
           						@Override
           						public void run()  
           						{  
           	    					ItemStack Bronze = new ItemStack(336, 1);
           	    					ItemMeta Bronze_meta = Bronze.getItemMeta();
           	    					Bronze_meta.setDisplayName("§c" + main.langConfig.getString("language.bronze") + "");
           	    					Bronze.setItemMeta(Bronze_meta);
           	    					
           	    					ItemStack Iron = new ItemStack(265, 1);
           	    					ItemMeta Iron_meta = Iron.getItemMeta();
           	    					Iron_meta.setDisplayName("§7" + main.langConfig.getString("language.iron") + "");
           	    					Iron.setItemMeta(Iron_meta);
           	    					
           	    					ItemStack Gold = new ItemStack(266, 1);
           	    					ItemMeta Gold_meta = Gold.getItemMeta();
           	    					Gold_meta.setDisplayName("§6" + main.langConfig.getString("language.gold") + "");
           	    					Gold.setItemMeta(Gold_meta);
           	    					main.spawnersConfig.set(Map + "_g", true);
           	    		        PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ) , Gold);   
           						}  
           					}, 400 /*wait time*/, 400 /*repeat time*/);
           
           	}
           }
// Only dropped items over the map's copy are cleared here, once per scanned block. Villagers are
// not cleared, unlike in reset.
for(Entity en : player.getWorld().getEntities()) {
    if(en.getType() == EntityType.DROPPED_ITEM && main.inCopy(en, args[1])) {
    	en.remove();
    }
}
// Shop points are handled as in reset: the copied detector is cleared, and a villager is spawned
// once, 40 ticks later.
if (player.getWorld().getBlockAt(x, y, z).getType() == Material.DAYLIGHT_DETECTOR) {
player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);

final int BlX = x;
final int BlY = y;
final int BlZ = z;
final World PlW = player.getWorld();
Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable()  
{  
@Override
public void run()  
{  
	// The name is built from getString, with the same "§r§r§e" prefix that marks shop villagers in reset.
	PlW.spawnEntity(new Location(PlW, BlX + 5000.5, BlY + 0.5, BlZ + 0.5) , EntityType.VILLAGER).setCustomName("§r§r§e" + main.langConfig.getString("language.itemshop"));
	for (Entity entities : PlW.getEntities()) {
		if (entities.getType() == EntityType.VILLAGER) {
			entities.setCustomNameVisible(true);
		}
	}
}  
}, 40 /*wait time*/, -1 /*repeat time*/);	

}
}
}
}
    						// Sent as soon as the copy scan ends; the drops and villagers appear
    						// only on later ticks.
    						if (main.langConfig.contains("language.map_create_success")) {
    							sender.sendMessage(main.langConfig.getString("language.map_create_success"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
								sender.sendMessage("§a§oНовая карта успешно создана! §fНапишите /bws regspawn, чтобы установить спавн на маяках.");
								main.langConfig.set("language.map_create_success", "§a§oНовая карта успешно создана!");
								main.saveAll();
							}                   		
    					}
    					// && binds tighter than ||, so the usage is sent for one argument, or for
    					// three arguments whose team size is not one to nine digits, such as 12a;
    					// two, four or more arguments send nothing.
    					if (args.length==1 || args.length==3 && !args[2].matches("[0-9]{1,9}")) {
    						if (main.langConfig.contains("language.createhere_usage")) {
    							sender.sendMessage(main.langConfig.getString("language.createhere_usage"));
    						}else {
    							main.getConfig().options().copyDefaults(true);
								sender.sendMessage("§7[§cИспользование§7]:§f /bws newmap §o<Название> <Размер команды>");
								main.langConfig.set("language.createhere_usage", "§7[§cИспользование§7]:§f /bws newmap §o<Размер команды>");
								main.saveAll();
    						}
    					}
    				}else {
    					if (main.langConfig.contains("language.permission_need")) {
    						sender.sendMessage(main.langConfig.getString("language.permission_need"));
    					}else {
    						main.getConfig().options().copyDefaults(true);
                			sender.sendMessage("§cУ вас недостаточно прав!");
						    main.langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
						    main.saveAll();
                		}
    				}
    				return false;
            	}

            	// Each matched branch returns before this point, so reaching it means the first
            	// argument held none of the known words.
            	if (!truecomm) {
                // The text comes from unknown_sub with a red prefix and has no built-in fallback.
                sender.sendMessage("§c" + main.langConfig.getString("language.unknown_sub"));
            	}
                // Leaving the switch hands the call on to main.onCommand below.
                break;
                // r has no handling of its own here and goes straight to main.onCommand.
                case "r":
                break;
            }
            // Its result becomes this method's result for unmatched bws calls, for r, and for any
            // other command routed to this executor.
            return main.onCommand(sender, cmd, commandLabel, args);
    }
}
