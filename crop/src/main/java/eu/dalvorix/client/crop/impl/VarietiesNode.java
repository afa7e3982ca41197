/*
 * Folder node under a crop that groups its varieties. A VarietyNodeFactory for the same crop and
 * manager supplies its children asynchronously. Its one context action creates a new variety for
 * that crop.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

class VarietiesNode extends AbstractNode {

    private final CropManager cropManager;
    private final CropData cropData;

    public VarietiesNode(CropData cropData, CropManager cropManager) {
        super(Children.create(new VarietyNodeFactory(cropData, cropManager), true));
        this.cropManager = cropManager;
        this.cropData = cropData;
        setIconBaseWithExtension("eu/dalvorix/client/crop/folder_varieties.png");
        setName(Bundle.varieties_node_name());
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{new NewVarietyAction(cropData, cropManager)};
    }
}
