/*
 * Supplies one ClassificationNode for each classification of a single crop. createKeys asks the
 * CropManager for classificationsForCrop with the crop's id and copies the result into the key
 * list. createNodeForKey then wraps each entry in a leaf node. The constructor's listener on the
 * manager's crop-list changes reloads these keys.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.spi.farm.ClassificationData;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

class ClassificationNodeFactory extends ChildFactory<ClassificationData> {

    private final CropData cropData;
    private final CropManager cropManager;

    public ClassificationNodeFactory(CropData cropData, CropManager cropManager) {
        this.cropData = cropData;
        this.cropManager = cropManager;
        // Created or deleted entries of this crop show up without restarting.
        cropManager.addCropListChangedListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // Passing false asks ChildFactory for a refresh that does not block the thread
                // that fired the change.
                refresh(false);
            }
        });
    }

    @Override
    protected boolean createKeys(List<ClassificationData> toPopulate) {
        toPopulate.addAll(cropManager.classificationsForCrop(cropData.getId()));

        // Returning true marks the key list as complete after this single call.
        return true;
    }

    @Override
    protected Node createNodeForKey(ClassificationData key) {
        return new ClassificationNode(key);
    }
}
