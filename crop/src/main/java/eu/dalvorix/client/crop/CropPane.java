/*
 * Form pane for a crop presentation model, built from the same base fields as the variety and
 * classification panes.
 */
package eu.dalvorix.client.crop;

import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;

import org.opendolphin.core.PresentationModel;

public class CropPane extends CrudPane {

	public CropPane(PresentationModel model) {
		super(model);
		initComponents();
	}

	private void initComponents() {
		CropBaseFieldSet.add(this, model);
	}

	/**
	 * Hands CrudPanel a factory that builds a new CropPane for each model the panel supplies.
	 */
	public static CrudPanel createEmbedded(PresentationModel model) {
		return new CrudPanel(model, new CrudPane.Factory() {
			@Override
			public CrudPane create(PresentationModel model) {
				return new CropPane(model);
			}
		});
	}
}
