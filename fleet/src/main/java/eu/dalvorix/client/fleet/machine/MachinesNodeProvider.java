/*
 * Registered as a FleetSubNodeProvider service; for each farm it is asked about, it returns
 * exactly one node, that farm's machines folder.
 */
package eu.dalvorix.client.fleet.machine;

import eu.dalvorix.client.fleet.FleetSubNodeProvider;
import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Node;
import org.openide.util.lookup.ServiceProvider;

/**
 * Contributes the farm's machines folder to the fleet node.
 */
@ServiceProvider(service = FleetSubNodeProvider.class)
public class MachinesNodeProvider implements FleetSubNodeProvider {

	@Override
	public Node[] getFleetSubNodes(AgroURI farmURI) {
		return new Node[]{new MachinesNode(farmURI)};
	}
}
