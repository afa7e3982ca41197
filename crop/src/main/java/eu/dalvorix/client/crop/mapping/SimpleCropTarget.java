/*
 * Registers the "CROP NAMES" target, version 1, as a MappingTarget service, with a required farm
 * URI and crop name and an optional variety and classification. createMapper builds a new
 * SimpleCropMapper for each run. CropMapper and VarietyMapper also read the farm URI with this
 * enum's FARM_URI descriptor, so changing that descriptor affects them as well.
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
public class SimpleCropTarget implements MappingTarget<Void> {


    /**
     * CropMappings.simple uses this id and version to point its mapping at this target.
     */
    public static final String TARGET_ID = "CROP NAMES";
    public static final int TARGET_VERSION = 1;


    /**
     * Attributes provided by this target
     */
    public enum Attribute implements AttributeDescriptor.Provider<TargetAttributeDescriptor> {

        FARM_URI("Farm URI", String.class, true),
        CROP("Crop name", String.class, true),
        /**
         * The mapper skips an optional value when it is null or empty.
         */
        VARIETY("Variety name", String.class, false),
        CLASSIFICATION("Classification name", String.class, false);


        /**
         * Created once per constant; the mappers use this same instance as the key into their row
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
        return "Crop names";
    }


    @Override
    public Collection getAttributeDescriptors() {
        return AttributeDescriptor.extract(Attribute.values());
    }


    @Override
    public Mapper<Void> createMapper(Mapping mapping, MappableSource source) {
        // A new mapper per call, because it keeps the previous row's crop between rows.
        return new SimpleCropMapper(source, mapping);
    }

}
