/*
 * Shows one variety as a leaf node in the explorer tree, backed by its presentation model and
 * named after it. Its mime type is the one VarietyPropertiesView is registered under.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.client.model.PresentationModelNode;
import eu.dalvorix.spi.farm.VarietyData;

import org.openide.nodes.Children;

/**
 * Node representing a variety entry in the explorer tree.
 *
 *
 */
public class VarietyNode extends PresentationModelNode {

    public static final String ICON_BASE = "eu/dalvorix/client/crop/variety.png"; // NOI18N

    public VarietyNode(VarietyData varietyData) {
        super(varietyData.getPresentationModel(), Children.LEAF);
        setIconBaseWithExtension(ICON_BASE);
        setName(varietyData.getName());
    }

    @Override
    protected String getMimeType() {
        return "application/x-dalvorix-variety";
    }
}
