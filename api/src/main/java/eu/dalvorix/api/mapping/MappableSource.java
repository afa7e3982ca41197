package eu.dalvorix.api.mapping;

import java.util.List;
import java.util.Map;

/**
 * Data that can be mapped: named attributes and rows of values for them.
 */
public interface MappableSource {

    /**
     * @return the name shown to the user, such as the file name
     */
    String getName();

    /**
     * @return the source's attributes, in their order
     */
    List<SourceAttributeDescriptor> getAttributeDescriptors();

    /**
     * @return the rows, each the values by attribute
     */
    List<Map<SourceAttributeDescriptor, Object>> getRows();
}
