/*
 * A NetBeans multiview tab that shows the current worker's tasks in a JavaFX table embedded in
 * Swing. The constructor takes the presentation model from the lookup and builds the panel. It
 * then makes sure the client dolphin holds a current-worker model and syncs it with that model.
 * Last, it sends the pull-task-list command. Each map in the reply becomes a TaskData row appended
 * to the shared observable list the table displays. Table setup and row changes both run on the
 * JavaFX thread through Platform.runLater, while the tab title is set from the Swing side once the
 * multiview callback exists.
 */
package eu.dalvorix.client.task.worker;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.style.StyleManager;
import eu.dalvorix.api.task.TaskConstants;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;
import org.openide.awt.UndoRedo;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.tbee.javafx.scene.layout.MigPane;

@MultiViewElement.Registration(displayName = "#CTL_TaskListView", iconBase = "eu/dalvorix/client/task/worker.png",
		mimeType = "application/x-dalvorix-worker", persistenceType = TopComponent.PERSISTENCE_NEVER,
		preferredID = "TaskListView", position = 100)
public class TaskListView extends JPanel implements MultiViewElement {

	private JToolBar toolbar = new JToolBar();
	private transient MultiViewElementCallback callback;
	private Lookup lkp;
	private JFXPanel fxPanel;
	private PresentationModel model;
	private final TextField idField = new TextField();
	private final TextField nameField = new TextField();
	/**
	 * Backing list of the table; rows are added to it only on the FX thread.
	 */
	private final ObservableList<TaskData> data = FXCollections.observableArrayList();
	private TableView<TaskData> table = new TableView<>();
	

