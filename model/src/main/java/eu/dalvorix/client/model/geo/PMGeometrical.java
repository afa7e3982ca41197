/*
 * Reads a presentation model's geometry attribute once as a geometry of any type, without binding
 * later changes.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Geometry;

import eu.dalvorix.shared.model.convert.GeometryConverter;

import org.opendolphin.core.PresentationModel;

public class PMGeometrical extends AbstractPMGeometrical<Geometry> {

	public PMGeometrical(PresentationModel model) {
		super(new GeometryConverter(), model);
	}

}
