// Stand-in for the Bukkit server API (see README.md).
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES
}
