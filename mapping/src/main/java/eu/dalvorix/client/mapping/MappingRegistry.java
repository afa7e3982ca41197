/*
 * Keeps the application's list of mappings and a table from source attribute signatures to an
 * automatically chosen mapping. Both are stored by Java serialization in a file in the
 * configuration root. One lazily created instance loads that file when it is constructed. Every
 * change that alters a collection saves both collections again and then fires a property change.
 * The static matching methods drop mappings that lack required source attributes, score the rest,
 * and return the highest-scoring one.
 */
package eu.dalvorix.client.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.SourceAttributeDescriptor;
import eu.dalvorix.api.mapping.SourceAttributeType;
import eu.dalvorix.api.mapping.TargetAttributeDescriptor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

public class MappingRegistry {

    public static final String PROP_MAPPINGS = "mappings";
    public static final String PROP_AUTO_MAPPINGS = "autoMappings";
    private static final String REGISTRY_FILE = "Mappings.ser";
    private static final Logger LOGGER = Logger.getLogger(MappingRegistry.class.getName());
    private static MappingRegistry instance;
    private List<Mapping> mappings;
    /**
     * Keyed by a list of source attribute descriptors, so a lookup depends on the list's element
     * order and equality, and addAuto keeps at most one mapping per signature.
     */
    private Map<List<SourceAttributeDescriptor>, Mapping> autoMappings;
    private transient PropertyChangeSupport propertyChangeSupport;

    private MappingRegistry() {
        load();
    }

    /**
     * Synchronized so that concurrent first calls create, and therefore load, only one instance.
     */
    public static synchronized MappingRegistry getInstance() {
        if (instance == null) {
            instance = new MappingRegistry();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // Looks up the file without creating it, so a missing file leads to the empty-registry
        // branch, whose save then creates it.
        FileObject fo = getRegistryFile(false);
        if (fo == null) {
            LOGGER.finest("create new mapping registry file");
            mappings = new LinkedList<>();
            autoMappings = new HashMap<>();
            save();
        } else {
            LOGGER.finest("load existing mapping registry file");
            try (InputStream in = fo.getInputStream(); ObjectInputStream ois = new ObjectInputStream(in)) {
                // Reads in the same order that save writes, the mappings list first and then the
                // auto mapping table, so changing one side requires the same change to the other.
                mappings = (List<Mapping>) ois.readObject();
                autoMappings = (Map<List<SourceAttributeDescriptor>, Mapping>) ois.readObject();
            } catch (IOException | ClassNotFoundException ex) {
                // If only the second read fails, mappings keeps the list already read and only the
                // auto mapping table starts empty.
                LOGGER.log(Level.SEVERE, "could not load registry from {0} with error: {1}", new Object[]{fo.getPath(), ex.getMessage()});
                Exceptions.printStackTrace(ex);
                // keep the registry usable when the stored file cannot be read
                if (mappings == null) {
                    mappings = new LinkedList<>();
                }
                if (autoMappings == null) {
                    autoMappings = new HashMap<>();
                }
            }
        }
    }

    private synchronized void save() {
        FileObject fo = getRegistryFile(true);
        // getRegistryFile has logged why the file could not be created
        if (fo == null) {
            return;
        }
        // Both collections are written on every save, replacing the file's previous content.
        try (ObjectOutputStream oos = new ObjectOutputStream(fo.getOutputStream())) {
            oos.writeObject(mappings);
            oos.writeObject(autoMappings);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "could not save registry to {0} with error: {1}", new Object[]{fo.getPath(), ex.getMessage()});
        }
    }

