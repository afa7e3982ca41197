/*
 * Map point for a machine, backed by a presentation model, drawn with a given icon and labelled
 * with the model's name.
 */
package eu.dalvorix.client.fleet.machine;

import eu.dalvorix.client.model.geo.DynamicPMPoint;

import java.awt.Image;

import org.opendolphin.core.PresentationModel;

public class MachineGeometrical extends DynamicPMPoint {

	private final Image icon;

	public MachineGeometrical(final PresentationModel model, final Image icon) {
		super(model);
		this.icon = icon;
	}

	@Override
	public Image getIcon() {
		return icon;
	}

	@Override
	public String getIconLabel() {
		// The cast requires the name attribute to hold a String; any other type throws
		// ClassCastException.
		return (String) model.getAt("name").getValue();
	}
}
