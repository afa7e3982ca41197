/*
 * Annotated with @ServiceProvider, so a lookup for CropSubNodeProvider finds it. Each call returns
 * an array holding one new VarietiesNode for the given crop and manager.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.client.crop.CropSubNodeProvider;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import org.openide.nodes.Node;
import org.openide.util.lookup.ServiceProvider;

/**
 * {@link CropSubNodeProvider} returning the {@link VarietiesNode} for
 * the given crop.
 *
 *
 */
@ServiceProvider(service = CropSubNodeProvider.class)
public class VarietiesNodeProvider implements CropSubNodeProvider {

    @Override
    public Node[] getCropSubNodes(CropData cropData, CropManager cropManager) {
        return new Node[]{new VarietiesNode(cropData, cropManager)};
    }
}
