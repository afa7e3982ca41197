/*
 * Marks a classification entry; all of its data comes from the shared crop-data base class.
 */
package eu.dalvorix.spi.farm;

import org.opendolphin.core.PresentationModel;

/**
 * A classification of a farm.
 */
public class ClassificationData extends BaseCropData {

    public ClassificationData(PresentationModel presentationModel) {
        super(presentationModel);
    }
}
