/*
 * Supplies the localized texts used by the package's actions, each method fetching one key from
 * the package's resource bundle through NbBundle.getMessage.
 */
package eu.dalvorix.client.model;

class Bundle {

    static String CTL_DeleteModelAction() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_DeleteModelAction");
    }

    static String delete_action_confirmation_message() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "delete action confirmation message");
    }

    /**
     * The argument fills the placeholder in the message text; DeleteModelAction passes the number
     * of selected models, so the dialog can read, for example, as a question about deleting 3
     * items.
     */
    static String delete_action_confirmation_message_multiple(Object arg0) {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "delete action confirmation message multiple", arg0);
    }

    static String delete_action_confirmation_title() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "delete action confirmation title");
    }

    static String delete_action_name() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "delete action name");
    }

    static String open_action_name() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "open action name");
    }

    private void Bundle() {
    }
}
