package eu.dalvorix.client.fleet;

import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Node;

/**
 * FleetSubNodeProvider should implemented by machine <br/>
 * and annotated with <br/>
 * \@ServiceProvider(service = FleetSubNodeProvider.class).
 */
public interface FleetSubNodeProvider {
	/**
	 * Must not return null: the fleet factory wraps the result with Arrays.asList.
	 */
	Node[] getFleetSubNodes(AgroURI farmURI);
}
