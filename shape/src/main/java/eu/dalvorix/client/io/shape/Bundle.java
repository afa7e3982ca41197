/*
 * Looks up two localized texts of the shape package through NbBundle; one of them takes the
 * provider's name as a message argument.
 */
package eu.dalvorix.client.io.shape;

@SuppressWarnings("PMD")
class Bundle {

    /**
     * @param name the shape provider's name
     */
    @SuppressWarnings("PMD")
    static String ShapeProviderNode_invalid_shape_file_display_name(Object name) {
        // NbBundle formats the text with MessageFormat, so the name fills the message's first
        // placeholder.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapeProviderNode.invalid.shape.file.display.name", name);
    }

    @SuppressWarnings("PMD")
    static String ShapeProviderTableElement_contentMappingPanel_border_title() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ShapeProviderTableElement.contentMappingPanel.border.title");
    }

    private void Bundle() {
    }
}
