/*
 * Abstract view element that places a ShapeWidgetsPanel for the lookup's shape provider in a scene
 * that can be zoomed and panned.
 */
package eu.dalvorix.client.io.shape;

import eu.dalvorix.client.io.shape.preview.ShapeWidgetsPanel;
import eu.limetri.client.mapviewer.api.Palette;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;

import nl.cloudfarming.client.util.AbstractMultiViewElement;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.model.ObjectScene;
import org.openide.util.Lookup;

public abstract class ShapeProviderVisualElement extends AbstractMultiViewElement {

    private final ShapeProvider shapeProvider;

    public ShapeProviderVisualElement(Lookup lookup) {
        super(lookup);
        this.shapeProvider = lookup.lookup(ShapeProvider.class);
        assert shapeProvider != null;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        ObjectScene scene = new ObjectScene();
        // Zoom and pan are attached to the scene itself, so they act on the whole drawing; the
        // panel gets a red palette.
        scene.getActions().addAction(ActionFactory.createZoomAction());
        scene.getActions().addAction(ActionFactory.createPanAction());
        add(new ShapeWidgetsPanel(shapeProvider, scene, new Palette(Color.RED)));
    }

    @Override
    public JComponent getVisualRepresentation() {
        // The element serves as its own visual component.
        return this;
    }

}
