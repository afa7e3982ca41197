package eu.dalvorix.client.farm;

import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Node;

/**
 * Contributes the nodes of a farm's assets (such as its crops and fleet) to the farm's node in the Farms explorer.
 * Implementations are registered with
 * {@code @ServiceProvider(service = FarmAssetNodeProvider.class)}.
 */
public interface FarmAssetNodeProvider {

    /**
     * @param farmURI the farm
     * @return the nodes to add under the farm, never null
     */
    Node[] getNodes(AgroURI farmURI);
}
