/*
 * Tests PresentationModelChildFactory and ParentPMChildFactory against a stub server started from
 * a seed file, unless a server URL is already set. Entities are stored through a second Connection
 * and its sync, so the client under test learns of them only from the server. The tests call the
 * factories' createKeys directly and turn the keys into names. They check that the keys come from
 * the given farm only, sorted by name without regard to case, that they follow models added to and
 * deleted from the client's store, and that the parent factory keeps only the given parent's
 * children.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.server.StubServer;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.PresentationModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PresentationModelChildFactoryTest {

    /**
     * Two farms, so each test can check that the other farm's entities are left out.
     */
    public static final String FARM1 = "agro://farm1/FRM/1";
    static final String FARM2 = "agro://farm2/FRM/1";

    @BeforeClass
    public static void startServer() throws Exception {
        // The system property keeps the started server for the other test classes, which call this
        // method too, so at most one server is started per JVM.
        if (System.getProperty(Connections.SERVER_URL_PROPERTY) == null) {
            System.setProperty(Connections.SERVER_URL_PROPERTY, StubServer.start(new File("../stubs/server/seed.json"), 0).getURL());
        }
    }

    /** Stores a finished entity through its own session, so the test's client learns of it from the server. */
    static String store(Connection session, String farm, ItemIdType type, String name, String parent) throws InterruptedException {
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        values.put(ModelConstants.NEW_ENTITY_FINISHED, true);
        if (parent != null) {
            values.put(ModelConstants.PARENT_URI, parent);
        }
        String uri = PM.getURIString(session.presentationModel(farm, type, values));
        final CountDownLatch done = new CountDownLatch(1);
        // sync runs its action once the commands sent before it have been answered, so the server
        // holds the entity when the latch opens; the assertion fails after ten seconds.
        session.getClientDolphin().sync(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return uri;
    }

    static List<String> names(PresentationModelChildFactory factory) {
        List<PresentationModel> keys = new ArrayList<>();
        // Called directly on this thread, with no node involved, to fill the list with the current
        // keys.
        factory.createKeys(keys);
        List<String> names = new ArrayList<>();
        for (PresentationModel key : keys) {
            names.add(PM.getStringAttr(key, "name"));
        }
        return names;
    }

    @Test
    public void keysAreTheFarmsModelsByNameAndFollowTheStore() throws Exception {
        Connection other = new Connection(System.getProperty(Connections.SERVER_URL_PROPERTY));
        // Three farm 1 crops stored out of order and in mixed case, plus one farm 2 crop that must
        // not appear.
        store(other, FARM1, ItemIdType.CRP, "cherry", null);
        store(other, FARM1, ItemIdType.CRP, "apple", null);
        store(other, FARM1, ItemIdType.CRP, "Banana", null);
        store(other, FARM2, ItemIdType.CRP, "aaa", null);

        PresentationModelChildFactory factory = new PresentationModelChildFactory(new AgroURI(FARM1), ItemIdType.CRP);
        // Sorted without regard to case, "apple" comes before "Banana", which comes before
        // "cherry"; farm 2's "aaa" is left out.
        assertEquals(List.of("apple", "Banana", "cherry"), names(factory));

        Map<String, Object> values = new HashMap<>();
        values.put("name", "Avocado");
        // The same name is made on this client for both farms; only farm 1's counts, which gives
        // four names in all.
        PresentationModel added = Connections.get().presentationModel(FARM1, ItemIdType.CRP, values);
        Connections.get().presentationModel(FARM2, ItemIdType.CRP, values);
        assertTrue(names(factory).contains("Avocado"));
        assertEquals(4, names(factory).size());

        // Once the model is deleted, it is gone from the keys computed next.
        Connections.get().deleteEntity(added);
        assertEquals(List.of("apple", "Banana", "cherry"), names(factory));
    }

    @Test
    public void parentFactoryTakesOnlyTheParentsChildren() throws Exception {
        Connection other = new Connection(System.getProperty(Connections.SERVER_URL_PROPERTY));
        String wheat = store(other, FARM2, ItemIdType.CRP, "wheat", null);
        String barley = store(other, FARM2, ItemIdType.CRP, "barley", null);
        // Varieties are stored with a crop's URI as their parent: two under wheat and one under
        // barley.
        store(other, FARM2, ItemIdType.VTY, "Claire", wheat);
        store(other, FARM2, ItemIdType.VTY, "Astoria", wheat);
        store(other, FARM2, ItemIdType.VTY, "Irina", barley);

        // Only wheat's two varieties, sorted by name; barley's "Irina" is left out.
        assertEquals(List.of("Astoria", "Claire"), names(new ParentPMChildFactory(new AgroURI(wheat), ItemIdType.VTY)));
    }
}
