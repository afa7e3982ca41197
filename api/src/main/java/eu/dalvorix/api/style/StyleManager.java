package eu.dalvorix.api.style;

import javafx.scene.Scene;

/**
 * Applies the client's style sheets to JavaFX scenes.
 */
public class StyleManager {

    public static final StyleManager Default = new StyleManager("form.css");

    private final String formStyleSheet;

    public StyleManager(String formStyleSheet) {
        this.formStyleSheet = formStyleSheet;
    }

    /**
     * Adds the form style sheet to the scene.
     */
    public void applyFormStyle(Scene scene) {
        // Looked up beside this class; a missing sheet throws here, and each call adds the sheet
        // again.
        scene.getStylesheets().add(StyleManager.class.getResource(formStyleSheet).toExternalForm());
    }
}
