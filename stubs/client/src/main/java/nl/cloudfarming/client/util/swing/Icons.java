// Stand-in for nl.cloudfarming.client.util.swing.Icons of the maker's client utility library,
// which cannot be had; written from the callers in this repository.
package nl.cloudfarming.client.util.swing;

import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icons of the look and feel for log levels.
 */
public final class Icons {

    private Icons() {
    }

    /**
     * @return the error icon for SEVERE and above, the warning icon for WARNING and above, the
     * information icon otherwise
     */
    public static Icon forLevel(Level level) {
        if (level.intValue() >= Level.SEVERE.intValue()) {
            return UIManager.getIcon("OptionPane.errorIcon");
        }
        if (level.intValue() >= Level.WARNING.intValue()) {
            return UIManager.getIcon("OptionPane.warningIcon");
        }
        return UIManager.getIcon("OptionPane.informationIcon");
    }
}
