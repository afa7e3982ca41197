/*
 * Provides presentation models of one item type and farm as the keys of a node's children. The
 * first createKeys sends a query to the server and polls until the reply handler has filled the
 * shared list. It then adds matching models that already exist in the client store, sorts the list
 * and registers a store listener that adds or removes models and triggers refresh. Later calls
 * only copy the list. removeNotify drops the listener and resets both flags, so the next
 * createKeys queries again. Subclasses change the query, the filter and the order through
 * getCommand, accept and getComparator.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.PM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.opendolphin.core.ModelStoreEvent;
import org.opendolphin.core.ModelStoreListener;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;
import org.opendolphin.core.comm.Command;
import org.openide.nodes.ChildFactory;
import org.openide.util.Exceptions;

public class PresentationModelChildFactory extends ChildFactory.Detachable<PresentationModel> {

    private static final Logger LOGGER = Logger.getLogger(PresentationModelChildFactory.class.getName());

    /**
     * Protected so that subclasses can build their own query and filter from the type and farm.
     */
    protected final ItemIdType itemIdType;

    protected final AgroURI farmURI;

    /**
     * Synchronized because the reply handler and the store listener change it on threads other
     * than the one running createKeys.
     */
    private final List<PresentationModel> models = Collections.synchronizedList(new ArrayList<PresentationModel>());

    public PresentationModelChildFactory(AgroURI farmURI, ItemIdType itemIdType) {
        this.itemIdType = itemIdType;
        this.farmURI = farmURI;
    }

    /**
     * Volatile because the server reply handler sets them on another thread while createKeys
     * polls.
     */
    volatile boolean waiting = true;
    volatile boolean initialized = false;

    /**
     * Registered by the first createKeys call and removed again in removeNotify.
     */
    private ModelStoreListener storeListener;

    @Override
    protected boolean createKeys(List<PresentationModel> toPopulate) {
        // The server query and listener registration happen only on the first call after creation
        // or removeNotify; later calls, such as after refresh, just copy the current list.
        if (!initialized) {
            // send returns before the reply arrives; onFinished later replaces the list contents
            // on another thread.
            Connections.get().getClientDolphin().getClientConnector().send(getCommand(), new OnFinishedHandler() {

                @Override
                public void onFinished(List<ClientPresentationModel> presentationModels) {
                    LOGGER.log(Level.FINEST, "finsihed with FindObjectsByTypeCommand for type {0} received {1} pm''s", new Object[]{itemIdType.name(), presentationModels.size()});
                    // Clearing first drops anything left from an earlier load, so a reload does
                    // not duplicate entries.
                    models.clear();
                    for (PresentationModel presentationModel : presentationModels) {
                        if (accept(presentationModel)) {
                            models.add(presentationModel);
                        }
                    }
                    // The list is filled before waiting is cleared, so the poll loop below only
                    // ends once the list is complete.
                    waiting = false;
                    initialized = true;
                }

                @Override
                public void onFinishedData(List<Map> data
                ) {
                }

            });
            // block until the server has answered the query
            while (waiting) {
                try {
                    // Polling runs every 500 ms until onFinished clears waiting, which can add up
                    // to half a second after the reply; an interrupt is printed and polling
                    // continues.
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            // Adds models that are in the client store but not in the reply; the contains check
            // keeps models that are in both from appearing twice.
            addClientSideModels();

            // sort alphabetically ascending by name
            Collections.sort(models, getComparator());
            // The listener is keyed by the type name, so only that type's store events arrive. It
            // is kept in storeListener so that removeNotify can unregister it.
            Connections.get().getClientDolphin().getModelStore().addModelStoreListener(itemIdType.name(), storeListener = new ModelStoreListener() {

                @Override
                public void modelStoreChanged(ModelStoreEvent event
                ) {
                    LOGGER.log(Level.FINEST, "modelStoreChanged in PresentationModelChildFactory for type {0}", itemIdType.name());
                    // Events without a model are ignored. Every event type other than ADDED is
                    // treated as a removal.
                    if (event.getPresentationModel() != null) {
                        if (ModelStoreEvent.Type.ADDED.equals(event.getType())) {
                            if (accept(event.getPresentationModel())) {
                                LOGGER.log(Level.FINEST, "ADDED {0}", event.getPresentationModel().getId());
                                models.add(event.getPresentationModel());

                            }
                        } else {
                            if (accept(event.getPresentationModel())) {
                                LOGGER.log(Level.FINEST, "REMOVED {0}", event.getPresentationModel().getId());
                                models.remove(event.getPresentationModel());
                            }
                        }
                        // refresh reruns createKeys, which now only copies the list. Added models
                        // are appended to the end of the list, not sorted into it.
                        refresh(false);
                    }
                }

            });
        }
        // Returning true tells the factory that the key list is complete.
        toPopulate.addAll(models);
        return true;
    }

    /**
     * The children are no longer needed: the store listener goes, and the next createKeys loads
     * and registers again.
     */
    @Override
    protected void removeNotify() {
        // The check covers a removeNotify that arrives before any createKeys has registered a
        // listener.
        if (storeListener != null) {
            Connections.get().getClientDolphin().getModelStore().removeModelStoreListener(itemIdType.name(), storeListener);
            storeListener = null;
        }
        // Resetting waiting is needed so that the next load blocks again instead of reading an
        // empty list at once.
        waiting = true;
        initialized = false;
    }

    /**
     * Base query: all objects of this type name within the farm URI.
     */
    protected Command getCommand() {
        return FindObjectsByTypeCommand.forType(farmURI.toString(), itemIdType.name());
    }

    protected void addClientSideModels() {
        for (PresentationModel clientPM : Connections.get().getClientDolphin().getClientModelStore().findAllPresentationModelsByType(itemIdType.name())) {
            if (accept(clientPM) && !models.contains(clientPM)) {
                models.add(clientPM);
            }
        }

    }

    protected boolean accept(PresentationModel model) {
        // A model without a farm URI string is rejected, since equals(null) is false.
        return farmURI.toString().equals(PM.getFarmURIString(model));
    }

    protected Comparator<PresentationModel> getComparator() {
        return new Comparator<PresentationModel>() {
            @Override
            public int compare(PresentationModel pm1, PresentationModel pm2) {
                String s1 = PM.getStringAttr(pm1, "name");
                String s2 = PM.getStringAttr(pm2, "name");

                return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
            }
        };
    }

}
