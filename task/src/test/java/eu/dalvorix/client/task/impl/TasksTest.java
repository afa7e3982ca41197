/*
 * Checks the task module end to end against a StubServer seeded from seed.json. The worker task
 * list shows only that worker's tasks, a newly created task joins the farm's nodes only after it
 * is flagged finished, and the date and worker fields write the expected attribute values. Swing
 * work goes through invokeAndWait and JavaFX reads go through onFx, so each assertion sees state
 * built on the right thread.
 */
package eu.dalvorix.client.task.impl;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.task.worker.TaskListView;
import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.server.StubServer;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientAttribute;
import org.opendolphin.core.client.ClientPresentationModel;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * A farm's tasks, the task form and the worker's task list, against the stand-in server.
 */
public class TasksTest {

    private static final String FARM = "agro://tl/FRM/1";

    @BeforeClass
    public static void setUp() throws Exception {
        // Runs once for the class and publishes the server's URL under SERVER_URL_PROPERTY before
        // any test opens a connection.
        StubServer server = StubServer.start(new File(TasksTest.class.getResource("seed.json").toURI()), 0);
        System.setProperty(Connections.SERVER_URL_PROPERTY, server.getURL());
        // Platform.startup throws IllegalStateException when the JavaFX toolkit is already
        // running, so that case is ignored.
        try {
            Platform.startup(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (IllegalStateException alreadyStarted) {
        }
    }

    @Test
    public void taskListShowsOnlyTheTasksOfItsWorker() throws Exception {
        // Each seeded worker is expected to see exactly one row, its own task.
        assertEquals("[[12-12-2026, Plough, north field]]", rows(open("agro://tl/WRK/1")));
        assertEquals("[[13-12-2026, Sow, wheat]]", rows(open("agro://tl/WRK/2")));
    }

    @Test
    public void newTaskIsListedOnlyOnceStored() throws Exception {
        Children tasks = new TasksNodeProvider().getNodes(new AgroURI(FARM))[0].getChildren();
        assertEquals("[Plough, Sow]", names(tasks));
        final Connection connection = Connections.get();
        final ClientPresentationModel[] task = new ClientPresentationModel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                task[0] = connection.presentationModel(FARM, ItemIdType.TSK, Collections.<String, Object>singletonMap("name", "Harvest"));
            }
        });
        // The Harvest draft must not appear yet, because TaskNodeFactory.accept leaves out models
        // whose NEW_ENTITY_FINISHED value is false.
        assertEquals("[Plough, Sow]", names(tasks));
        // what the dialog does on OK
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Flags the draft as finished and deletes the client model, after which the stored
                // task has to arrive as a third node.
                task[0].getAt(ModelConstants.NEW_ENTITY_FINISHED).setValue(true);
                connection.getClientDolphin().delete(task[0]);
            }
        });
        // Polls up to 100 times, 100 ms apart, for about 10 seconds in all, until a third node
        // appears.
        for (int i = 0; i < 100 && tasks.getNodesCount(true) < 3; i++) {
            Thread.sleep(100);
        }
        assertEquals("[Plough, Sow, Harvest]", names(tasks));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dateAndWorkerFieldsWriteTheTaskAttributes() throws Exception {
        final PresentationModel[] task = new PresentationModel[1];
        final CrudPanel[] panel = new CrudPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                task[0] = Connections.get().presentationModel(FARM, ItemIdType.TSK);
                panel[0] = new CrudPanel(task[0], new CrudPane.Factory() {
                    @Override
                    public CrudPane create(PresentationModel model) {
                        CrudPane pane = new CrudPane(model);
                        TaskFieldSet.add(pane, model);
                        return pane;
                    }
                });
            }
        });
        // Indexes 3 and 7 rely on the pane's child order: name label and field, date label and
        // picker, description label and field, worker label and selector.
        final DatePicker date = (DatePicker) panel[0].getPane().getChildren().get(3);
        final ComboBox<PresentationModel> worker = (ComboBox<PresentationModel>) panel[0].getPane().getChildren().get(7);
        // The worker choices load asynchronously, so the test waits until both seeded workers are
        // present.
        for (int i = 0; i < 100 && worker.getItems().size() < 2; i++) {
            Thread.sleep(100);
        }
        // Setting 12 December 2026 should store 12122026 in the model through STORED and show
        // 12-12-2026 in the editor through SHOWN.
        assertEquals(Arrays.asList("12122026", "12-12-2026", "agro://tl/WRK/2"), onFx(new Callable<Object>() {
            @Override
            public Object call() {
                date.setValue(LocalDate.of(2026, 12, 12));
                worker.setValue(worker.getItems().get("Bram".equals(PM.getString(worker.getItems().get(0), "name")) ? 0 : 1));
                return Arrays.asList(task[0].getAt("date").getValue(), date.getEditor().getText(), task[0].getAt("worker_URI").getValue());
            }
        }));
    }

    private static TaskListView open(final String workerURI) throws Exception {
        final TaskListView[] view = new TaskListView[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                PresentationModel worker = new ClientPresentationModel(workerURI, Arrays.asList(new ClientAttribute("URI", workerURI)));
                view[0] = new TaskListView(Lookups.fixed(worker));
            }
        });
        return view[0];
    }

    /**
     * The texts of the view's table, row by row, once the server's answer is in.
     */
    private static String rows(TaskListView view) throws Exception {
        // The view's first component is the JFXPanel holding the table, and the scene is only read
        // on the JavaFX thread.
        final JFXPanel fxPanel = (JFXPanel) view.getComponent(0);
        Callable<Object> read = new Callable<Object>() {
            @Override
            public Object call() {
                List<List<Object>> rows = new ArrayList<>();
                TableView<?> table = (TableView<?>) fxPanel.getScene().lookup(".table-view");
                for (int row = 0; row < table.getItems().size(); row++) {
                    List<Object> cells = new ArrayList<>();
                    for (TableColumn<?, ?> column : table.getColumns()) {
                        cells.add(column.getCellData(row));
                    }
                    rows.add(cells);
                }
                return rows.toString();
            }
        };
        // An empty table prints as [], so reading repeats until rows arrive, for up to about 10
        // seconds.
        for (int i = 0; i < 100 && "[]".equals(onFx(read)); i++) {
            Thread.sleep(100);
        }
        return (String) onFx(read);
    }

    private static String names(Children children) {
        List<String> names = new ArrayList<>();
        for (Node node : children.getNodes(true)) {
            names.add(node.getName());
        }
        return names.toString();
    }

    private static Object onFx(Callable<Object> job) throws Exception {
        FutureTask<Object> task = new FutureTask<>(job);
        Platform.runLater(task);
        // Waits at most 10 seconds and throws TimeoutException after that, while an exception
        // thrown by the job comes back wrapped in ExecutionException.
        return task.get(10, TimeUnit.SECONDS);
    }
}
