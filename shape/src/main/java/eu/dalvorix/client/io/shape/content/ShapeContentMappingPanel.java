/*
 * Stacks a name row and a value row and turns each combo box's action events into property change
 * events named PROP_COMBOBOX_MAPPING_NAME or PROP_COMBOBOX_MAPPING_VALUE that carry the newly
 * selected attribute. The setters pass lists and selections straight to the rows. A combo box
 * fires action events when its selected item changes, so these setter calls can themselves produce
 * such events.
 */
package eu.dalvorix.client.io.shape.content;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ShapeContentMappingPanel extends JPanel {

    public static final String PROP_COMBOBOX_MAPPING_NAME = "nameMappingBox";
    public static final String PROP_COMBOBOX_MAPPING_VALUE = "valueMappingBox";

    private final ShapeContentFormRow nameRow;
    private final ShapeContentFormRow valueRow;

    public ShapeContentMappingPanel() {
        nameRow = ShapeContentFormRow.createNameRow(false);
        valueRow = ShapeContentFormRow.createValueRow(false);
        // One column, with an 8-pixel left inset and no other insets.
        setLayout(new MigLayout("wrap 1, insets 0 8 0 0"));
        setBackground(Color.white);
        add(nameRow);
        add(valueRow);
        nameRow.getPropertiesComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The old value is null, so PropertyChangeSupport delivers the event even when the
                // same item is chosen again.
                firePropertyChange(PROP_COMBOBOX_MAPPING_NAME, null, nameRow.getSelectedProperty());
            }
        });
        valueRow.getPropertiesComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChange(PROP_COMBOBOX_MAPPING_VALUE, null, valueRow.getSelectedProperty());
            }
        });
    }

    public void setAvailableNameProperties(List<String> properties) {
        nameRow.setAvailableProperties(properties);
    }

    public void setAvailableValueProperties(List<String> properties) {
        valueRow.setAvailableProperties(properties);
    }

    public void setSelectedNameProperty(String property) {
        nameRow.setSelectedProperty(property);
    }

    public void setSelectedValueProperty(String property) {
        valueRow.setSelectedProperty(property);
    }

}
