package eu.dalvorix.client.util.javafx;

import eu.dalvorix.api.style.StyleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JPanel;

import org.opendolphin.core.PresentationModel;

/**
 * Swing panel showing the pane its factory makes for a model, in the form style.
 */
public class CrudPanel extends JPanel {

    private static final Logger LOGGER = Logger.getLogger(CrudPanel.class.getName());

    /**
     * Created as a field, before the constructor body runs, so the JavaFX runtime is started
     * before Platform.runLater is called.
     */
    private final JFXPanel fxPanel = new JFXPanel();
    private CrudPane pane;

    public CrudPanel(final PresentationModel model, final CrudPane.Factory factory) {
        super(new BorderLayout());
        // Keeps the JavaFX runtime running after its last window closes, so later panels can still
        // use it.
        Platform.setImplicitExit(false);
        final CountDownLatch created = new CountDownLatch(1);
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    pane = factory.create(model);
                    Scene scene = new Scene(pane);
                    StyleManager.Default.applyFormStyle(scene);
                    fxPanel.setScene(scene);
                    // Styles are applied before measuring, so they count in the preferred size; -1
                    // means no limit in the other dimension, and ceil turns a width of 240.3 into
                    // 241.
                    pane.applyCss();
                    fxPanel.setPreferredSize(new Dimension((int) Math.ceil(pane.prefWidth(-1)), (int) Math.ceil(pane.prefHeight(-1))));
                } finally {
                    // Counted down in finally, so a failing factory still releases the waiting
                    // constructor.
                    created.countDown();
                }
            }
        });
        // waits for the scene, so the panel has its size when a dialog packs it
        try {
            // After 10 seconds the panel is built anyway, possibly still without a scene or
            // preferred size.
            if (!created.await(10, TimeUnit.SECONDS)) {
                LOGGER.log(Level.WARNING, "form of {0} not made in time", model.getId());
            }
        } catch (InterruptedException ex) {
            // Restores the interrupt flag for the caller; construction carries on.
            Thread.currentThread().interrupt();
        }
        add(fxPanel, BorderLayout.CENTER);
    }

    /**
     * @return the pane, or null while it is being made
     */
    public CrudPane getPane() {
        return pane;
    }
}
