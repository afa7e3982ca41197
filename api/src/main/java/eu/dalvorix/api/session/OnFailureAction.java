package eu.dalvorix.api.session;

/**
 * Runs when the sign-in cannot go on.
 */
public interface OnFailureAction {

    /**
     * The causes of a failure.
     */
    enum Type {
        /** the server cannot be reached */
        SERVER_TIMEOUT
    }

    /**
     * Called at most once per AuthorizationMethod instance.
     */
    void perform(Type cause);
}
