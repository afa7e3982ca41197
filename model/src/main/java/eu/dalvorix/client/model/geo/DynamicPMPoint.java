/*
 * Binds a presentation model's geometry attribute to a Point and lets callers move it by longitude
 * and latitude.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequence;

import eu.dalvorix.shared.model.convert.PointConverter;
import eu.limetri.api.geo.DynamicPoint;

import org.opendolphin.core.PresentationModel;

public class DynamicPMPoint extends AbstractDynamicPMGeometrical<Point> implements DynamicPoint {

	public DynamicPMPoint(PresentationModel model) {
		super(new PointConverter(), model);
	}

	@Override
	public void setPosition(double longitude, double latitude) {
		// Longitude goes into x and latitude into y, so setPosition(4.9, 52.4) yields POINT (4.9
		// 52.4).
		final Coordinate[] coordinates = { new Coordinate(longitude, latitude) };
		final CoordinateSequence coordSequence = new CoordinateArraySequence(coordinates);
		final Point point = new Point(coordSequence, new GeometryFactory());
		// Going through setGeometry fires the events that push the new point into the model
		// attribute.
		setGeometry(point);
	}
	
}
