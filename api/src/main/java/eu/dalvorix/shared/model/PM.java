package eu.dalvorix.shared.model;

import org.opendolphin.core.Attribute;
import org.opendolphin.core.PresentationModel;

/**
 * Reads the common attributes of entity presentation models.
 */
public final class PM {

    private PM() {
    }

    /**
     * @return the attribute's value as text, or null when the attribute is missing or empty
     */
    public static String getString(PresentationModel model, String attributeName) {
        // A name the model does not hold is read as missing.
        Attribute attribute = model.getAt(attributeName);
        Object value = attribute == null ? null : attribute.getValue();
        // An empty string counts as missing, so callers only need to test for null.
        return value == null || "".equals(value) ? null : value.toString();
    }

    /**
     * @return the attribute's value as text, "" when it is missing
     */
    public static String getStringAttr(PresentationModel model, String attributeName) {
        String value = getString(model, attributeName);
        // Missing and empty both come back as "", so they cannot be told apart here.
        return value == null ? "" : value;
    }

    public static String getURIString(PresentationModel model) {
        return getString(model, ModelConstants.URI);
    }

    public static String getFarmURIString(PresentationModel model) {
        return getString(model, ModelConstants.FARM_URI);
    }

    public static String getParentURIString(PresentationModel model) {
        return getString(model, ModelConstants.PARENT_URI);
    }
}
