/*
 * Keeps a process-wide list of content mappings, persisted with Java serialization in a file in
 * the platform's configuration root. getInstance creates the single instance lazily, and its
 * constructor loads the file or, if there is none, seeds a mapping for the RATE_CAL attribute and
 * writes it. Every add, remove or removeAll that changes the list rewrites the whole file and then
 * fires PROP_MAPPINGS. The find methods select the mappings whose value attribute is among a shape
 * file's attributes.
 */
package eu.dalvorix.client.io.shape.content;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ShapeContentMappingRegistry {

    public static final String PROP_MAPPINGS = "mappings";

    // attributes present in shapefiles provided by FarmWorks
    public static final String FARMWORKS_NAME_PROPERTY = "ID";
    public static final String FARMWORKS_VALUE_PROPERTY = "RATE_CAL";

    private static final String REGISTRY_FILE = "shapePropertyMappings.ser";

    private static final Logger LOGGER = Logger.getLogger(ShapeContentMappingRegistry.class.getName());

    /**
     * Created on first use; getInstance is synchronized so concurrent first calls build only one
     * instance and read the file once.
     */
    private static ShapeContentMappingRegistry instance;

    private List<ShapeContentMapping> mappings;

    private transient PropertyChangeSupport propertyChangeSupport;

    private ShapeContentMappingRegistry() {
        load();
    }

    public static synchronized ShapeContentMappingRegistry getInstance() {
        if (instance == null) {
            instance = new ShapeContentMappingRegistry();
        }
        return instance;
    }

    private void load() {
        FileObject fo = getRegistryFile(false);
        // No file yet means first use: the registry starts with one mapping and save creates the
        // file, so the next start reads it instead of seeding again.
        if (fo == null) {
            mappings = new LinkedList<>();
            mappings.add(new ShapeContentMapping(FARMWORKS_VALUE_PROPERTY));
            // adding one standard  mapping compatible with FarmWorks files
            save();
            return;
        }
        try (InputStream in = fo.getInputStream(); ObjectInputStream ois = new ObjectInputStream(in);) {
            mappings = (List<ShapeContentMapping>) ois.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            // On a read failure the error is logged and the registry starts empty; the stored file
            // stays as it is until the next change saves over it.
            LOGGER.log(Level.SEVERE, "could not load registry from {0} with error: {1}", new Object[]{fo.getPath(), ex.getMessage()});
            // keep the registry usable when the stored file cannot be read
            if (mappings == null) {
                mappings = new LinkedList<>();
            }
        }
    }

    private synchronized void save() {
        FileObject fo = getRegistryFile(true);
        // getRegistryFile has logged why the file could not be created
        if (fo == null) {
            return;
        }
        // The whole list is written as one object each time.
        try (ObjectOutputStream oos = new ObjectOutputStream(fo.getOutputStream());) {
            oos.writeObject(mappings);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "could not save registry to {0} with error: {1}", new Object[]{fo.getPath(), ex.getMessage()});
        }
    }

    private FileObject getRegistryFile(boolean create) {
        // With create false a missing file yields null; with create true it is created, and a
        // failed creation is logged and also yields null.
        FileObject fo = getRegistryFolder().getFileObject(REGISTRY_FILE);
        if (fo == null && create) {
            try {
                fo = getRegistryFolder().createData(REGISTRY_FILE);
            } catch (IOException ex) {
                LOGGER.log(Level.SEVERE, "could not create registry file with error: {0}", new Object[]{ex.getMessage()});
            }
        }
        return fo;
    }

    FileObject getRegistryFolder() {
        return FileUtil.getConfigRoot();
    }

    public void add(ShapeContentMapping mapping) {
        // Duplicates are judged by equals, i.e. by value attribute, so adding a second "RATE_CAL"
        // mapping changes nothing: no save and no event.
        if (!mappings.contains(mapping)) {
            mappings.add(mapping);
            save();
            // The event carries null old and new values, which PropertyChangeSupport always
            // delivers; listeners must read findAll again to see the new list.
            getPropertyChangeSupport().firePropertyChange(PROP_MAPPINGS, null, null);
        }
    }

    public void remove(ShapeContentMapping mapping) {
        if (mappings.contains(mapping)) {
            mappings.remove(mapping);
            save();
            getPropertyChangeSupport().firePropertyChange(PROP_MAPPINGS, null, null);
        }
    }

    public void removeAll(Collection<ShapeContentMapping> mappingsToRemove) {
        // Saves and notifies only when at least one mapping was actually removed.
        if (mappings.removeAll(mappingsToRemove)) {
            save();
            getPropertyChangeSupport().firePropertyChange(PROP_MAPPINGS, null, null);
        }
    }

    public List<ShapeContentMapping> findAll() {
        // A read-only view of the live list, so later changes through add or remove show through
        // it.
        return Collections.unmodifiableList(mappings);
    }

    public ShapeContentMapping findMatch(List<String> nameAttributes, List<String> valueAttributes) {
        return findMatch(mappings, nameAttributes, valueAttributes);
    }

    public List<ShapeContentMapping> findMatches(List<String> nameAttributes, List<String> valueAttributes) {
        return findMatches(mappings, nameAttributes, valueAttributes);
    }

    protected PropertyChangeSupport getPropertyChangeSupport() {
        // Created on first use rather than in the constructor.
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        return propertyChangeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        assert listener != null;
        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        assert listener != null;
        getPropertyChangeSupport().addPropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(property, listener);
    }

    public static ShapeContentMapping findMatch(List<ShapeContentMapping> mappings, List<String> nameAttributes, List<String> valueAttributes) {
        // A mapping matches when its value attribute appears in valueAttributes, and the first
        // match in registry order wins: with mappings [RATE_CAL, DOSE] and attributes ["DOSE",
        // "RATE_CAL"] the result is RATE_CAL; null means no match.
        for (ShapeContentMapping mapping : mappings) {
            if (valueAttributes.contains(mapping.getValueProperty())) {
                return mapping;
            }
        }
        return null;
    }

    public static List<ShapeContentMapping> findMatches(List<ShapeContentMapping> mappings, List<String> nameAttributes, List<String> valueAttributes) {
        List<ShapeContentMapping> matches = new LinkedList<>();
        // Collects every match in registry order into a new list, which is empty rather than null
        // when nothing matches.
        for (ShapeContentMapping mapping : mappings) {
            if (valueAttributes.contains(mapping.getValueProperty())) {
                matches.add(mapping);
            }
        }
        return matches;
    }
}
