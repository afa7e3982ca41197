/*
 * Abstract base for machine category tree nodes; it only passes its children on.
 */
package eu.dalvorix.client.fleet.machine;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public abstract class MachineCategoryNode extends AbstractNode {

	public MachineCategoryNode(Children children) {
		super(children);
	}

}
