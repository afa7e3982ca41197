/*
 * Abstract base for machine nodes that passes model, children and lookup straight to
 * PresentationModelNode and adds a name helper for subclasses.
 */
package eu.dalvorix.client.fleet.machine;

import eu.dalvorix.client.model.PresentationModelNode;

import org.opendolphin.core.PresentationModel;
import org.openide.nodes.Children;
import org.openide.util.Lookup;

public abstract class MachineNode extends PresentationModelNode {

	public MachineNode(final PresentationModel model, final Children children, final Lookup lookup) {
		super(model, children, lookup);
	}

	/**
	 * Reads the name attribute as a String, the same value MachineGeometrical shows as its label.
	 */
	protected static String layerName(PresentationModel model) {
		return (String) model.getAt("name").getValue();
	}

}
