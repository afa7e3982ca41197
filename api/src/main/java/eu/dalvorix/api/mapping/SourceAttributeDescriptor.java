package eu.dalvorix.api.mapping;

/**
 * An attribute of a mapping source, such as a column of a file.
 *
 * @param <T> the type of the values
 */
public class SourceAttributeDescriptor<T> extends AttributeDescriptor<T> {

    private static final long serialVersionUID = 1L;

    public SourceAttributeDescriptor(String name, Class<T> type) {
        super(name, type);
    }

    /**
     * Ref overrides this with USER_INPUT.
     */
    public SourceAttributeType getAttributeType() {
        return SourceAttributeType.SOURCE;
    }
}
