/*
 * Exposes a presentation model's string "geometry" attribute as a typed geometry for map display,
 * converting it once at construction. Centroid and bounding box are derived from that geometry and
 * are null while it is null.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import eu.dalvorix.shared.model.convert.AbstractGeometryConverter;
import eu.limetri.api.geo.Geometrical;

import java.awt.Image;

import org.opendolphin.core.AbstractObservable;
import org.opendolphin.core.Attribute;
import org.opendolphin.core.PresentationModel;

public class AbstractPMGeometrical<G extends Geometry> extends AbstractObservable implements Geometrical<G> {

	protected final AbstractGeometryConverter<G> converter;
	protected final PresentationModel model;
	/**
	 * Null when the model has no geometry attribute; subclasses may replace it later.
	 */
	protected G geometry;
	
	public AbstractPMGeometrical(AbstractGeometryConverter<G> converter, PresentationModel model) {
		// initialise converter and model as final fields
		this.converter = converter;
		this.model = model;
		
		// initial conversion of the model's geometry attribute, if present
		if (model.getAt("geometry") != null) {
			// The attribute value must be a String, or the cast throws ClassCastException.
			this.geometry = converter.toObject((String)model.getAt("geometry").getValue());
		}
	}
		
	@Override
	public G getGeometry() {
		return geometry;
	}

	@Override
	public Point getCentroid() {
		return geometry == null ? null : geometry.getCentroid();
	}

	@Override
	public Geometry getBoundingBox() {
		return geometry == null ? null : geometry.getEnvelope();
	}

	@Override
	public G getRenderObject(Envelope envelope) {
		// The envelope is ignored, and the full geometry is always returned.
		return geometry;
	}

	@Override
	public String getTooltipText() {
		// default to name and only use URI when the name attribute is missing
		Attribute attribute = model.getAt("name");
		// A name attribute whose value is null still returns null instead of falling through to
		// URI.
		if (attribute != null) return (String) attribute.getValue();
		attribute = model.getAt("URI");
		if (attribute != null) return (String) attribute.getValue();
		return "unknown";
	}

	@Override
	public Image getIcon() {
		return null;
	}

	@Override
	public String getIconLabel() {
		return null;
	}
	
}
