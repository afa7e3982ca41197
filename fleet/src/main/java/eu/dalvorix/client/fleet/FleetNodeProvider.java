/*
 * Registered in the default lookup as a FarmAssetNodeProvider; for any farm URI it supplies
 * exactly one fleet node.
 */
package eu.dalvorix.client.fleet;

import eu.dalvorix.client.farm.FarmAssetNodeProvider;
import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Node;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = FarmAssetNodeProvider.class)
public class FleetNodeProvider implements FarmAssetNodeProvider {
	@Override
	public Node[] getNodes(AgroURI farmURI) {
		return new Node[]{new FleetNode(farmURI)};
	}
}
