/*
 * When Enabled is true, each map being initialised has all its renderers removed and a
 * MapRenderLogo added, so that renderer alone draws it.
 */
package brilevan.Classes.Events;

import brilevan.Classes.MainClass;
import brilevan.Classes.Miccelaneous.MapRenderLogo;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.MapInitializeEvent;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class MapInitialise implements Listener {
	private MainClass main;

	public MapInitialise(MainClass main) {
		this.main = main;
	}
	/**
	 * Starts false, and while it stays false every map is left unchanged.
	 */
	boolean Enabled = false;

	@EventHandler
	public void onMapInitialise(MapInitializeEvent event) {
		if (Enabled) {
			MapView map = event.getMap();
			for (MapRenderer renders : map.getRenderers()) {
				map.removeRenderer(renders);
			}
			map.addRenderer(new MapRenderLogo());
		}
	}
}
