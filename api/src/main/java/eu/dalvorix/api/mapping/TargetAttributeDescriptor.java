package eu.dalvorix.api.mapping;

/**
 * An attribute of a mapping target; a required one must be filled by every mapping.
 *
 * @param <T> the type of the values
 */
public class TargetAttributeDescriptor<T> extends AttributeDescriptor<T> {

    private static final long serialVersionUID = 1L;

    private final boolean required;

    public TargetAttributeDescriptor(String name, Class<T> type, boolean required) {
        super(name, type);
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public boolean equals(Object obj) {
        // The cast holds because super.equals already required the same class.
        return super.equals(obj) && required == ((TargetAttributeDescriptor<?>) obj).required;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (required ? 1 : 0);
    }
}
