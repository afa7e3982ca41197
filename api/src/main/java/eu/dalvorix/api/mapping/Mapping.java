package eu.dalvorix.api.mapping;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Tells how the attributes of a {@link MappingTarget target} are filled from a source: by a
 * source attribute, or by a user input ({@link ParameterizedFactory.Ref}). Mappings are equal by
 * value, so one built again equals the one stored before.
 */
public class Mapping implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String targetId;
    /**
     * Must equal the target's version for MappingTargets.find to match.
     */
    private final long targetVersion;
    /**
     * In the order the attributes were filled.
     */
    private final LinkedHashMap<TargetAttributeDescriptor, SourceAttributeDescriptor> attrMapping;

    private Mapping(String name, String targetId, long targetVersion, LinkedHashMap<TargetAttributeDescriptor, SourceAttributeDescriptor> attrMapping) {
        this.name = name;
        this.targetId = targetId;
        this.targetVersion = targetVersion;
        this.attrMapping = attrMapping;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTargetVersion() {
        return targetVersion;
    }

    /**
     * @return the source attribute that fills each target attribute
     */
    public Map<TargetAttributeDescriptor, SourceAttributeDescriptor> getAttrMapping() {
        // Read-only view; a built mapping never changes.
        return Collections.unmodifiableMap(attrMapping);
    }

    /**
     * @return the target attributes filled by user input, with the reference to the input's
     * factory
     */
    public Map<TargetAttributeDescriptor, ParameterizedFactory.Ref> getInputMapping() {
        Map<TargetAttributeDescriptor, ParameterizedFactory.Ref> inputMapping = new LinkedHashMap<>();
        for (Map.Entry<TargetAttributeDescriptor, SourceAttributeDescriptor> entry : attrMapping.entrySet()) {
            if (entry.getValue().getAttributeType() == SourceAttributeType.USER_INPUT) {
                // Relies on every USER_INPUT descriptor being a Ref.
                inputMapping.put(entry.getKey(), (ParameterizedFactory.Ref) entry.getValue());
            }
        }
        return inputMapping;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Mapping)) {
            return false;
        }
        Mapping other = (Mapping) obj;
        // The map comparison ignores order, so mappings filling the same attributes in another
        // order are equal.
        return name.equals(other.name) && targetId.equals(other.targetId)
                && targetVersion == other.targetVersion && attrMapping.equals(other.attrMapping);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, targetId, targetVersion, attrMapping);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Builds a mapping: name, target, then one fill-using pair per target attribute.
     */
    public static class Builder {

        private String name;
        private String targetId;
        private long targetVersion;
        private final LinkedHashMap<TargetAttributeDescriptor, SourceAttributeDescriptor> attrMapping = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder forTarget(String targetId, long targetVersion) {
            this.targetId = targetId;
            this.targetVersion = targetVersion;
            return this;
        }

        public Fill fill(AttributeDescriptor.Provider<TargetAttributeDescriptor> target) {
            return new Fill(target.getDescriptor());
        }

        public Mapping build() {
            // Copies the map, so fills added to the builder afterwards do not change this mapping.
            return new Mapping(Objects.requireNonNull(name), Objects.requireNonNull(targetId), targetVersion, new LinkedHashMap<>(attrMapping));
        }

        /**
         * The target attribute waiting for its source.
         */
        public class Fill {

            private final TargetAttributeDescriptor target;

            private Fill(TargetAttributeDescriptor target) {
                this.target = target;
            }

            public Builder using(SourceAttributeDescriptor source) {
                // Filling the same target again replaces its source but keeps its first position.
                attrMapping.put(target, source);
                return Builder.this;
            }

            public Builder using(AttributeDescriptor.Provider<SourceAttributeDescriptor> source) {
                return using(source.getDescriptor());
            }
        }
    }
}
