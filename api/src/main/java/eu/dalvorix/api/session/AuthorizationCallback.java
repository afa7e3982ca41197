package eu.dalvorix.api.session;

/**
 * Handed to the sign-in view: checks the credentials in the user-session model.
 */
public interface AuthorizationCallback {

    /**
     * May be called from any thread; the check itself runs on the event thread.
     */
    void authorize();
}
