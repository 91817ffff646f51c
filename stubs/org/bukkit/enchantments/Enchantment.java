// Stand-in for the Bukkit server API (see README.md): the enchantments the shop can put on an item.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, KNOCKBACK, FIRE_ASPECT, ARROW_FIRE, ARROW_KNOCKBACK, ARROW_DAMAGE,
    ARROW_INFINITE
}
