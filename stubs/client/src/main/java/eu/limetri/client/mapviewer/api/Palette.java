// Stand-in for eu.limetri.client.mapviewer.api.Palette of the maker's map viewer, which cannot be
// had; written from the callers in this repository.
package eu.limetri.client.mapviewer.api;

import java.awt.Color;

/**
 * The colour geometries are drawn in.
 */
public class Palette {

    private final Color color;

    public Palette(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
