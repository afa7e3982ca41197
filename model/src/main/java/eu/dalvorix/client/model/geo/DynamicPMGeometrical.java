/*
 * Binds a presentation model's geometry attribute to a geometry of unrestricted JTS type, using
 * GeometryConverter for both directions.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Geometry;

import eu.dalvorix.shared.model.convert.GeometryConverter;

import org.opendolphin.core.PresentationModel;

public class DynamicPMGeometrical extends AbstractDynamicPMGeometrical<Geometry> {

	public DynamicPMGeometrical(PresentationModel model) {
		super(new GeometryConverter(), model);
	}

}
