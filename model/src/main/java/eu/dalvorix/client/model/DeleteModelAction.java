/*
 * Context-aware delete action registered under the Model category. The platform builds it with the
 * currently selected presentation models, and one confirmation dialog covers the whole selection.
 * After Yes, each model is handed to the current connection's deleteEntity.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.Connections;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

import org.opendolphin.core.PresentationModel;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

/**
 * The reference path Actions/Model is the folder PresentationModelNode reads for its context menu,
 * so this action appears on every such node.
 */
@ActionID(category = "Model", id = "eu.dalvorix.client.model.DeleteModelAction")
@ActionRegistration(displayName = "#CTL_DeleteModelAction")
@ActionReference(path = "Actions/Model")
public final class DeleteModelAction implements ActionListener {

    private final List<PresentationModel> context;

    public DeleteModelAction(List<PresentationModel> context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Example: three selected models give the multiple-items message with 3 filled in, while
        // one model, or an empty list, gives the single-item message.
        String message = context.size() > 1
                ? Bundle.delete_action_confirmation_message_multiple(context.size())
                : Bundle.delete_action_confirmation_message();

        int option = JOptionPane.showConfirmDialog(null, message, Bundle.delete_action_confirmation_title(),
                JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
            // Deletions are sent one by one in list order; nothing is done for an empty list.
            for (PresentationModel presentationModel : context) {
                Connections.get().deleteEntity(presentationModel);
            }

        }
    }
}
