/*
 * Provides the properties tab for nodes of mime type application/x-dalvorix-crop, embedding a
 * CropPane bound to the PresentationModel from the element's lookup. The constructor takes the
 * model and attaches the inherited nameChangeListener to its name attribute, then builds the pane.
 * getNameInternal returns that attribute's value, so the tab name follows edits.
 */
package eu.dalvorix.client.crop.impl;

import eu.dalvorix.client.crop.CropPane;
import eu.dalvorix.client.util.javafx.CrudPanel;

import javax.swing.JComponent;

import nl.cloudfarming.client.util.AbstractMultiViewElement;

import org.netbeans.core.spi.multiview.MultiViewElement;
import org.opendolphin.core.PresentationModel;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

/**
 * Properties tab-form for editing/viewing crops.
 *
 *
 */
@MultiViewElement.Registration(displayName = "#crop_properties_view_name", iconBase = CropNode.ICON_BASE,
        mimeType = "application/x-dalvorix-crop", persistenceType = TopComponent.PERSISTENCE_NEVER,
        preferredID = "CropPropertiesView", position = 100)
public class CropPropertiesView extends AbstractMultiViewElement {

    private final PresentationModel model;
    private CrudPanel crudPanel;

    public CropPropertiesView(Lookup lkp) {
        super(lkp);
        // If the lookup holds no PresentationModel, lookup returns null and the next line fails
        // with a NullPointerException.
        model = lkp.lookup(PresentationModel.class);
        model.getAt("name").addPropertyChangeListener(nameChangeListener);
        initComponents();
    }

    private void initComponents() {
        crudPanel = CropPane.createEmbedded(model);
    }

    @Override
    public JComponent getVisualRepresentation() {
        // Returns the single panel built in the constructor; no new panel is created on each call.
        return crudPanel;
    }

    @Override
    protected String getNameInternal() {
        return (String) model.getAt("name").getValue();
    }

}