    private FileObject getRegistryFile(boolean create) {
        // Returns null when the file is absent and create is false, or when creating it fails.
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

    public void add(Mapping mapping) {
        // Mappings already present by equals are ignored, so neither a save nor an event happens
        // for them.
        if (!mappings.contains(mapping)) {
            mappings.add(mapping);
            save();
            // Old and new values are both null, which PropertyChangeSupport always delivers, so
            // listeners must re-read the registry instead of using the event values.
            getPropertyChangeSupport().firePropertyChange(PROP_MAPPINGS, null, null);
        }
    }

    public void addAuto(List<SourceAttributeDescriptor> srcSignature, Mapping mapping) {
        // The mapping joins the main list first, so every auto mapping is also considered by
        // findMatch; when both the list and the table change, the file is saved twice and both
        // events fire.
        add(mapping);
        Mapping old = autoMappings.get(srcSignature);
        if (!mapping.equals(old)) {
            autoMappings.put(srcSignature, mapping);
            save();
            getPropertyChangeSupport().firePropertyChange(PROP_AUTO_MAPPINGS, null, null);
        }
    }

    public void remove(Mapping mapping) {
        // Removes the first element equal to mapping; the auto mapping table is not touched here.
        if (mappings.contains(mapping)) {
            mappings.remove(mapping);
            save();
            getPropertyChangeSupport().firePropertyChange(PROP_MAPPINGS, null, null);
        }
    }

    public void removeAll(Collection<Mapping> mappingsToRemove) {
        // removeAll returns true only if the list changed, so nothing is saved or fired when none
        // of the given mappings are registered.
        if (mappings.removeAll(mappingsToRemove)) {
            save();
            getPropertyChangeSupport().firePropertyChange(PROP_MAPPINGS, null, null);
        }
    }

    public Mapping find(String name, String targetId) {
        // Returns the first mapping in list order whose target id and name both equal the
        // arguments, or null.
        for (Mapping mapping : mappings) {
            if (mapping.getTargetId().equals(targetId) && mapping.getName().equals(name)) {
                return mapping;
            }
        }
        return null;
    }

    public List<Mapping> findAll() {
        // A read-only view, so later registry changes show through it while callers cannot modify
        // the list.
        return Collections.unmodifiableList(mappings);
    }

    public Mapping findMatch(MappableSource source) {
        return findMatch(this.mappings, source);
    }

    public Map<Mapping, Integer> findMatches(MappableSource source) {
        return findMatches(this.mappings, source);
    }

    protected PropertyChangeSupport getPropertyChangeSupport() {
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

    public static Mapping findMatch(List<Mapping> mappings, MappableSource source) {
        Map<Mapping, Integer> matches = findMatches(mappings, source);
        // getBest needs at least one entry, so the empty case, which also covers no mapping
        // passing the required attribute check, returns null here.
        return matches.isEmpty() ? null : getBest(matches);
    }

    public static Map<Mapping, Integer> findMatches(List<Mapping> mappings, MappableSource source) {
        Map<Mapping, Integer> matches = new HashMap<>();
        for (Mapping mapping : mappings) {
            // A mapping missing a required source attribute gets no entry at all, unlike a mapping
            // that passes with score 0.
            if (!hasRequiredSourceAttributes(mapping, source)) {
                continue;
            }
            // The score is the number of the mapping's source attributes the source has, so the
            // mapping that uses more of the source wins. Scores are stored negated so the
            // ascending sort in getBest puts the highest first: score 3 is stored as -3 and sorts
            // before score 1 stored as -1.
            int score = 0;
            for (SourceAttributeDescriptor sad : mapping.getAttrMapping().values()) {
                if (source.getAttributeDescriptors().contains(sad)) {
                    score++;
                }
            }
            matches.put(mapping, -score);
        }
        return matches;
    }

    private static Mapping getBest(Map<Mapping, Integer> matches) {
        List<Map.Entry<Mapping, Integer>> l = new ArrayList<>(matches.entrySet());
        // Ascending order on the negated scores puts the highest score first, for example values
        // -3, -1, 0 for scores 3, 1, 0. The sort is stable, so on equal scores the winner follows
        // the HashMap's iteration order, not the order of the mappings list.
        Collections.sort(l, new Comparator<Map.Entry<Mapping, Integer>>() {
            @Override
            public int compare(Map.Entry<Mapping, Integer> o1, Map.Entry<Mapping, Integer> o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        return l.iterator().next().getKey();
    }

    protected static boolean hasRequiredSourceAttributes(Mapping mapping, MappableSource source) {
        for (Map.Entry<TargetAttributeDescriptor, SourceAttributeDescriptor> entry : mapping.getAttrMapping().entrySet()) {
            TargetAttributeDescriptor tad = entry.getKey();
            SourceAttributeDescriptor sad = entry.getValue();
            // A required target attribute disqualifies the mapping only when its source attribute
            // is neither USER_INPUT nor CONSTANT and the source lacks it. For example, a required
            // target mapped from a CONSTANT passes even if the source lacks that descriptor.
            if (tad.isRequired()
                    && sad.getAttributeType() != SourceAttributeType.USER_INPUT
                    && sad.getAttributeType() != SourceAttributeType.CONSTANT
                    && !source.getAttributeDescriptors().contains(sad)) {
                return false;
            }
        }
        return true;
    }
}
