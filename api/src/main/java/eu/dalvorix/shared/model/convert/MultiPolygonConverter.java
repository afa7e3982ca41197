package eu.dalvorix.shared.model.convert;

import com.vividsolutions.jts.geom.MultiPolygon;

/**
 * Converts MultiPolygons to WKT text and back.
 */
public class MultiPolygonConverter extends AbstractGeometryConverter<MultiPolygon> {

    public MultiPolygonConverter() {
        // A plain Polygon is not a MultiPolygon and converts to null.
        super(MultiPolygon.class);
    }
}
