/*
 * Menu action, tied to one farm, that asks the current connection for a task model under that farm
 * and opens it in a dialog. The factory builds the dialog's pane from the model it is given, with
 * the task fields added by TaskFieldSet. NewActionHelper then shows the dialog and handles its
 * result with that same model and connection.
 */
package eu.dalvorix.client.task.impl;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.model.NewActionHelper;
import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.opendolphin.core.PresentationModel;
import org.openide.util.ImageUtilities;

/**
 * Menu action that opens a dialog to create a task on a farm.
 */
public class NewTaskAction extends AbstractAction {

	/**
	 * Loaded once and shared by every instance; it is the same icon the task nodes show.
	 */
	private final static Icon ICON = ImageUtilities.loadImageIcon(TaskNode.ICON_BASE, true);
	private final AgroURI farmURI;

	public NewTaskAction(AgroURI farmURI) {
		super(Bundle.new_task_action_name(), ICON);
		this.farmURI = farmURI;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Connection connection = Connections.get();
		PresentationModel model = connection.presentationModel(farmURI.toString(), ItemIdType.TSK);
		CrudPanel newTaskView = new CrudPanel(model, new CrudPane.Factory() {
			@Override
			public CrudPane create(PresentationModel model) {
				CrudPane pane = new CrudPane(model);
				TaskFieldSet.add(pane, model);
				return pane;
			}
		});
		// The server stores the task only when the dialog ends with OK.
		NewActionHelper.showAndHandleDialog(newTaskView, Bundle.new_task_action_name(), model, connection);
	}
}
