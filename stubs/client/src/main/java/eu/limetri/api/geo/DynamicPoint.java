// Stand-in for eu.limetri.api.geo.DynamicPoint of the maker's geo API, which cannot be had;
// written from the callers in this repository.
package eu.limetri.api.geo;

import com.vividsolutions.jts.geom.Point;

/**
 * A point that can be moved.
 */
public interface DynamicPoint extends DynamicGeometrical<Point> {

    void setPosition(double longitude, double latitude);
}
