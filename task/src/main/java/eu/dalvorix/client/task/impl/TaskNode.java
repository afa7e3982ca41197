/*
 * Leaf node for one task model that carries the task icon and the task MIME type, which is what
 * TaskPropertiesView registers under.
 */
package eu.dalvorix.client.task.impl;

import eu.dalvorix.client.model.PresentationModelNode;

import org.opendolphin.core.PresentationModel;
import org.openide.nodes.Children;

/**
 * Node of one task of a farm.
 */
class TaskNode extends PresentationModelNode {

	static final String ICON_BASE = "eu/dalvorix/client/task/task.png"; // NOI18N

	public TaskNode(PresentationModel model) {
		super(model, Children.LEAF);
		setIconBaseWithExtension(ICON_BASE);
	}

	@Override
	protected String getMimeType() {
		return "application/x-dalvorix-task";
	}
}