	public TaskListView(Lookup lkp) {
		this.lkp = lkp;
		setLayout(new BorderLayout());
		this.model = lkp.lookup(PresentationModel.class);
		initComponents();
		ClientDolphin dolphin = Connections.get().getClientDolphin();
		PresentationModel currentWorker = dolphin.getAt(TaskConstants.ID_CURRENT_WORKER);
		// Reuses the dolphin's current-worker model if one exists; otherwise it creates it with a
		// single URI attribute, so only one model with this id is made.
		if (currentWorker == null) {
			currentWorker = dolphin.presentationModel(TaskConstants.ID_CURRENT_WORKER, Arrays.asList("URI"));
		}
		// The sync is set up before the pull command is sent below.
		currentWorker.syncWith(model);
		dolphin.send(TaskConstants.CMD_PULL_TASK_LIST, new OnFinishedHandler() {

			@Override
			public void onFinished(List<ClientPresentationModel> presentationModels) {
			}

			@Override
			public void onFinishedData(final List<Map> data) {
				// The reply comes on the Swing event thread; the table's items change on the FX thread.
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						// One row per reply map, appended, so rows already in the list stay.
						for (Map record : data) {
							TaskListView.this.data.add(new TaskData(record));
						}
					}
				});
			}
		});
	}

	private void initComponents() {
		fxPanel = new JFXPanel();
		// Keeps the JavaFX runtime alive after its last window or panel closes, so later views can
		// still queue work with runLater.
		Platform.setImplicitExit(false);
		// The panel is added to Swing right away and receives its scene only once this runnable
		// has run on the FX thread.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				MigPane root = new MigPane("wrap 1");
				TableColumn nameCol = new TableColumn("name");
				nameCol.setMinWidth(150);
				nameCol.setResizable(true);

				nameCol.setCellValueFactory(new PropertyValueFactory<TaskData, String>("name"));

				TableColumn dateCol = new TableColumn("date");
				dateCol.setResizable(true);
				dateCol.setMinWidth(100);
				// Converts the stored day-month-year digits to a dashed form, for example
				// "12032014" becomes "12-03-2014". If parsing fails, the stack trace is reported
				// and the cell gets a property with no value.
				dateCol.setCellValueFactory(
						new Callback<TableColumn.CellDataFeatures<TaskData, String>, ObservableValue<String>>() {

							@Override
							public ObservableValue<String> call(TableColumn.CellDataFeatures<TaskData, String> taskdata) {
								SimpleStringProperty property = new SimpleStringProperty();
								DateFormat in = new SimpleDateFormat("ddMMyyyy");
								DateFormat out = new SimpleDateFormat("dd-MM-yyyy");
								try {
									property.setValue(out.format(in.parse(taskdata.getValue().getDate())));
								} catch (ParseException ex) {
									Exceptions.printStackTrace(ex);
								}
								return property;
							}
						});
				TableColumn descriptionCol = new TableColumn("description");
				descriptionCol.setMinWidth(200);
				descriptionCol.setResizable(true);

				descriptionCol.setCellValueFactory(new PropertyValueFactory<TaskData, String>("description"));
				table.setItems(data);
				// Columns are shown in this order, date first, not in the order they were created.
				table.getColumns().addAll(dateCol, nameCol, descriptionCol);
				root.add(table);
				Scene scene = new Scene(root, 1, 2);
				StyleManager.Default.applyFormStyle(scene);
				fxPanel.setScene(scene);
			}
		});
		
		add(fxPanel, BorderLayout.CENTER);
	}

	@Override
	public JComponent getVisualRepresentation() {
		return this;
	}

	@Override
	public JComponent getToolbarRepresentation() {
		return toolbar;
	}

	@Override
	public Action[] getActions() {
		return new Action[0];
	}

	@Override
	public Lookup getLookup() {
		return lkp;
	}

	@Override
	public void componentOpened() {
	}

	@Override
	public void componentClosed() {
	}

	@Override
	public void componentShowing() {
		// The title can only be set once setMultiViewCallback has supplied the enclosing
		// TopComponent.
		if (callback != null) {
			updateName();
		}
	}

	@Override
	public void componentHidden() {
	}

	@Override
	public void componentActivated() {
	}

	@Override
	public void componentDeactivated() {
	}

	@Override
	public UndoRedo getUndoRedo() {
		return UndoRedo.NONE;
	}

	@Override
	public void setMultiViewCallback(MultiViewElementCallback callback) {
		this.callback = callback;
	}

	@Override
	public CloseOperationState canCloseElement() {
		return CloseOperationState.STATE_OK;
	}

	private void updateName() {
		if (callback != null) {
			TopComponent tc = callback.getTopComponent();
			// The HTML and plain display names get the same bundle text, and the tab's name and
			// tooltip are copied from this panel.
			tc.setHtmlDisplayName(Bundle.worker_task_list_view_name());
			tc.setDisplayName(Bundle.worker_task_list_view_name());
			tc.setName(getName());
			tc.setToolTipText(getToolTipText());
		}
	}

	/**
	 * One table row; the name and description columns read it through the nameProperty and
	 * descriptionProperty accessors, and the date column uses getDate.
	 */
	public class TaskData {

		private final StringProperty uri = new SimpleStringProperty();
		private final StringProperty name = new SimpleStringProperty();
		private final StringProperty date = new SimpleStringProperty();
		private final StringProperty description = new SimpleStringProperty();

		/**
		 * Expects String values under "URI", "name", "date" and "description"; a missing key
		 * leaves that property null, and a non-String value fails the cast.
		 */
		public TaskData(Map<String, Object> data) {
			this.uri.set((String) data.get("URI"));
			this.name.set((String) data.get("name"));
			this.date.set((String) data.get("date"));
			this.description.set((String) data.get("description"));

		}

		public StringProperty nameProperty() {
			return name;
		}

		public String getName() {
			return name.get();
		}

		public String getDate() {
			return date.get();
		}

		public StringProperty dateProperty() {
			return date;
		}

		public String getUri() {
			return uri.get();
		}

		public StringProperty uriProperty() {
			return uri;
		}

		public String getDescription() {

			return description.get();
		}

		public StringProperty descriptionProperty() {
			return description;
		}

	}

}
