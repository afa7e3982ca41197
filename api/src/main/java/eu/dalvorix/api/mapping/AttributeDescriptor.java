package eu.dalvorix.api.mapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Names an attribute of a mapping source or target and the type of its values; descriptors are
 * equal when name and type are.
 *
 * @param <T> the type of the values
 */
public abstract class AttributeDescriptor<T> implements Serializable {

    /**
     * Bump when the serialized fields change, since descriptors are stored inside serialized
     * mappings.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    private final Class<T> type;

    protected AttributeDescriptor(String name, Class<T> type) {
        this.name = Objects.requireNonNull(name);
        this.type = Objects.requireNonNull(type);
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    /**
     * Something that stands for a descriptor, such as the constant of an enum of attributes.
     *
     * @param <D> the kind of descriptor
     */
    public interface Provider<D extends AttributeDescriptor> {

        D getDescriptor();
    }

    /**
     * @return the descriptors of the providers, in their order
     */
    public static <D extends AttributeDescriptor> List<D> extract(Provider<? extends D>[] providers) {
        // Keeps the array's order; an empty array gives an empty list.
        List<D> descriptors = new ArrayList<>(providers.length);
        for (Provider<? extends D> provider : providers) {
            descriptors.add(provider.getDescriptor());
        }
        return descriptors;
    }

    @Override
    public boolean equals(Object obj) {
        // Exact class match, so a source and a target descriptor with the same name and type are
        // never equal.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        AttributeDescriptor<?> other = (AttributeDescriptor<?>) obj;
        return name.equals(other.name) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        // Uses the class and type names, matching the fields equals compares.
        return Objects.hash(getClass().getName(), name, type.getName());
    }

    @Override
    public String toString() {
        return name;
    }
}
