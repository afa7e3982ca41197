/*
 * Builds the fixed set of mapping definitions for the crop targets. Each definition ties a target
 * id and version to source attributes, and all of them take the farm URI from a required farm
 * selector input. getMappings creates all three again on every call, in the order simple, CL263,
 * CL264.
 */
package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.ParameterizedFactory;
import eu.dalvorix.api.mapping.SourceAttributeDescriptor;
import eu.dalvorix.client.crop.mapping.sources.CL263;
import eu.dalvorix.client.crop.mapping.sources.CL264;
import eu.dalvorix.client.mapping.input.impl.FarmInputFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * All defined mappings for crop models.
 */
public class CropMappings {


    /**
     * Holds only static factories, so it cannot be instantiated.
     */
    private CropMappings() {}


    /**
     * Returns a new list on each call, so callers may change it without affecting later calls.
     */
    public static Collection<Mapping> getMappings() {

        List<Mapping> mappings = new ArrayList<>();

        mappings.add(simple());
        mappings.add(cl263());
        mappings.add(cl264());

        return mappings;
    }


    /**
     * Reads the source columns "CROP", "VARIETY" and "CLASSIFICATION" by name as strings.
     * SimpleCropMapper depends on rows for the same crop coming one after another.
     */
    private static Mapping simple() {


        return Mapping.builder().withName("simple crop definition").

            forTarget(SimpleCropTarget.TARGET_ID, SimpleCropTarget.TARGET_VERSION).

            fill(SimpleCropTarget.Attribute.FARM_URI).using(farmSelector()).
            fill(SimpleCropTarget.Attribute.CROP).using(new SourceAttributeDescriptor("CROP", String.class)).
            fill(SimpleCropTarget.Attribute.VARIETY).using(new SourceAttributeDescriptor("VARIETY", String.class)).
            fill(SimpleCropTarget.Attribute.CLASSIFICATION).using(new SourceAttributeDescriptor("CLASSIFICATION", String.class)).

        build();
    }


    /**
     * Also fills CROP_SOURCE and DATE_START, but CropMapper reads only the farm URI, the code, the
     * name and the end date.
     */
    private static Mapping cl263() {


        return Mapping.builder().withName("EDI-Teelt CL263").

                forTarget(CropTarget.TARGET_ID, CropTarget.TARGET_VERSION).

                fill(CropTarget.Attribute.FARM_URI).using(farmSelector()).
                fill(CropTarget.Attribute.CROP_NAME).using(CL263.NAAM_GEWAS).
                fill(CropTarget.Attribute.CROP_CODE).using(CL263.CODE_GEWAS).
                fill(CropTarget.Attribute.CROP_SOURCE).using(CL263.NR_CODELIJST).
                fill(CropTarget.Attribute.DATE_START).using(CL263.DATUM_OPVOER).
                fill(CropTarget.Attribute.DATE_END).using(CL263.DATUM_AFVOER).

        build();
    }


    /**
     * CROP_CODE links each variety to a crop loaded through cl263. VarietyMapper skips any row
     * whose crop code the farm does not already have.
     */
    private static Mapping cl264() {


        return Mapping.builder().withName("EDI-Teelt CL264").

                forTarget(VarietyTarget.TARGET_ID, VarietyTarget.TARGET_VERSION).

                fill(VarietyTarget.Attribute.FARM_URI).using(farmSelector()).
                fill(VarietyTarget.Attribute.VARIETY_NAME).using(CL264.NAAM_RAS).
                fill(VarietyTarget.Attribute.VARIETY_CODE).using(CL264.CODE_RAS).
                fill(VarietyTarget.Attribute.VARIETY_SOURCE).using(CL264.NR_CODELIJST).
                fill(VarietyTarget.Attribute.CROP_CODE).using(CL264.CODE_GEWAS).
                fill(VarietyTarget.Attribute.DATE_START).using(CL264.DATUM_OPVOER).
                fill(VarietyTarget.Attribute.DATE_END).using(CL264.DATUM_AFVOER).

        build();
    }


    /**
     * Returns a new Ref on each call, so the three mappings never share one selector instance.
     */
    private static ParameterizedFactory.Ref farmSelector() {
        return FarmInputFactory.createRef()
                .param("required", true)
                .param("label", "Farm");
    }

}
