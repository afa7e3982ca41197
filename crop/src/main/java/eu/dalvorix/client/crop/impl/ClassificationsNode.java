/*
 * Folder node under a crop that groups its classifications. Its children come from a
 * ClassificationNodeFactory and are created asynchronously, as the true flag to Children.create
 * requests. Its one context action creates a new classification for the same crop and manager.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

class ClassificationsNode extends AbstractNode {

    private final CropManager cropManager;
    private final CropData cropData;

    public ClassificationsNode(CropData cropData, CropManager cropManager) {
        super(Children.create(new ClassificationNodeFactory(cropData, cropManager), true));
        setIconBaseWithExtension("eu/dalvorix/client/crop/folder_classifications.png");
        this.cropManager = cropManager;
        this.cropData = cropData;
        setName(Bundle.classifications_node_name());
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{new NewClassificationAction(cropData, cropManager)};
    }
}
