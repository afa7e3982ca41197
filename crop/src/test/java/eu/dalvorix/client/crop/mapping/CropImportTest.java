/*
 * Drives the CSV import the way a user does: a file is written to an in-memory file system and
 * handed to the import processor from the default lookup on a worker thread, and the test thread
 * answers the wizard that appears through the Swing event thread. Results are checked twice,
 * through the crop manager of the target farm and through a separate connection that queries the
 * server after the client has synced. The server starts from a seed resource, and the crop
 * module's installer runs once before the tests.
 */
package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.client.crop.Installer;
import eu.dalvorix.client.crop.mapping.sources.CL263;
import eu.dalvorix.client.crop.mapping.sources.CL264;
import eu.dalvorix.client.imp.AbstractImportProcessor;
import eu.dalvorix.server.StubServer;
import eu.dalvorix.shared.model.PM;
import eu.dalvorix.spi.farm.BaseCropData;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandlerAdapter;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.SharedClassObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CSV files imported as the user does, through the import processor and the input wizard, against
 * the stand-in server.
 */
public class CropImportTest {

    /**
     * Three crop rows with codes A, B and C; only C has an end date, and the tests expect just the
     * first two crops from this file.
     */
    private static final String CL263_FILE = CL263.CSV_HEADER + "\n263;Gewas;A;Tarwe;01-01-2000;\n"
            + "263;Gewas;B;Gerst;01-01-2000;\n263;Gewas;C;Rogge;01-01-2000;01-01-2010\n";
    /**
     * The test attaches a handler to this logger to read the mapper's warnings.
     */
    private static final Logger VARIETY_LOGGER = Logger.getLogger(VarietyMapper.class.getName());
    private static StubServer server;

    @BeforeClass
    public static void setUp() throws Exception {
        server = StubServer.start(new File(CropImportTest.class.getResource("seed.json").toURI()), 0);
        System.setProperty(Connections.SERVER_URL_PROPERTY, server.getURL());
        // Runs the installer's start-up step once for all tests.
        SharedClassObject.findObject(Installer.class, true).restored();
    }

    @Test
    public void codeListsGiveCropsAndVarietiesOnce() throws Exception {
        // A cancelled wizard, asked for by the null farm, must leave the farm without crops.
        importFile("cl263.csv", CL263_FILE, null);
        CropManager crops = CropManager.getInstance("agro://imp1/FRM/1");
        assertEquals(Arrays.asList(), names(crops.crops()));
        importFile("cl263.csv", CL263_FILE, "Importhoeve");
        assertEquals(Arrays.asList("Gerst", "Tarwe"), names(crops.crops()));
        // A second import of the same file must add no duplicates, neither in the manager nor on
        // the server.
        importFile("cl263.csv", CL263_FILE, "Importhoeve");
        assertEquals(Arrays.asList("Gerst", "Tarwe"), names(crops.crops()));
        assertEquals(Arrays.asList("Gerst", "Tarwe"), stored("agro://imp1/FRM/1", "CRP"));

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        VARIETY_LOGGER.addHandler(handler);
        // The third row names crop code Z, which no crop has, so only a warning is expected for
        // its variety.
        importFile("cl264.csv", CL264.CSV_HEADER + "\n264;Ras;A;Tarwe;1;Ritmo;01-01-2000;\n"
                + "264;Ras;B;Gerst;2;Vada;01-01-2000;\n264;Ras;Z;Haver;3;Dula;01-01-2000;\n", "Importhoeve");
        // Crops come back sorted as Gerst, Tarwe, so index 0 is Gerst with Vada and index 1 is
        // Tarwe with Ritmo.
        assertEquals(Arrays.asList("Vada"), names(crops.varietiesForCrop(crops.crops().get(0).getId())));
        assertEquals(Arrays.asList("Ritmo"), names(crops.varietiesForCrop(crops.crops().get(1).getId())));
        // StreamHandler buffers its output; without the flush the warning might not be in the
        // stream yet.
        handler.flush();
        assertTrue(log.toString().contains("WARNING: parent crop code Z for variety code 3 doesn't exist yet"));
    }

    @Test
    public void simpleListGivesCropsWithVarietiesAndClassifications() throws Exception {
        // Tarwe appears in two rows with one classification and Gerst has empty variety and
        // classification cells; each crop name must still give exactly one crop.
        importFile("simple.csv", "CROP;VARIETY;CLASSIFICATION\nTarwe;Ritmo;Winter\nTarwe;Claire;\nGerst;;\n", "Lijstenhof");
        CropManager crops = CropManager.getInstance("agro://imp2/FRM/1");
        assertEquals(Arrays.asList("Gerst", "Tarwe"), names(crops.crops()));
        // Index 1 is Tarwe because Gerst sorts first.
        CropData tarwe = crops.crops().get(1);
        assertEquals(Arrays.asList("Claire", "Ritmo"), names(crops.varietiesForCrop(tarwe.getId())));
        assertEquals(Arrays.asList("Winter"), names(crops.classificationsForCrop(tarwe.getId())));
        assertEquals(Arrays.asList("Claire", "Ritmo"), stored("agro://imp2/FRM/1", "VTY"));
    }

