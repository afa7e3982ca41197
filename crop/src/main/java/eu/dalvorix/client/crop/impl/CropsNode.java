/*
 * Top-level folder for a farm's crops. A CropNodeFactory for the farm URI loads its children
 * asynchronously, and its one context action adds a crop to that farm.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.shared.model.AgroURI;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

class CropsNode extends AbstractNode {

    private final AgroURI farmURI;

    public CropsNode(AgroURI farmURI) {
        super(Children.create(new CropNodeFactory(farmURI), true));
        this.farmURI = farmURI;
        setIconBaseWithExtension("eu/dalvorix/client/crop/folder_crops.png");
        setName(Bundle.crops_node_name());
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{new NewCropAction(farmURI)};
    }
}
