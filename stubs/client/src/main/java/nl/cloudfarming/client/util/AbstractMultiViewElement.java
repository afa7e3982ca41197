// Stand-in for nl.cloudfarming.client.util.AbstractMultiViewElement of the maker's client utility
// library, which cannot be had; written from the callers in this repository.
package nl.cloudfarming.client.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.openide.awt.UndoRedo;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

/**
 * Base of a multiview element that is a panel: an empty toolbar, no actions, no undo, always
 * closable, and the window's display name taken from {@link #getNameInternal()}.
 */
public abstract class AbstractMultiViewElement extends JPanel implements MultiViewElement {

    private final Lookup lookup;
    private final JToolBar toolbar = new JToolBar();
    private transient MultiViewElementCallback callback;

    /**
     * Subclasses attach this to whatever holds the name, so the window title follows it.
     */
    protected final PropertyChangeListener nameChangeListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateName();
        }
    };

    public AbstractMultiViewElement(Lookup lookup) {
        this.lookup = lookup;
    }

    /**
     * @return the name shown as the window's display name
     */
    protected abstract String getNameInternal();

    @Override
    public JComponent getToolbarRepresentation() {
        return toolbar;
    }

    @Override
    public Action[] getActions() {
        return new Action[0];
    }

    @Override
    public Lookup getLookup() {
        return lookup;
    }

    @Override
    public void componentOpened() {
        updateName();
    }

    @Override
    public void componentClosed() {
    }

    @Override
    public void componentShowing() {
        updateName();
    }

    @Override
    public void componentHidden() {
    }

    @Override
    public void componentActivated() {
    }

    @Override
    public void componentDeactivated() {
    }

    @Override
    public UndoRedo getUndoRedo() {
        return UndoRedo.NONE;
    }

    @Override
    public void setMultiViewCallback(MultiViewElementCallback callback) {
        this.callback = callback;
        updateName();
    }

    @Override
    public CloseOperationState canCloseElement() {
        return CloseOperationState.STATE_OK;
    }

    private void updateName() {
        // Without a callback the element is not in a window yet.
        if (callback != null) {
            TopComponent tc = callback.getTopComponent();
            tc.setDisplayName(getNameInternal());
        }
    }
}
