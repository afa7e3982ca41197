/*
 * Opens a multiview window for a MIME type when the action fires. The window's context is an inner
 * provider that returns the action's lookup, which is usually a fixed lookup around a single
 * presentation model, so the opened views reach the model through it.
 */
package eu.dalvorix.client.model;

import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.AbstractAction;

import org.netbeans.core.api.multiview.MultiViews;
import org.opendolphin.core.PresentationModel;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * An action to open some MultiView by way of the Window System API.
 */
public class OpenAction extends AbstractAction {

    private Lookup lookup;

    private final String mimetype;

    /**
     * Convenience form that wraps the model in a lookup containing only that model.
     */
    public OpenAction(PresentationModel model, String mimetype) {
        this(Lookups.fixed(model), mimetype);
    }

    public OpenAction(Lookup lookup, String mimetype) {
        super(Bundle.open_action_name());
        this.mimetype = mimetype;
        this.lookup = lookup;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each invocation creates and opens a new window; open shows it and requestActive gives it
        // focus.
        TopComponent tc = MultiViews.createMultiView(mimetype, new Context());
        tc.open();
        tc.requestActive();

    }

    /**
     * Being an inner class, each Context returns the lookup of the action that created it.
     */
    class Context implements Lookup.Provider, Serializable {

        @Override
        public Lookup getLookup() {
            return lookup;
        }
    }
}
