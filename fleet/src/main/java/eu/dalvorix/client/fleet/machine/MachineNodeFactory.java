/*
 * Turns each presentation model of the farm's machine items (type MCH) into a leaf
 * FarmMachineNode; MachinesNode uses it as its children factory.
 */
package eu.dalvorix.client.fleet.machine;

import eu.dalvorix.client.model.PresentationModelChildFactory;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;

import org.opendolphin.core.PresentationModel;
import org.openide.nodes.Node;

/**
 * The machine models of one farm as nodes.
 */
class MachineNodeFactory extends PresentationModelChildFactory {

	public MachineNodeFactory(AgroURI farmURI) {
		super(farmURI, ItemIdType.MCH);
	}

	@Override
	protected Node createNodeForKey(PresentationModel key) {
		return new FarmMachineNode(key);
	}
}
