/*
 * Wraps the presentation model of a crop, variety or classification and reads every value from its
 * attributes on each call, so the getters follow later changes to the model; a missing or empty
 * attribute reads as null. Equality and hash go by the concrete class and the URI.
 */
package eu.dalvorix.spi.farm;

import eu.dalvorix.shared.model.PM;

import org.opendolphin.core.PresentationModel;

/**
 * The data of a crop, variety or classification, read from its presentation model.
 */
public abstract class BaseCropData {

    private final PresentationModel presentationModel;

    protected BaseCropData(PresentationModel presentationModel) {
        this.presentationModel = presentationModel;
    }

    public PresentationModel getPresentationModel() {
        return presentationModel;
    }

    /**
     * @return the URI of the entity
     */
    public String getId() {
        return PM.getURIString(presentationModel);
    }

    public String getName() {
        return PM.getString(presentationModel, "name");
    }

    public String getSourceRefCode() {
        return PM.getString(presentationModel, "sourceRefCode");
    }

    public String getSourceRefSystem() {
        return PM.getString(presentationModel, "sourceRefSystem");
    }

    public String getSourceRefTable() {
        return PM.getString(presentationModel, "sourceRefTable");
    }

    /**
     * @return the URI of the crop this entry belongs to
     */
    public String getParentId() {
        return PM.getParentURIString(presentationModel);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries of the same class without a URI both compare as the text "null" and so count
        // as equal.
        return obj != null && obj.getClass() == getClass() && String.valueOf(getId()).equals(((BaseCropData) obj).getId());
    }

    @Override
    public int hashCode() {
        return String.valueOf(getId()).hashCode();
    }

    @Override
    public String toString() {
        // Gives null for an entry that has no name.
        return getName();
    }
}
