package eu.dalvorix.spi.farm;

import org.opendolphin.core.PresentationModel;

/**
 * A crop of a farm.
 */
public class CropData extends BaseCropData {

    public CropData(PresentationModel presentationModel) {
        // Its class alone keeps it unequal to a variety or classification with the same URI.
        super(presentationModel);
    }
}
