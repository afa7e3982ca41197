/*
 * Fills a form pane with a task's name, date, description and worker fields and binds each one to
 * an attribute of the task model. The date field is the only one built here: a DatePicker bound in
 * both directions. The model holds the date as ddMMyyyy text, while the picker shows and parses it
 * as dd-MM-yyyy.
 */
package eu.dalvorix.client.task.impl;

import eu.dalvorix.api.task.TaskConstants;
import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.util.javafx.FieldSets;
import eu.dalvorix.shared.model.ItemIdType;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.scene.control.DatePicker;
import javafx.util.converter.LocalDateStringConverter;

import org.opendolphin.binding.Converter;
import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;
import org.tbee.javafx.scene.layout.MigPane;

/**
 * The fields of a task: name, date, description and the worker, chosen from the farm's workers.
 */
class TaskFieldSet {

	/** how the date is kept in the model */
	private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("ddMMyyyy");
	/** how the date is shown and typed */
	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	/**
	 * Called on the JavaFX thread.
	 */
	static void add(MigPane root, PresentationModel model) {
		FieldSets.addNameField(root, model);
		addDateField(root, model);
		FieldSets.addTextField(root, Bundle.taskfieldset_label_description(), model, TaskConstants.ATT_DESCRIPTION);
		// The worker is chosen among WRK entities, and the choice is stored under ATT_WORKER_URI.
		FieldSets.addEntitySelector(root, Bundle.taskfieldset_label_worker(), model, TaskConstants.ATT_WORKER_URI, ItemIdType.WRK);
	}

	private static void addDateField(MigPane root, PresentationModel model) {
		root.add(FieldSets.label(Bundle.taskfieldset_label_date()));
		DatePicker datePicker = new DatePicker();
		datePicker.setPrefWidth(150.0);
		// SHOWN both formats the displayed value and parses typed text, so a typed date has to
		// follow dd-MM-yyyy.
		datePicker.setConverter(new LocalDateStringConverter(SHOWN, SHOWN));
		root.add(datePicker);
		// Model to picker: stored text such as 12122026 is parsed with STORED into 2026-12-12,
		// which the picker shows as 12-12-2026. Null and the empty string clear the picker, and
		// text in any other format makes LocalDate.parse throw.
		JFXBinder.bind(TaskConstants.ATT_DATE).of(Model.withAt(model, TaskConstants.ATT_DATE)).to("value").of(datePicker, new Converter() {
			@Override
			public Object convert(Object value) {
				return value == null || "".equals(value) ? null : LocalDate.parse((String) value, STORED);
			}
		});
		// Picker to model: a chosen date is written back as ddMMyyyy text, and a cleared picker
		// stores null rather than an empty string.
		JFXBinder.bind("value").of(datePicker).to(TaskConstants.ATT_DATE).of(model, new Converter() {
			@Override
			public Object convert(Object value) {
				return value == null ? null : ((LocalDate) value).format(STORED);
			}
		});
	}

	private TaskFieldSet() {
	}
}
