/*
 * Shows one crop in the explorer tree, backed by its presentation model and named after it.
 * CropSubNodeChildFactory gathers its children asynchronously. Its mime type is the one
 * CropPropertiesView is registered under.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.client.model.PresentationModelNode;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import org.openide.nodes.Children;

/**
 * Node representing a crop entry in the explorer tree.
 *
 *
 */
public class CropNode extends PresentationModelNode {

    public static final String ICON_BASE = "eu/dalvorix/client/crop/crop.png"; // NOI18N

    public CropNode(CropData cropData, CropManager cropManager) {
        super(cropData.getPresentationModel(), Children.create(new CropSubNodeChildFactory(cropData, cropManager), true));
        setIconBaseWithExtension(ICON_BASE);
        setName(cropData.getName());
    }

    @Override
    protected String getMimeType() {
        return "application/x-dalvorix-crop";
    }
}
