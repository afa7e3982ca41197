package eu.dalvorix.client.customer;

import eu.dalvorix.client.util.javafx.FieldSets;
import eu.dalvorix.shared.model.ItemIdType;

import org.opendolphin.core.PresentationModel;
import org.tbee.javafx.scene.layout.MigPane;

/**
 * Part of a production unit pane: the farm's customers in a combo box bound to the model's
 * customer URI.
 */
public class CustomerSelector {

    private CustomerSelector() {
    }

    /**
     * Called on the JavaFX thread. The box is bound once the farm's customers are loaded, so the
     * empty box does not clear the model's customer.
     */
    public static void addFieldSet(MigPane root, PresentationModel model) {
        // Customers are the CST entities. The chosen one is stored as a URI in "customerURI".
        FieldSets.addEntitySelector(root, Bundle.customerselector_label_customer(), model, "customerURI", ItemIdType.CST);
    }
}
