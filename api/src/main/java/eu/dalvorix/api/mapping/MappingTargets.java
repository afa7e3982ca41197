package eu.dalvorix.api.mapping;

import org.openide.util.Lookup;

/**
 * Finds the registered {@link MappingTarget}s.
 */
public final class MappingTargets {

    private MappingTargets() {
    }

    /**
     * @return the registered target with the mapping's target id and version, or null
     */
    public static MappingTarget<?> find(Mapping mapping) {
        for (MappingTarget<?> target : Lookup.getDefault().lookupAll(MappingTarget.class)) {
            // Both id and version must match; the first such target in lookup order wins.
            if (target.getId().equals(mapping.getTargetId()) && target.getVersion() == mapping.getTargetVersion()) {
                return target;
            }
        }
        // A mapping stored for another version of a target also ends up here.
        return null;
    }
}
