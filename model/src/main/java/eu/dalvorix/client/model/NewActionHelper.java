/*
 * Shows a view in a modal platform dialog for a newly created presentation model. On OK the
 * model's newEntity finshed attribute is set to true, and in every case the model is then deleted
 * from the connection's client dolphin.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.Connection;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientPresentationModel;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class NewActionHelper {

    private static final Logger log = Logger.getLogger(NewActionHelper.class.getName());

    public static void showAndHandleDialog(JPanel view, String title, PresentationModel model, Connection connection) {
        DialogDescriptor descriptor = new DialogDescriptor(view, title);
        log.log(Level.FINE, "displaying dialog with title {0}", title);
        // notify blocks until the user closes the dialog and returns the chosen option.
        Object result = DialogDisplayer.getDefault().notify(descriptor);
        if (DialogDescriptor.OK_OPTION.equals(result)) {
            log.log(Level.FINE, "dialog ok option");
            // Only OK marks the entity as finished; Cancel or closing the window skips this step.
            model.getAt("eu.dalvorix.shared.model.newEntity.finshed").setValue(true);
        }
        log.log(Level.FINE, "cleaning  up presentation model");
        // The cast requires a client-side model. The deletion runs on every path, so the model
        // must not be used after this call.
        connection.getClientDolphin().delete((ClientPresentationModel) model);
    }
}
