/*
 * Puts the local login UI on the main window's glass pane through callbacks registered on the
 * AuthorizationMethod found in the default lookup. Showing the login saves the window's current
 * glass pane and puts a LocalLoginView over it. Success hides that view and puts the saved pane
 * back. Failure puts a FailureView on the glass pane. The success callback depends on the
 * show-login callback having run first, because it uses the login view and the saved pane that
 * callback stores.
 */
package eu.dalvorix.client.model.local;

import eu.dalvorix.api.session.AuthorizationCallback;
import eu.dalvorix.api.session.AuthorizationMethod;
import eu.dalvorix.api.session.OnFailureAction;
import eu.dalvorix.api.session.OnSuccessAction;
import eu.dalvorix.api.session.ShowLoginAction;

import java.awt.Component;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.opendolphin.core.PresentationModel;
import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public class Installer extends ModuleInstall {

    private static final Logger LOGGER = Logger.getLogger(Installer.class.getName());
    /**
     * Static, so the view set by the show-login callback is the same one the success callback
     * hides.
     */
    private static LocalLoginView loginView;
    /**
     * The glass pane that was in place before the login view took over; success puts it back.
     */
    private Component orgGlassPane;


    @Override
    public void restored() {

        LOGGER.fine("Local login Installer");

        AuthorizationMethod method = Lookup.getDefault().lookup(AuthorizationMethod.class);
        method.onShowLogin(new ShowLoginAction() {

            @Override
            public void perform(final AuthorizationCallback authorizationCallback, final PresentationModel userSessionModel) {
                LOGGER.fine("method.onShowLogin");
                // Waits until the main window is shown, because the glass pane belongs to that
                // window.
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

                    @Override
                    public void run() {
                        LOGGER.fine("method.onShowLogin.invokeWhenUIReady");
                        loginView = new LocalLoginView(authorizationCallback, userSessionModel);
                        JFrame mainWin = (JFrame) WindowManager.getDefault().getMainWindow();
                        // Must be read before setGlassPane replaces it, or the original pane could
                        // not be restored.
                        orgGlassPane = mainWin.getGlassPane();
                        mainWin.setGlassPane(loginView);
                        loginView.setVisible(true);
                    }
                });
            }
        });
        method.onSuccess(new OnSuccessAction() {
            @Override
            public void perform() {
                // Moves the swap onto the Swing event thread, so the Swing components are changed
                // only there.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        loginView.setVisible(false);
                        JFrame mainWin = (JFrame) WindowManager.getDefault().getMainWindow();
                        mainWin.setGlassPane(orgGlassPane);
                    }
                });
            }
        });
        method.onFailure(new OnFailureAction() {
            @Override
            public void perform(OnFailureAction.Type cause) {
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

                    @Override
                    public void run() {
                        // The failure view takes the glass pane, also over a login view.
                        JFrame mainWin = (JFrame) WindowManager.getDefault().getMainWindow();
                        // Unlike the login path, this does not save the previous glass pane, so a
                        // later success still restores the pane saved when the login view was
                        // shown.
                        FailureView failureView = new FailureView();
                        mainWin.setGlassPane(failureView);
                        failureView.setVisible(true);
                    }
                });
            }
        });
    }
}
