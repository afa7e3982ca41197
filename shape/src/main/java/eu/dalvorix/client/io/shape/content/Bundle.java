/*
 * Localized message accessors for the content package, each reading one key from the package's
 * resource bundle through NbBundle.
 */
package eu.dalvorix.client.io.shape.content;

/**
 * Each method name mirrors its key with dots and spaces turned into underscores.
 */
@SuppressWarnings("PMD")
class Bundle {

    /**
     * The key is looked up by the exact string, so the resource file must hold it verbatim; a
     * missing key makes getMessage throw MissingResourceException.
     */
    @SuppressWarnings("PMD")
    static String ShapePropertyMappingVisualPanel1_saveToRegistryCheckBox_text() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapePropertyMappingVisualPanel1.saveToRegistryCheckBox.text");
    }

    @SuppressWarnings("PMD")
    static String ShapePropertyMappingWizardPanel1_name_attribute_required() {
        // Unlike the first key, this and the following keys contain spaces, which a properties
        // file must escape for the lookup to find them.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapePropertyMappingWizardPanel1 name attribute required");
    }

    @SuppressWarnings("PMD")
    static String ShapePropertyMappingWizardPanel1_step_name() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapePropertyMappingWizardPanel1 step name");
    }

    @SuppressWarnings("PMD")
    static String ShapePropertyMappingWizardPanel1_value_attribute_required() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapePropertyMappingWizardPanel1 value attribute required");
    }

    @SuppressWarnings("PMD")
    static String ShapePropertyMappingsPanel_delete() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapePropertyMappingsPanel delete");
    }

    @SuppressWarnings("PMD")
    static String ShapePropertyMappingsPanel_list_title() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapePropertyMappingsPanel list title");
    }

    @SuppressWarnings("PMD")
    static String ShapeValueMappingWizardAction_dialog_title() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapeValueMappingWizardAction dialog title");
    }

    /**
     * The four formrow label and tooltip texts feed ShapeContentFormRow.createNameRow and
     * createValueRow.
     */
    @SuppressWarnings("PMD")
    static String Shape_property_mapping_formrow_name_label() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Shape property mapping formrow name label");
    }

    @SuppressWarnings("PMD")
    static String Shape_property_mapping_formrow_name_tooltip() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Shape property mapping formrow name tooltip");
    }

    @SuppressWarnings("PMD")
    static String Shape_property_mapping_formrow_no_properties_message() {
        // ShapeContentFormRow shows this as the single, disabled entry when a row gets no
        // properties.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Shape property mapping formrow no properties message");
    }

    @SuppressWarnings("PMD")
    static String Shape_property_mapping_formrow_value_label() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Shape property mapping formrow value label");
    }

    @SuppressWarnings("PMD")
    static String Shape_property_mapping_formrow_value_tooltip() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Shape property mapping formrow value tooltip");
    }

    private void Bundle() {
    }
}
