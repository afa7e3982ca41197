/*
 * Properties tab of a machine's multiview, registered for the MIME type that FarmMachineNode
 * returns. It takes the machine's presentation model from the lookup and shows it in a CrudPanel
 * with id, name and model fields. The tab title is read from the model's "name" attribute.
 */
package eu.dalvorix.client.fleet.machine;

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
 * Properties tab-form for editing/viewing machines.
 */
@MultiViewElement.Registration(displayName = "#CTL_MachinePropertiesView", iconBase = FarmMachineNode.ICON_BASE,
		mimeType = "application/x-dalvorix-machine", persistenceType = TopComponent.PERSISTENCE_NEVER,
		preferredID = "MachinePropertiesView", position = 100)
public class MachinePropertiesView extends AbstractMultiViewElement {

	private final PresentationModel model;
	private CrudPanel crudPanel;

	public MachinePropertiesView(Lookup lkp) {
		super(lkp);
		// The lookup must hold a PresentationModel, because the next line dereferences it.
		model = lkp.lookup(PresentationModel.class);
		// The tab title follows edits to the name.
		model.getAt("name").addPropertyChangeListener(nameChangeListener);
		initComponents();
	}

	private void initComponents() {
		// The factory builds a pane for the model it is handed, which need not be the field above.
		crudPanel = new CrudPanel(model, new CrudPane.Factory() {
			@Override
			public CrudPane create(PresentationModel model) {
				CrudPane pane = new CrudPane(model);
				FieldSets.addIdField(pane, model);
				FieldSets.addNameField(pane, model);
				MachinePropertiesViews.addModelFieldSet(pane, model);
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
		// The cast expects the "name" attribute to hold a String.
		return (String) model.getAt("name").getValue();
	}
}
