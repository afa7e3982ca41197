/*
 * Context action that opens a dialog for creating a crop in one farm. actionPerformed asks the
 * current Connection for a new crop presentation model in the farm given by the URI's string form,
 * and passes no initial values. It embeds the model in a CropPane and lets NewActionHelper show
 * the dialog and handle it with the same connection.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.crop.CropPane;
import eu.dalvorix.client.model.NewActionHelper;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.Crop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.opendolphin.core.PresentationModel;
import org.openide.util.ImageUtilities;

public class NewCropAction extends AbstractAction {

    private final static Icon ICON = ImageUtilities.loadImageIcon("eu/dalvorix/client/crop/crop.png", true);
    private final AgroURI farmURI;

    public NewCropAction(AgroURI farmURI) {
        super(Bundle.new_crop_action_name(), ICON);
        this.farmURI = farmURI;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Connection connection = Connections.get();
        // No parent_URI is preset here, unlike the classification and variety actions, since the
        // crop is created directly in the farm.
        PresentationModel model = connection.presentationModel(farmURI.toString(), Crop.ITEM_ID_TYPE);
        CrudPanel newCropView = CropPane.createEmbedded(model);

        NewActionHelper.showAndHandleDialog(newCropView, Bundle.new_crop_action_name(), model, connection);
    }
}
