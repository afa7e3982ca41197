package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Geometry;

import eu.dalvorix.shared.model.convert.AbstractGeometryConverter;
import eu.dalvorix.shared.model.convert.GeometryConverter;

import org.opendolphin.core.PresentationModel;

public class DynamicPMGeometrical extends AbstractDynamicPMGeometrical<Geometry> {

	public DynamicPMGeometrical(PresentationModel model) {
		// Raw cast is needed because GeometryConverter's type does not match the generic parameter
		// directly.
		super((AbstractGeometryConverter) new GeometryConverter(), model);
	}

}
