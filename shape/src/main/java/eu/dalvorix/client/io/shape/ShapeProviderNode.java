/*
 * Wraps a platform node for a shape provider so it shows in a tree with one leaf child per shape.
 * The wrapper reuses the original node's lookup, actions and deletion. Its label and icon come
 * from the provider's counts of invalid and corrected shapes. ShapeChildFactory builds the
 * children lazily, sorting the provider's shapes by name and making a ShapeNode for each. Every
 * ShapeNode carries its shape, a palette and a layer in its lookup and follows the shape's name
 * changes, while subclasses supply only the base icon.
 */
package eu.dalvorix.client.io.shape;

import eu.limetri.client.mapviewer.api.RandomColorPalette;
import eu.limetri.client.mapviewer.api.SimpleLayer;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.datatransfer.PasteType;
import org.openide.util.lookup.Lookups;

/**
 * Deals with the tree representation of the shape providers (folders, shape
 * files).
 */
public abstract class ShapeProviderNode extends AbstractNode {

    final Node original;
    private final ShapeProvider shapeProvider;

    public ShapeProviderNode(ShapeProvider shapeProvider, Node original) {
        // Passing true makes the child factory run asynchronously, so createKeys is called off the
        // event thread the first time the children are needed; the original's lookup is reused so
        // anything found in it is also found here.
        super(Children.create(new ShapeChildFactory(shapeProvider), true), original.getLookup());
        this.original = original;
        this.shapeProvider = shapeProvider;
    }

    @Override
    public Action[] getActions(boolean context) {
        return original.getActions(context);
    }

    /**
     * Returning null refuses every drop or paste onto this node.
     */
    @Override
    public PasteType getDropType(Transferable t, int action, int index) {
        return null;
    }

    @Override
    public boolean canDestroy() {
        return original.canDestroy();
    }

    @Override
    public void destroy() throws IOException {
        original.destroy();
    }

    @Override
    public String getDisplayName() {
        String name = shapeProvider.getName();
        // For example a provider named "fields" with 2 invalid shapes gets the localized
        // invalid-file label built from "fields", while with 0 invalid shapes the plain name is
        // shown.
        return shapeProvider.getNumberOfInvalidShapes() > 0 ? Bundle.ShapeProviderNode_invalid_shape_file_display_name(name) : name;
    }

    @Override
    public Image getIcon(int type) {
        return getDefaultIcon();
    }

    @Override
    public Image getOpenedIcon(int type) {
        return getDefaultIcon();
    }

    /**
     * Shorthand for same icon for both standard and opened node state.
     */
    protected Image getDefaultIcon() {

        // The error badge wins over the warning badge: 2 invalid and 3 corrected shapes give only
        // the error badge, and the warning appears only when no shape is invalid.
        Image icon = getBaseIcon();
        if (shapeProvider.getNumberOfInvalidShapes() > 0) {
            return ShapeIcons.mergeError(icon);
        } else if (shapeProvider.getNumberOfCorrectedShapes() > 0) {
            return ShapeIcons.mergeWarn(icon);
        } else {
            return icon;
        }

    }

    protected abstract Image getBaseIcon();

    /**
     * Used for lazily creating shape children nodes.
     *
     */
    private static final class ShapeChildFactory extends ChildFactory<Shape> {

        private final ShapeProvider shapeProvider;

        public ShapeChildFactory(ShapeProvider shapeDataObject) {
            this.shapeProvider = shapeDataObject;
        }

        @Override
        protected boolean createKeys(List<Shape> toPopulate) {
            // The list is sorted before it becomes the key list, so children appear in
            // String.compareTo order, which is case-sensitive ("B" sorts before "a").
            List<Shape> shapes = shapeProvider.getShapes();
            Collections.sort(shapes, new Comparator<Shape>() {
                @Override
                public int compare(Shape o1, Shape o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            toPopulate.addAll(shapes);
            // Returning true tells the factory that all keys were produced in this single call.
            return true;
        }

        @Override
        protected Node createNodeForKey(Shape key) {
            return new ShapeNode(key);
        }
    }

    /**
     * The node corresponding to one shape.
     *
     */
    private static final class ShapeNode extends AbstractNode {

        private final Shape shape;

        public ShapeNode(Shape shape) {
            // The lookup is fixed when the node is built, so the palette reflects the validity and
            // autocorrection flags of that moment and the layer keeps the name the shape had then.
            super(Children.LEAF, Lookups.fixed(new ShapeCollection(shape),
                    shape, new RandomColorPalette(shape.isValid(), shape.isAutocorrected()),
                    new SimpleLayer(shape.getName())));
            this.shape = shape;
            setName(shape.getName());
            // Only "name" events are handled; they rename the node, which updates its label in the
            // tree.
            shape.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if ("name".equals(evt.getPropertyName())) {
                        setName((String) evt.getNewValue());
                    }
                }
            });
        }

        @Override
        public PasteType getDropType(Transferable t, int action, int index) {
            return null;
        }

        @Override
        public Image getIcon(int type) {
            return shape.getIcon();
        }

        @Override
        public Image getOpenedIcon(int type) {
            return shape.getIcon();
        }
    }
}
