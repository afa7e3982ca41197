package eu.dalvorix.client.fleet.machine;

import eu.limetri.client.mapviewer.api.SimpleLayer;

import java.awt.Image;

import org.opendolphin.core.PresentationModel;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.lookup.Lookups;

/**
 * A machine of the farm; its lookup holds the machine's position for the map, in a layer named
 * after the machine.
 */
class FarmMachineNode extends MachineNode {

	/**
	 * Also used as iconBase in MachinePropertiesView's registration, so it must stay a
	 * compile-time constant.
	 */
	static final String ICON_BASE = "eu/dalvorix/client/fleet/machine/machine.png"; // NOI18N

	/**
	 * Loaded once and shared by every machine node and its map geometry.
	 */
	private static final Image ICON = ImageUtilities.loadImage(ICON_BASE);

	public FarmMachineNode(PresentationModel model) {
		// The lookup contents are fixed for the node's lifetime.
		super(model, Children.LEAF, Lookups.fixed(new MachineGeometrical(model, ICON), new SimpleLayer(layerName(model))));
		setIconBaseWithExtension(ICON_BASE);
	}

	@Override
	protected String getMimeType() {
		// Must equal the mimeType in MachinePropertiesView's registration, or the properties tab
		// does not open for this node.
		return "application/x-dalvorix-machine";
	}
}
