/*
 * Builds a Swing panel that embeds a JavaFX scene loaded from Login.fxml and puts a failure widget
 * in its login box instead of a login form. The JFXPanel is added to the panel at once, while the
 * scene is built later on the JavaFX thread and then attached.
 */
package eu.dalvorix.client.model.local;

import eu.dalvorix.api.session.OnFailureAction;
import eu.dalvorix.spi.session.FailureWidget;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.swing.JPanel;

import org.openide.util.Exceptions;

public class FailureView extends JPanel {

    private static final int SCENE_WIDTH = 300;
    private static final int SCENE_HEIGHT = 100;
    private JFXPanel fxPanel;


    public FailureView() {
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        fxPanel = new JFXPanel();
        fxPanel.setPreferredSize(new Dimension(SCENE_WIDTH, SCENE_HEIGHT));

        // Keeps the JavaFX runtime alive when no JavaFX window is open, because this scene lives
        // only inside Swing.
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    FXMLLoader loader =
                        new FXMLLoader(getClass().getResource("Login.fxml"));
                    final LoginController controller = new LoginController();
                    loader.setController(controller);

                    // Loading injects the controller's FXML fields, so widgets can be added only
                    // after this call.
                    Parent root = loader.load();

                    FailureWidget failureWidget = new FailureWidget();
                    // The cause is always SERVER_TIMEOUT, because this view takes no input that
                    // could select another.
                    failureWidget.setCause(OnFailureAction.Type.SERVER_TIMEOUT);

                    controller.addLoginWidget(failureWidget);

                    Scene scene = new Scene(root);
                    fxPanel.setScene(scene);

                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });
        add(fxPanel, BorderLayout.CENTER);
    }

}
