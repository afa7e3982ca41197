/*
 * Ensures presentation models carry the attributes callers need. A missing attribute is created
 * with an empty string value, qualified with the model's URI when it has one, and registered
 * through the client dolphin of the current connection. The setter builds on this, so writing a
 * value never fails for lack of an attribute.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import org.apache.commons.lang.Validate;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientAttribute;

public class Model {

    public static PresentationModel withAt(PresentationModel model, String attributeKey) {
        // Validate.notNull throws IllegalArgumentException for a null model or key.
        Validate.notNull(model);
        Validate.notNull(attributeKey);
        // An existing attribute is kept as is, so repeated calls neither duplicate nor reset it.
        if (model.getAt(attributeKey) == null) {
            ClientAttribute attribute = new ClientAttribute(attributeKey, "");
            String uri = PM.getURIString(model);
            if (uri != null) {
                attribute.setQualifier(ModelConstants.qualify(uri, attributeKey));
            }
            Connections.get().getClientDolphin().addAttributeToModel(model, attribute);
        }
        return model;
    }

    public static PresentationModel withAt(PresentationModel model, String... attributeKeys) {
        PresentationModel result = model;
        // Each key is applied to the original model, and the result is that same model; an empty
        // key array returns the model unchanged.
        for (String att : attributeKeys) {
            result = withAt(model, att);
        }
        return result;
    }

    /**
     * withAt guarantees that getAt finds the attribute, even on its first use.
     */
    public static void setValue(PresentationModel model, String propertyName, Object value) {
        withAt(model, propertyName).getAt(propertyName).setValue(value);
    }
}
