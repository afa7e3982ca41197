package eu.dalvorix.client.task.impl;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.api.task.TaskConstants;
import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.util.javafx.FieldSets;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;
import javafx.util.converter.LocalDateStringConverter;

import org.opendolphin.binding.Converter;
import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;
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
		addDescriptionField(root, model);
		addWorkerField(root, model);
	}

	private static void addDateField(MigPane root, PresentationModel model) {
		root.add(FieldSets.label(Bundle.taskfieldset_label_date()));
		DatePicker datePicker = new DatePicker();
		datePicker.setPrefWidth(150.0);
		datePicker.setConverter(new LocalDateStringConverter(SHOWN, SHOWN));
		root.add(datePicker);
		JFXBinder.bind(TaskConstants.ATT_DATE).of(Model.withAt(model, TaskConstants.ATT_DATE)).to("value").of(datePicker, new Converter() {
			@Override
			public Object convert(Object value) {
				return value == null || "".equals(value) ? null : LocalDate.parse((String) value, STORED);
			}
		});
		JFXBinder.bind("value").of(datePicker).to(TaskConstants.ATT_DATE).of(model, new Converter() {
			@Override
			public Object convert(Object value) {
				return value == null ? null : ((LocalDate) value).format(STORED);
			}
		});
	}

	private static void addDescriptionField(MigPane root, PresentationModel model) {
		root.add(FieldSets.label(Bundle.taskfieldset_label_description()));
		TextField descriptionField = new TextField();
		descriptionField.setPrefWidth(150.0);
		root.add(descriptionField);
		JFXBinder.bind(TaskConstants.ATT_DESCRIPTION).of(Model.withAt(model, TaskConstants.ATT_DESCRIPTION)).to("text").of(descriptionField);
		JFXBinder.bind("text").of(descriptionField).to(TaskConstants.ATT_DESCRIPTION).of(model);
	}

	/**
	 * The box is bound once the farm's workers are loaded, so the empty box does not clear the
	 * model's worker.
	 */
	private static void addWorkerField(MigPane root, final PresentationModel model) {
		root.add(FieldSets.label(Bundle.taskfieldset_label_worker()));
		final ObservableList<PresentationModel> workers = FXCollections.observableArrayList();
		final ComboBox<PresentationModel> workerBox = new ComboBox<>(workers);
		workerBox.setPrefWidth(150.0);
		workerBox.setConverter(new StringConverter<PresentationModel>() {
			@Override
			public String toString(PresentationModel worker) {
				return worker == null ? null : PM.getString(worker, ModelConstants.NAME);
			}

			@Override
			public PresentationModel fromString(String string) {
				return null;
			}
		});
		root.add(workerBox);

		final String farmId = PM.getFarmURIString(model);
		final ClientDolphin dolphin = Connections.get().getClientDolphin();
		dolphin.getClientConnector().send(FindObjectsByTypeCommand.forType(farmId, ItemIdType.WRK.name()), new OnFinishedHandler() {
			@Override
			public void onFinished(List<ClientPresentationModel> presentationModels) {
				// the reply holds only models the client did not have yet: take the store's
				final List<PresentationModel> farmWorkers = new ArrayList<>();
				for (PresentationModel worker : dolphin.getModelStore().findAllPresentationModelsByType(ItemIdType.WRK.name())) {
					if (farmId.equals(PM.getFarmURIString(worker))) {
						farmWorkers.add(worker);
					}
				}
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						workers.setAll(farmWorkers);
						bindWorker(workerBox, model);
					}
				});
			}

			@Override
			public void onFinishedData(List<Map> data) {
			}
		});
	}

	private static void bindWorker(final ComboBox<PresentationModel> workerBox, PresentationModel model) {
		JFXBinder.bind(TaskConstants.ATT_WORKER_URI).of(Model.withAt(model, TaskConstants.ATT_WORKER_URI)).to("value").of(workerBox, new Converter() {
			@Override
			public Object convert(Object value) {
				for (PresentationModel worker : workerBox.getItems()) {
					if (value != null && value.equals(PM.getURIString(worker))) {
						return worker;
					}
				}
				return null;
			}
		});
		JFXBinder.bind("value").of(workerBox).to(TaskConstants.ATT_WORKER_URI).of(model, new Converter() {
			@Override
			public Object convert(Object value) {
				return value == null ? null : PM.getURIString((PresentationModel) value);
			}
		});
	}

	private TaskFieldSet() {
	}
}
