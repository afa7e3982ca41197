/*
 * Registers a service so the farm planning view adds one tasks node for each farm URI it asks
 * about.
 */
package eu.dalvorix.client.task.impl;

import eu.dalvorix.client.farm.FarmPlanningNodeProvider;
import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Node;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = FarmPlanningNodeProvider.class)
public class TasksNodeProvider implements FarmPlanningNodeProvider {

	@Override
	public Node[] getNodes(AgroURI farmURI) {
		return new Node[]{new TasksNode(farmURI)};
	}

}
