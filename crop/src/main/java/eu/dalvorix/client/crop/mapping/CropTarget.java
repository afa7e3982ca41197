/*
 * Registers the "CROP LIST" target, version 1, as a MappingTarget service. Its enum defines the
 * descriptors that CropMapper reads values by, and createMapper builds a new CropMapper for each
 * mapping run.
 */
package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.mapping.AttributeDescriptor;
import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.Mapper;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.MappingTarget;
import eu.dalvorix.api.mapping.TargetAttributeDescriptor;

import java.util.Collection;

import org.openide.util.lookup.ServiceProvider;

/**
 * A {@link MappingTarget target} that offers crops in a farm
 */
@ServiceProvider(service = MappingTarget.class)
public class CropTarget implements MappingTarget<Void> {


    /**
     * CropMappings.cl263 uses this id and version to point its mapping at this target.
     */
    public static final String TARGET_ID = "CROP LIST";
    public static final int TARGET_VERSION = 1;


    /**
     * Attributes provided by this target
     */
    public enum Attribute implements AttributeDescriptor.Provider<TargetAttributeDescriptor> {

        /**
         * The first four attributes are required; only the two dates are optional.
         */
        FARM_URI("Farm URI", String.class, true),
        CROP_NAME("Crop name", String.class, true),
        CROP_SOURCE("Crop source", String.class, true),
        CROP_CODE("Crop code", String.class, true),
        DATE_START("Date start", String.class, false),
        DATE_END("Date end", String.class, false);


        /**
         * Created once per constant, so every call to getDescriptor returns the same instance, and
         * mappers use that instance as the key into their row values.
         */
        private final TargetAttributeDescriptor descriptor;


        Attribute(String name, Class<?> clazz, boolean required) {
            descriptor = new TargetAttributeDescriptor(name, clazz, required);
        }


        public TargetAttributeDescriptor getDescriptor() {
            return descriptor;
        }
    }


    @Override
    public String getId() {
        return TARGET_ID;
    }


    @Override
    public long getVersion() {
        return TARGET_VERSION;
    }


    @Override
    public String getDescription() {
        return "Crop list";
    }


    @Override
    public Collection getAttributeDescriptors() {
        // Returns the descriptors of all enum constants through AttributeDescriptor.extract.
        return AttributeDescriptor.extract(Attribute.values());
    }


    @Override
    public Mapper<Void> createMapper(Mapping mapping, MappableSource source) {
        // Arguments are passed in swapped order to match the mapper's constructor. A new instance
        // per call means counters and lookups never carry over between runs.
        return new CropMapper(source, mapping);
    }

}
