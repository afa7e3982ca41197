package eu.dalvorix.client.fleet.machine;

import eu.dalvorix.shared.model.AgroURI;

import org.openide.nodes.Children;

/**
 * Category node listing the machines of one farm.
 */
class MachinesNode extends MachineCategoryNode {

	public MachinesNode(AgroURI farmURI) {
		// The machines load asynchronously, so the folder shows before the server answers.
		super(Children.create(new MachineNodeFactory(farmURI), true));
		setIconBaseWithExtension("eu/dalvorix/client/fleet/machine/machines_folder.png");
		// A localized name, taken from the package bundle.
		setName(Bundle.machines_node_name());
	}
}
