/*
 * Shows an explorer window with a tree whose hidden root is first an empty leaf. Once the
 * AuthorizationMethod in the default lookup reports a successful sign-in, the root is replaced on
 * the Swing event thread by a node whose children are the farms. The window's lookup follows the
 * explorer manager's selected nodes and carries the window's action map.
 */
package eu.dalvorix.client.farm;

import eu.dalvorix.api.session.AuthorizationMethod;
import eu.dalvorix.api.session.OnSuccessAction;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * The Farms explorer: once the user has signed in, a tree of the farms and their assets and
 * planning.
 */
@TopComponent.Description(preferredID = "FarmsTopComponent", iconBase = "eu/dalvorix/client/farm/farm.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "explorer", openAtStartup = true)
public final class FarmsTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * The tree view finds this manager by searching its parents for an ExplorerManager.Provider,
     * and the window's lookup is built from it.
     */
    private final ExplorerManager manager = new ExplorerManager();

    public FarmsTopComponent() {
        setName(NbBundle.getMessage(FarmsTopComponent.class, "farms explorer name"));
        setLayout(new BorderLayout());
        BeanTreeView tree = new BeanTreeView();
        tree.setRootVisible(false);
        add(tree, BorderLayout.CENTER);
        associateLookup(ExplorerUtils.createLookup(manager, getActionMap()));
        // Until sign-in the root is a leaf, so the tree, whose root is hidden, shows nothing.
        manager.setRootContext(new AbstractNode(Children.LEAF));
        // An AuthorizationMethod has to be registered: without one, lookup returns null and the
        // constructor throws NullPointerException.
        Lookup.getDefault().lookup(AuthorizationMethod.class).onSuccess(new OnSuccessAction() {
            @Override
            public void perform() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Passing true builds the farms in the background, so the tree shows a
                        // wait node until the farms are loaded.
                        manager.setRootContext(new AbstractNode(Children.create(new FarmChildFactory(), true)));
                    }
                });
            }
        });
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return manager;
    }
}
