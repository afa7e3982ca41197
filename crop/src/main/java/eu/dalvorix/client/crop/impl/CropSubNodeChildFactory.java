package eu.dalvorix.client.crop.impl;

import eu.dalvorix.client.crop.CropSubNodeProvider;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.util.Arrays;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * {@link ChildFactory} that delegates node creation to
 * {@link CropSubNodeProvider}s. This makes it easily extendible without the
 * need to modify the core module.
 *
 */
class CropSubNodeChildFactory extends ChildFactory<Node> {

    private final CropData cropData;
    private final CropManager cropManager;

    public CropSubNodeChildFactory(CropData cropData, CropManager cropManager) {
        this.cropData = cropData;
        this.cropManager = cropManager;
    }

    @Override
    protected Node createNodeForKey(Node key) {
        // The keys are already nodes, so each one is returned as it is.
        return key;
    }

    @Override
    protected boolean createKeys(List<Node> toPopulate) {
        // Providers come in lookup order. Two providers give a classifications folder and a
        // varieties folder. A null array would throw here.
        for (CropSubNodeProvider provider : Lookup.getDefault().lookupAll(CropSubNodeProvider.class)) {
            toPopulate.addAll(Arrays.asList(provider.getCropSubNodes(cropData, cropManager)));
        }
        return true;
    }
}
