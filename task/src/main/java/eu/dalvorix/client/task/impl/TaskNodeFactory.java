package eu.dalvorix.client.task.impl;

import eu.dalvorix.client.model.PresentationModelChildFactory;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;

import org.opendolphin.core.Attribute;
import org.opendolphin.core.PresentationModel;
import org.openide.nodes.Node;

/**
 * The task models of one farm as nodes, following the tasks added to and removed from the client.
 */
class TaskNodeFactory extends PresentationModelChildFactory {

	public TaskNodeFactory(AgroURI farmURI) {
		// Only TSK models under this farm reach accept.
		super(farmURI, ItemIdType.TSK);
	}

	@Override
	protected boolean accept(PresentationModel model) {
		// a new task still being edited in its dialog is left out until the server has it
		Attribute finished = model.getAt(ModelConstants.NEW_ENTITY_FINISHED);
		// Only an explicit FALSE hides a model. An absent attribute, a null value or TRUE all let
		// it through.
		return super.accept(model) && (finished == null || !Boolean.FALSE.equals(finished.getValue()));
	}

	@Override
	protected Node createNodeForKey(PresentationModel key) {
		return new TaskNode(key);
	}
}
