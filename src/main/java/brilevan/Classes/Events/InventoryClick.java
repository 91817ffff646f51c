/*
 * Runs on each inventory click and picks its action only from the clicked item's display name,
 * reading shop, language, maps and player data from the plugin's configs. A name starting with the
 * shop prefix buys that shop entry: the entry is found by name, its price is taken in bronze, iron
 * or gold stacks, and the built item is given. A name equal to "§e" plus a category name opens a
 * 27-slot menu of that category's entries, and those entries carry the shop prefix that the
 * purchase branch later matches. A name holding a team colour code and key moves the player into a
 * slot of that team in their current arena. These checks run one after another on the same click.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryClick implements Listener {
	/**
	 * Gives access to the plugin's configs, which are read through it on every click rather than
	 * kept here.
	 */
	private MainClass main;

	public InventoryClick(MainClass main) {
		this.main = main;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Any NullPointerException below is caught at the end. That includes missing config keys,
		// since getString then returns null and the string calls on it throw. Steps after the
		// throwing one do not run for that click.
		try {

			// Same entity as event.getWhoClicked(). It is used for dropping leftovers and closing
			// the inventory, and its name builds the player-data and team-slot keys.
			HumanEntity player = event.getWhoClicked();


			// Cancelling keeps an item with either marker string from being taken or moved. The
			// later checks still run for it.
			if (event.getCurrentItem().getItemMeta().getDisplayName().contains("§eКоманда")) {
				event.setCancelled(true);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName().contains("§r§e§o§r")) {
				event.setCancelled(true);
			}


			// This prefix is the one the category menu below gives every shop entry, so this
			// branch is a purchase.
			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.startsWith("§0§l§r§e")) {
				// valr holds the currency: 1 bronze, 2 iron, 3 gold. It is 0 for any other val,
				// and then no branch below takes payment or gives the item, though the click is
				// still cancelled and the sound still plays.
				int valr = 0;
				int cit = 0;
				int cct = 0;
				// Categories and items are numbered from 1. An entry matches by its whole name, as
				// the category menu writes it; if several share that name, the last one wins. If
				// none match, cct and cit stay 0 and the keys read below are
				// "shop.category0.item0...".
				for (int x = 1; x < main.shopConfig.getInt("shop.categories") + 1; x++) {
					// Example: an entry named Sword priced 5 shows as "§0§l§r§eSword§f 5 ...",
					// which starts with "§0§l§r§eSword§f ". The trailing "§f " stops an entry
					// named Swo from matching it.
					for (int it = 1; it < main.shopConfig.getInt("shop.category" + x + ".items") + 1; it++) {
						if (event.getCurrentItem().getItemMeta().getDisplayName()
								.startsWith("§0§l§r§e" + main.shopConfig.getString("shop.category" + x + ".item" + it + ".name") + "§f ")) {
							cit = it;
							cct = x;
						}
					}
				}
				// val is compared ignoring case, so Bronze or GOLD work too.
				if (main.shopConfig.getString("shop.category" + cct + ".item" + cit + ".val")
						.equalsIgnoreCase("bronze")) {
					valr = 1;
				}
				if (main.shopConfig.getString("shop.category" + cct + ".item" + cit + ".val")
						.equalsIgnoreCase("iron")) {
					valr = 2;
				}
				if (main.shopConfig.getString("shop.category" + cct + ".item" + cit + ".val")
						.equalsIgnoreCase("gold")) {
					valr = 3;
				}
				// Each currency stack's amount is the price, so the stack is both the pattern for
				// containsAtLeast and what removeItem takes. With price 5, five matching bronze
				// items are removed. Only items of that type carrying the coloured language name
				// count as currency.
				ItemStack Bronze = new ItemStack(336,
						main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".price"));
				ItemMeta Bronze_meta = Bronze.getItemMeta();
				Bronze_meta.setDisplayName("§c" + main.langConfig.getString("language.bronze") + "");
				Bronze.setItemMeta(Bronze_meta);
				ItemStack Iron = new ItemStack(265,
						main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".price"));
				ItemMeta Iron_meta = Bronze.getItemMeta();
				Iron_meta.setDisplayName("§7" + main.langConfig.getString("language.iron") + "");
				Iron.setItemMeta(Iron_meta);
				ItemStack Gold = new ItemStack(266,
						main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".price"));
				ItemMeta Gold_meta = Bronze.getItemMeta();
				Gold_meta.setDisplayName("§6" + main.langConfig.getString("language.gold") + "");
				Gold.setItemMeta(Gold_meta);

				// The sound plays before payment is checked, so it is heard even when the player
				// cannot pay.
				event.getWhoClicked().getWorld().playSound(
						event.getWhoClicked().getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
				event.setCancelled(true);


				// The bought item's name gets only the §e prefix, not the shop prefix, so clicking
				// it later does not start another purchase. Its variant is the shown one.
				ItemStack its = new ItemStack(
						main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".id"),
						main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".amount")
					);
				its.setDurability((short) main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".data"));
				ItemMeta itsm = its.getItemMeta();
				itsm.setDisplayName("§e"+main.shopConfig.getString("shop.category" + cct + ".item" + cit + ".name"));
				its.setItemMeta(itsm);
	
				// Each enchantment is added only when its key exists and is above zero.
				// addUnsafeEnchantment accepts any level on any item type, so the config may go
				// past normal limits. The menu icons below get the same eight keys.
				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".protectionlvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".protectionlvl")>0) {
						its.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".protectionlvl"));
					}
				}
	
				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".damagelvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".damagelvl")>0) {
						its.addUnsafeEnchantment(Enchantment.DAMAGE_ALL,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".damagelvl"));
					}
				}
	
				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".kicklvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".kicklvl")>0) {
						its.addUnsafeEnchantment(Enchantment.KNOCKBACK,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".kicklvl"));
					}
				}
	
				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".firelvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".firelvl")>0) {
						its.addUnsafeEnchantment(Enchantment.FIRE_ASPECT,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".firelvl"));
					}
				}

				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".arrowfirelvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowfirelvl")>0) {
						its.addUnsafeEnchantment(Enchantment.ARROW_FIRE,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowfirelvl"));
					}
				}

				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".arrowkicklvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowkicklvl")>0) {
						its.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowkicklvl"));
					}
				}

				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".arrowdamagelvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowdamagelvl")>0) {
						its.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowdamagelvl"));
					}
				}

				if (main.shopConfig.contains("shop.category" + cct + ".item" + cit + ".arrowinfinitelvl")) {
	
					if (main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowinfinitelvl")>0) {
						its.addUnsafeEnchantment(Enchantment.ARROW_INFINITE,
								main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".arrowinfinitelvl"));
					}
				}

				// The price is checked before anything is taken, and the item is given only after
				// payment; what does not fit in the inventory is dropped at the buyer's feet.
				if (valr == 1) {
					
					// containsAtLeast sums every matching stack, so the price may be spread over
					// several slots.
					if (event.getWhoClicked().getInventory().containsAtLeast(Bronze,
							main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".price"))) {
						event.getWhoClicked().getInventory().removeItem(Bronze);
						for (ItemStack left : event.getWhoClicked().getInventory().addItem(its).values()) {
							player.getWorld().dropItem(player.getLocation(), left);
						}
					}
				}
				if (valr == 2) {
					
					if (event.getWhoClicked().getInventory().containsAtLeast(Iron,
							main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".price"))) {

						event.getWhoClicked().getInventory().removeItem(Iron);
						for (ItemStack left : event.getWhoClicked().getInventory().addItem(its).values()) {
							player.getWorld().dropItem(player.getLocation(), left);
						}
					}
				}
				if (valr == 3) {
					
					if (event.getWhoClicked().getInventory().containsAtLeast(Gold,
							main.shopConfig.getInt("shop.category" + cct + ".item" + cit + ".price"))) {
						event.getWhoClicked().getInventory().removeItem(Gold);
						for (ItemStack left : event.getWhoClicked().getInventory().addItem(its).values()) {
							player.getWorld().dropItem(player.getLocation(), left);
						}
					}
				}
			}
			// Category n opens when the clicked name equals exactly "§e" plus
			// shop.category<n>.name.
			for (int x = 1; x < main.shopConfig.getInt("shop.categories") + 1; x++) {
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals("§e" + main.shopConfig.getString("shop.category" + x + ".name"))) {
					event.setCancelled(true);
	
					// The menu has no holder and is titled "§1§l" plus the category name. addItem
					// fills it in item order, and entries that no longer fit are not shown because
					// its leftovers are ignored.
					Inventory Shop = Bukkit.createInventory(null, 27,
							"§1§l" + main.shopConfig.getString("shop.category" + x + ".name"));
					for (int it = 1; it < main.shopConfig.getInt("shop.category" + x + ".items") + 1; it++) {
	
						ItemStack Item1 = new ItemStack(
								main.shopConfig.getInt("shop.category" + x + ".item" + it + ".id"),
								main.shopConfig.getInt("shop.category" + x + ".item" + it + ".amount")
	
						);
						// The icon uses the same id, amount and data as the bought item, so it
						// shows the stack a purchase gives.
						Item1.setDurability((short) main.shopConfig.getInt("shop.category" + x + ".item" + it + ".data"));
	
						ItemMeta Category_meta = Item1.getItemMeta();
	
						// The format is prefix, name, price, then the currency word looked up
						// under "language.<val>". The purchase branch finds the item again by the
						// prefix and this whole name.
						Category_meta.setDisplayName("§0§l§r§e"
								+ main.shopConfig.getString("shop.category" + x + ".item" + it + ".name") + "§f "
								+ main.shopConfig.getInt("shop.category" + x + ".item" + it + ".price") + " "
								+ main.langConfig
										.getString("language." + main.shopConfig.getString("shop.category" + x + ".item" + it + ".val")));
	
						Item1.setItemMeta(Category_meta);
	
						// The icon gets the bought item's enchantments, so they show in the menu.
						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".protectionlvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".protectionlvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".protectionlvl"));
							}
						}
	
						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".damagelvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".damagelvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.DAMAGE_ALL,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".damagelvl"));
							}
						}
	
						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".kicklvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".kicklvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.KNOCKBACK,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".kicklvl"));
							}
						}
	
						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".firelvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".firelvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.FIRE_ASPECT,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".firelvl"));
							}
						}

						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".arrowfirelvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowfirelvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.ARROW_FIRE,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowfirelvl"));
							}
						}

						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".arrowkicklvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowkicklvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowkicklvl"));
							}
						}

						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".arrowdamagelvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowdamagelvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowdamagelvl"));
							}
						}

						if (main.shopConfig.contains("shop.category" + x + ".item" + it + ".arrowinfinitelvl")) {
	
							if (main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowinfinitelvl")>0) {
								Item1.addUnsafeEnchantment(Enchantment.ARROW_INFINITE,
										main.shopConfig.getInt("shop.category" + x + ".item" + it + ".arrowinfinitelvl"));
							}
						}
	
	
						Shop.addItem(Item1);
					}
	
					// This menu replaces the one the player clicked in.
					event.getWhoClicked().openInventory(Shop);
				}
			}
			// teams and teams_cc are parallel arrays: index i pairs a team key with its colour
			// code. A team item is recognised by the two joined, e.g. "§9blue" for index 0.
			String teams[] = { "blue", "red", "green", "yellow", "orange", "aqua", "dark_green", "dark_red", "dark_blue",
					"dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black" };
	
			String teams_cc[] = { "§9", "§c", "§a", "§e", "§6", "§b", "§2", "§4", "§1", "§8", "§3", "§5", "§d", "§f",
					"§7", "§0" };
	
			// av is set once the player's old slot has been freed. It lives outside the team loop,
			// so at most one slot is cleared per click.
			Boolean av = false;
			for (int x2 = 0; x2 < teams.length; x2++) {
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.contains(teams_cc[x2] + teams[x2])) {
					String current_team = teams[x2];
					event.setCancelled(true);
					player.closeInventory();
	
					// av3 becomes true when the chosen team has a slot whose value is
					// "none". av4 makes the "team full" message go out only once, even though the
					// loop below runs once per team.
					Boolean av3 = false;
					Boolean av4 = true;
	
					// Is there a free slot in the chosen team?
					for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {
	
						// Slots are keys maps.<arena>.teams.<team>.players.player1 to playerN,
						// where N is the arena's general.team_size and the arena is the player's
						// current_arena in dataConfig. Each holds a player name or "none".
						if (av3 == false) {
							if (main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams."
									+ current_team + ".players.player" + autoselect)
									.equalsIgnoreCase("none")) {
	
								av3 = true;
							}
						}
					}
	
					// Runs once per team. When the chosen team has room, it frees the old slot in
					// whichever team holds the player and, on the chosen team's turn, seats them.
					// Example with team_size 2, the player in red player2 and blue player1 "none",
					// clicking blue: at blue the player takes player1, and at red player2 becomes
					// "none".
					for (int x1 = 0; x1 < teams.length; x1++) {
						if (av3) {
							// Free the slot the player held in his previous team
							for (int autoselect = 1; autoselect <= main.mapsConfig.getInt("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {
	
								if (av == false) {
									// Names are compared ignoring case, and a slot is freed only
									// when its team's enabled flag is true.
									if (main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams."
											+ teams[x1] + ".players.player" + autoselect).equalsIgnoreCase(player.getName())) {
										if (main.mapsConfig.getBoolean("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".teams." + teams[x1]
												+ ".enabled") == true) {
											av = true;
	
											main.mapsConfig.set("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")
													+ ".teams." + teams[x1] + ".players.player" + autoselect, "none");
											main.saveAll();
										}
	
									}
								}
							}
	
	
							// Put the player into the first free slot of the chosen team
							if (teams[x1] == teams[x2]) {
								// The == test compares entries of one array, which are distinct
								// literals, so it holds only when x1 equals x2. av2 stops the scan
								// at the first "none" slot, which av3 ensured exists, so the
								// player takes one slot.
								Boolean av2 = false;
								for (int autoselect2 = 1; autoselect2 <= main.mapsConfig.getInt("maps."
										+ main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena") + ".general.team_size"); autoselect2++) {
									if (av2 == false) {
										if (main.mapsConfig.getString("maps." + main.dataConfig.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")
												+ ".teams." + teams[x1] + ".players.player" + autoselect2).equalsIgnoreCase("none")) {
											av2 = true;
											main.mapsConfig.set(
													"maps." + main.dataConfig
															.get("miccelaneous.playerdata." + player.getName() + ".general.current_arena")
															+ ".teams." + teams[x1] + ".players.player" + autoselect2,
													player.getName());
											main.saveAll();
										}
									}
								}
							}
						} else {
	
							if (av4) {
								av4 = false;
								player.sendMessage("§c" + main.langConfig.getString("language.team_full") + "");
							}
						}
					}
				}
			}
		} catch (NullPointerException e) {
			// Clicks on empty slots or items without a display name end up here
			e.setStackTrace(new StackTraceElement[0]);
		}
	}

}
