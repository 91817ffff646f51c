// Stand-in for the Bukkit server API (see README.md): a map's 128 by 128 picture.
package org.bukkit.map;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class MapCanvas {
    private final BufferedImage picture = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);

    /**
     * Kept in full colour; Bukkit converts the image to the map palette.
     */
    public void drawImage(int x, int y, Image image) {
        Graphics2D graphics = picture.createGraphics();
        graphics.drawImage(image, x, y, null);
        graphics.dispose();
    }
}
