package brilevan.Classes.Miccelaneous;

import java.io.IOException;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/**
 * Draws the logo (logo.png, 128x128, beside plugin.yml) over the whole map. The picture never
 * changes, so it is drawn on the first render only.
 */
public class MapRenderLogo extends MapRenderer {

	private boolean drawn = false;

	@Override
	public void render(MapView map, MapCanvas canvas, Player player) {
		if (drawn) {
			return;
		}
		try {
			canvas.drawImage(0, 0, ImageIO.read(MapRenderLogo.class.getResourceAsStream("/logo.png")));
			// drawn is set only after drawImage returns, so a failed read leaves it false and the
			// next render tries again.
			drawn = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
