/*
 * Runs the bw command of a bed-wars style minigame whose state lives in the plugin's YAML configs:
 * mapsConfig holds arena layout, team slots and the started and counting flags, dataConfig holds
 * each player's arena, stats and saved inventory, spawnersConfig holds per-map spawner markers,
 * and langConfig holds messages. Each subcommand reads and writes those configs, moves players and
 * schedules delayed tasks for countdowns, resets and resource drops. Subcommands call each other
 * through dispatchCommand: join, start, stop and silent_endgame run swrs to rebuild the arena
 * copy, and leave or suicide run silent_endgame once one team remains. Calls that do not return
 * early end in main.onCommand.
 */
package brilevan.Classes.Cmds;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered as the CommandExecutor; each path ends either in an early return false or in
 * delegation to main.onCommand, so commands other than bw reach the main plugin unchanged.
 */
public class Primary implements CommandExecutor {
        /**
         * Plugin instance that supplies every config object, saveAll, inCopy and the owner for
         * scheduled tasks; all subcommands share it, and the anonymous Runnables capture it and
         * read its configs each time they fire.
         */
        private MainClass main;
        /**
         * Only stores the plugin reference; truecomm starts false and no config is read until a
         * command arrives.
         */
        public Primary(MainClass main) {
                this.main = main;
        }

        /**
         * Set to true by whichever subcommand branch matches. It is an instance field shared
         * across calls, so each bw call resets it first; if it is still false after every branch
         * is tested, the unknown_sub message is sent.
         */
        boolean truecomm = false;

