package eu.dalvorix.shared.model.convert;

import com.vividsolutions.jts.geom.Point;

/**
 * Converts Points to WKT text and back.
 */
public class PointConverter extends AbstractGeometryConverter<Point> {

    public PointConverter() {
        // Any other type, even a MultiPoint of one point, converts to null.
        super(Point.class);
    }
}
