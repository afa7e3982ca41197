package eu.dalvorix.shared.model.convert;

import com.vividsolutions.jts.geom.Polygon;

/**
 * Converts Polygons to WKT text and back.
 */
public class PolygonConverter extends AbstractGeometryConverter<Polygon> {

    public PolygonConverter() {
        // A MultiPolygon, even of a single polygon, converts to null.
        super(Polygon.class);
    }
}
