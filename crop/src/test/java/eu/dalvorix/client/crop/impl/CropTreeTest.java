/*
 * Tests the per-farm crop manager and the new-crop dialog against a server started from a seed
 * file, whose URL reaches the client through a system property. Entities are stored as finished
 * presentation models through a second connection or the shared one, then the manager's sorted
 * lists and change events are checked. The dialog test drives Swing from the test thread: it opens
 * the action on the event thread, looks through the windows for the answer button, names the
 * unfinished crop model, clicks, and reads the farm's crops.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.server.StubServer;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;
import eu.dalvorix.spi.farm.BaseCropData;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.PresentationModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CropTreeTest {

    private static final String FARM1 = "agro://farm1/FRM/1";
    private static final String FARM2 = "agro://farm2/FRM/1";

    @BeforeClass
    public static void startServer() throws Exception {
        // The tests read the server URL back from this property when they connect.
        System.setProperty(Connections.SERVER_URL_PROPERTY, StubServer.start(new File("../stubs/server/seed.json"), 0).getURL());
    }

    private static String store(Connection session, String farm, ItemIdType type, String name, String parent) {
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        // Marked finished, so the crop manager takes the model instead of skipping it as still
        // being edited.
        values.put(ModelConstants.NEW_ENTITY_FINISHED, true);
        values.put(ModelConstants.PARENT_URI, parent);
        // The returned URI serves as the parent id of later varieties and classifications.
        return PM.getURIString(session.presentationModel(farm, type, values));
    }

    private static List<String> names(List<? extends BaseCropData> entries) {
        List<String> names = new ArrayList<>();
        for (BaseCropData data : entries) {
            names.add(data.getName());
        }
        return names;
    }

    @Test
    public void managerHoldsEachFarmsCropsPerCropAndTellsOfNewOnes() throws Exception {
        Connection other = new Connection(System.getProperty(Connections.SERVER_URL_PROPERTY));
        String wheat = store(other, FARM2, ItemIdType.CRP, "wheat", null);
        String barley = store(other, FARM2, ItemIdType.CRP, "Barley", null);
        store(other, FARM2, ItemIdType.VTY, "Claire", wheat);
        store(other, FARM2, ItemIdType.VTY, "Irina", barley);
        store(other, FARM2, ItemIdType.CLN, "feed", wheat);
        store(other, FARM1, ItemIdType.CRP, "maize", null);
        // Gives the server time to hold the other connection's entities before the manager loads
        // them.
        Thread.sleep(1000);

        CropManager manager = CropManager.getInstance(FARM2);
        assertSame(manager, CropManager.getInstance(FARM2));
        assertNotSame(manager, CropManager.getInstance(FARM1));
        // Case is ignored when sorting, so Barley comes before wheat; maize belongs to the other
        // farm and is left out.
        assertEquals(List.of("Barley", "wheat"), names(manager.crops()));
        assertEquals(List.of("Claire"), names(manager.varietiesForCrop(wheat)));
        assertEquals(List.of("feed"), names(manager.classificationsForCrop(wheat)));
        // Barley has a variety but no classification, so its list is empty.
        assertEquals(List.of(), names(manager.classificationsForCrop(barley)));

        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        manager.addCropListChangedListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                events.add(evt.getNewValue());
            }
        });
        // Stored through the connection the manager listens on, so the event's list should hold
        // the new crop.
        store(Connections.get(), FARM2, ItemIdType.CRP, "oats", null);
        // Waits up to ten seconds for the first event.
        List<?> added = (List<?>) events.poll(10, TimeUnit.SECONDS);
        assertEquals("oats", ((CropData) added.get(0)).getName());
        assertEquals(List.of("Barley", "oats", "wheat"), names(manager.crops()));
    }

    /** Opens the new-crop dialog, names the new crop and answers; returns the crops then. */
    private static boolean isNew(PresentationModel model) {
        // True only for a model whose finished flag exists and is false, the same test the crop
        // manager uses to skip models.
        return model.getAt(ModelConstants.NEW_ENTITY_FINISHED) != null && Boolean.FALSE.equals(model.getAt(ModelConstants.NEW_ENTITY_FINISHED).getValue());
    }

    private static AbstractButton button(Container container, String text) {
        // Searches nested containers depth-first; null when no button has exactly the text.
        for (Component component : container.getComponents()) {
            AbstractButton found = component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())
                    ? (AbstractButton) component : component instanceof Container ? button((Container) component, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> newCrop(String name, String answer) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new NewCropAction(new AgroURI(FARM1)).actionPerformed(null);
            }
        });
        AbstractButton button = null;
        // Polls every 100 ms for up to about ten seconds until a showing dialog has the answer
        // button.
        for (int i = 0; i < 100 && button == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    button = button((JDialog) window, answer);
                }
            }
        }
        // Only the unfinished crop model the dialog created gets the name; finished models stay as
        // they are.
        for (PresentationModel model : Connections.get().getClientDolphin().getModelStore().findAllPresentationModelsByType("CRP")) {
            if (isNew(model)) {
                model.getAt("name").setValue(name);
            }
        }
        final AbstractButton answerButton = button;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                answerButton.doClick();
            }
        });
        // Gives the dialog and the server time to finish before the store is checked.
        Thread.sleep(1500);
        // Whether the answer was OK or Cancel, no unfinished crop model may stay in the store.
        assertTrue(Connections.get().getClientDolphin().getModelStore().findAllPresentationModelsByType("CRP").stream()
                .noneMatch(m -> isNew(m)));
        return names(CropManager.getInstance(FARM1).crops());
    }

    @Test
    public void newCropIsStoredOnOkOnlyAndShownOnce() throws Exception {
        assertEquals(List.of("maize"), names(CropManager.getInstance(FARM1).crops()));
        // Cancel stores nothing, so only maize remains.
        assertEquals(List.of("maize"), newCrop("Rye", "Cancel"));
        // OK stores Rye once; case-insensitive sorting puts maize before Rye.
        assertEquals(List.of("maize", "Rye"), newCrop("Rye", "OK"));
    }
}
