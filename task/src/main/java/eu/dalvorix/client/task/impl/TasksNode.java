/*
 * A folder node that lists a farm's tasks through a TaskNodeFactory, with child nodes built
 * asynchronously, and offers a new-task action.
 */
package eu.dalvorix.client.task.impl;

import eu.dalvorix.shared.model.AgroURI;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

class TasksNode extends AbstractNode {

	private final AgroURI farmURI;

	public TasksNode(AgroURI farmURI) {
		super(Children.create(new TaskNodeFactory(farmURI), true));
		this.farmURI = farmURI;
		setIconBaseWithExtension("eu/dalvorix/client/task/tasks_folder.png");
		setName(Bundle.tasks_node_name());
	}

	@Override
	public Action[] getActions(boolean context) {
		// The action is created for the same farm URI the children were built for.
		return new Action[]{new NewTaskAction(farmURI)};
	}

}
