package eu.dalvorix.client.customer;

import org.openide.util.NbBundle;

/**
 * Accessors for this package's localized labels.
 */
class Bundle {

    static String customerselector_label_customer() {
        return NbBundle.getMessage(Bundle.class, "customerselector label customer");
    }

    private void Bundle() {
    }
}