    /**
     * Imports the file and answers the wizard with the farm, or cancels it for a null farm.
     */
    private static void importFile(String name, String content, String farmName) throws Exception {
        // An in-memory file keeps the test off the disk.
        final FileObject file = FileUtil.createMemoryFileSystem().getRoot().createData(name);
        try (OutputStream out = file.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        final AbstractImportProcessor processor = Lookup.getDefault().lookup(AbstractImportProcessor.class);
        assertTrue(processor.isSupported(file));
        // Import and processing run on their own thread, so this thread stays free to find and
        // answer the wizard they open.
        FutureTask<Void> importer = new FutureTask<>(() -> {
            processor.doImport(file);
            processor.process(file);
            return null;
        });
        new Thread(importer).start();

        Container dialog = null;
        // Polls every 100 ms, for up to about ten seconds, for a showing window with a combo box,
        // which is taken as the wizard.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            dialog = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && !find(window, JComboBox.class).isEmpty()) {
                        return window;
                    }
                }
                return null;
            });
        }
        JComboBox<?> farms = find(dialog, JComboBox.class).get(0);
        // Waits until the farm list holds at least two entries.
        for (int i = 0; i < 100 && onEdt(() -> farms.getItemCount()) < 2; i++) {
            Thread.sleep(100);
        }
        AbstractButton finish = button(dialog, "Finish");
        // Before a farm is chosen, Finish must be disabled and the validation text shown.
        assertFalse(onEdt(() -> finish.isEnabled()));
        assertTrue(onEdt(() -> {
            for (JTextComponent text : find(farms.getTopLevelAncestor(), JTextComponent.class)) {
                String shown = text.getDocument().getText(0, text.getDocument().getLength());
                // Non-breaking spaces become plain ones, so the text matches with either kind of
                // space.
                if (shown.replace('\u00a0', ' ').contains("Please give a value for Farm URI.")) {
                    return true;
                }
            }
            return false;
        }));
        if (farmName == null) {
            onEdt(() -> clickLater(button(farms.getTopLevelAncestor(), "Cancel")));
        } else {
            onEdt(() -> {
                for (int i = 0; i < farms.getItemCount(); i++) {
                    // Items are farm presentation models; the one whose name attribute equals the
                    // farm name gets selected.
                    if (farmName.equals(PM.getString((PresentationModel) farms.getItemAt(i), "name"))) {
                        farms.setSelectedIndex(i);
                    }
                }
                return null;
            });
            assertTrue(onEdt(() -> finish.isEnabled()));
            onEdt(() -> clickLater(finish));
        }
        // Waits up to 30 seconds for the import to end; any exception it threw comes back here
        // wrapped in an ExecutionException.
        importer.get(30, TimeUnit.SECONDS);
    }

    /**
     * @return the sorted names of the farm's entities of the type on the server, once it has had
     * all the client sent
     */
    private static List<String> stored(String farm, final String type) throws Exception {
        CountDownLatch synced = new CountDownLatch(1);
        // The sync callback runs once the server has answered every command sent before it, so the
        // query below sees them.
        Connections.get().getClientDolphin().sync(synced::countDown);
        assertTrue(synced.await(10, TimeUnit.SECONDS));
        final CountDownLatch done = new CountDownLatch(1);
        // A separate connection, so the names come from the server and not from this client's
        // model store.
        final Connection other = new Connection(server.getURL());
        final List<String> names = new ArrayList<>();
        other.getClientDolphin().getClientConnector().send(FindObjectsByTypeCommand.forType(farm, type), new OnFinishedHandlerAdapter() {
            @Override
            public void onFinished(List<ClientPresentationModel> models) {
                for (PresentationModel model : other.getClientDolphin().getModelStore().findAllPresentationModelsByType(type)) {
                    names.add(PM.getString(model, "name"));
                }
                Collections.sort(names);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return names;
    }

    private static List<String> names(List<? extends BaseCropData> entries) {
        List<String> names = new ArrayList<>();
        for (BaseCropData entry : entries) {
            names.add(entry.getName());
        }
        return names;
    }

    /**
     * Posts the click as its own event, so the onEdt call that asks for it returns before the
     * wizard reacts to the click.
     */
    private static Void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
        return null;
    }

    /**
     * Fails the test with an AssertionError when no button has exactly the text.
     */
    private static AbstractButton button(Container dialog, String text) {
        for (AbstractButton button : find(dialog, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Collects matches depth-first, parents before their children, and includes matches nested
     * inside matching containers.
     */
    private static <C> List<C> find(Container container, Class<C> type) {
        List<C> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Runs the callable on the Swing event thread and returns its result; a thrown exception
     * reaches the caller wrapped in an ExecutionException. It must not be called from the event
     * thread, where invokeAndWait throws an Error.
     */
    private static <V> V onEdt(Callable<V> callable) throws Exception {
        FutureTask<V> task = new FutureTask<>(callable);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }
}
