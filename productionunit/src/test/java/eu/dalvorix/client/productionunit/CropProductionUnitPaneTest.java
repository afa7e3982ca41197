package eu.dalvorix.client.productionunit;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.server.StubServer;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;
import eu.dalvorix.spi.farm.BaseCropData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientAttribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A crop production unit form of a farm's model, against the stand-in server.
 */
public class CropProductionUnitPaneTest {

    /**
     * Shared by every test; attributes set by one test are not cleared before the next.
     */
    private static PresentationModel model;
    private static CrudPane pane;
    /**
     * Filled in the order of the pane's direct children; the tests take index 2 as the planned
     * area and index 3 as the crop year.
     */
    private static List<TextField> fields = new ArrayList<>();
    /** customer, crop, variety, classification */
    private static List<ComboBox<Object>> boxes = new ArrayList<>();

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void setUp() throws Exception {
        // The seed file is resolved next to this class on the test classpath.
        StubServer server = StubServer.start(new File(CropProductionUnitPaneTest.class.getResource("seed.json").toURI()), 0);
        // Set before the first Connections.get() call below.
        System.setProperty(Connections.SERVER_URL_PROPERTY, server.getURL());
        try {
            // Platform.startup throws IllegalStateException when the toolkit is already running,
            // for example when another test class in the same JVM started it; that case is
            // ignored.
            Platform.startup(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (IllegalStateException alreadyStarted) {
        }
        // A one-element array lets the anonymous Runnable hand the panel out, because captured
        // locals must be effectively final.
        final CrudPanel[] panel = new CrudPanel[1];
        // invokeAndWait blocks until the model and panel exist, so the child scan below sees the
        // built pane.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // customers the client already holds: the server sends only the seed's Bakker
                customer("agro://pu/FRM/1", "agro://pu/CST/2", "Visser");
                // A customer of another farm; the customer box test expects it not to be listed.
                customer("agro://other/FRM/1", "agro://other/CST/1", "Other");
                model = Connections.get().getClientDolphin().presentationModel("pu-1", "PU",
                        new ClientAttribute("farm_URI", "agro://pu/FRM/1"));
                panel[0] = CropProductionUnitPane.createEmbedded(model);
            }
        });
        pane = panel[0].getPane();
        // Only direct children are scanned; controls nested in other containers are not collected.
        for (Node node : pane.getChildren()) {
            if (node instanceof TextField) {
                fields.add((TextField) node);
            } else if (node instanceof ComboBox) {
                boxes.add((ComboBox<Object>) node);
            }
        }
        // the selectors enable their boxes once the farm's entities are loaded
        for (int i = 0; i < 100 && (boxes.get(0).isDisabled() || boxes.get(1).isDisabled()); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void plannedAreaAndCropYearFollowTheTextAndBack() throws Exception {
        final TextField area = fields.get(2);
        final TextField year = fields.get(3);
        // Typing "12.5" stores the Double 12.5 in plannedAreaInHectares.
        assertEquals(12.5, onFx(new Callable<Object>() {
            @Override
            public Object call() {
                type(area, "12.5");
                return model.getAt("plannedAreaInHectares").getValue();
            }
        }));
        // Text that is not a number leaves the attribute null instead of keeping the last number.
        assertNull(onFx(new Callable<Object>() {
            @Override
            public Object call() {
                type(area, "abc");
                return model.getAt("plannedAreaInHectares").getValue();
            }
        }));
        // The year is stored as an Integer, so it equals the boxed 2026.
        assertEquals(2026, onFx(new Callable<Object>() {
            @Override
            public Object call() {
                type(year, "2026");
                return model.getAt("cropYear").getValue();
            }
        }));
        assertNull(onFx(new Callable<Object>() {
            @Override
            public Object call() {
                type(year, "x");
                return model.getAt("cropYear").getValue();
            }
        }));
        // The opposite direction: setting the Double 3.0 writes its toString, "3.0", into the
        // field.
        assertEquals("3.0", onFx(new Callable<Object>() {
            @Override
            public Object call() {
                model.getAt("plannedAreaInHectares").setValue(3.0);
                return area.getText();
            }
        }));
    }

    @Test
    public void choosingACropFillsTheVarieties() throws Exception {
        assertEquals("[Ritmo]", onFx(new Callable<Object>() {
            @Override
            public Object call() {
                // Picking crop CRP/1 refills the variety box, which then lists only "Ritmo" from
                // the seed.
                boxes.get(1).setValue(find(boxes.get(1), "agro://pu/CRP/1"));
                return boxes.get(2).getItems().toString();
            }
        }));
        // Read after onFx has returned, so the selection has already reached cropURI.
        assertEquals("agro://pu/CRP/1", model.getAt("cropURI").getValue());
    }

    @Test
    public void customerBoxListsTheFarmsCustomersBothWays() throws Exception {
        final ComboBox<Object> customers = boxes.get(0);
        // Bakker comes from the server's seed and Visser was added in setUp; Other belongs to
        // another farm and is left out. The names are sorted because the box's order is not
        // asserted.
        assertEquals("[Bakker, Visser]", onFx(new Callable<Object>() {
            @Override
            public Object call() {
                List<String> names = new ArrayList<>();
                for (Object customer : customers.getItems()) {
                    names.add(PM.getString((PresentationModel) customer, "name"));
                }
                names.sort(null);
                return names.toString();
            }
        }));
        assertEquals("agro://pu/CST/2", onFx(new Callable<Object>() {
            @Override
            public Object call() {
                customers.setValue(find(customers, "agro://pu/CST/2"));
                return model.getAt("customerURI").getValue();
            }
        }));
        // The expected item is looked up on the test thread before the job runs; setting
        // customerURI to CST/1 must then select that item in the box.
        assertEquals(find(customers, "agro://pu/CST/1"), onFx(new Callable<Object>() {
            @Override
            public Object call() {
                model.getAt("customerURI").setValue("agro://pu/CST/1");
                return customers.getValue();
            }
        }));
    }

    /**
     * Crop boxes hold BaseCropData wrapping a model, while customer boxes hold models directly.
     * Returns the first item whose model URI matches, or null when none does. Any other item type
     * fails the cast.
     */
    private static Object find(ComboBox<Object> box, String uri) {
        for (Object item : box.getItems()) {
            PresentationModel pm = item instanceof BaseCropData ? ((BaseCropData) item).getPresentationModel() : (PresentationModel) item;
            if (uri.equals(PM.getURIString(pm))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds a customer model that exists only on the client, under the given farm, marked as a
     * finished new entity so the selectors treat it as a saved customer.
     */
    private static void customer(String farm, String uri, String name) {
        Map<String, Object> values = new HashMap<>();
        values.put(ModelConstants.URI, uri);
        values.put(ModelConstants.NAME, name);
        values.put(ModelConstants.NEW_ENTITY_FINISHED, true);
        Connections.get().presentationModel(farm, ItemIdType.CST, values);
    }

    /**
     * Types the text key by key into the emptied field, the way the keyboard does.
     */
    private static void type(TextField field, String text) {
        // Clearing first and then inserting one character at a time takes the field through every
        // prefix, such as "1", "12" and "12.", so the text listeners see each step.
        field.clear();
        for (char c : text.toCharArray()) {
            field.replaceSelection(String.valueOf(c));
        }
    }

    /**
     * Runs the job on the FX thread and waits at most 10 seconds. A timeout raises
     * TimeoutException, and an exception from the job comes back wrapped in ExecutionException.
     */
    private static Object onFx(Callable<Object> job) throws Exception {
        FutureTask<Object> task = new FutureTask<>(job);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
