/*
 * Looks up the user input wizard panel's localized texts in this package's resource bundle.
 */
package eu.dalvorix.client.mapping.input;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The given value fills the message's placeholder, and the key must match the bundle entry
     * exactly, spaces included.
     */
    static String UserInputWizardPanel1_error_required_value(Object attribute_name) {
        return NbBundle.getMessage(Bundle.class, "UserInputWizardPanel1 error required value", attribute_name);
    }

    static String UserInputWizardPanel1_header_title() {
        return NbBundle.getMessage(Bundle.class, "UserInputWizardPanel1 header title");
    }

    static String UserInputWizardPanel1_step_name(Object source_name) {
        return NbBundle.getMessage(Bundle.class, "UserInputWizardPanel1 step name", source_name);
    }

    private void Bundle() {
    }
}
