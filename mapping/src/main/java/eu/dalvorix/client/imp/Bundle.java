/*
 * Message accessors for the import action, loaded through NbBundle; the unsupported message takes
 * the file name as its argument.
 */
package eu.dalvorix.client.imp;

import org.openide.util.NbBundle;

class Bundle {

    static String ImportAction_chooser_title() {
        return NbBundle.getMessage(Bundle.class, "ImportAction.chooser.title");
    }

    static String ImportAction_unsupported(Object file_name) {
        return NbBundle.getMessage(Bundle.class, "ImportAction.unsupported", file_name);
    }

    private Bundle() {
    }
}
