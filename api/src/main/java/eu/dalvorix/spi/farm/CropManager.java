/*
 * Keeps one shared manager per farm URI that mirrors the crop, variety and classification models
 * of the client's model store. On first use it registers a model-store listener for each of the
 * three types and sends one find command per type; each reply feeds the store's models into the
 * per-type maps and counts down a latch that readers off the UI threads wait on. Listener events
 * and replies go through the same add and remove steps under the lock of the entries map, and each
 * change is announced to property-change listeners after that lock is released.
 */
package eu.dalvorix.spi.farm;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.opendolphin.core.ModelStoreEvent;
import org.opendolphin.core.ModelStoreListener;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;

/**
 * The crops of one farm with their varieties and classifications, loaded from the server and
 * kept in step with the client's model store.
 */
public class CropManager {

    private static final Logger LOGGER = Logger.getLogger(CropManager.class.getName());

    public static final String PROP_CROP_LIST = "cropList";

    private static final long LOAD_TIMEOUT_SECONDS = 30;

    /**
     * Managers keyed by the exact farm-URI string, guarded by the class lock of getInstance;
     * nothing is ever removed from it.
     */
    private static final Map<String, CropManager> INSTANCES = new HashMap<>();

    private final String farmId;
    /** per type: the farm's entries by URI */
    private final Map<ItemIdType, Map<String, BaseCropData>> entries = new HashMap<>();
    /**
     * One count per load call, so readers wait until all three type replies have arrived or the
     * timeout ends.
     */
    private final CountDownLatch loaded = new CountDownLatch(3);
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private CropManager(String farmId) {
        this.farmId = farmId;
    }

    /**
     * @return the one manager of the farm, loading its data on first use
     */
    public static synchronized CropManager getInstance(String farmURI) {
        CropManager manager = INSTANCES.get(farmURI);
        if (manager == null) {
            manager = new CropManager(farmURI);
            INSTANCES.put(farmURI, manager);
            // Each load creates its type's map before getInstance returns, so list always finds a
            // map; the three requests are sent without waiting for any reply.
            manager.load(ItemIdType.CRP);
            manager.load(ItemIdType.VTY);
            manager.load(ItemIdType.CLN);
        }
        return manager;
    }

    public String getFarmId() {
        return farmId;
    }

    /**
     * @return the farm's crops by name; off the UI threads it waits until they are loaded
     */
    public List<CropData> crops() {
        return this.<CropData>list(ItemIdType.CRP, null);
    }

    public List<VarietyData> varietiesForCrop(String cropId) {
        return this.<VarietyData>list(ItemIdType.VTY, cropId);
    }

    public List<ClassificationData> classificationsForCrop(String cropId) {
        return this.<ClassificationData>list(ItemIdType.CLN, cropId);
    }

