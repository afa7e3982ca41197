/*
 * Binds a presentation model's geometry attribute to a Polygon in both directions, converting
 * through PolygonConverter.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Polygon;

import eu.dalvorix.shared.model.convert.PolygonConverter;

import org.opendolphin.core.PresentationModel;

public class DynamicPMPolygon extends AbstractDynamicPMGeometrical<Polygon> {

	public DynamicPMPolygon(PresentationModel model) {
		super(new PolygonConverter(), model);
	}

}
