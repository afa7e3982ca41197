/*
 * Tree node for a farm's fleet, with a fleet icon, a localized name and children built in the
 * background by FleetChildFactory.
 */
package eu.dalvorix.client.fleet;

import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

class FleetNode extends AbstractNode {

	public FleetNode(AgroURI farmURI) {
		super(Children.create(new FleetChildFactory(farmURI), true));
		setIconBaseWithExtension("eu/dalvorix/client/fleet/fleet.png");
		setName(Bundle.fleet_node_name());
	}
}
