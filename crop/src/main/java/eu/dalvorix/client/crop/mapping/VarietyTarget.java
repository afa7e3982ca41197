/*
 * Registers the "VARIETY LIST" target, version 1, as a MappingTarget service. Its enum defines the
 * descriptors that VarietyMapper reads values by, and createMapper builds a new VarietyMapper for
 * each mapping run.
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

@ServiceProvider(service = MappingTarget.class)
public class VarietyTarget implements MappingTarget<Void> {


    /**
     * CropMappings.cl264 uses this id and version to point its mapping at this target.
     */
    public static final String TARGET_ID = "VARIETY LIST";
    public static final int TARGET_VERSION = 1;


    /**
     * Attributes provided by this target
     */
    public enum Attribute implements AttributeDescriptor.Provider<TargetAttributeDescriptor> {

        /**
         * The first five attributes are required; only the two dates are optional.
         */
        FARM_URI("Farm URI", String.class, true),
        VARIETY_NAME("Variety name", String.class, true),
        VARIETY_SOURCE("Variety source", String.class, true),
        VARIETY_CODE("Variety code", String.class, true),
        /**
         * Must match the code of a crop the farm already has, or VarietyMapper skips the row.
         */
        CROP_CODE("Crop code", String.class, true),
        DATE_START("Date start", String.class, false),
        DATE_END("Date end", String.class, false);


        /**
         * Created once per constant; VarietyMapper uses this same instance as the key into its row
         * values.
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
        return "Variety list";
    }


    @Override
    public Collection getAttributeDescriptors() {
        // Returns the descriptors of all enum constants through AttributeDescriptor.extract.
        return AttributeDescriptor.extract(Attribute.values());
    }


    @Override
    public Mapper<Void> createMapper(Mapping mapping, MappableSource source) {
        // A new mapper per call, so its lookups and counters belong to a single run.
        return new VarietyMapper(source, mapping);
    }

}
