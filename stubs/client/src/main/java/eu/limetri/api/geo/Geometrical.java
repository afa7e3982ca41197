// Stand-in for eu.limetri.api.geo.Geometrical of the maker's geo API, which cannot be had;
// written from the callers in this repository.
package eu.limetri.api.geo;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import java.awt.Image;

/**
 * Something with a geometry that a map can show.
 *
 * @param <G> the kind of geometry
 */
public interface Geometrical<G extends Geometry> {

    G getGeometry();

    Point getCentroid();

    Geometry getBoundingBox();

    /**
     * @return what to draw for the part of the map within the envelope
     */
    G getRenderObject(Envelope envelope);

    String getTooltipText();

    Image getIcon();

    String getIconLabel();
}
