/*
 * Context action that opens a dialog for creating a variety under one crop. actionPerformed gets
 * the current Connection and asks it for a new variety presentation model in the crop manager's
 * farm, with parent_URI set to the crop's id. It embeds that model in a VarietyPane.
 * NewActionHelper then shows the dialog with the localized action name as title and handles the
 * model through the connection.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.crop.VarietyPane;
import eu.dalvorix.client.model.NewActionHelper;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.shared.model.Variety;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.opendolphin.core.PresentationModel;
import org.openide.util.ImageUtilities;

public class NewVarietyAction extends AbstractAction {

    /**
     * The icon is loaded once for the class, from the same image path as VarietyNode.ICON_BASE.
     */
    private final static Icon ICON = ImageUtilities.loadImageIcon("eu/dalvorix/client/crop/variety.png", true);
    private final CropManager cropManager;
    private final CropData cropData;

    public NewVarietyAction(CropData cropData, CropManager cropManager) {
        super(Bundle.new_variety_action_name(), ICON);
        this.cropManager = cropManager;
        this.cropData = cropData;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Connection connection = Connections.get();
        Map<String, Object> initialValues = new HashMap<>();
        // The crop's id becomes the parent of the new variety, which links it to this crop.
        initialValues.put("parent_URI", cropData.getId());
        PresentationModel model = connection.presentationModel(cropManager.getFarmId(), Variety.ITEM_ID_TYPE, initialValues);
        CrudPanel newVarietyView = VarietyPane.createEmbedded(model);

        NewActionHelper.showAndHandleDialog(newVarietyView, Bundle.new_variety_action_name(), model, connection);
    }
}
