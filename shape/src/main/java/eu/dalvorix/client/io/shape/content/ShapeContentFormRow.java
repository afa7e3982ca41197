/*
 * A labeled form row holding one combo box of attribute names, used to pick a single property for
 * a shape's name or value. Rows are built only through the static factories, which pair a label
 * and tooltip from the bundle with a combo box backed by a DefaultComboBoxModel.
 */
package eu.dalvorix.client.io.shape.content;

import java.awt.Color;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import nl.cloudfarming.client.util.swing.FormRow;

public class ShapeContentFormRow extends FormRow {

    private final DefaultComboBoxModel<String> propertiesModel;
    private final JComboBox<String> propertiesComboBox;

    private ShapeContentFormRow(boolean required, JLabel label, JComboBox<String> component) {
        super(required, label, component);
        this.propertiesComboBox = component;
        propertiesComboBox.setBackground(Color.WHITE);
        // The cast holds because the constructor is private and create always passes a
        // DefaultComboBoxModel.
        propertiesModel = (DefaultComboBoxModel) component.getModel();
    }

    public JComboBox getPropertiesComboBox() {
        return propertiesComboBox;
    }

    public String getSelectedProperty() {
        return (String) propertiesModel.getSelectedItem();
    }

    public void setSelectedProperty(String property) {
        propertiesModel.setSelectedItem(property);
    }

    public void setAvailableProperties(List<String> properties) {
        propertiesModel.removeAllElements();
        propertiesComboBox.removeAllItems();
        // With a null or empty list the placeholder text is the only entry and, as the first
        // element added, becomes the selected item, so getSelectedProperty then returns that text.
        if (properties == null || properties.isEmpty()) {
            propertiesModel.addElement(Bundle.Shape_property_mapping_formrow_no_properties_message());
            propertiesComboBox.setEnabled(false);
            return;
        }
        propertiesComboBox.setEnabled(true);
        for (String property : properties) {
            propertiesModel.addElement(property);
        }
        // Otherwise the model has already selected the first element added; the empty entry takes
        // over if present, e.g. ["ID", "", "AREA"] selects "" while ["ID", "AREA"] selects "ID".
        if (propertiesModel.getIndexOf("") >= 0) {
            propertiesModel.setSelectedItem("");
        }
    }

    public static ShapeContentFormRow create(boolean required, String labelText, String labelTooltipText) {
        JLabel label = new JLabel(labelText);
        label.setToolTipText(labelTooltipText);
        return new ShapeContentFormRow(required, label, new JComboBox<>(new DefaultComboBoxModel()));
    }

    public static ShapeContentFormRow createNameRow(boolean required) {
        return create(required, Bundle.Shape_property_mapping_formrow_name_label(), Bundle.Shape_property_mapping_formrow_name_tooltip());
    }

    public static ShapeContentFormRow createValueRow(boolean required) {
        return create(required, Bundle.Shape_property_mapping_formrow_value_label(), Bundle.Shape_property_mapping_formrow_value_tooltip());
    }
}
