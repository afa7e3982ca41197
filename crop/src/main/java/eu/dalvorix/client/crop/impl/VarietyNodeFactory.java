/*
 * Supplies one VarietyNode for each variety of a single crop. createKeys asks the CropManager for
 * varietiesForCrop with the crop's id and copies the result into the key list. createNodeForKey
 * wraps each entry in a leaf node. A listener on the manager's crop-list changes reloads the keys.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;
import eu.dalvorix.spi.farm.VarietyData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

class VarietyNodeFactory extends ChildFactory<VarietyData> {

    private final CropManager cropManager;
    private final CropData cropData;

    public VarietyNodeFactory(CropData cropData, CropManager cropManager) {
        this.cropManager = cropManager;
        this.cropData = cropData;
        // Created or deleted entries of this crop show up without restarting.
        cropManager.addCropListChangedListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // false requests a refresh that does not block the thread that fired the change.
                refresh(false);
            }
        });
    }

    @Override
    protected boolean createKeys(List<VarietyData> toPopulate) {
        toPopulate.addAll(cropManager.varietiesForCrop(cropData.getId()));

        // Returning true tells ChildFactory that all keys were produced in this single call.
        return true;
    }

    @Override
    protected Node createNodeForKey(VarietyData key) {
        return new VarietyNode(key);
    }
}
