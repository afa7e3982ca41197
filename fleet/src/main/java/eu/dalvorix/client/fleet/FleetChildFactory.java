/*
 * Builds the children of a farm's fleet node by asking every FleetSubNodeProvider registered in
 * the default lookup for its nodes for that farm.
 */
package eu.dalvorix.client.fleet;

import eu.dalvorix.shared.model.AgroURI;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

class FleetChildFactory extends ChildFactory<Node> {

	private final AgroURI farmURI;

	public FleetChildFactory(AgroURI farmURI) {
		this.farmURI = farmURI;
	}

	@Override
	protected Node createNodeForKey(Node key) {
		// Keys are already nodes, so each one is returned as its own node.
		return key;
	}

	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		final Collection<? extends FleetSubNodeProvider> providers = Lookup.getDefault().lookupAll(FleetSubNodeProvider.class);

		for (FleetSubNodeProvider provider : providers) {
			toPopulate.addAll(Arrays.asList(provider.getFleetSubNodes(farmURI)));
		}

		// Returning true tells ChildFactory the key list is complete after a single pass.
		return true;

	}
}
