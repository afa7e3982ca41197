package eu.dalvorix.api.session.impl;

import eu.dalvorix.api.session.AuthorizationMethod;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

/**
 * Starts the JavaFX toolkit early, and the sign-in once the main window is up.
 */
public class Installer extends ModuleInstall {

    private static final Logger LOGGER = Logger.getLogger(Installer.class.getName());

    @Override
    public void restored() {
        // a JFXPanel made on the event thread before the toolkit runs can hang the window system
        try {
            Platform.startup(new Runnable() {
                @Override
                public void run() {
                    LOGGER.fine("JavaFX toolkit started");
                }
            });
        } catch (IllegalStateException alreadyStarted) {
            LOGGER.fine("JavaFX toolkit already started");
        } catch (RuntimeException | Error ex) {
            LOGGER.log(Level.SEVERE, "JavaFX toolkit could not start", ex);
        }
        Platform.setImplicitExit(false);
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                Lookup.getDefault().lookup(AuthorizationMethod.class).start();
            }
        });
    }
}
