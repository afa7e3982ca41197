// Stand-in for the product's server, which cannot be had: tests of the stand-in server through the client's API.
package eu.dalvorix.server;

import eu.dalvorix.api.session.AuthorizationMethod;
import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.api.task.TaskConstants;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.client.ClientAttribute;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;
import org.opendolphin.core.comm.Command;
import org.opendolphin.core.comm.NamedCommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    private static final String FARM1 = "agro://farm1/FRM/1";
    private static final String FARM2 = "agro://farm2/FRM/1";
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = StubServer.start(new File("seed.json"), 0).getURL();
    }

    @Test
    public void finishedNewEntityIsFoundByOtherSessionsOnceUntilDeleted() throws Exception {
        final Connection creator = new Connection(url);
        final ClientPresentationModel[] crop = new ClientPresentationModel[1];
        onEventThread(new Runnable() {
            @Override
            public void run() {
                crop[0] = creator.presentationModel(FARM1, ItemIdType.CRP, values(ModelConstants.NAME, "Wheat", ModelConstants.NEW_ENTITY_FINISHED, true));
            }
        });
        String uri = crop[0].getId();
        assertFalse(ids(send(creator, FindObjectsByTypeCommand.forType(FARM1, "CRP"))).contains(uri));

        Connection other = new Connection(url);
        assertTrue(ids(send(other, FindObjectsByTypeCommand.forType(FARM1, "CRP"))).contains(uri));
        assertFalse(ids(send(other, FindObjectsByTypeCommand.forType(FARM1, "CRP"))).contains(uri));
        assertFalse(ids(send(new Connection(url), FindObjectsByTypeCommand.forType(FARM2, "CRP"))).contains(uri));
        assertFalse(ids(send(new Connection(url), FindObjectsByTypeCommand.forTypeAndParent(FARM1, "CRP", "agro://farm1/CLN/1"))).contains(uri));

        onEventThread(new Runnable() {
            @Override
            public void run() {
                creator.deleteEntity(crop[0]);
            }
        });
        send(creator, FindObjectsByTypeCommand.forType(FARM1, "CRP"));
        assertFalse(ids(send(new Connection(url), FindObjectsByTypeCommand.forType(FARM1, "CRP"))).contains(uri));
    }

    @Test
    public void entityFinishedLaterIsStoredAndEchoedToTheClient() throws Exception {
        final Connection connection = new Connection(url);
        final ClientPresentationModel[] dialog = new ClientPresentationModel[1];
        onEventThread(new Runnable() {
            @Override
            public void run() {
                dialog[0] = connection.presentationModel(FARM1, ItemIdType.CRP, values(ModelConstants.NAME, "Barley"));
            }
        });
        String uri = dialog[0].getId();
        assertFalse(ids(send(new Connection(url), FindObjectsByTypeCommand.forType(FARM1, "CRP"))).contains(uri));

        // the query leaves before the echo of the finished entity is back at the server
        List<Object> answer = send(connection, FindObjectsByTypeCommand.forType(FARM1, "CRP"), new Runnable() {
            @Override
            public void run() {
                dialog[0].getAt(ModelConstants.NEW_ENTITY_FINISHED).setValue(true);
                connection.getClientDolphin().delete(dialog[0]);
            }
        });
        assertFalse(ids(answer).contains(uri));
        ClientPresentationModel echo = connection.getClientDolphin().getAt(uri);
        assertNotNull(echo);
        assertEquals("Barley", echo.getAt(ModelConstants.NAME).getValue());
        assertFalse(ids(send(connection, FindObjectsByTypeCommand.forType(FARM1, "CRP"))).contains(uri));
        assertTrue(ids(send(new Connection(url), FindObjectsByTypeCommand.forType(FARM1, "CRP"))).contains(uri));
    }

    @Test
    public void changedAndAddedValuesOfStoredEntityAreKept() throws Exception {
        final Connection connection = new Connection(url);
        send(connection, FindObjectsByTypeCommand.forType(FARM1, "MCH"));
        final ClientPresentationModel machine = connection.getClientDolphin().getAt("agro://farm1/MCH/2");
        onEventThread(new Runnable() {
            @Override
            public void run() {
                machine.getAt("brand").setValue("Claas");
                connection.getClientDolphin().addAttributeToModel(machine, new ClientAttribute("note", "serviced"));
            }
        });
        send(connection, FindObjectsByTypeCommand.forType(FARM1, "MCH"));
        Connection other = new Connection(url);
        send(other, FindObjectsByTypeCommand.forType(FARM1, "MCH"));
        assertEquals("Claas", other.getClientDolphin().getAt(machine.getId()).getAt("brand").getValue());
        assertEquals("serviced", other.getClientDolphin().getAt(machine.getId()).getAt("note").getValue());
    }

    @Test
    public void signInNeedsUserAndPassword() throws Exception {
        final Connection connection = new Connection(url);
        final ClientPresentationModel[] session = new ClientPresentationModel[1];
        onEventThread(new Runnable() {
            @Override
            public void run() {
                session[0] = connection.getClientDolphin().presentationModel(AuthorizationMethod.ID_USER_SESSION,
                        values(AuthorizationMethod.ATT_USER, "anna", AuthorizationMethod.ATT_PASSWORD, ""));
            }
        });
        assertEquals(false, ((Map) send(connection, new NamedCommand(AuthorizationMethod.CMD_LOGIN)).get(0)).get(AuthorizationMethod.DATA_AUTHORIZED));
        onEventThread(new Runnable() {
            @Override
            public void run() {
                session[0].getAt(AuthorizationMethod.ATT_PASSWORD).setValue("secret");
            }
        });
        assertEquals(true, ((Map) send(connection, new NamedCommand(AuthorizationMethod.CMD_LOGIN)).get(0)).get(AuthorizationMethod.DATA_AUTHORIZED));
    }

    @Test
    public void taskListHoldsTheCurrentWorkersTasksOnly() throws Exception {
        final Connection connection = new Connection(url);
        onEventThread(new Runnable() {
            @Override
            public void run() {
                connection.presentationModel(FARM1, ItemIdType.TSK, values(ModelConstants.NAME, "Plough", TaskConstants.ATT_WORKER_URI, "agro://farm1/WRK/1",
                        TaskConstants.ATT_DATE, "01032015", TaskConstants.ATT_DESCRIPTION, "field 3", ModelConstants.NEW_ENTITY_FINISHED, true));
                connection.presentationModel(FARM1, ItemIdType.TSK, values(ModelConstants.NAME, "Sow", TaskConstants.ATT_WORKER_URI, "agro://farm1/WRK/2",
                        ModelConstants.NEW_ENTITY_FINISHED, true));
                connection.getClientDolphin().presentationModel(TaskConstants.ID_CURRENT_WORKER, values(ModelConstants.URI, "agro://farm1/WRK/1"));
            }
        });
        List<Object> tasks = send(connection, new NamedCommand(TaskConstants.CMD_PULL_TASK_LIST));
        assertEquals(1, tasks.size());
        Map task = (Map) tasks.get(0);
        assertEquals("Plough", task.get(ModelConstants.NAME));
        assertEquals("01032015", task.get(TaskConstants.ATT_DATE));
        assertEquals("field 3", task.get(TaskConstants.ATT_DESCRIPTION));
    }

    private static Map<String, Object> values(Object... namesAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return values;
    }

    private static void onEventThread(Runnable job) throws Exception {
        SwingUtilities.invokeAndWait(job);
    }

    /**
     * Runs the jobs and sends the command in one go on the event thread, then waits for the
     * command's answer: the new models, then the data maps.
     */
    private static List<Object> send(final Connection connection, final Command command, final Runnable... first) throws Exception {
        final List<Object> answer = new ArrayList<>();
        final CountDownLatch answered = new CountDownLatch(1);
        onEventThread(new Runnable() {
            @Override
            public void run() {
                for (Runnable job : first) {
                    job.run();
                }
                connection.getClientDolphin().getClientConnector().send(command, new OnFinishedHandler() {
                    @Override
                    public void onFinished(List<ClientPresentationModel> models) {
                        answer.addAll(models);
                    }

                    @Override
                    public void onFinishedData(List<Map> data) {
                        answer.addAll(data);
                        answered.countDown();
                    }
                });
            }
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        return answer;
    }

    private static List<ClientPresentationModel> models(List<Object> answer) {
        List<ClientPresentationModel> models = new ArrayList<>();
        for (Object object : answer) {
            models.add((ClientPresentationModel) object);
        }
        return models;
    }

    private static List<String> ids(List<Object> answer) {
        List<String> ids = new ArrayList<>();
        for (ClientPresentationModel model : models(answer)) {
            ids.add(model.getId());
        }
        return ids;
    }
}
