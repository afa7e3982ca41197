package eu.dalvorix.api.session;

import eu.dalvorix.api.session.cmd.DeleteEntityCommand;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.AgroURIFactory;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import groovy.lang.Closure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientAttribute;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientModelStore;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.HttpClientConnector;
import org.opendolphin.core.client.comm.UiThreadHandler;
import org.opendolphin.core.comm.JsonCodec;

/**
 * The client's connection to the server: a client dolphin talking JSON over HTTP, whose replies
 * are handled on the Swing event thread.
 */
public class Connection {

    private static final Logger LOGGER = Logger.getLogger(Connection.class.getName());

    private final ClientDolphin clientDolphin;

    private final List<Runnable> failureHandlers = new CopyOnWriteArrayList<>();

    public Connection(String serverURL) {
        clientDolphin = new ClientDolphin();
        clientDolphin.setClientModelStore(new ClientModelStore(clientDolphin));
        HttpClientConnector connector = new HttpClientConnector(clientDolphin, serverURL);
        connector.setCodec(new JsonCodec());
        // Replies go through the Swing event queue, so the models are only touched on the event
        // thread.
        connector.setUiThreadHandler(new UiThreadHandler() {
            @Override
            public void executeInsideUiThread(Runnable runnable) {
                SwingUtilities.invokeLater(runnable);
            }
        });
        // without a handler the connector stops for good after the first failure
        connector.setOnException(new Closure<Void>(this) {
            public Void doCall(Object exception) {
                LOGGER.log(Level.WARNING, "server {0} failed: {1}", new Object[]{serverURL, exception});
                // Every handler runs on every failure; handlers that should act once must guard
                // themselves.
                for (Runnable handler : failureHandlers) {
                    handler.run();
                }
                return null;
            }
        });
        clientDolphin.setClientConnector(connector);
    }

    public ClientDolphin getClientDolphin() {
        return clientDolphin;
    }

    /**
     * Runs the handler each time the server cannot be reached.
     */
    public void addFailureHandler(Runnable handler) {
        failureHandlers.add(handler);
    }

    /**
     * A new entity model in the farm; the server stores it once its
     * {@link ModelConstants#NEW_ENTITY_FINISHED} attribute is true.
     */
    public ClientPresentationModel presentationModel(String farmId, ItemIdType type) {
        return presentationModel(farmId, type, Collections.<String, Object>emptyMap());
    }

    /**
     * A new entity model in the farm with the given attribute values; a given URI is kept, else a
     * fresh one is generated.
     */
    public ClientPresentationModel presentationModel(String farmId, ItemIdType type, Map<String, Object> initialValues) {
        // Linked map, so the URI, farm and finished attributes come first, then the caller's
        // values.
        Map<String, Object> values = new LinkedHashMap<>();
        Object uri = initialValues.get(ModelConstants.URI);
        values.put(ModelConstants.URI, uri != null ? uri : generateURI(new AgroURI(farmId), type).toString());
        values.put(ModelConstants.FARM_URI, farmId);
        values.put(ModelConstants.NEW_ENTITY_FINISHED, false);
        // Given values win over the defaults, including the farm and finished flag.
        values.putAll(initialValues);
        // The entity's URI doubles as the model id and as the prefix of each attribute's
        // qualifier.
        String id = values.get(ModelConstants.URI).toString();
        List<ClientAttribute> attributes = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            attributes.add(new ClientAttribute(entry.getKey(), entry.getValue(), ModelConstants.qualify(id, entry.getKey())));
        }
        return clientDolphin.presentationModel(id, type.name(), attributes.toArray(new ClientAttribute[attributes.size()]));
    }

    /**
     * Deletes the entity on the server and drops its model from the client.
     */
    public void deleteEntity(PresentationModel model) {
        // No reply handler; the local model is dropped without waiting for the server.
        clientDolphin.getClientConnector().send(new DeleteEntityCommand(PM.getURIString(model)), null);
        clientDolphin.delete((ClientPresentationModel) model);
    }

    public AgroURI generateURI(AgroURI farmURI, ItemIdType type) {
        return new AgroURIFactory(farmURI).createURI(type, UUID.randomUUID().toString());
    }

    /**
     * A count of zero gives an empty iterator; a negative one throws IllegalArgumentException.
     */
    public Iterator<AgroURI> generateURIs(AgroURI farmURI, ItemIdType type, int count) {
        List<AgroURI> uris = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            uris.add(generateURI(farmURI, type));
        }
        return uris.iterator();
    }
}