        @Override
        public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        	// Only the bw command is handled here; any other command name goes straight to the
        	// default branch and then to main.onCommand.
        	switch (command.getName()) {
		case "bw":
			truecomm = false;
			// With no arguments the executor re-enters itself as the same sender with bw about.
			// That nested call resets truecomm, prints the about text and delegates to
			// main.onCommand; afterwards this outer call marks the command as known and returns
			// false.
			if (args.length == 0) {
				Bukkit.getServer().dispatchCommand(sender, "bw about");
				truecomm = true;
				return false;
			}
			
			// Subcommands are chosen with contains, not equals, and tested in this fixed order, so
			// a first argument such as xspectatex still selects spectate. Branches that return
			// stop the chain, but about, stats and swec do not, so a word containing several names
			// can run more than one branch.
			if (args[0].contains("spectate")) {
				truecomm = true;
				if (sender.hasPermission("bedwars.admin")) {
					// The cast needs a player sender; from the console it raises a
					// ClassCastException before any argument is checked.
					Player player = (Player) sender;
					if (args.length == 2) {
						// Map names go into config paths unchanged, so the map is looked up under
						// maps.<name>, and a dot inside the name would address a nested key
						// instead.
						if (!main.mapsConfig.contains("maps." + args[1])) {
							// Messages follow one pattern: when the lang key exists its text is
							// sent; otherwise the built-in text is sent, written into langConfig
							// and saved through main.saveAll, so later calls use the stored text
							// and it can be edited in the language file.
							if (main.langConfig.contains("language.unknown_map")) {
								sender.sendMessage(main.langConfig.getString("language.unknown_map"));
							} else {
								// This only sets the copy-defaults option on the main config; the
								// fallback text itself is put into langConfig two lines below.
								main.getConfig().options().copyDefaults(true);
								sender.sendMessage("§"+"cТакой карты не существует");
								main.langConfig.set("language.unknown_map", "§"+"cТакой карты не существует");
								main.saveAll();
							}
							return false;
						}
						// createWorld loads the map's world by name, or creates it if absent, so
						// getWorld on the next line finds it loaded instead of returning null.
						Bukkit.createWorld(new WorldCreator(main.mapsConfig.getString("maps." + args[1] + ".general.world")));
						World lobbyw = main.getServer().getWorld(main.mapsConfig.getString("maps." + args[1] + ".general.world"));
						// The spectator is placed 4 blocks above the blue team's spawn on every
						// map, so the blue spawn keys are needed even on maps without a blue team.
						// Example: a blue spawn at y 64 puts the admin at y 68.
						player.teleport(new Location(lobbyw, main.mapsConfig.getDouble("maps." + args[1] + ".teams.blue.location.spawn.x"), main.mapsConfig.getDouble("maps." + args[1] + ".teams.blue.location.spawn.y") + 4, main.mapsConfig.getDouble("maps." + args[1] + ".teams.blue.location.spawn.z")));
						player.setGameMode(GameMode.SPECTATOR);
						player.setAllowFlight(true);
						player.setFlying(true);
						// Marks the admin as a spectator in dataConfig; on this path saveAll runs
						// only if the teleporting text has to be created.
						main.dataConfig.set("miccelaneous.playerdata." +  player.getName() + ".general.spectator", true);
						if (main.langConfig.contains("language.teleporting")) {
			 				sender.sendMessage(main.langConfig.getString("language.teleporting"));
			 			} else {
			 				main.getConfig().options().copyDefaults(true);
			 				sender.sendMessage("§"+"fТелепортация...");
			 				main.langConfig.set("language.teleporting", "§"+"fТелепортация...");
			 				main.saveAll();
			 			}
					}
					// Exactly one argument shows the usage text; three or more arguments get no
					// message at all.
					if (args.length == 1) {
						if (main.langConfig.contains("language.map_spectate_usage")) {
							sender.sendMessage(main.langConfig.getString("language.map_spectate_usage"));
						} else {
							main.getConfig().options().copyDefaults(true);
							sender.sendMessage("§7[§cИспользование§7]:§f /bw spectate §o<Название>");
							main.langConfig.set("language.map_spectate_usage", "§7[§cИспользование§7]:§f /bw spectate §o<Название>");
							main.saveAll();
						}
					}
				} else {
					// Senders without bedwars.admin get permission_need; the same key and fallback
					// text serve every admin subcommand.
					if (main.langConfig.contains("language.permission_need")) {
			 			sender.sendMessage(main.langConfig.getString("language.permission_need"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§"+"cУ вас недостаточно прав!");
			 			main.langConfig.set("language.permission_need", "§"+"cУ вас недостаточно прав!");
			 			main.saveAll();
			 		}
				}
				// Returning false makes Bukkit print the usage entry for bw from plugin.yml when
				// one is defined; each returning branch does this, even after it succeeded.
				return false;
			}

                        // Копирование карты со смещением и запуск спавнеров (/bw swrs <карта>)
                        if (args[0].contains("swrs")) {
				// swrs rebuilds the playable copy of a map and starts its resource timers. join,
				// start, stop and silent_endgame dispatch it with a player as sender, so the copy
				// is built in that player's current world and the sender must hold bedwars.player.
				truecomm = true;
                                if (sender.hasPermission("bedwars.player")) {
                                        // The cast needs a player; the internal dispatches always
                                        // pass a Player, so it holds for them.
                                        Player player = (Player) sender;
                                        if (args.length == 2) {
                                                // Проверка существования такой карты
                                                if (!main.mapsConfig.contains("maps." + args[1])) {
                                                		if (main.langConfig.contains("language.unknown_map")) {
                                            			sender.sendMessage(main.langConfig.getString("language.unknown_map"));
                                            		} else {
                                            			main.getConfig().options().copyDefaults(true);
                                            			sender.sendMessage("§"+"cТакой карты не существует");
                                            			main.langConfig.set("language.unknown_map", "§"+"cТакой карты не существует");
                                            			main.saveAll();
                                            		}
                                        		return false;
                                        	}
                                                
                                                // Удаление жителей над копией карты
												for (Entity vill : player.getWorld().getEntities()) {
													// Villagers for which main.inCopy matches this map
													// are removed before the copy is rebuilt, so the
													// shop villagers spawned later in this call do not
													// pile up on each rebuild.
													if (vill.getType() == EntityType.VILLAGER && main.inCopy(vill, args[1])) {
														vill.remove();
													}
												}
						        // The two source corners come from general.source in mapsConfig; a
						        // missing key reads as 0 through getInt.
						        int Pos1x = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos1.x");
						        int Pos1y = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos1.y");
						        int Pos1z = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos1.z");
						        int Pos2x = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos2.x");
						        int Pos2y = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos2.y");
						        int Pos2z = main.mapsConfig.getInt("maps." + args[1] + ".general.source.pos2.z");
						        int MinX;
						        int MaxX;
						        int MinY;
						        int MaxY;
						        int MinZ;
						        int MaxZ;
						        // Each axis is sorted into Min and Max so the corners can be given
						        // in any order. Example: pos1.x 120 and pos2.x 80 give MinX 80 and
						        // MaxX 120, so the loop visits 41 columns.
						        if (Pos1x > Pos2x) { MinX = Pos2x; MaxX = Pos1x; }
						        else { MinX = Pos1x; MaxX = Pos2x; }
						        if (Pos1y > Pos2y) { MinY = Pos2y; MaxY = Pos1y; }
						        else { MinY = Pos1y; MaxY = Pos2y; }
						        if (Pos1z > Pos2z) { MinZ = Pos2z; MaxZ = Pos1z; }
						        else { MinZ = Pos1z; MaxZ = Pos2z; }
						        //----====Выделение====----//
						        for (int x = MaxX + 0; x >= MinX + 0; x--) {
					                // The region is walked from maximum down to minimum on every
					                // axis, both corners included; the +0 offsets leave the bounds
					                // unchanged.
					                for (int y = MaxY + 0; y >= MinY + 0; y--) {
					                    for (int z = MaxZ + 0; z >= MinZ + 0; z--) {

					                    	// Copies the source block's type id and data to the
					                    	// same y and z at x + 5000, with physics applied.
					                    	// Example: source block 100, 64, -20 goes to 5100, 64,
					                    	// -20. The plate, detector and entity checks below
					                    	// read the source block again, so they see the
					                    	// original and not the copy.
					                    	player.getWorld().getBlockAt(x + 5000, y, z).setTypeIdAndData(player.getWorld().getBlockAt(x, y, z).getTypeId(), player.getWorld().getBlockAt(x, y, z).getData(), true);

					                        // Установка бронзового спавнера
					                        if (player.getWorld().getBlockAt(x, y, z).getType() == Material.WOOD_PLATE) {
					                            	// The copied plate is overwritten with type id 0, so
					                            	// the spawner marker stays only in the source region
					                            	// while drops land at the copy.
					                            	player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
					                                // Loop values are copied into final locals so the
					                                // anonymous Runnable can capture them; the task
					                                // keeps using them long after onCommand has
					                                // returned.
					                                final int BlX = x;
					                                final int BlY = y;
							                final int BlZ = z;
					                            	final World PlW = player.getWorld();
					                            	final String Map = args[1];
							                // Таймер спавнера запускается только если он ещё не отмечен для карты
							                if (!main.spawnersConfig.contains(args[1] + "_b")) {
						                            // Создание Бронзы
						                            Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
			                                                    // The Map_b marker is written only when this task
			                                                    // first runs, at least 20 ticks later. The contains
			                                                    // check above therefore blocks later swrs calls, but
			                                                    // every wood plate met within this same call gets
			                                                    // its own timer, since the whole loop finishes
			                                                    // before any task fires.
			                                                    public void run() {
			                                                        // Each run builds three display-named stacks from
			                                                        // numeric item ids and the lang keys bronze, iron
			                                                        // and gold, reading langConfig at run time, so after
			                                                        // a reload new drops carry the reloaded names; this
			                                                        // bronze timer drops only the bronze stack.
			                                                        ItemStack Bronze = new ItemStack(336, 1);
			                                                        ItemMeta Bronze_meta = Bronze.getItemMeta();
			                                                        Bronze_meta.setDisplayName("§"+"c" + main.langConfig.getString("language.bronze") + "");
			                                                        Bronze.setItemMeta(Bronze_meta);
			                                                        ItemStack Iron = new ItemStack(265, 1);
			                                                        ItemMeta Iron_meta = Iron.getItemMeta();
			                                                        Iron_meta.setDisplayName("§"+"7" + main.langConfig.getString("language.iron") + "");
			                                                        Iron.setItemMeta(Iron_meta);
			                                                        ItemStack Gold = new ItemStack(266, 1);
			                                                        ItemMeta Gold_meta = Gold.getItemMeta();
			                                                        Gold_meta.setDisplayName("§"+"6" + main.langConfig.getString("language.gold") + "");
			                                                        Gold.setItemMeta(Gold_meta);
			                                                        main.spawnersConfig.set(Map + "_b", true);
			                                                        // Drops one stack at the copied plate's block
			                                                        // corner, first after 20 ticks and then every 20
			                                                        // ticks, which is one item per second at the normal
			                                                        // 20 ticks per second.
			                                                        PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ), Bronze);
			                                                    }
			                                            }, 20, 20);
							                }
					                        }

					                        // Установка железного спавнера
					                        if (player.getWorld().getBlockAt(x, y, z).getType() == Material.IRON_PLATE) {
					                            	// Iron plates follow the bronze pattern with their
					                            	// own _i marker; the timer waits 200 ticks and
					                            	// repeats every 200, one drop every 10 seconds at
					                            	// normal tick rate.
					                            	player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
					                                final int BlX = x;
					                                final int BlY = y;
							                final int BlZ = z;
					                            	final World PlW = player.getWorld();
					                            	final String Map = args[1];
							                if (!main.spawnersConfig.contains(args[1] + "_i")) {
							                // Создание Железа
						                            Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
			                                                    public void run() {
			                                                        ItemStack Bronze = new ItemStack(336, 1);
			                                                        ItemMeta Bronze_meta = Bronze.getItemMeta();
			                                                        Bronze_meta.setDisplayName("§"+"c" + main.langConfig.getString("language.bronze") + "");
			                                                        Bronze.setItemMeta(Bronze_meta);
			                                                        ItemStack Iron = new ItemStack(265, 1);
			                                                        ItemMeta Iron_meta = Iron.getItemMeta();
			                                                        Iron_meta.setDisplayName("§"+"7" + main.langConfig.getString("language.iron") + "");
			                                                        Iron.setItemMeta(Iron_meta);
			                                                        ItemStack Gold = new ItemStack(266, 1);
			                                                        ItemMeta Gold_meta = Gold.getItemMeta();
			                                                        Gold_meta.setDisplayName("§"+"6" + main.langConfig.getString("language.gold") + "");
			                                                        Gold.setItemMeta(Gold_meta);
			                                                        // Because the _i marker is set inside the task, a
			                                                        // second swrs issued within the first 200 ticks
			                                                        // still passes the contains check and adds another
			                                                        // iron timer.
			                                                        main.spawnersConfig.set(Map + "_i", true);
			                                                        PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ), Iron);
			                                                    }
			                                            }, 200, 200);
							                }
					                        }

					                        // Установка золотого спавнера
					                        if (player.getWorld().getBlockAt(x, y, z).getType() == Material.GOLD_PLATE) {
					                            	// Gold plates use the _g marker and a 400-tick delay
					                            	// and period, one drop every 20 seconds at normal
					                            	// tick rate.
					                            	player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
					                                final int BlX = x;
					                                final int BlY = y;
							                final int BlZ = z;
					                            	final World PlW = player.getWorld();
					                            	final String Map = args[1];
					                            // Создание Золота
							                if (!main.spawnersConfig.contains(args[1] + "_g")) {
						                            Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
			                                                    public void run() {
			                                                        ItemStack Bronze = new ItemStack(336, 1);
			                                                        ItemMeta Bronze_meta = Bronze.getItemMeta();
			                                                        Bronze_meta.setDisplayName("§"+"c" + main.langConfig.getString("language.bronze") + "");
			                                                        Bronze.setItemMeta(Bronze_meta);
			                                                        ItemStack Iron = new ItemStack(265, 1);
			                                                        ItemMeta Iron_meta = Iron.getItemMeta();
			                                                        Iron_meta.setDisplayName("§"+"7" + main.langConfig.getString("language.iron") + "");
			                                                        Iron.setItemMeta(Iron_meta);
			                                                        ItemStack Gold = new ItemStack(266, 1);
			                                                        ItemMeta Gold_meta = Gold.getItemMeta();
			                                                        Gold_meta.setDisplayName("§"+"6" + main.langConfig.getString("language.gold") + "");
			                                                        Gold.setItemMeta(Gold_meta);
			                                                        // Once Map_g is set, join's start step and start
			                                                        // stop calling swrs for this map, since both test
			                                                        // for it; stop and silent_endgame call swrs without
			                                                        // that test.
			                                                        main.spawnersConfig.set(Map + "_g", true);
			                                                        PlW.dropItem(new Location(PlW, BlX + 5000, BlY, BlZ), Gold);
			                                                    }
			                                            }, 400, 400);
							                }
					                        }

					                        // Очистка выпавших предметов над копией карты
					                        for (Entity en : player.getWorld().getEntities()) {
					                            // This sweep sits inside the innermost block loop,
					                            // so it scans every entity in the world once per
					                            // block of the region; none of the new drops exist
					                            // yet, because the timers fire only after the whole
					                            // loop has finished.
					                            if (en.getType() == EntityType.DROPPED_ITEM && main.inCopy(en, args[1])) { en.remove(); }
					                        }
					                        
					                        // Установка ItemShop для жителей
					                        if (player.getWorld().getBlockAt(x, y, z).getType() == Material.DAYLIGHT_DETECTOR) {
					                        	// Daylight detectors mark shop positions: the copied
					                        	// detector is set to type id 0 and a villager is
					                        	// spawned in its place.
					                        	player.getWorld().getBlockAt(x + 5000, y, z).setTypeId(0);
					                            final int BlX = x;
					                            final int BlY = y;
					                            final int BlZ = z;
					                            final World PlW = player.getWorld();
					                            // Adding 0.5 on each axis centres the villager in
					                            // the block. Example: a detector at 10, 70, 3 spawns
					                            // the villager at 5010.5, 70.5, 3.5.
					                            Entity SpawnItemShopNPC = PlW.spawnEntity(new Location(PlW, BlX + 5000 + 0.5, BlY + 0.5, BlZ + 0.5), EntityType.VILLAGER);
					                            // langConfig.get returns the raw object and string
					                            // concatenation turns a missing itemshop key into
					                            // the text null after the colour prefix.
					                            SpawnItemShopNPC.setCustomName("§"+"r§"+"r§"+"e" + main.langConfig.get("language.itemshop"));
					                            // Every villager in the world, not only those in the
					                            // copy, gets its name tag set visible.
					                            for(Entity entities : PlW.getEntities())
												{
													if (entities.getType() == EntityType.VILLAGER) {
														entities.setCustomNameVisible(true);
													}
												}
					                        }
					                    }
					                }
				                }
                                        }
                                        // With one argument, swrs replies with the text stored
                                        // under reset_usage.
                                        if (args.length == 1) {
				            	if (main.langConfig.contains("language.reset_usage")) {
			 			sender.sendMessage(main.langConfig.getString("language.reset_usage"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§7[§cИспользование§7]:§f /bw reset §o<Название>");
			 			main.langConfig.set("language.reset_usage", "§7[§cИспользование§7]:§f /bw reset §o<Название>");
			 			main.saveAll();
			 		}
				}
                                } else {
                                	if (main.langConfig.contains("language.permission_need")) {
			    					sender.sendMessage(main.langConfig.getString("language.permission_need"));
			    				} else {
			    					main.getConfig().options().copyDefaults(true);
			    					sender.sendMessage("§"+"cУ вас недостаточно прав!");
			    					main.langConfig.set("language.permission_need", "§"+"cУ вас недостаточно прав!");
			    					main.saveAll();
			    				}
                                }
                                return false;
                        }

                        // reload replaces langConfig and shopConfig with new objects read from
                        // main.langF and main.shopF; mapsConfig, dataConfig and spawnersConfig
                        // stay as they are held in memory.
                        if (args[0].contains("reload")) {
				truecomm = true;
                                if (sender.hasPermission("bedwars.admin")) {
                                        // Files are reloaded only for exactly one argument; with
                                        // more arguments nothing is reloaded and no message is
                                        // sent.
                                        if (args.length == 1) {
                    			// The scheduled tasks read main.langConfig each time they run, so
                    			// they pick up the new object and its texts.
                    			main.langConfig = YamlConfiguration.loadConfiguration(main.langF);
                    			
                    			main.shopConfig = YamlConfiguration.loadConfiguration(main.shopF);
                    			
				            	if (main.langConfig.contains("language.reload")) {
							sender.sendMessage(main.langConfig.getString("language.reload"));
						} else {
							main.getConfig().options().copyDefaults(true);
							sender.sendMessage("§a§"+"oКонфигурация перезагружена!");
							main.langConfig.set("language.reload", "§a§"+"oКонфигрурация перезагружена!");
							main.saveAll();
						}
                                        }
                                } else {
                                	if (main.langConfig.contains("language.permission_need")) {
			    					sender.sendMessage(main.langConfig.getString("language.permission_need"));
			    				} else {
			    					main.getConfig().options().copyDefaults(true);
			    					sender.sendMessage("§"+"cУ вас недостаточно прав!");
			    					main.langConfig.set("language.permission_need", "§"+"cУ вас недостаточно прав!");
			    					main.saveAll();
			    				}
                                }
                                return false;
                        }

                        // Admins get the help_admin line, then a fixed list of player and admin
                        // commands and a setup tutorial; anyone else gets help_player and the
                        // player list. For admins extra arguments suppress the whole output, while
                        // others see help at any argument count.
                        if (args[0].contains("help")) {
						truecomm = true;
                        if (sender.hasPermission("bedwars.admin")) {
                                if (args.length == 1) {
				            	if (main.langConfig.contains("language.help_admin")) {
							sender.sendMessage(main.langConfig.getString("language.help_admin"));
						} else {
							main.getConfig().options().copyDefaults(true);
							sender.sendMessage("§f" + "Для подробной информации по командам перейдите по " + "§9§o" + "http://bedwars-help.example/all_commands");
							main.langConfig.set("language.help_admin", "§f" + "Для подробной информации по командам перейдите по " + "§9§o" + "http://bedwars-help.example/all_commands");
							main.saveAll();
						}
						// These listing lines are literal strings and are not read from
						// langConfig, so the language file cannot change them.
						sender.sendMessage("§7" + "== " + "Команды для игроков" + " ==");
					sender.sendMessage("§f" + "/bw join" + " " + "§o<Название>" +  " §7//Присоединиться к арене");
					sender.sendMessage("§f" + "/bw leave" + " " + "§7"+"//Выйти из игры");
					sender.sendMessage("§f" + "/bw stats" + " "  + "§7"+"//Статистика");
					sender.sendMessage("§f" + "/bw about" + " " + "§7"+"//Информация о плагине");
					sender.sendMessage("§f" + "/bw help" + " " + "§7"+"//Справка");
					sender.sendMessage("§7" + "== " + "Команды для администраторов" + " ==");
					sender.sendMessage("§f" + "/bws pos1" + " " + "§7//Первая позиция выделения");
					sender.sendMessage("§f" + "/bws pos2" + " " + "§7//Вторая позиция выделения");
					sender.sendMessage("§f" + "/bws newmap" + " " + "§o<Название>" + " " + "<Кол-во игроков пер тим>" + " " + "§7//Создать карту");
					sender.sendMessage("§f" + "/bws setlobbyspawn" + " " + "§o<Название>" + " " + "§7//Установить лобби для карты");
					sender.sendMessage("§f" + "/bws addteam" + " " + "§o<Название карты>" + " " + "<Название команды>" + " " + "§7//Создать команду");
					sender.sendMessage("§f" + "/bws setteamspawn" + " " + "§o<Название карты>" + " " + "<Название команды>" + " " + "§7//Установить спавн для команды");
					sender.sendMessage("§f" + "/bws setteambed" + " " + "§o<Название карты>" + " " + "<Название команды>" + " " + "§7//Установить кровать команды");
					sender.sendMessage("§f" + "/bws removeteam" + " " + "§o<Название карты>" + " " + "<Название команды>" + " " + "§7//Удалить команду");
					sender.sendMessage("§f" + "/bws setspawn" + " " + "§7//Установить лобби спавн");
					sender.sendMessage("§f" + "/bws reset" + " " + "§o<Название>" + " " + "§7//Сбросить карту");
					sender.sendMessage("§f" + "/bws remove" + " " + "§o<Название>" + " " + "§7//Удалить карту");
					sender.sendMessage("§f" + "/bws edit" + " " + "§o<Название>" + " " + "§7//Редактировать карту");
					sender.sendMessage("§7" + "-------------------------------------------");
					sender.sendMessage("§f" + "/bw spectate" + " " + "§o<Название>" + " " + "§7//Наблюдать за игрой");
					sender.sendMessage("§f" + "/bw start" + " " + "§o<Название>" + " " + "§7//Принудительно запустить карту");
					sender.sendMessage("§f" + "/bw stop" + " " + "§o<Название>" + " " + "§7//Принудительно остановить карту");
                                        sender.sendMessage("§f" + "/bw reload" + " " + "§7"+"//Перезагрузить конфигурацию");
					sender.sendMessage("§7" + "== " + "Туториал" + " ==");
					// The tutorial's block list matches the checks in swrs: wood, iron and gold
					// pressure plates become spawners and a daylight detector becomes the shop
					// villager.
					sender.sendMessage("§f" + "1." + "§7§o " + "Построить карту и поставить точку спавна после конца игры (/bws setspawn)");
					sender.sendMessage("§f" + "2." + "§7§o " + "Сделать выделение:");
					sender.sendMessage("§7" + "   - " + "Ближняя верхняя левая точка карты - /bws pos1");
					sender.sendMessage("§7" + "   - " + "Дальняя нижняя правая точка карты - /bws pos2");
					sender.sendMessage("§f" + "3." + "§7§o " + "Создать карту (/bws newmap <Название>)");
					sender.sendMessage("§f" + "4." + "§7§o " + "Установить спавнеры:");
					sender.sendMessage("§7" + "   - " + "Деревянная нажимная пластинка - спавн бронзы");
					sender.sendMessage("§7" + "   - " + "Железная нажимная пластинка - спавн серебра");
					sender.sendMessage("§7" + "   - " + "Золотая нажимная пластинка - спавн золота");
					sender.sendMessage("§f" + "5." + "§7§o " + "Установить барыгу:");
					sender.sendMessage("§7" + "   - " + "Датчик дневного света - спавн жителя");
					sender.sendMessage("§f" + "6." + "§7§o " + "Добавить команды (/bws addteam ...)");
					sender.sendMessage("§f" + "7." + "§7§o " + "Установить спавн команды (/bws setteamspawn ...)");
					sender.sendMessage("§f" + "8." + "§7§o " + "Убрать кровать и на её месте прописать (/bws setteambed ...)");
					sender.sendMessage("§f" + "9." + "§7§o " + "Поставить кровать и установить лобби (/bws setlobbyspawn <Название>)");
					sender.sendMessage("§f" + "10." + "§7§o " + "Наслаждайтесь!");
                                }
                            } else {
                            	// Non-admins see the help_player line and only the five player
                            	// commands.
                            	if (main.langConfig.contains("language.help_player")) {
					sender.sendMessage(main.langConfig.getString("language.help_player"));
				} else {
					main.getConfig().options().copyDefaults(true);
					sender.sendMessage("§f" + "Для подробной информации по командам перейдите по " + "§9§o" + "http://bedwars-help.example/player_commands");
					main.langConfig.set("language.help_player", "§f" + "Для подробной информации по командам перейдите по " + "§9§o" + "http://bedwars-help.example/player_commands");
					main.saveAll();
				}
				sender.sendMessage("§7" + "== " + "Команды для игроков" + " ==");
			sender.sendMessage("§f" + "/bw join" + " " + "§o<Название>" +  " §7//Присоединиться к арене");
			sender.sendMessage("§f" + "/bw leave" + " " + "§7"+"//Выйти из игры");
			sender.sendMessage("§f" + "/bw stats" + " "  + "§7"+"//Статистика");
			sender.sendMessage("§f" + "/bw about" + " " + "§7"+"//Информация о плагине");
			sender.sendMessage("§f" + "/bw help" + " " + "§7"+"//Справка");
                            }
                                return false;
                        }

                        // about does not return, so after its message the remaining subcommand
                        // tests still run and the call ends in main.onCommand.
                        if (args[0].contains("about")) {
				truecomm = true;
                        	if (main.langConfig.contains("language.about")) {
			 			sender.sendMessage(main.langConfig.getString("language.about"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§7" + "[" + "§e" + "BedWars" + "§7"  +  "]: " + "§f" + "BedWars версия 2.0" + "§o " + "Для справки введите /bw help.");
			 			main.langConfig.set("language.about", "§7" + "[" + "§e" + "BedWars" + "§7"  +  "]: " + "§f" + "BedWars версия 2.0" + "§o " +  "Для справки введите /bw help.");
			 			main.saveAll();
			 		}
                        }

                        // The cast makes stats a player-only subcommand; getInt yields 0 for
                        // counters never written, so a new player sees three zeros.
                        if (args[0].contains("stats")) {
				truecomm = true;
				Player player = (Player) sender;
				if (main.langConfig.contains("language.stats")) {
			 			sender.sendMessage(main.langConfig.getString("language.stats"));
				} else {
			 		main.getConfig().options().copyDefaults(true);
			 		sender.sendMessage("§7" + "Статистика" + " " + "§f" + "BedWars" + "§7" + ":" );
			 		main.langConfig.set("language.stats", "§7"+"Статистика"+" "+"§f"+"BedWars"+"§7"+":");
			 		main.saveAll();
				}
				// Labels come from stats_plays, stats_wins and stats_loses with no fallback text;
				// the counters are the ones raised by leave, suicide and silent_endgame.
				sender.sendMessage("§f§o" + main.langConfig.getString("language.stats_plays") + ": " + "§e§o" + main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".stats.plays"));
				sender.sendMessage("§f§o" + main.langConfig.getString("language.stats_wins") + ": " + "§e§o" + main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".stats.wins"));
				sender.sendMessage("§f§o" + main.langConfig.getString("language.stats_loses") + ": " + "§e§o" + main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".stats.loses"));
                        }

                        // Начисление игроку 100 монет (/bw swec)
                        if (args[0].contains("swec")) {
				truecomm = true;
                                if (sender.hasPermission("bedwars.admin")) {
                                Player player = (Player) sender;
		        	// Adds 100 to the sender's economy.money, reading 0 when absent, so the first
		        	// use stores 100. It sends no message and calls no saveAll.
		        	main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".economy.money", (main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".economy.money") + 100));
                                } else {
                                	if (main.langConfig.contains("language.permission_need")) {
			    					sender.sendMessage(main.langConfig.getString("language.permission_need"));
			    				} else {
			    					main.getConfig().options().copyDefaults(true);
			    					sender.sendMessage("§"+"cУ вас недостаточно прав!");
			    					main.langConfig.set("language.permission_need", "§"+"cУ вас недостаточно прав!");
			    					main.saveAll();
			    				}
                                }
                        }

                        // join seats a player in a free team slot of an idle map, stores their
                        // inventory, prepares them for the lobby and starts the countdown when the
                        // map is full.
                        if (args[0].contains("join")) {
				truecomm = true;
                        	if (sender.hasPermission("bedwars.player")) {
                        		Player player = (Player) sender;
                        		// Players seen for the first time get current_arena set to none,
                        		// so the string tests below always have a value to read for this
                        		// player.
                        		if (!main.dataConfig.contains("miccelaneous.playerdata." +  player.getName() + ".general.current_arena")) {
                        			main.getConfig().options().copyDefaults(true);
                        			main.dataConfig.set("miccelaneous.playerdata." +  player.getName() + ".general.current_arena", "none");
                        			main.saveAll();
                        		}
                        		// One argument shows the join usage; the arena steps need exactly
                        		// two.
                        		if (args.length == 1) {
                				if (main.langConfig.contains("language.join_usage")) {
			 			sender.sendMessage(main.langConfig.getString("language.join_usage"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§7[§cИспользование§7]:§f /bw join §o<Название>");
			 			main.langConfig.set("language.join_usage", "§7[§cИспользование§7]:§f /bw join §o<Название>");
			 			main.saveAll();
			 		}
                        		}
                        		if (args.length == 2) {
                        			// A player counts as free only when current_arena ends with
                        			// none; because the test is endsWith, an arena name ending in
                        			// none also counts as free.
                        			if (!main.dataConfig.getString("miccelaneous.playerdata." +  player.getName() + ".general.current_arena").endsWith("none")) {
                        				if (main.langConfig.contains("language.ingame")) {
			 			sender.sendMessage(main.langConfig.getString("language.ingame"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§"+"cВы в игре!");
			 			main.langConfig.set("language.ingame", "§"+"cВы в игре!");
			 			main.saveAll();
			 		}
		                                    	return false;
                        			}
                        			        // Проверка существования такой карты
                        		                if (!main.mapsConfig.contains("maps." + args[1])) {
                                        		if (main.langConfig.contains("language.unknown_map")) {
                        	    			sender.sendMessage(main.langConfig.getString("language.unknown_map"));
                        	    		} else {
                        	       			main.getConfig().options().copyDefaults(true);
                        	    			sender.sendMessage("§"+"cТакой карты не существует!");
                        	    			main.langConfig.set("language.unknown_map", "§"+"cТакой карты не существует!!");
                        	    			main.saveAll();
                        	    		}
                        				return false;
                                    	}
                        			        // Проверка начата ли игра
                        		                if (main.mapsConfig.getInt("maps." + args[1] + ".general.started") == 255) {
                   				        if (main.langConfig.contains("language.started")) {
                       					sender.sendMessage(main.langConfig.getString("language.started"));
                       				} else {
                       					main.getConfig().options().copyDefaults(true);
                       					sender.sendMessage("§"+"cИгра идёт... дождитесь конца игры, чтобы зайти или выберите другую карту.");
                       					main.langConfig.set("language.started", "§"+"cИгра идёт... дождитесь конца игры, чтобы зайти или выберите другую карту.");
                       					main.saveAll();
                       				}
                   	                            	return false;
                                    		}
                        			        // Не переполнена ли она?
                        			        if (main.mapsConfig.getInt("maps." + args[1] + ".players.online") == main.mapsConfig.getInt("maps." + args[1] + ".players.count")) {
                   				        if (main.langConfig.contains("language.filled")) {
                       					sender.sendMessage(main.langConfig.getString("language.filled"));
                       				} else {
                       					main.getConfig().options().copyDefaults(true);
                       					sender.sendMessage("§"+"cКарта переполнена!");
                       					main.langConfig.set("language.filled", "§"+"cКарта переполнена!");
                       					main.saveAll();
                       				}
                   	                            	return false;
                                    		}
                        			
                        			if (main.langConfig.contains("language.teleporting")) {
			 			sender.sendMessage(main.langConfig.getString("language.teleporting"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§f" + "Телепортация...");
			 			main.langConfig.set("language.teleporting", "§f" + "Телепортация...");
			 			main.saveAll();
			 		}
                        			// current_arena is written and saved before the slot search,
                        			// so the arena broadcast and countdown checks below already
                        			// include this player.
                        			main.getConfig().options().copyDefaults(true);
                        			main.dataConfig.set("miccelaneous.playerdata." +  player.getName() + ".general.current_arena", args[1]);
                        			main.saveAll();
                        			// Телепортация игрока в лобби
                        			Bukkit.createWorld(new WorldCreator(main.mapsConfig.getString("maps." + args[1] + ".general.world")));
                        			World lobbyw = main.getServer().getWorld(main.mapsConfig.getString("maps." + args[1] + ".general.world"));
                        			// av records whether a slot was found; if none is, the player
                        			// is neither seated nor teleported, but online is still raised
                        			// and the inventory steps below still run.
                        			boolean av = false;
                        	        // Teams are scanned in this fixed order and slots from 1 to
                        	        // team_size; the first slot holding none in an enabled team is
                        	        // taken, and av blocks later matches. Example: blue full and
                        	        // red player2 free with red enabled seats the player in red
                        	        // player2. Slot strings are read before enabled, so slot keys
                        	        // must exist for every listed team.
                        	        String[] teams = {"blue","red","green","yellow","orange","aqua","dark_green","dark_red","dark_blue","dark_gray","dark_aqua","purple","pink","white","gray","black"};
                        	        for (int x1 = 0; x1 < teams.length; x1++){
                        			for (int autoselect=1; autoselect<=main.mapsConfig.getInt("maps."+args[1]+".general.team_size"); autoselect++) {
                        				if (!av && main.mapsConfig.getString("maps."+args[1]+".teams."+teams[x1]+".players.player"+autoselect).equalsIgnoreCase("none") && main.mapsConfig.getBoolean("maps."+args[1]+".teams."+teams[x1]+".enabled")) {
                        					av = true;
                        					main.mapsConfig.set("maps." + args[1] + ".teams." + teams[x1] + ".players.player" + autoselect, player.getName());
                        					main.saveAll();
                        					// Телепортация игрока на точку, если место нашлось)
                        					player.teleport(new Location(lobbyw, main.mapsConfig.getDouble("maps."+args[1]+".location.lobby.x") + 0.5, main.mapsConfig.getDouble("maps."+args[1]+".location.lobby.y"), main.mapsConfig.getDouble("maps."+args[1]+".location.lobby.z") + 0.5));
                        				}
                        			}
                        		}
                        			// Прибавляем игрока к общему онлайну
                        			main.mapsConfig.set("maps." + args[1] + ".players.online", main.mapsConfig.getInt("maps." + args[1] + ".players.online") + 1);
                        			main.saveAll();
                        			// Сохранение инвентаря игрока
                                    for (int x = 0; x<36; x++) {
                        		// Slots 0 to 35 and the four armour pieces are stored under
                        		// inventories.<name>; leave, suicide, stop and silent_endgame read
                        		// these same keys back.
                        		main.dataConfig.set("inventories." + player.getName() + ".slot" + x, player.getInventory().getItem(x));
                                    }
                                    main.dataConfig.set("inventories." + player.getName() + ".armor.helmet", player.getInventory().getHelmet());
                                    main.dataConfig.set("inventories." + player.getName() + ".armor.chestplate", player.getInventory().getChestplate());
                                    main.dataConfig.set("inventories." + player.getName() + ".armor.leggings", player.getInventory().getLeggings());
                                    main.dataConfig.set("inventories." + player.getName() + ".armor.boots", player.getInventory().getBoots());
                                    // Установка режима игры в приключение
                                    player.setGameMode(GameMode.ADVENTURE);
                                    // Очистка инвентаря
                                    player.getInventory().clear();
                                    // The armour is cleared only after its copy was stored above;
                                    // doing it the other way round would save an empty kit.
                                    player.getInventory().setArmorContents(null);
                                    // Установка полоски полёта
                                    player.setAllowFlight(false);
                                    player.setFlying(false);
                                    // Фикс хп
                                    player.setHealth(player.getHealthScale());
                                    player.setFoodLevel(20);
                                    // Пометка игрока как участника BedWars
                                    player.setCustomName("BW");
                                    // Выдача предмета на выбор команды
                                    ItemStack TeamMenu = new ItemStack(Material.BED, 1);
                                    // The selector bed is named from team_sel_icon with a yellow
                                    // prefix; that key has no fallback text here.
                                    ItemMeta TeamMenu_meta = TeamMenu.getItemMeta();
                                    TeamMenu_meta.setDisplayName("§e" + main.langConfig.getString("language.team_sel_icon") + "");
                                    TeamMenu.setItemMeta(TeamMenu_meta);
                                    player.getInventory().addItem(TeamMenu);

                                                // Работаем с таймером
                                                if (!main.mapsConfig.contains("maps." + args[1] + ".players.counting")) {
                                                    // counting is created as false for maps that lack
                                                    // it, so the countdown test below reads a stored
                                                    // value.
                                                    main.mapsConfig.set("maps." + args[1] + ".players.counting", false);
                                                }
                                                // Titles are shown by running the title command from
                                                // the console with JSON text; the map name and the
                                                // mglConfig welcome and servername texts are
                                                // inserted into that JSON.
                                                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "title " + player.getName() + " title {\"text\":\"§"+"f●•∙ §"+"c"+args[1]+" §"+"f∙•●\",\"color\":\"Aqua\"}");
                                                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "title " + player.getName() + " subtitle {\"text\":\"§"+"6•∙ §"+"7" + main.mglConfig.getString("language.title.bw.welcome") + " " + main.mglConfig.getString("language.servername") + " §"+"6B§"+"fe§"+"6d§"+"fW§"+"6a§"+"fr§"+"6s §"+"7! §"+"6∙•\"}");
                                                // The map name is copied into a final local so the
                                                // countdown tasks can capture it.
                                                final String Map = args[1];
                                                for (Player pl : Bukkit.getOnlinePlayers()) {
			                			// Each online player whose current_arena matches the map,
			                			// ignoring case, gets the join message with online/count;
			                			// every online player needs a current_arena entry, since
			                			// its value is dereferenced here.
			                			if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(args[1])){
									Bukkit.getPlayer(pl.getName()).sendMessage(player.getName() + " " + main.langConfig.getString("language.player_joined") + " " + "§7" + "(" + main.mapsConfig.getString("maps." + args[1] + ".players.online") + "/" + main.mapsConfig.getString("maps." + args[1] + ".players.count") + ")" );
									// The countdown starts only when the arena is full and
									// counting is false; setting counting to true at once keeps
									// later passes of this loop and later joins from scheduling it
									// again.
									if (main.mapsConfig.get("maps." + args[1] + ".players.online") == main.mapsConfig.get("maps." + args[1] + ".players.count") && !main.mapsConfig.getBoolean("maps." + args[1] + ".players.counting")) {
										main.mapsConfig.set("maps." + args[1] + ".players.counting", true);
										// Eleven tasks are scheduled in one pass: ten with delays
										// 20, 40 … 200 ticks that show 10 down to 1 to the arena's
										// players a second apart, and the start task at 220 ticks.
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"e" + 10 + " §"+"f∙•●\",\"color\":\"green\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
													}
												}
											}
										}, 20, -1);
										// The countdown tasks are independent of each other and
										// none is cancelled here, so every number appears even if
										// a player leaves; only the start task checks the arena
										// again.
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"e" + 9 + " §"+"f∙•●\",\"color\":\"yellow\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
													}
												}
											}
										}, 40, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"e" + 8 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
													}
												}
											}
										}, 60, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"e" + 7 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
													}
												}
											}
										}, 80, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"e" + 6 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
													}
												}
											}
										}, 100, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"a" + 5 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
													}
												}
											}
										}, 120, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"a" + 4 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
													}
												}
											}
										}, 140, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"c" + 3 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
														// From 3 down to 1 each step also plays the item
														// pickup sound at the player's location.
														Bukkit.getPlayer(pl.getName()).playSound(Bukkit.getPlayer(pl.getName()).getLocation(), Sound.ENTITY_ITEM_PICKUP, 1F, 1F);
													}
												}
											}
										}, 160, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"c" + 2 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
														Bukkit.getPlayer(pl.getName()).playSound(Bukkit.getPlayer(pl.getName()).getLocation(), Sound.ENTITY_ITEM_PICKUP, 1F, 1F);
													}
												}
											}
										}, 180, -1);
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ §"+"c" + 1 + " §"+"f∙•●\",\"color\":\"red\"}");
														main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
														Bukkit.getPlayer(pl.getName()).playSound(Bukkit.getPlayer(pl.getName()).getLocation(), Sound.ENTITY_ITEM_PICKUP, 1F, 1F);
													}
												}
											}
										}, 200, -1);
										// At 220 ticks the start task checks the arena again: if
										// online still equals count the game begins, otherwise
										// counting is cleared and the need_more_players subtitle
										// is shown, so a leave during the countdown cancels the
										// start.
										Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
											public void run() {
												// allow_next lets only the first matching player
												// dispatch swrs, so the copy is rebuilt once per
												// start.
												boolean allow_next = true;
												for (Player pl : Bukkit.getOnlinePlayers()) {
													if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
														if (main.mapsConfig.getInt("maps." + Map + ".players.online") == main.mapsConfig.getInt("maps." + Map + ".players.count")) {
															main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ " + main.mglConfig.getString("language.title.started") + " §"+"f∙•●\",\"color\":\"gold\"}");
															main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
															// time and time_mins are zeroed for each arena
															// player when the game begins.
															main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time", 0);
															main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time_mins", 0);
															Bukkit.getPlayer(pl.getName()).getInventory().clear();
															Bukkit.getPlayer(pl.getName()).setGameMode(GameMode.SURVIVAL);
															// Телепортация на спавн команды
															Boolean av = false;
															// Each player is teleported to the spawn of the
															// enabled team whose slot holds their name, in the
															// world they currently stand in, which is the map
															// world for a player seated by join.
															String[] teams = {"blue","red","green","yellow","orange","aqua","dark_green","dark_red","dark_blue","dark_gray","dark_aqua","purple","pink","white","gray","black"};
															for (int x1 = 0; x1 < teams.length; x1++){
																// The slot loop takes the map from the player's
																// current_arena rather than Map; only players
																// matched to Map ignoring case reach this point, so
																// both name the same map.
																for (int autoselect=1; autoselect<=main.mapsConfig.getInt("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".general.team_size"); autoselect++) {
																	if (!av && main.mapsConfig.getString("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".players.player"+autoselect).equalsIgnoreCase(Bukkit.getPlayer(pl.getName()).getName()) && main.mapsConfig.getBoolean("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".enabled")) {
																		av = true;
																		Bukkit.getPlayer(pl.getName()).teleport(new Location(pl.getWorld(), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.x"), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.y"), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.z")));
																	}
																}
															}
															// These flags are written and saved once per arena
															// player; the values are the same on every pass.
															main.mapsConfig.set("maps."+Map+".players.counting", false);
															main.mapsConfig.set("maps."+Map+".general.started", 255);
															main.saveAll();
															Bukkit.getPlayer(pl.getName()).playSound(Bukkit.getPlayer(pl.getName()).getLocation(), Sound.ENTITY_FIREWORK_LAUNCH, 1F, 1F);
															// swrs is dispatched as this player only while Map_g
															// is absent, that is, before the gold timer has ever
															// run for this map.
															if (allow_next && !main.spawnersConfig.contains(Map+"_g") ) {
																main.getServer().dispatchCommand(Bukkit.getPlayer(pl.getName()), "bw swrs " + Map);
																allow_next = false;
															}
														} else {
															// counting is cleared and saved once per arena
															// player, so the next join that fills the map can
															// start a new countdown.
															main.mapsConfig.set("maps."+Map+".players.counting", false);
															main.saveAll();
															main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"\",\"color\":\"white\"}");
															main.getServer().dispatchCommand(main.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"" + main.mglConfig.getString("language.title.need_more_players") + "\",\"color\":\"red\"}");
														}
													}
												}
											}
										}, 220, -1);
									}
								}
							}
                        		}
                    } else {
                    		// Players without bedwars.player get the player_permission_need text,
                    		// shared with leave and suicide.
                    		if (main.langConfig.contains("language.player_permission_need")) {
			    			sender.sendMessage(main.langConfig.getString("language.player_permission_need"));
			    		} else {
			    			main.getConfig().options().copyDefaults(true);
			    			sender.sendMessage("§"+"cРежим находится на стадии разработки... доступ с §"+"7bedwars.player");
			    			main.langConfig.set("language.player_permission_need", "§"+"cРежим находится на стадии разработки... доступ с §"+"7bedwars.player");
			    			main.saveAll();
			    		}
                    }
                        		return false;
                        }

                        // start forces a game without the full-arena test: after the map, running
                        // and counting checks it schedules one task a tick later that starts the
                        // game for whoever is in the arena.
                        if (args[0].contains("start")) {
				truecomm = true;
                        	if (sender.hasPermission("bedwars.admin")) {
                        		Player player = (Player) sender;
                        		if (args.length == 1) {
                        			if (main.langConfig.contains("language.start_usage")) {
			 			sender.sendMessage(main.langConfig.getString("language.start_usage"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§7[§cИспользование§7]:§f /bw start §o<Название>");
			 			main.langConfig.set("language.start_usage", "§7[§cИспользование§7]:§f /bw start §o<Название>");
			 			main.saveAll();
			 		}
                        		}
                        		// Only two arguments reach the checks; extra arguments fall
                        		// through without a message.
                        		if (args.length == 2) {
                        			        // Проверка существования такой карты
                        		                if (!main.mapsConfig.contains("maps." + args[1])) {
                                        		if (main.langConfig.contains("language.unknown_map")) {
                        	    			sender.sendMessage(main.langConfig.getString("language.unknown_map"));
                        	    		} else {
                        	       			main.getConfig().options().copyDefaults(true);
                        	    			sender.sendMessage("§"+"cТакой карты не существует!");
                        	    			main.langConfig.set("language.unknown_map", "§"+"cТакой карты не существует!!");
                        	    			main.saveAll();
                        	    		}
                        				return false;
                                    	}
                        			// Не запущена ли уже арена?
                        			if (main.mapsConfig.getInt("maps." + args[1] + ".general.started") == 255) {
                   				        if (main.langConfig.contains("language.already_started")) {
                       					sender.sendMessage(main.langConfig.getString("language.already_started"));
                       				} else {
                       					main.getConfig().options().copyDefaults(true);
                       					sender.sendMessage("§"+"cИгра уже запущена и не требует запуска!");
                       					main.langConfig.set("language.already_started", "§"+"cИгра уже запущена и не требует запуска!");
                       					main.saveAll();
                       				}
                   	                            	return false;
                                    		}
                        			// Не начат ли уже её запуск?
                        			if (main.mapsConfig.getBoolean("maps." + args[1] + ".players.counting")) {
                   				        if (main.langConfig.contains("language.already_counting")) {
                       					sender.sendMessage(main.langConfig.getString("language.already_counting"));
                       				} else {
                       					main.getConfig().options().copyDefaults(true);
                       					sender.sendMessage("§"+"eОтчёт до начала игры уже начался!");
                       					main.langConfig.set("language.already_counting", "§"+"eОтчёт до начала игры уже начался!");
                       					main.saveAll();
                       				}
                   	                            	return false;
                                    		}
                        			// Телепортация на спавн команды!
                        			if (main.langConfig.contains("language.force_start_success")) {
			 			sender.sendMessage(main.langConfig.getString("language.force_start_success"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§a§"+"oАрена была принудительно запущена!");
			 			main.langConfig.set("language.force_start_success", "§a§"+"oАрена была принудительно запущена!");
			 			main.saveAll();
			 		}
			 			final String Map = args[1];
                        				// The task repeats the countdown's start step: start
                        				// title, time reset, cleared inventory, survival mode,
                        				// team spawn teleport and a single swrs dispatch while
                        				// Map_g is absent.
                        				Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
							public void run() {
								boolean allow_next = true;
								for (Player pl : Bukkit.getOnlinePlayers()) {
									if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
										Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "title " + pl.getName() + " title {\"text\":\"§"+"f●•∙ " + main.mglConfig.getString("language.title.started") + " §"+"f∙•●\",\"color\":\"gold\"}");
										Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "title " + pl.getName() + " subtitle {\"text\":\"\",\"color\":\"white\"}");
										main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time", 0);
										main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time_mins", 0);
										Bukkit.getPlayer(pl.getName()).getInventory().clear();
										Bukkit.getPlayer(pl.getName()).setGameMode(GameMode.SURVIVAL);
										// Телепортация на спавн команды
										Boolean av = false;
										String[] teams = {"blue","red","green","yellow","orange","aqua","dark_green","dark_red","dark_blue","dark_gray","dark_aqua","purple","pink","white","gray","black"};
										for (int x1 = 0; x1 < teams.length; x1++){
											for (int autoselect=1; autoselect<=main.mapsConfig.getInt("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".general.team_size"); autoselect++) {
												if (!av && main.mapsConfig.getString("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".players.player"+autoselect).equalsIgnoreCase(Bukkit.getPlayer(pl.getName()).getName()) && main.mapsConfig.getBoolean("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".enabled")) {
													av = true;
													Bukkit.getPlayer(pl.getName()).teleport(new Location(pl.getWorld(), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.x"), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.y"), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.z")));
												}
											}
										}
										// As in the countdown, only the first arena player
										// triggers swrs, and only while Map_g is absent.
										if (allow_next && !main.spawnersConfig.contains(Map+"_g") ) {
											main.getServer().dispatchCommand(Bukkit.getPlayer(pl.getName()), "bw swrs " + Map);
											allow_next = false;
										}
										// saveAll runs once for each arena player inside the task;
										// with no player in the arena the task calls no save at
										// all.
										main.saveAll();
									}
								}
							}
						}, 1, -1);
					// These flags are set right after scheduling, so when the task runs a tick
					// later started is already 255; chest_refill is switched on here and switched
					// off by stop and silent_endgame.
					main.mapsConfig.set("maps."+Map+".players.counting", false);
					main.mapsConfig.set("maps."+Map+".events.chest_refill", true);
					main.mapsConfig.set("maps."+Map+".general.started", 255);
                        		}
                    } else {
                    		if (main.langConfig.contains("language.permission_need")) {
			    			sender.sendMessage(main.langConfig.getString("language.permission_need"));
			    		} else {
			    			main.getConfig().options().copyDefaults(true);
			    			sender.sendMessage("§"+"cУ вас недостаточно прав!");
			    			main.langConfig.set("language.permission_need", "§"+"cУ вас недостаточно прав!");
			    			main.saveAll();
			    		}
                    }
                        		return false;
                        }

                        // stop ends a running game: it requires started to be 255, clears counters
                        // and team slots at once, and moves the players out one tick later.
                        if (args[0].contains("stop")) {
				truecomm = true;
                        	if (sender.hasPermission("bedwars.admin")) {
                        		Player player = (Player) sender;
                        		if (args.length == 1) {
						if (main.langConfig.contains("language.stop_usage")) {
			 			sender.sendMessage(main.langConfig.getString("language.stop_usage"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§7[§cИспользование§7]:§f /bw stop §o<Название>");
			 			main.langConfig.set("language.stop_usage", "§7[§cИспользование§7]:§f /bw stop §o<Название>");
			 			main.saveAll();
			 		}
                        		}
                        		if (args.length == 2) {
                        			// Проверка существования такой карты
                        			if (!main.mapsConfig.contains("maps." + args[1])) {
                                        		if (main.langConfig.contains("language.unknown_map")) {
                        	    			sender.sendMessage(main.langConfig.getString("language.unknown_map"));
                        	    		} else {
                        	       			main.getConfig().options().copyDefaults(true);
                        	    			sender.sendMessage("§"+"cТакой карты не существует!");
                        	    			main.langConfig.set("language.unknown_map", "§"+"cТакой карты не существует!");
                        	    			main.saveAll();
                        	    		}
                        				return false;
                                    	}
                        			// A map that is not running, started anything but 255, is
                        			// refused with not_started.
                        			if (main.mapsConfig.getInt("maps." + args[1] + ".general.started") != 255) {
                   				        if (main.langConfig.contains("language.not_started")) {
                       					sender.sendMessage(main.langConfig.getString("language.not_started"));
                       				} else {
                       					main.getConfig().options().copyDefaults(true);
                       					sender.sendMessage("§"+"cИгра ещё не началась!");
                       					main.langConfig.set("language.not_started", "§"+"cИгра ещё не началась!");
                       					main.saveAll();
                       				}
                   	                            	return false;
                                    		}
						// The success message is sent before any reset, once the map is known to
						// exist and to be running.
						if (main.langConfig.contains("language.stoping")) {
			 			sender.sendMessage(main.langConfig.getString("language.stoping"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§a" + "Карта успешно остановлена!");
			 			main.langConfig.set("language.stoping", "§a" + "Карта успешно остановлена!");
			 			main.saveAll();
			 		}
						// From here stop resets the map: online 0, chest refills off, every team
						// slot none with broken cleared, then counting false and started 0.
						final String Map = args[1];
						// Нет игроков на карте!
                        			main.mapsConfig.set("maps."+Map+".players.online", 0);
                        			// отключаем сундуки
                                                main.mapsConfig.set("maps."+args[1]+".events.chest_refill", false);
                        			main.saveAll();
                        			// Сброс состояния команд и слотов игроков
                                        	String[] teams = {"blue","red","green","yellow","orange","aqua","dark_green","dark_red","dark_blue","dark_gray","dark_aqua","purple","pink","white","gray","black"};
                        			// For each of the sixteen teams the broken flag is cleared and
                        			// slots 1 to team_size are set to none, with a saveAll after
                        			// every slot write. Example: team_size 2 gives 32 slot writes
                        			// and 32 saves.
                        			for (int x1 = 0; x1 < teams.length; x1++){
                        				main.mapsConfig.set("maps." + args[1] + ".teams." + teams[x1] + ".broken", false);
                        				for (int autoselect=1; autoselect<=main.mapsConfig.getInt("maps."+args[1]+".general.team_size"); autoselect++) {
											main.mapsConfig.set("maps." + args[1] + ".teams." + teams[x1] + ".players.player" + autoselect, "none");
											main.saveAll();
										}
                        			}
                        			// counting false and started 0 mark the map as idle, which
                        			// lets join admit players again.
                        			main.mapsConfig.set("maps." + Map + ".players.counting", false);
                        			main.mapsConfig.set("maps." + Map + ".general.started", 0);
                        			// The task runs after one tick and takes each player whose
                        			// current_arena matches the map: it resets them, gives back
                        			// the kit stored by join and sends them to the lobby spawn
                        			// from the main config.
                        			Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
					public void run() {
						boolean allow_next = true;
						for (Player pl : Bukkit.getOnlinePlayers()) {
							if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
								// current_arena is cleared first, so this player is already out of
								// the arena for any later check.
								main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena", "none");
								Bukkit.getPlayer(pl.getName()).setGameMode(GameMode.SURVIVAL);
								Bukkit.getPlayer(pl.getName()).getInventory().clear();
								Bukkit.getPlayer(pl.getName()).getInventory().setArmorContents(null);
								Bukkit.getPlayer(pl.getName()).setAllowFlight(false);
								Bukkit.getPlayer(pl.getName()).setFlying(false);
								Bukkit.getPlayer(pl.getName()).setHealth(Bukkit.getPlayer(pl.getName()).getHealthScale());
								Bukkit.getPlayer(pl.getName()).setFoodLevel(20);
								// Возвращение инвентаря игроку
								main.saveAll();
								for(int x = 0; x<36; x++){
									// getItemStack returns null for a slot never stored, and
									// setItem with null leaves that slot empty, so missing slots
									// restore as empty.
									ItemStack itemstack = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".slot" + x);
									Bukkit.getPlayer(pl.getName()).getInventory().setItem(x, itemstack);
								}
								ItemStack helmet = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.helmet");
								ItemStack chestplate = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.chestplate");
								ItemStack leggings = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.leggings");
								ItemStack boots = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.boots");
								Bukkit.getPlayer(pl.getName()).getInventory().setHelmet(helmet);
								Bukkit.getPlayer(pl.getName()).getInventory().setChestplate(chestplate);
								Bukkit.getPlayer(pl.getName()).getInventory().setLeggings(leggings);
								Bukkit.getPlayer(pl.getName()).getInventory().setBoots(boots);
								// Only the first matching player removes the map's villagers and
								// dispatches swrs, so the copy is rebuilt once; this happens
								// before the lobby teleport, so swrs builds in the map world the
								// player is still in.
								if (allow_next) {
									for(Entity entities : Bukkit.getPlayer(pl.getName()).getWorld().getEntities())
									{
										if (entities.getType() == EntityType.VILLAGER && main.inCopy(entities, Map)) {
											entities.remove();
										}
									}
									allow_next = false;
									Bukkit.dispatchCommand(Bukkit.getPlayer(pl.getName()), "bw swrs " + Map);
								}
								// The lobby world named in general.lobbyspawn.world is loaded or
								// created before the teleport, so getWorld finds it.
								Bukkit.createWorld(new WorldCreator(main.getConfig().getString("general.lobbyspawn.world")));
								World lobbyw = main.getServer().getWorld(main.getConfig().getString("general.lobbyspawn.world"));
								Bukkit.getPlayer(pl.getName()).teleport(new Location(lobbyw, main.getConfig().getDouble("general.lobbyspawn.x"), main.getConfig().getDouble("general.lobbyspawn.y"), main.getConfig().getDouble("general.lobbyspawn.z")));
							}
						}
					}
				}, 1, -1);
                        		}
				} else {
					if (main.langConfig.contains("language.permission_need")) {
			    			sender.sendMessage(main.langConfig.getString("language.permission_need"));
			    		} else {
			    			main.getConfig().options().copyDefaults(true);
			    			sender.sendMessage("§"+"cУ вас недостаточно прав!");
			    			main.langConfig.set("language.permission_need", "§"+"cУ вас недостаточно прав!");
			    			main.saveAll();
			    		}
				}
                        		return false;
                        }

                        // silent_endgame is dispatched from the console by leave and suicide once
                        // one team is left. It resets the map like stop but sends no confirmation
                        // to the sender, and treats every player still in the arena as a winner.
                        if (args[0].contains("silent_endgame")) {
				truecomm = true;
						if (sender.hasPermission("bedwars.admin")) {
                        		if (args.length == 1) {
                        			// With one argument it shows the stop usage text under
                        			// stop_usage.
                        			if (main.langConfig.contains("language.stop_usage")) {
			 			sender.sendMessage(main.langConfig.getString("language.stop_usage"));
			 		} else {
			 			main.getConfig().options().copyDefaults(true);
			 			sender.sendMessage("§7[§cИспользование§7]:§f /bw stop §o<Название>");
			 			main.langConfig.set("language.stop_usage", "§7[§cИспользование§7]:§f /bw stop §o<Название>");
			 			main.saveAll();
			 		}
                        		}
                        		if (args.length == 2) {
                        			// Проверка существования такой карты
                        			if (!main.mapsConfig.contains("maps." + args[1])) {
                                        		if (main.langConfig.contains("language.unknown_map")) {
                        	    			sender.sendMessage(main.langConfig.getString("language.unknown_map"));
                        	    		} else {
                        	       			main.getConfig().options().copyDefaults(true);
                        	    			sender.sendMessage("§"+"cТакой карты не существует!");
                        	    			main.langConfig.set("language.unknown_map", "§"+"cТакой карты не существует!!");
                        	    			main.saveAll();
                        	    		}
                        				return false;
                                    	}
                        			if (main.mapsConfig.getInt("maps." + args[1] + ".general.started") != 255) {
                   				        if (main.langConfig.contains("language.not_started")) {
                       					sender.sendMessage(main.langConfig.getString("language.not_started"));
                       				} else {
                       					main.getConfig().options().copyDefaults(true);
                       					sender.sendMessage("§"+"cИгра ещё не началась!");
                       					main.langConfig.set("language.not_started", "§"+"cИгра ещё не началась!");
                       					main.saveAll();
                       				}
                   	                            	return false;
                                    		}
						// The reset steps that follow match stop: online 0, chest refills off,
						// slots none, broken cleared, counting false and started 0, then a
						// one-tick task for the players.
						final String Map = args[1];
						// Нет игроков на карте!
                        			main.mapsConfig.set("maps."+Map+".players.online", 0);
                        			// отключаем сундуки
                                                main.mapsConfig.set("maps."+args[1]+".events.chest_refill", false);
                        			main.saveAll();
                        			// Сброс состояния команд и слотов игроков
                                        	String[] teams = {"blue","red","green","yellow","orange","aqua","dark_green","dark_red","dark_blue","dark_gray","dark_aqua","purple","pink","white","gray","black"};
                        			for (int x1 = 0; x1 < teams.length; x1++){
                        				main.mapsConfig.set("maps." + args[1] + ".teams." + teams[x1] + ".broken", false);
                        				for (int autoselect=1; autoselect<=main.mapsConfig.getInt("maps."+args[1]+".general.team_size"); autoselect++) {
											main.mapsConfig.set("maps." + args[1] + ".teams." + teams[x1] + ".players.player" + autoselect, "none");
											main.saveAll();
										}
                        			}
                        			main.mapsConfig.set("maps." + Map + ".players.counting", false);
                        			main.mapsConfig.set("maps." + Map + ".general.started", 0);
                        			Bukkit.getServer().getScheduler().runTaskTimer(main, new Runnable() {
					public void run() {
						boolean allow_next = true;
						for (Player pl : Bukkit.getOnlinePlayers()) {
							if(main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(Map)){
								main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena", "none");
								Bukkit.getPlayer(pl.getName()).setGameMode(GameMode.SURVIVAL);
								Bukkit.getPlayer(pl.getName()).getInventory().clear();
								Bukkit.getPlayer(pl.getName()).getInventory().setArmorContents(null);
								Bukkit.getPlayer(pl.getName()).setAllowFlight(false);
								Bukkit.getPlayer(pl.getName()).setFlying(false);
								Bukkit.getPlayer(pl.getName()).setHealth(Bukkit.getPlayer(pl.getName()).getHealthScale());
								Bukkit.getPlayer(pl.getName()).setFoodLevel(20);
								// Возвращение инвентаря игроку
								main.saveAll();
								for(int x = 0; x<36; x++){
									ItemStack itemstack = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".slot" + x);
									Bukkit.getPlayer(pl.getName()).getInventory().setItem(x, itemstack);
								}
								ItemStack helmet = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.helmet");
								ItemStack chestplate = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.chestplate");
								ItemStack leggings = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.leggings");
								ItemStack boots = main.dataConfig.getItemStack("inventories." + Bukkit.getPlayer(pl.getName()).getName() + ".armor.boots");
								Bukkit.getPlayer(pl.getName()).getInventory().setHelmet(helmet);
								Bukkit.getPlayer(pl.getName()).getInventory().setChestplate(chestplate);
								Bukkit.getPlayer(pl.getName()).getInventory().setLeggings(leggings);
								Bukkit.getPlayer(pl.getName()).getInventory().setBoots(boots);
								// Each remaining player sees the chat_win text between rule lines
								// and a win title from mglConfig, the only output that differs
								// from stop.
								Bukkit.getPlayer(pl.getName()).sendMessage("§7=============================================");
				                        Bukkit.getPlayer(pl.getName()).sendMessage("§"+"e" + main.langConfig.getString("language.chat_win"));
				                        Bukkit.getPlayer(pl.getName()).sendMessage("§7=============================================");
				                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + Bukkit.getPlayer(pl.getName()).getName() + " title {\"text\":\"§f●•∙ " + main.mglConfig.getString("language.title.win") + " §f∙•●\",\"color\":\"gold\"}");
				                        // The first matching player removes villagers and rebuilds
				                        // the copy through swrs, before being teleported away from
				                        // the map world.
				                        if (allow_next) {
				                        	for ( Entity entities : Bukkit.getPlayer(pl.getName()).getWorld().getEntities() ) {
												if (entities.getType() == EntityType.VILLAGER && main.inCopy(entities, Map)) {
													entities.remove();
												}
											}
											allow_next = false;
											Bukkit.dispatchCommand(Bukkit.getPlayer(pl.getName()), "bw swrs " + Map);
								}
                        		// Wins and plays go up by one for each remaining player; players
                        		// who left or were eliminated earlier already got a loss and a
                        		// play.
                        		main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".stats.wins", (main.dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".stats.wins") + 1));
				                        main.dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".stats.plays", (main.dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".stats.plays") + 1));
                                				// The lobby world is loaded or created before the
                                				// teleport, as in stop.
                                				Bukkit.createWorld(new WorldCreator(main.getConfig().getString("general.lobbyspawn.world")));
                                				World lobbyw = main.getServer().getWorld(main.getConfig().getString("general.lobbyspawn.world"));
								Bukkit.getPlayer(pl.getName()).teleport(new Location(lobbyw, main.getConfig().getDouble("general.lobbyspawn.x"), main.getConfig().getDouble("general.lobbyspawn.y"), main.getConfig().getDouble("general.lobbyspawn.z")));
							}
						}
					}
				}, 1, -1);
                        		}
				} else {
					if (main.langConfig.contains("language.permission_need")) {
			    			sender.sendMessage(main.langConfig.getString("language.permission_need"));
			    		} else {
			    			main.getConfig().options().copyDefaults(true);
			    			sender.sendMessage("§"+"cУ вас недостаточно прав!");
			    			main.langConfig.set("language.permission_need", "§"+"cУ вас недостаточно прав!");
			    			main.saveAll();
			    		}
				}
                        		return false;
                        }

                        // leave takes a player out of their arena: it lowers online, frees their
                        // team slot, restores the kit saved by join, records a loss if the game
                        // was running, and ends the game once one team is left.
                        if (args[0].contains("leave")) {
				truecomm = true;
                        	if (sender.hasPermission("bedwars.player")) {
                        		Player player = (Player) sender;
				// As in join, a missing current_arena entry is created as none before it is read.
				if (!main.dataConfig.contains("miccelaneous.playerdata." + player.getName() + ".general.current_arena")) {
					main.getConfig().options().copyDefaults(true);
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.current_arena", "none");
					main.saveAll();
				}
				// Only a bare leave acts; leave with extra arguments does nothing and returns
				// false.
				if (args.length == 1) {
					if (main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena").endsWith("none")) {
						if (main.langConfig.contains("language.notingame")) {
							sender.sendMessage(main.langConfig.getString("language.notingame"));
						} else {
							main.getConfig().options().copyDefaults(true);
							sender.sendMessage("§" + "cВы не в игре!");
							main.langConfig.set("language.notingame", "§" + "cВы не в игре!");
							main.saveAll();
						}
						return false;
					}
					if (main.langConfig.contains("language.teleporting")) {
						sender.sendMessage(main.langConfig.getString("language.teleporting"));
					} else {
						main.getConfig().options().copyDefaults(true);
						sender.sendMessage("§f" + "Телепортация...");
						main.langConfig.set("language.teleporting", "§f" + "Телепортация...");
						main.saveAll();
					}
					// Убавляем игрока от общего онлайна
					main.mapsConfig.set("maps." + main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".players.online", (main.mapsConfig.getInt("maps." + main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".players.online") - 1));
					main.saveAll();
					// Телепортация игрока в лобби
					boolean av = false;
					Bukkit.createWorld(new WorldCreator(main.getConfig().getString("general.lobbyspawn.world")));
					World lobbyw = main.getServer().getWorld(main.getConfig().getString("general.lobbyspawn.world"));
					// The slot holding the player's name in an enabled team is freed and the
					// player is sent to the lobby spawn; if no enabled team lists the name, the
					// player is not teleported.
					String[] teams = {"blue", "red", "green", "yellow", "orange", "aqua", "dark_green", "dark_red", "dark_blue", "dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black"};
					for (int x1 = 0; x1 < teams.length; x1++) {
						for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {
							if (!av && main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase(player.getName()) && main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {
								av = true;
								main.mapsConfig.set("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect, "none");
								main.saveAll();
								// Телепортация игрока на точку, если место нашлось)
								player.teleport(new Location(lobbyw, main.getConfig().getDouble("general.lobbyspawn.x"), main.getConfig().getDouble("general.lobbyspawn.y"), main.getConfig().getDouble("general.lobbyspawn.z")));
							}
						}
					}
					// The player gets the same reset as in stop, then the kit stored under
					// inventories.<name> is put back.
					player.setGameMode(GameMode.SURVIVAL);
					player.getInventory().clear();
					player.getInventory().setArmorContents(null);
					player.setAllowFlight(false);
					player.setFlying(false);
					player.setHealth(player.getHealthScale());
					player.setFoodLevel(20);
					// Возвращение инвентаря игроку
					for (int x = 0; x < 36; x++) {
						ItemStack itemstack = main.dataConfig.getItemStack("inventories." + player.getName() + ".slot" + x);
						player.getInventory().setItem(x, itemstack);
					}
					ItemStack helmet = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.helmet");
					ItemStack chestplate = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.chestplate");
					ItemStack leggings = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.leggings");
					ItemStack boots = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.boots");
					player.getInventory().setHelmet(helmet);
					player.getInventory().setChestplate(chestplate);
					player.getInventory().setLeggings(leggings);
					player.getInventory().setBoots(boots);
					// The leave message goes to everyone still marked in this arena, the leaver
					// included, since current_arena is cleared only further down.
					for (Player pl : Bukkit.getOnlinePlayers()) {
						if (main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena"))) {
							Bukkit.getPlayer(pl.getName()).sendMessage(player.getName() + " " + main.langConfig.getString("language.player_leaved") + " " + "§7" + "(" + main.mapsConfig.getString("maps." + main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".players.online") + "/" + main.mapsConfig.getString("maps." + main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".players.count") + ")");
						}
					}
									
					// Засчитываем игроку поражение, если игра шла
					String LastArena = main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena");
					// A loss and a play are recorded only when started is 255; leaving during the
					// lobby or the countdown leaves stats unchanged. They are saved by the final
					// saveAll.
					if (main.mapsConfig.getInt("maps." + LastArena + ".general.started") == 255) {
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".stats.loses", (main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".stats.loses") + 1));
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".stats.plays", (main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".stats.plays") + 1));
					}
					// Подсчёт оставшихся команд; если осталась одна — завершаем игру
					int TeamsLeft = 0;
					// TeamsLeft counts enabled teams with at least one slot not none; av is reset
					// per team, so a team counts once however many players remain. Example: red
					// with two players and blue with one gives 2. It runs before current_arena is
					// cleared, since the map name is read from it.
					for (int x1 = 0; x1 < teams.length; x1++) {
						av = false;
						for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(player.getName()).getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {
							if (!av && !main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(player.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase("none") && main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(player.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {
								av = true;
								TeamsLeft++;
							}
						}
					}
					// current_arena is cleared before the loop below, so the leaver is not among
					// the players matched to LastArena.
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.current_arena", "none");
					// started above 100 holds for the running value 255. With one team left and at
					// least one player still in the arena, silent_endgame is dispatched once from
					// the console; the two lines before it act on the leaving player, not on pl.
					if (main.mapsConfig.getInt("maps." + LastArena + ".general.started") > 100 && TeamsLeft == 1) {
						boolean allow_next = true;
						for (Player pl : Bukkit.getOnlinePlayers()) {
							if (main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(LastArena)) {
								player.setGameMode(GameMode.SURVIVAL);
								main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.spectator", false);
								if (allow_next) {
									allow_next = false;
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bw silent_endgame " + main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena"));
								}
							}
						}
					}
					// current_arena is already none from the earlier write; this step adds the
					// saveAll that persists it and the stats.
					main.getConfig().options().copyDefaults(true);
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.current_arena", "none");
					main.saveAll();
				}
			} else {
					if (main.langConfig.contains("language.player_permission_need")) {
			    			sender.sendMessage(main.langConfig.getString("language.player_permission_need"));
			    		} else {
			    			main.getConfig().options().copyDefaults(true);
			    			sender.sendMessage("§"+"cРежим находится на стадии разработки... доступ с §"+"7bedwars.player");
			    			main.langConfig.set("language.player_permission_need", "§"+"cРежим находится на стадии разработки... доступ с §"+"7bedwars.player");
			    			main.saveAll();
	}
			}
                        		return false;
                        }

                        // suicide either respawns or eliminates the player: while their team is
                        // not broken they are reset and sent back to the team spawn; otherwise
                        // they leave their slot as in leave but remain as a spectator.
                        if (args[0].contains("suicide")) {
				truecomm = true;
                        	if (sender.hasPermission("bedwars.player")) {
                        		Player player = (Player) sender;
				if (!main.dataConfig.contains("miccelaneous.playerdata." + player.getName() + ".general.current_arena")) {
					main.getConfig().options().copyDefaults(true);
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.current_arena", "none");
					main.saveAll();
				}
				// suicide acts only without extra arguments, and only for players who are in an
				// arena.
				if (args.length == 1) {
					if (main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena").endsWith("none")) {
						if (main.langConfig.contains("language.notingame")) {
							sender.sendMessage(main.langConfig.getString("language.notingame"));
						} else {
							main.getConfig().options().copyDefaults(true);
							sender.sendMessage("§" + "cВы не в игре!");
							main.langConfig.set("language.notingame", "§" + "cВы не в игре!");
							main.saveAll();
						}
						return false;
					}
					// Проверка, жив ли он
					String[] teams2 = {"blue","red","green","yellow","orange","aqua","dark_green","dark_red","dark_blue","dark_gray","dark_aqua","purple","pink","white","gray","black"};
					// Teams whose broken flag is true are skipped, so a name found only in a
					// broken team falls through to elimination.
					for (int x1 = 0; x1 < teams2.length; x1++) {
					if (!main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams2[x1] + ".broken")) {
					for (int x2=1; x2<=main.mapsConfig.getInt("maps."+main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")+".general.team_size"); x2++) {
					if ((main.mapsConfig.getString("maps."+main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")+".teams."+teams2[x1]+".players.player"+x2).equalsIgnoreCase(player.getName()))) {
					// The respawn clears inventory and armour without restoring the join kit, then
					// teleports to the team spawn in the player's current world.
					player.setGameMode(GameMode.SURVIVAL);
					player.getInventory().clear();
					player.getInventory().setArmorContents(null);
					player.setAllowFlight(false);
					player.setFlying(false);
					player.setHealth(player.getHealthScale());
					player.setFoodLevel(20);
					// Телепортация на спавн команды
					String[] teams = {"blue","red","green","yellow","orange","aqua","dark_green","dark_red","dark_blue","dark_gray","dark_aqua","purple","pink","white","gray","black"};
					// teams repeats teams2 in the same order, so teams[x1] is the team where the
					// name was found.
					Bukkit.getPlayer(player.getName()).teleport(new Location(player.getWorld(), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.x"), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.y"), main.mapsConfig.getDouble("maps."+main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")+".teams."+teams[x1]+".location.spawn.z")));
					for (Player pl : Bukkit.getOnlinePlayers()) {
						if (main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena"))) {
							Bukkit.getPlayer(pl.getName()).sendMessage(player.getName() + " " + main.langConfig.getString("language.player_killed"));
						}
					}
					// Returning here ends the respawn case; online, team slots and stats stay
					// untouched.
					return false;
				}
				}
				}
				}
					if (main.langConfig.contains("language.teleporting")) {
						sender.sendMessage(main.langConfig.getString("language.teleporting"));
					} else {
						main.getConfig().options().copyDefaults(true);
						sender.sendMessage("§f" + "Телепортация...");
						main.langConfig.set("language.teleporting", "§f" + "Телепортация...");
						main.saveAll();
					}
					// Убавляем игрока от общего онлайна
					main.mapsConfig.set("maps." + main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".players.online", (main.mapsConfig.getInt("maps." + main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".players.online") - 1));
					// From here the player is eliminated: online drops by one and is saved.
					// Example: online 6 becomes 5.
					main.saveAll();
					// Телепортация игрока в лобби
					boolean av = false;
					Bukkit.createWorld(new WorldCreator(main.getConfig().getString("general.lobbyspawn.world")));
					World lobbyw = main.getServer().getWorld(main.getConfig().getString("general.lobbyspawn.world"));
					// The player's slot in an enabled team is freed and they are sent to the lobby
					// spawn, as in leave.
					String[] teams = {"blue", "red", "green", "yellow", "orange", "aqua", "dark_green", "dark_red", "dark_blue", "dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black"};
					for (int x1 = 0; x1 < teams.length; x1++) {
						for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {
							if (!av && main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase(player.getName()) && main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {
								av = true;
								main.mapsConfig.set("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect, "none");
								main.saveAll();
								// Телепортация игрока на точку, если место нашлось)
								player.teleport(new Location(lobbyw, main.getConfig().getDouble("general.lobbyspawn.x"), main.getConfig().getDouble("general.lobbyspawn.y"), main.getConfig().getDouble("general.lobbyspawn.z")));
							}
						}
					}
					// Установка режима наблюдателя
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.spectator", true);
					// The eliminated player becomes a spectator with flight and full health, and
					// the kit saved at join is still put back into their inventory.
					player.setGameMode(GameMode.SPECTATOR);
					player.getInventory().clear();
					player.getInventory().setArmorContents(null);
					player.setAllowFlight(true);
					player.setFlying(true);
					player.setHealth(player.getHealthScale());
					player.setFoodLevel(20);
					// Возвращение инвентаря игроку
					for (int x = 0; x < 36; x++) {
						ItemStack itemstack = main.dataConfig.getItemStack("inventories." + player.getName() + ".slot" + x);
						player.getInventory().setItem(x, itemstack);
					}
					ItemStack helmet = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.helmet");
					ItemStack chestplate = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.chestplate");
					ItemStack leggings = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.leggings");
					ItemStack boots = main.dataConfig.getItemStack("inventories." + player.getName() + ".armor.boots");
					player.getInventory().setHelmet(helmet);
					player.getInventory().setChestplate(chestplate);
					player.getInventory().setLeggings(leggings);
					player.getInventory().setBoots(boots);
					// The killed message reaches every player still in the arena, the eliminated
					// one included, because current_arena is cleared later.
					for (Player pl : Bukkit.getOnlinePlayers()) {
						if (main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena"))) {
							Bukkit.getPlayer(pl.getName()).sendMessage(player.getName() + " " + main.langConfig.getString("language.player_killed"));
						}
					}
									
					// Засчитываем игроку поражение, если игра шла
					String LastArena = main.dataConfig.getString("miccelaneous.playerdata." + player.getName() + ".general.current_arena");
					// A loss and a play are added only while started is 255, read through
					// LastArena.
					if (main.mapsConfig.getInt("maps." + LastArena + ".general.started") == 255) {
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".stats.loses", (main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".stats.loses") + 1));
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".stats.plays", (main.dataConfig.getInt("miccelaneous.playerdata." + player.getName() + ".stats.plays") + 1));
					}
					// Подсчёт оставшихся команд; если осталась одна — завершаем игру
					int TeamsLeft = 0;
					// Counted exactly as in leave; with the slot freed above, the eliminated
					// player's team counts only if a teammate remains.
					for (int x1 = 0; x1 < teams.length; x1++) {
						av = false;
						for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(player.getName()).getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {
							if (!av && !main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(player.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect).equalsIgnoreCase("none") && main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(player.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {
								av = true;
								TeamsLeft++;
							}
						}
					}
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.current_arena", "none");
					// When one team remains, silent_endgame runs once from the console; the
					// eliminated player is switched back to survival and their spectator flag
					// cleared for each remaining arena player matched.
					if (main.mapsConfig.getInt("maps." + LastArena + ".general.started") > 100 && TeamsLeft == 1) {
						boolean allow_next = true;
						for (Player pl : Bukkit.getOnlinePlayers()) {
							if (main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena").equalsIgnoreCase(LastArena)) {
								player.setGameMode(GameMode.SURVIVAL);
								main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.spectator", false);
								if (allow_next) {
									allow_next = false;
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bw silent_endgame " + main.dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena"));
								}
							}
						}
					}
					// current_arena is already none; this final saveAll persists it together with
					// the stats and slot changes.
					main.getConfig().options().copyDefaults(true);
					main.dataConfig.set("miccelaneous.playerdata." + player.getName() + ".general.current_arena", "none");
					main.saveAll();
				}
			} else {
					// Players without bedwars.player get the same player_permission_need text as
					// join and leave.
					if (main.langConfig.contains("language.player_permission_need")) {
			    			sender.sendMessage(main.langConfig.getString("language.player_permission_need"));
			    		} else {
			    			main.getConfig().options().copyDefaults(true);
			    			sender.sendMessage("§"+"cРежим находится на стадии разработки... доступ с §"+"7bedwars.player");
			    			main.langConfig.set("language.player_permission_need", "§"+"cРежим находится на стадии разработки... доступ с §"+"7bedwars.player");
			    			main.saveAll();
			    	}
			}
                        		return false;
                        }

                        // Reached only when no returning branch matched; if about, stats and swec
                        // did not set truecomm either, the unknown_sub text is sent with a red
                        // prefix and no fallback.
                        if (!truecomm) { sender.sendMessage("§"+"c" + main.langConfig.getString("language.unknown_sub")); }
        		break;

		default:
			break;
		}
        	// Every bw call that gets this far, and every other command name, is passed to
        	// main.onCommand, whose result becomes this executor's result.
        	return main.onCommand(sender, command, label, args);
        }
}
