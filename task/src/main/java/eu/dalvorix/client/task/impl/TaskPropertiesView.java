/*
 * Properties tab that the window system opens for nodes of the task MIME type. It shows the task
 * model in a CRUD form, with the id field first and then the task fields. The model comes from the
 * element's lookup, and the tab title is the model's name value.
 */
package eu.dalvorix.client.task.impl;

import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.client.util.javafx.FieldSets;

import javax.swing.JComponent;

import nl.cloudfarming.client.util.AbstractMultiViewElement;

import org.netbeans.core.spi.multiview.MultiViewElement;
import org.opendolphin.core.PresentationModel;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

/**
 * Properties tab-form for editing/viewing tasks.
 */
@MultiViewElement.Registration(displayName = "#CTL_TaskPropertiesView", iconBase = TaskNode.ICON_BASE,
		mimeType = "application/x-dalvorix-task", persistenceType = TopComponent.PERSISTENCE_NEVER,
		preferredID = "TaskPropertiesView", position = 100)
public class TaskPropertiesView extends AbstractMultiViewElement {

	private final PresentationModel model;
	private CrudPanel crudPanel;

	public TaskPropertiesView(Lookup lkp) {
		super(lkp);
		// The lookup must hold a PresentationModel that has a name attribute, or the listener
		// registration below throws NullPointerException.
		model = lkp.lookup(PresentationModel.class);
		// The tab title follows edits to the name.
		model.getAt("name").addPropertyChangeListener(nameChangeListener);
		initComponents();
	}

	private void initComponents() {
		crudPanel = new CrudPanel(model, new CrudPane.Factory() {
			@Override
			public CrudPane create(PresentationModel model) {
				CrudPane pane = new CrudPane(model);
				FieldSets.addIdField(pane, model);
				TaskFieldSet.add(pane, model);
				return pane;
			}
		});
	}

	@Override
	public JComponent getVisualRepresentation() {
		return crudPanel;
	}

	@Override
	protected String getNameInternal() {
		// A name value that is not a String throws ClassCastException, and a null value gives a
		// null title.
		return (String) model.getAt("name").getValue();
	}
}
