/*
 * Lists every crop of one farm as CropNode children. The constructor takes the farm's CropManager
 * from the string form of the farm URI. createKeys copies the manager's crops() into the key list,
 * and createNodeForKey passes each crop, together with that same manager, to a new CropNode.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

/**
 * Provides nodes for the crops associated with a farm. Refreshes through a
 * listener registered on the farm's {@link CropManager}.
 *
 *
 */
class CropNodeFactory extends ChildFactory<CropData> {

    private final CropManager cropManager;

    public CropNodeFactory(AgroURI farmURI) {
        this.cropManager = CropManager.getInstance(farmURI.toString());

        // Any change to the crop list reloads the keys through refresh(false), which does not
        // block the thread that fired the change.
        cropManager.addCropListChangedListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                refresh(false);
            }
        });
    }

    @Override
    protected boolean createKeys(List<CropData> toPopulate) {
        toPopulate.addAll(cropManager.crops());

        // Returning true tells ChildFactory that the key list is complete after one pass.
        return true;
    }

    @Override
    protected Node createNodeForKey(CropData key) {
        return new CropNode(key, cropManager);
    }
}
