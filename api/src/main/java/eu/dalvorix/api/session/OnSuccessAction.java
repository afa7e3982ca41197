package eu.dalvorix.api.session;

/**
 * Runs when the user has signed in.
 */
public interface OnSuccessAction {

    /**
     * Called after the server accepted the credentials.
     */
    void perform();
}
