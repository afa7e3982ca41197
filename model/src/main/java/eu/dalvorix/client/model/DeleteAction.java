/*
 * Deletes one presentation model after the user confirms. The constructor keeps the model in a
 * fixed lookup and names the action, and each invocation shows a yes/no dialog and asks the
 * current connection to delete the model only on Yes.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.Connections;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.opendolphin.core.PresentationModel;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Asks for confirmation and then hands a single presentation model to the deletion handler of the current connection.
 */
@Deprecated
public class DeleteAction extends AbstractAction {

    private Lookup lookup;

    public DeleteAction(PresentationModel model) {
        super(Bundle.delete_action_name());
        // A fixed lookup holds exactly this model, so the lookup at the time of deletion returns
        // it again.
        lookup = Lookups.fixed(model);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int option = JOptionPane.showConfirmDialog(null, Bundle.delete_action_confirmation_message(), Bundle.delete_action_confirmation_title(),
                JOptionPane.YES_NO_OPTION);
        // No, or closing the dialog, leaves the model untouched and sends nothing to the
        // connection.
        if (option == JOptionPane.YES_OPTION) {
            PresentationModel model = this.lookup.lookup(PresentationModel.class);
            Connections.get().deleteEntity(model);
        }
    }
}
