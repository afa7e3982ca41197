/*
 * Keeps a geometry in step with the string "geometry" attribute of a presentation model in both
 * directions, and holds extra map actions. After the base constructor reads the initial value, one
 * binding carries attribute changes in and another writes setGeometry changes back through the
 * same converter.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Geometry;

import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.model.binding.ConverterAdapters;
import eu.dalvorix.shared.model.convert.AbstractGeometryConverter;
import eu.limetri.api.geo.DynamicGeometrical;
import eu.limetri.client.mapviewer.api.HasMapActions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.opendolphin.binding.Binder;
import org.opendolphin.core.PresentationModel;

public abstract class AbstractDynamicPMGeometrical<G extends Geometry> extends AbstractPMGeometrical<G> 
	implements DynamicGeometrical<G>, HasMapActions {

	private final List<Action> mapActions = new ArrayList<Action>();
	
	public AbstractDynamicPMGeometrical(AbstractGeometryConverter<G> converter, PresentationModel model) {
		super(converter, model);
		// Runs after super returns, so converter and model are already set when the bindings are
		// made.
		bind();
	}

	private void bind() {
		Binder.bind("geometry").of(Model.withAt(model, "geometry")).to("geometry")
			.of(this, ConverterAdapters.<G>adaptToObject(converter));
		Binder.bind("geometry").of(this).to("geometry")
			.of(model, ConverterAdapters.<G>adaptToString(converter));
	}

	@Override
	public void setGeometry(G geometry) {
		Geometry oldGeometry = this.geometry;
		this.geometry = geometry;
		firePropertyChange("geometry", oldGeometry, geometry);
		// A second event under renderObject is fired because getRenderObject returns this same
		// geometry.
		firePropertyChange("renderObject", oldGeometry, geometry);
	}

	@Override
	public Action[] getMapActions() {
		return mapActions.toArray(new Action[0]);
	}

	@Override
	public void addMapAction(Action action) {
		mapActions.add(action);
	}
		
}
