// Stand-in for the Bukkit server API (see README.md): the block and item types the plug-in names, with their 1.12 ids.
package org.bukkit;

public enum Material {
    AIR(0), BED_BLOCK(26), SIGN_POST(63), WALL_SIGN(68), WOOD_PLATE(72), GOLD_PLATE(147), IRON_PLATE(148),
    DAYLIGHT_DETECTOR(151), BED(355);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The constant with that id, or null for a type that goes by its id alone. */
    public static Material getMaterial(int id) {
        // Stone (1) gives null here; Bukkit 1.12 returns STONE.
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
