// Stand-in for the Bukkit server API (see README.md): a map and its renderers. A new one has the server's own renderer, which this stand-in leaves
// blank.
package org.bukkit.map;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class MapView {
    private final int id;
    private final List<MapRenderer> renderers = new ArrayList<>();

    public MapView(int id) {
        this.id = id;
        renderers.add(new MapRenderer() {
            @Override
            public void render(MapView map, MapCanvas canvas, Player player) {
            }
        });
    }

    public int getId() {
        return id;
    }

    /** A copy, so renderers can be removed while it is walked. */
    public List<MapRenderer> getRenderers() {
        return new ArrayList<>(renderers);
    }

    public void addRenderer(MapRenderer renderer) {
        renderers.add(renderer);
    }

    public boolean removeRenderer(MapRenderer renderer) {
        return renderers.remove(renderer);
    }
}
