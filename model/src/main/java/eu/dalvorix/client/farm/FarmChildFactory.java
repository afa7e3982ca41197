/*
 * Supplies the farm nodes that the Farms explorer hangs under its root. The
 * PresentationModelChildFactory base is given no farm URI and the farm item type; it sends the
 * command built here, keeps the models that accept allows, and turns each one into a FarmNode.
 */
package eu.dalvorix.client.farm;

import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.client.model.PresentationModelChildFactory;
import eu.dalvorix.shared.model.ItemIdType;

import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.comm.Command;
import org.openide.nodes.Node;

/**
 * All farms the server holds, by name.
 */
class FarmChildFactory extends PresentationModelChildFactory {

    FarmChildFactory() {
        super(null, ItemIdType.FRM);
    }

    @Override
    protected Command getCommand() {
        // The null first argument matches the null farm URI given to the super constructor.
        return FindObjectsByTypeCommand.forType(null, itemIdType.name());
    }

    @Override
    protected boolean accept(PresentationModel model) {
        // Every farm model of the type is kept, with no filter by farm or parent.
        return true;
    }

    @Override
    protected Node createNodeForKey(PresentationModel key) {
        return new FarmNode(key);
    }
}
