package eu.dalvorix.api.mapping;

import java.util.Collection;

/**
 * Something a source can be mapped to; registered in the default lookup and found by
 * {@link MappingTargets#find}.
 *
 * @param <T> the kind of object its mappers create per row
 */
public interface MappingTarget<T> {

    /**
     * @return the id a {@link Mapping} names as its target
     */
    String getId();

    /**
     * A mapping finds this target only when its stored version equals this one.
     */
    long getVersion();

    String getDescription();

    /**
     * Those marked required must be filled by every mapping.
     */
    Collection<TargetAttributeDescriptor> getAttributeDescriptors();

    /**
     * @return a new mapper for one run
     */
    Mapper<T> createMapper(Mapping mapping, MappableSource source);
}
