package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.MultiPolygon;

import eu.dalvorix.shared.model.convert.AbstractGeometryConverter;
import eu.dalvorix.shared.model.convert.MultiPolygonConverter;

import org.opendolphin.core.PresentationModel;

public class DynamicPMMultiPolygon extends AbstractDynamicPMGeometrical<MultiPolygon> {

	public DynamicPMMultiPolygon(PresentationModel model) {
		// Raw cast is needed so the converter fits AbstractGeometryConverter of MultiPolygon.
		super((AbstractGeometryConverter) new MultiPolygonConverter(), model);
	}

}
