package eu.dalvorix.client.io.shape;

import java.awt.Image;

import org.openide.util.ImageUtilities;

/**
 * Badges for the icons of shape providers.
 */
public final class ShapeIcons {

    private static final String ERROR_BADGE = "eu/dalvorix/client/io/shape/error-badge.png";
    private static final String WARNING_BADGE = "eu/dalvorix/client/io/shape/warning-badge.png";

    /**
     * Only static helpers, so instances are never made.
     */
    private ShapeIcons() {
    }

    /**
     * @return the icon with an error badge in its lower right corner
     */
    public static Image mergeError(Image icon) {
        // The badge is drawn at x and y offset 8 over the icon.
        return ImageUtilities.mergeImages(icon, ImageUtilities.loadImage(ERROR_BADGE), 8, 8);
    }

    /**
     * @return the icon with a warning badge in its lower right corner
     */
    public static Image mergeWarn(Image icon) {
        // Same offset as the error badge, so the two badges never show side by side.
        return ImageUtilities.mergeImages(icon, ImageUtilities.loadImage(WARNING_BADGE), 8, 8);
    }
}
