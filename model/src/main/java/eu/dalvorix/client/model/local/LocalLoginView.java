/*
 * Builds a Swing panel that embeds a JavaFX scene from Login.fxml, which holds a LoginWidget bound
 * to the given authorization callback and presentation model. The JFXPanel is added to the panel
 * at once. The scene is loaded and attached later on the JavaFX thread, so the panel shows nothing
 * until that task has run.
 */
package eu.dalvorix.client.model.local;

import eu.dalvorix.api.session.AuthorizationCallback;
import eu.dalvorix.spi.session.LoginWidget;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.swing.JPanel;

import org.opendolphin.core.PresentationModel;
import org.openide.util.Exceptions;

public class LocalLoginView extends JPanel {

    private static final int SCENE_WIDTH = 300;
    private static final int SCENE_HEIGHT = 100;
    private JFXPanel fxPanel;
    /**
     * These two fields are only passed on to the LoginWidget that is built on the JavaFX thread.
     */
    private final PresentationModel model;
    private final AuthorizationCallback callback;

    public LocalLoginView(AuthorizationCallback callback, PresentationModel model) {
        this.model = model;
        this.callback = callback;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        fxPanel = new JFXPanel();
        fxPanel.setPreferredSize(new Dimension(SCENE_WIDTH, SCENE_HEIGHT));

        // Stops the JavaFX runtime from exiting when no JavaFX window is open, because the scene
        // is hosted only in Swing.
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                try {
                    FXMLLoader loader =
                            new FXMLLoader(getClass().getResource("Login.fxml"));
                    final LoginController controller = new LoginController();
                    loader.setController(controller);

                    Parent root = loader.load();
                    // Must follow load, which injects the controller's loginBox; before that call
                    // the field would be null.
                    controller.addLoginWidget(new LoginWidget(callback, model));

                    Scene scene = new Scene(root);

                    fxPanel.setScene(scene);

                } catch (IOException ex) {
                    // If loading fails, the error is reported and the panel keeps its JFXPanel
                    // with no scene.
                    Exceptions.printStackTrace(ex);
                }
            }
        });
        add(fxPanel, BorderLayout.CENTER);
    }
}
