package eu.dalvorix.client.farm;

import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Node;

/**
 * Contributes the nodes of a farm's planning (such as its tasks) to the farm's node in the Farms explorer.
 * Implementations are registered with
 * {@code @ServiceProvider(service = FarmPlanningNodeProvider.class)}.
 */
public interface FarmPlanningNodeProvider {

    /**
     * @param farmURI the farm
     * @return the nodes to add under the farm, never null
     */
    Node[] getNodes(AgroURI farmURI);
}
