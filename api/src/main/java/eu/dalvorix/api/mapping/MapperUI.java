package eu.dalvorix.api.mapping;

import java.util.Map;
import java.util.logging.Level;

/**
 * What a {@link Mapper} needs from the user interface; the implementation is found in the default
 * lookup.
 */
public interface MapperUI {

    /**
     * Shows a message of the given level to the user.
     */
    void notify(Level level, String title, String message);

    /**
     * Asks the user for the values of the mapping's user-input attributes.
     *
     * @return the values by target attribute, or null when the user cancelled
     */
    Map<TargetAttributeDescriptor, Object> askInputValues(Mapping mapping, MappableSource source);
}
