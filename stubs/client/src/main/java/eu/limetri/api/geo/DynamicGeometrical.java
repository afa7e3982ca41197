// Stand-in for eu.limetri.api.geo.DynamicGeometrical of the maker's geo API, which cannot be had;
// written from the callers in this repository.
package eu.limetri.api.geo;

import com.vividsolutions.jts.geom.Geometry;

import java.beans.PropertyChangeListener;

/**
 * A geometrical whose geometry can change; listeners hear the properties "geometry" and
 * "renderObject".
 *
 * @param <G> the kind of geometry
 */
public interface DynamicGeometrical<G extends Geometry> extends Geometrical<G> {

    void setGeometry(G geometry);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