    /**
     * The listener hears of every change of the farm's crops, varieties and classifications; the
     * event's new value is the list of crops that were added.
     */
    public void addCropListChangedListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(PROP_CROP_LIST, listener);
    }

    public void removeCropListChangedListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(PROP_CROP_LIST, listener);
    }

    @SuppressWarnings("unchecked")
    private <D extends BaseCropData> List<D> list(ItemIdType type, String parentId) {
        awaitLoaded();
        List<D> result = new ArrayList<>();
        synchronized (entries) {
            for (BaseCropData data : entries.get(type).values()) {
                // A null parent id selects every entry of the type, otherwise only entries whose
                // parent URI equals it.
                if (parentId == null || parentId.equals(data.getParentId())) {
                    result.add((D) data);
                }
            }
        }
        // Sorting ignores case, so "wheat" and "Barley" come back as Barley, wheat; a missing name
        // sorts as the text "null". The result is a new list, so callers may change it.
        Collections.sort(result, new Comparator<D>() {
            @Override
            public int compare(D d1, D d2) {
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(d1.getName()), String.valueOf(d2.getName()));
            }
        });
        return result;
    }

    private void awaitLoaded() {
        // On these threads the method returns at once and the lists hold whatever has arrived so
        // far, which may be nothing.
        if (SwingUtilities.isEventDispatchThread() || Platform.isFxApplicationThread()) {
            // the replies are handled on the event thread: waiting there would never end
            return;
        }
        try {
            // After the timeout it only logs and goes on with the entries present.
            if (!loaded.await(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                LOGGER.log(Level.WARNING, "crops of farm {0} not loaded in time", farmId);
            }
        } catch (InterruptedException ex) {
            // Restores the interrupt flag for the caller; the read then goes on with the entries
            // at hand.
            Thread.currentThread().interrupt();
        }
    }

    private void load(final ItemIdType type) {
        entries.put(type, new HashMap<String, BaseCropData>());
        final ClientDolphin dolphin = Connections.get().getClientDolphin();
        // Registered before the request is sent; a model reported both here and through the reply
        // is kept once, thanks to the URI check in added.
        dolphin.getModelStore().addModelStoreListener(type.name(), new ModelStoreListener() {
            @Override
            public void modelStoreChanged(ModelStoreEvent event) {
                // Every event type other than ADDED is handled as a removal.
                if (ModelStoreEvent.Type.ADDED.equals(event.getType())) {
                    added(type, Collections.singletonList(event.getPresentationModel()));
                } else {
                    removed(type, event.getPresentationModel());
                }
            }
        });
        dolphin.getClientConnector().send(FindObjectsByTypeCommand.forType(farmId, type.name()), new OnFinishedHandler() {
            @Override
            public void onFinished(List<ClientPresentationModel> presentationModels) {
                // the reply holds only models the client did not have yet: take the store's
                added(type, dolphin.getModelStore().findAllPresentationModelsByType(type.name()));
                // Counted down only after the store's models are in the map, so a reader released
                // by the latch sees them.
                loaded.countDown();
            }

            // Data replies are not used.
            @Override
            public void onFinishedData(List<Map> data) {
            }
        });
    }

    private void added(ItemIdType type, List<? extends PresentationModel> models) {
        List<CropData> addedCrops = new ArrayList<>();
        boolean changed = false;
        synchronized (entries) {
            Map<String, BaseCropData> byURI = entries.get(type);
            for (PresentationModel model : models) {
                // Besides unfinished new models, models without a URI, of another farm (exact
                // string match with the manager's farm URI) or with a URI already held are
                // skipped, so the first model kept for a URI stays.
                String uri = PM.getURIString(model);
                // a new entity still being edited is left out until the server has it
                if (uri == null || !farmId.equals(PM.getFarmURIString(model)) || byURI.containsKey(uri)
                        || model.getAt(ModelConstants.NEW_ENTITY_FINISHED) != null && Boolean.FALSE.equals(model.getAt(ModelConstants.NEW_ENTITY_FINISHED).getValue())) {
                    continue;
                }
                BaseCropData data = create(type, model);
                byURI.put(uri, data);
                changed = true;
                // Only crops go into the event's list; a variety or classification change fires
                // with an empty list.
                if (data instanceof CropData) {
                    addedCrops.add((CropData) data);
                }
            }
        }
        if (changed) {
            // With a null old value the support fires even when the list is empty.
            changeSupport.firePropertyChange(PROP_CROP_LIST, null, addedCrops);
        }
    }

    private void removed(ItemIdType type, PresentationModel model) {
        BaseCropData data;
        synchronized (entries) {
            Map<String, BaseCropData> byURI = entries.get(type);
            String uri = PM.getURIString(model);
            // only the model that stands for the entry, not another model of the same entity
            data = byURI.get(uri);
            // A URI that was never added, or that added skipped, returns here without an event.
            if (data == null || data.getPresentationModel() != model) {
                return;
            }
            byURI.remove(uri);
        }
        // A removal always reports an empty list of added crops.
        changeSupport.firePropertyChange(PROP_CROP_LIST, null, new ArrayList<CropData>());
    }

    private static BaseCropData create(ItemIdType type, PresentationModel model) {
        switch (type) {
            case CRP:
                return new CropData(model);
            case VTY:
                return new VarietyData(model);
            // Any type other than CRP and VTY, which from load can only be CLN, becomes a
            // classification.
            default:
                return new ClassificationData(model);
        }
    }
}
