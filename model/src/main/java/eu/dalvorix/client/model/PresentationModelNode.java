/*
 * Abstract node that shows one presentation model. Its lookup holds the model, followed by an
 * optional extra lookup. The constructor makes sure the model has a name attribute and binds it to
 * the node's name property, so the node's name changes with the model. The actions are an
 * OpenAction for the subclass's MIME type plus every action registered under Actions/Model, such
 * as DeleteModelAction; the default action on the node also opens the model.
 */
package eu.dalvorix.client.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Node for a presentation model whose display name follows the model's name attribute.
 */
public abstract class PresentationModelNode extends AbstractNode {

    private final PresentationModel model;

    public PresentationModelNode(PresentationModel model, Children children) {
        this(model, children, null);
    }

    public PresentationModelNode(PresentationModel model, Children children, Lookup lookup) {
        // createLookup is static because the lookup must be built before the super constructor
        // runs, and so before any field is set.
        super(children, createLookup(model, lookup));
        this.model = model;
        // Model.withAt creates the name attribute if it is missing, so the binding always has a
        // source attribute.
        JFXBinder.bind("name").of(Model.withAt(model, "name")).to("name").of(this);
    }

    private static Lookup createLookup(PresentationModel model, Lookup lookup) {
        Lookup internal = Lookups.fixed(model);

        // ProxyLookup searches the lookups in order, so a request for a PresentationModel finds
        // this model before any model in the extra lookup.
        return lookup == null ? internal : new ProxyLookup(internal, lookup);
    }

    protected PresentationModel getModel() {
        return model;
    }

    protected abstract String getMimeType();

    @Override
    public Action[] getActions(boolean context) {
        List<Action> actions = new ArrayList<>();
        // The OpenAction gets the node's whole lookup, so the opened views see the model and any
        // extra objects.
        actions.add(new OpenAction(getLookup(), getMimeType()));
        // Context-aware actions in this folder take the selected models from the global selection.
        actions.addAll(Utilities.actionsForPath("Actions/Model"));
        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    public Action getPreferredAction() {
        // A new action is created on each request, and every activation opens a new window.
        return new OpenAction(getLookup(), getMimeType());
    }
}
