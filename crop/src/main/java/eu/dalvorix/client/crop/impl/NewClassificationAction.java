/*
 * Context action that opens a dialog for creating a classification under one crop. actionPerformed
 * gets the current Connection and asks it for a new classification presentation model in the crop
 * manager's farm, with parent_URI set to the crop's id. It embeds that model in a
 * ClassificationPane. It then hands the panel, the title, the model and the connection to
 * NewActionHelper, which shows the dialog and handles its outcome.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.crop.ClassificationPane;
import eu.dalvorix.client.model.NewActionHelper;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.shared.model.Classification;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.opendolphin.core.PresentationModel;
import org.openide.util.ImageUtilities;

public class NewClassificationAction extends AbstractAction {

    /**
     * The icon is loaded once for the class, from the same image path that ClassificationNode
     * uses.
     */
    private final static Icon ICON = ImageUtilities.loadImageIcon("eu/dalvorix/client/crop/classification.png", true);
    private final CropManager cropManager;
    private final CropData cropData;

    public NewClassificationAction(CropData cropData, CropManager cropManager) {
        // The localized name labels the menu entry and is reused as the dialog title when the
        // action runs.
        super(Bundle.new_classification_action_name(), ICON);
        this.cropManager = cropManager;
        this.cropData = cropData;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Connection service = Connections.get();
        Map<String, Object> initialValues = new HashMap<>();
        // Presetting parent_URI ties the new classification to this crop rather than leaving it
        // unattached in the farm.
        initialValues.put("parent_URI", cropData.getId());
        PresentationModel model = service.presentationModel(cropManager.getFarmId(), Classification.ITEM_ID_TYPE, initialValues);
        CrudPanel newClassificationView = ClassificationPane.createEmbedded(model);

        NewActionHelper.showAndHandleDialog(newClassificationView, Bundle.new_classification_action_name(), model, service);
    }
}
