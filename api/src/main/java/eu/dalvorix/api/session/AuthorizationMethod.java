/*
 * Runs the client's sign-in. start registers a server-failure handler, creates the user-session
 * model with user, password and message attributes, and hands it with a callback to each
 * registered show-login action. When the view calls back, the login check is posted to the Swing
 * event thread. Empty credentials only set a message; otherwise the server's sign-in command is
 * sent. Its reply either clears the message and runs the success actions or sets a refusal
 * message. Show-login actions must be registered before start, since start walks that list once.
 */
package eu.dalvorix.api.session;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Signs the user in at the server: shows the login through the registered show-login actions,
 * checks the credentials of the user-session model and runs the success or failure actions.
 */
@ServiceProvider(service = AuthorizationMethod.class)
public class AuthorizationMethod {

    private static final Logger LOGGER = Logger.getLogger(AuthorizationMethod.class.getName());

    public static final String ID_USER_SESSION = "eu.dalvorix.session.user";
    public static final String ATT_USER = "user";
    public static final String ATT_PASSWORD = "password";
    public static final String ATT_MESSAGE = "message";
    /** the server's sign-in action, answering with data {@value #DATA_AUTHORIZED} */
    public static final String CMD_LOGIN = "eu.dalvorix.session.login";
    public static final String DATA_AUTHORIZED = "authorized";

    /**
     * Copy-on-write lists let actions be added from any thread while another thread iterates over
     * a snapshot.
     */
    private final List<ShowLoginAction> showLoginActions = new CopyOnWriteArrayList<>();
    private final List<OnSuccessAction> successActions = new CopyOnWriteArrayList<>();
    private final List<OnFailureAction> failureActions = new CopyOnWriteArrayList<>();
    /**
     * Guarded by the lock of fail; once set, later server failures run no failure actions.
     */
    private boolean failed;

    public void onShowLogin(ShowLoginAction action) {
        showLoginActions.add(action);
    }

    public void onSuccess(OnSuccessAction action) {
        successActions.add(action);
    }

    public void onFailure(OnFailureAction action) {
        failureActions.add(action);
    }

    /**
     * Creates the user-session model and shows the login; the first time the server cannot be
     * reached, the failure actions run.
     */
    public void start() {
        final ClientDolphin dolphin = Connections.get().getClientDolphin();
        // Each call to start adds another handler, but the flag in fail still lets the failure
        // actions run once.
        Connections.get().addFailureHandler(new Runnable() {
            @Override
            public void run() {
                fail();
            }
        });
        final PresentationModel session = dolphin.presentationModel(ID_USER_SESSION, java.util.Arrays.asList(ATT_USER, ATT_PASSWORD, ATT_MESSAGE));
        AuthorizationCallback callback = new AuthorizationCallback() {
            @Override
            public void authorize() {
                // The view may call back from any thread, so reading the model and sending the
                // command happen on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        login(dolphin, session);
                    }
                });
            }
        };
        for (ShowLoginAction action : showLoginActions) {
            action.perform(callback, session);
        }
    }

    private void login(ClientDolphin dolphin, final PresentationModel session) {
        // A null value, or one whose toString is empty, counts as missing and nothing is sent; a
        // value of only spaces passes.
        if (isEmpty(session.getAt(ATT_USER).getValue()) || isEmpty(session.getAt(ATT_PASSWORD).getValue())) {
            session.getAt(ATT_MESSAGE).setValue(NbBundle.getMessage(AuthorizationMethod.class, "login credentials required"));
            return;
        }
        dolphin.send(CMD_LOGIN, new OnFinishedHandler() {
            @Override
            public void onFinished(List<ClientPresentationModel> presentationModels) {
            }

            @Override
            public void onFinishedData(List<Map> data) {
                boolean authorized = false;
                // Any one data map holding Boolean.TRUE grants access; an empty reply, or the
                // string "true", leaves authorized false and shows the refusal.
                for (Map map : data) {
                    authorized |= Boolean.TRUE.equals(map.get(DATA_AUTHORIZED));
                }
                if (authorized) {
                    LOGGER.fine("signed in");
                    // Clearing the message removes an earlier error from the view before the
                    // success actions run.
                    session.getAt(ATT_MESSAGE).setValue(null);
                    for (OnSuccessAction action : successActions) {
                        action.perform();
                    }
                } else {
                    session.getAt(ATT_MESSAGE).setValue(NbBundle.getMessage(AuthorizationMethod.class, "login refused"));
                }
            }
        });
    }

    private synchronized void fail() {
        if (!failed) {
            failed = true;
            for (OnFailureAction action : failureActions) {
                action.perform(OnFailureAction.Type.SERVER_TIMEOUT);
            }
        }
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
