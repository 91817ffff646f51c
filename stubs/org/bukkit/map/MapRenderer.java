// Stand-in for the Bukkit server API (see README.md): draws onto a map's canvas.
package org.bukkit.map;

import org.bukkit.entity.Player;

public abstract class MapRenderer {
    public abstract void render(MapView map, MapCanvas canvas, Player player);
}
