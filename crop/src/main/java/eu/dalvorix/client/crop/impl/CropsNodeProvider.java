package eu.dalvorix.client.crop.impl;

import eu.dalvorix.client.farm.FarmAssetNodeProvider;
import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Node;
import org.openide.util.lookup.ServiceProvider;

/**
 * {@link FarmAssetNodeProvider} returning the top-level {@link CropsNode} for
 * the given farm.
 *
 *
 */
@ServiceProvider(service = FarmAssetNodeProvider.class)
public class CropsNodeProvider implements FarmAssetNodeProvider {

    @Override
    public Node[] getNodes(AgroURI farmURI) {
        // Always returns one node: the crops folder for the farm.
        return new Node[]{new CropsNode(farmURI)};
    }
}
