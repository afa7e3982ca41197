/*
 * Builds a content-mapping panel with two combo boxes that let the user pick which attribute gives
 * each shape its name and which gives its value. Choices flow from the panel to the provider's
 * setters. While the component is open, changes of the provider's nameProperty or valueProperty
 * call refreshPreview. The provider comes from the lookup and must be present before
 * initComponents runs.
 */
package eu.dalvorix.client.io.shape;

import eu.dalvorix.client.io.shape.content.ShapeContentMappingPanel;
import eu.dalvorix.client.mapping.view.MappableSourceTableElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import org.openide.util.Lookup;

public class ShapeProviderTableElement extends MappableSourceTableElement {

    /**
     * Only these two provider property names trigger a preview refresh; other provider events are
     * ignored.
     */
    private static final List<String> CONTENT_PROPS = Arrays.asList("nameProperty", "valueProperty");
    private final PropertyChangeListener contentMappingListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent pce) {
            if (CONTENT_PROPS.contains(pce.getPropertyName())) {
                refreshPreview();
            }
        }
    };
    private final ShapeProvider provider;

    public ShapeProviderTableElement(Lookup lookup) {
        super(lookup);
        provider = lookup.lookup(ShapeProvider.class);
        assert provider != null;
        initComponents();
    }

    private void initComponents() {
        ShapeContentMappingPanel contentMappingPanel = new ShapeContentMappingPanel();
        List<String> valueAttributes = provider.getIntegerAttributes();
        // An empty entry is added to a non-empty list that lacks one, so the user can choose no
        // attribute; a null or empty list is left as is and the row then shows its placeholder.
        if (valueAttributes != null && !valueAttributes.isEmpty() && !valueAttributes.contains("")) {
            valueAttributes.add("");
        }
        List<String> nameAttributes = provider.getStringAttributes();
        if (nameAttributes != null && !nameAttributes.isEmpty() && !nameAttributes.contains("")) {
            nameAttributes.add("");
        }
        // Integer attributes are also offered as name choices, unless the first of them is already
        // in the name list; an entry both lists hold, such as the empty one, is offered once.
        if (valueAttributes != null && !valueAttributes.isEmpty() && nameAttributes != null && !nameAttributes.contains(valueAttributes.get(0))) {
            // Example: value ["AREA", "RATE", ""] and name ["ID", ""] give name choices ["ID", "",
            // "AREA", "RATE"].
            for (String attribute : valueAttributes) {
                if (!nameAttributes.contains(attribute)) {
                    nameAttributes.add(attribute);
                }
            }
        }
        contentMappingPanel.setAvailableNameProperties(nameAttributes);
        contentMappingPanel.setAvailableValueProperties(valueAttributes);
        // The provider's selections are applied after the available lists, overriding the empty
        // entry that setAvailableProperties selects by default.
        contentMappingPanel.setSelectedNameProperty(provider.getNameProperty());
        contentMappingPanel.setSelectedValueProperty(provider.getValueProperty());
        // The listener is added only after the initial population, since selection changes in the
        // combo boxes fire events that would otherwise write the initial values back to the
        // provider.
        contentMappingPanel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (ShapeContentMappingPanel.PROP_COMBOBOX_MAPPING_NAME.equals(evt.getPropertyName())) {
                    provider.setNameProperty((String) evt.getNewValue());
                }
                if (ShapeContentMappingPanel.PROP_COMBOBOX_MAPPING_VALUE.equals(evt.getPropertyName())) {
                    provider.setValueProperty((String) evt.getNewValue());
                }
            }
        });
        contentMappingPanel.setBorder(BorderFactory.createTitledBorder(null, Bundle.ShapeProviderTableElement_contentMappingPanel_border_title(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.black));
        add(contentMappingPanel, BorderLayout.NORTH);
    }

    @Override
    public void componentOpened() {
        super.componentOpened();
        // The provider listener is registered only between open and close, and componentClosed
        // removes the same instance, so a closed view does not refresh.
        provider.addPropertyChangeListener(contentMappingListener);
    }

    @Override
    public void componentClosed() {
        super.componentClosed();
        provider.removePropertyChangeListener(contentMappingListener);
    }
}
