/*
 * Turns geometries of the class a subclass passes in into WKT text and back, and gives null for
 * any value of another class. A new reader or writer is built on each call, so calls share no
 * state.
 */
package eu.dalvorix.shared.model.convert;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Converts geometries of one type to their WKT text and back.
 *
 * @param <G> the geometry type
 */
public abstract class AbstractGeometryConverter<G extends Geometry> implements StringConverter<G> {

    private static final Logger LOGGER = Logger.getLogger(AbstractGeometryConverter.class.getName());

    private final Class<G> geometryClass;

    protected AbstractGeometryConverter(Class<G> geometryClass) {
        this.geometryClass = geometryClass;
    }

    @Override
    public String toString(Object object) {
        // Null fails the instance check too, so it also yields null.
        return geometryClass.isInstance(object) ? new WKTWriter().write((Geometry) object) : null;
    }

    @Override
    public G toObject(String string) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        try {
            Geometry geometry = new WKTReader().read(string);
            // Valid WKT of another kind, such as a point handed to the Polygon converter, gives
            // null without a log entry; only text that cannot be parsed is logged.
            return geometryClass.isInstance(geometry) ? geometryClass.cast(geometry) : null;
        } catch (ParseException ex) {
            LOGGER.log(Level.WARNING, "not a {0} in WKT: {1}", new Object[]{geometryClass.getSimpleName(), string});
            return null;
        }
    }
}
