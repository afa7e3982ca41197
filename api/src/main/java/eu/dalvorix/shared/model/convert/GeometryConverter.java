package eu.dalvorix.shared.model.convert;

import com.vividsolutions.jts.geom.Geometry;

/**
 * Converts geometries of any kind to WKT text and back.
 */
public class GeometryConverter extends AbstractGeometryConverter<Geometry> {

    public GeometryConverter() {
        // Every readable WKT text converts, whatever its geometry type.
        super(Geometry.class);
    }
}
