/*
 * The first test starts a server from seed.json and points the client's connection property at its
 * URL. It then walks from the fleet node to its folders and on to the machines, checking their
 * names and the Trekker's map geometry and label. The second test checks that MachineGeometrical
 * writes a new position into the model's "geometry" attribute as WKT.
 */
package eu.dalvorix.client.fleet.machine;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.fleet.FleetNodeProvider;
import eu.dalvorix.server.StubServer;
import eu.dalvorix.shared.model.AgroURI;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientAttribute;
import org.opendolphin.core.client.ClientPresentationModel;
import org.openide.nodes.Node;

import static org.junit.Assert.assertEquals;

/**
 * The farm's machines in the fleet, against the stand-in server, and their positions.
 */
public class MachinesTest {

    @Test
    public void machinesFolderListsTheFarmsMachinesWithTheirPositions() throws Exception {
        StubServer server = StubServer.start(new File(MachinesTest.class.getResource("seed.json").toURI()), 0);
        // Set before any node is built, so the fleet children connect to this server.
        System.setProperty(Connections.SERVER_URL_PROPERTY, server.getURL());
        Node fleet = new FleetNodeProvider().getNodes(new AgroURI("agro://fleet/FRM/1"))[0];
        // getNodes(true) waits for children computed asynchronously, as the machines folder's are.
        Node[] folders = fleet.getChildren().getNodes(true);
        assertEquals(1, folders.length);
        Node[] machines = folders[0].getChildren().getNodes(true);
        assertEquals(2, machines.length);
        assertEquals("[Spuitmachine, Trekker]", Arrays.toString(new String[]{machines[0].getName(), machines[1].getName()}));
        MachineGeometrical trekker = machines[1].getLookup().lookup(MachineGeometrical.class);
        // WKT puts x first: longitude 5.1, then latitude 52.1.
        assertEquals("POINT (5.1 52.1)", trekker.getGeometry().toText());
        assertEquals("Trekker", trekker.getIconLabel());
    }

    @Test
    public void setPositionWritesTheGeometryOfTheModel() {
        PresentationModel model = new ClientPresentationModel("m", Arrays.asList(
                new ClientAttribute("name", "Trekker"), new ClientAttribute("geometry", "POINT (1 2)")));
        // The icon is null because only the geometry is checked.
        new MachineGeometrical(model, null).setPosition(5.5, 52.25);
        // setPosition(5.5, 52.25) gives "POINT (5.5 52.25)": the first argument becomes x.
        assertEquals("POINT (5.5 52.25)", model.getAt("geometry").getValue());
    }
}
