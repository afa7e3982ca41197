/*
 * Binds a presentation model's geometry attribute to a MultiPolygon in both directions, using
 * MultiPolygonConverter for the string form.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.MultiPolygon;

import eu.dalvorix.shared.model.convert.MultiPolygonConverter;

import org.opendolphin.core.PresentationModel;

public class DynamicPMMultiPolygon extends AbstractDynamicPMGeometrical<MultiPolygon> {

	public DynamicPMMultiPolygon(PresentationModel model) {
		super(new MultiPolygonConverter(), model);
	}

}
