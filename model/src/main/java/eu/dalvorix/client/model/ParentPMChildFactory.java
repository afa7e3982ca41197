/*
 * Lists the models of one type that belong to a given parent object. The farm URI is derived from
 * the parent URI for the base class, the server query is narrowed to the parent, and accept adds a
 * parent check to the farm check.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.AgroURIFactory;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.PM;

import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.comm.Command;

/**
 * Specific factory for the specific situation where the children are bound by an additional parent object.
 */
public class ParentPMChildFactory extends PresentationModelChildFactory {

    /**
     * Kept as a string because it is compared with the string from PM.getParentURIString.
     */
    String parentURI;

    public ParentPMChildFactory(AgroURI parentURI, ItemIdType itemIdType) {
        // The farm URI is created by AgroURIFactory from the parent URI with type FRM and id "1";
        // it must exist before super runs, hence the static helper.
        super(getFarmURI(parentURI), itemIdType);
        this.parentURI = parentURI.toString();
    }

    @Override
    protected Command getCommand() {
        return FindObjectsByTypeCommand.forTypeAndParent(farmURI.toString(), itemIdType.name(), parentURI);

    }

    @Override
    protected boolean accept(PresentationModel pm) {
        // Both farm and parent must match; this filter also covers server replies, client-store
        // models and store events handled by the base class.
        return super.accept(pm) && parentURI.equals(PM.getParentURIString(pm));
    }

    private static AgroURI getFarmURI(AgroURI parentURI) {
        return new AgroURIFactory(parentURI).createURI(ItemIdType.FRM, "1");
    }
}
