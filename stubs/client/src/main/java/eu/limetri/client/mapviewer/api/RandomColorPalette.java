// Stand-in for eu.limetri.client.mapviewer.api.RandomColorPalette of the maker's map viewer, which
// cannot be had; written from the callers in this repository.
package eu.limetri.client.mapviewer.api;

import java.awt.Color;
import java.util.Random;

/**
 * A palette of a random colour: a red-ish one for an invalid geometry, an orange-ish one for an
 * autocorrected one, and otherwise one of neither hue.
 */
public class RandomColorPalette extends Palette {

    private static final Random RANDOM = new Random();

    public RandomColorPalette(boolean valid, boolean autocorrected) {
        super(randomColor(valid, autocorrected));
    }

    private static Color randomColor(boolean valid, boolean autocorrected) {
        float hue;
        if (!valid) {
            hue = RANDOM.nextFloat() * 0.03f;
        } else if (autocorrected) {
            hue = 0.07f + RANDOM.nextFloat() * 0.03f;
        } else {
            hue = 0.2f + RANDOM.nextFloat() * 0.7f;
        }
        return Color.getHSBColor(hue, 0.6f + RANDOM.nextFloat() * 0.4f, 0.7f + RANDOM.nextFloat() * 0.3f);
    }
}
