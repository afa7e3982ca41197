package eu.dalvorix.api.mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;

/**
 * Maps the rows of a source to objects of a target by a mapping. Asking for user input may block
 * until the user answers, so {@link #process()} is called off the event thread.
 *
 * @param <T> the kind of object created per row
 */
public abstract class Mapper<T> {

    private final MappableSource source;
    private final Mapping mapping;

    protected Mapper(MappableSource source, Mapping mapping) {
        this.source = source;
        this.mapping = mapping;
    }

    /**
     * Asks the {@link MapperUI} for the user-input values, hands each row's target values to
     * {@link #createObject}, then the created objects to {@link #handleResults}.
     *
     * @return the objects created, none when the user cancelled the input
     */
    public List<T> process() {
        // Stays empty when the mapping has no user-input attributes, so the user is not asked.
        Map<TargetAttributeDescriptor, Object> inputValues = Collections.emptyMap();
        if (!mapping.getInputMapping().isEmpty()) {
            inputValues = Lookup.getDefault().lookup(MapperUI.class).askInputValues(mapping, source);
            // Null means the user cancelled: no row is mapped and handleResults is not called.
            if (inputValues == null) {
                return Collections.emptyList();
            }
        }
        List<T> results = new ArrayList<>();
        for (Map<SourceAttributeDescriptor, Object> row : source.getRows()) {
            // Every mapped target attribute gets an entry; its value is null when the row has no
            // value for the source attribute.
            Map<TargetAttributeDescriptor, Object> values = new HashMap<>();
            for (Map.Entry<TargetAttributeDescriptor, SourceAttributeDescriptor> entry : mapping.getAttrMapping().entrySet()) {
                boolean userInput = entry.getValue().getAttributeType() == SourceAttributeType.USER_INPUT;
                values.put(entry.getKey(), userInput ? inputValues.get(entry.getKey()) : row.get(entry.getValue()));
            }
            T result = createObject(values);
            // Rows for which createObject returns null are dropped.
            if (result != null) {
                results.add(result);
            }
        }
        handleResults(results);
        return results;
    }

    /**
     * @param values the row's values by target attribute
     * @return the object for the row, or null for none
     */
    protected abstract T createObject(Map<TargetAttributeDescriptor, Object> values);

    /**
     * Called once after all rows, with the objects created.
     */
    protected abstract void handleResults(List<T> results);
}
