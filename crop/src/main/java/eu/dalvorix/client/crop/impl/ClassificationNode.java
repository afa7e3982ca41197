/*
 * Shows one classification as a leaf node in the explorer tree, backed by that classification's
 * presentation model and named after it. Its mime type is the one ClassificationPropertiesView is
 * registered under.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.client.model.PresentationModelNode;
import eu.dalvorix.spi.farm.ClassificationData;

import org.openide.nodes.Children;

/**
 * Node representing a classification entry in the explorer tree.
 *
 *
 */
public class ClassificationNode extends PresentationModelNode {

    public static final String ICON_BASE = "eu/dalvorix/client/crop/classification.png"; // NOI18N

    public ClassificationNode(ClassificationData classificationData) {
        super(classificationData.getPresentationModel(), Children.LEAF);
        setIconBaseWithExtension(ICON_BASE);
        setName(classificationData.getName());
    }

    @Override
    protected String getMimeType() {
        return "application/x-dalvorix-classification";
    }
}
