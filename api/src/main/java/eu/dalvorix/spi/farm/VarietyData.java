package eu.dalvorix.spi.farm;

import org.opendolphin.core.PresentationModel;

/**
 * A variety of a farm.
 */
public class VarietyData extends BaseCropData {

    public VarietyData(PresentationModel presentationModel) {
        super(presentationModel);
    }
}
