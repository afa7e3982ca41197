/*
 * Fills a MigPane with four labelled text fields for a machine's type, brand, model number and
 * serial number. Each field is bound both ways to the attribute of the same name in the given
 * presentation model. Each block adds a label and then its field, so the pane receives eight
 * components in that order.
 */
package eu.dalvorix.client.fleet.machine;

import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.util.javafx.FieldSets;

import javafx.scene.control.TextField;

import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;
import org.tbee.javafx.scene.layout.MigPane;

public class MachinePropertiesViews {

	public static void addModelFieldSet(final MigPane root, final PresentationModel model) {

		root.add(FieldSets.label(Bundle.fieldsets_label_type()));
		final TextField typeField = new TextField();
		typeField.setPrefWidth(150.0);
		root.add(typeField);
		// Model to field: changes to the type attribute replace the field's text.
		JFXBinder.bind("type").of(Model.withAt(model, "type")).to("text").of(typeField);
		// Field to model: edits in the field are written back to the type attribute, so with the
		// line above both sides stay in step.
		JFXBinder.bind("text").of(typeField).to("type").of(model);

		// The brand, model number and serial number blocks repeat the type block, each with its
		// own label and attribute name.
		root.add(FieldSets.label(Bundle.fieldsets_label_brand()));
		final TextField brandField = new TextField();
		brandField.setPrefWidth(150.0);
		root.add(brandField);
		JFXBinder.bind("brand").of(Model.withAt(model, "brand")).to("text").of(brandField);
		JFXBinder.bind("text").of(brandField).to("brand").of(model);

		root.add(FieldSets.label(Bundle.fieldsets_label_model_number()));
		final TextField modelNumberField = new TextField();
		modelNumberField.setPrefWidth(150.0);
		root.add(modelNumberField);
		JFXBinder.bind("modelNumber").of(Model.withAt(model, "modelNumber")).to("text").of(modelNumberField);
		JFXBinder.bind("text").of(modelNumberField).to("modelNumber").of(model);

		root.add(FieldSets.label(Bundle.fieldsets_label_serial_number()));
		final TextField serialNumberField = new TextField();
		serialNumberField.setPrefWidth(150.0);
		root.add(serialNumberField);
		JFXBinder.bind("serialNumber").of(Model.withAt(model, "serialNumber")).to("text").of(serialNumberField);
		JFXBinder.bind("text").of(serialNumberField).to("serialNumber").of(model);

	}
}
