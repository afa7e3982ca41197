package eu.dalvorix.api.session;

import org.opendolphin.core.PresentationModel;

/**
 * Shows the sign-in; the callback checks what the user entered in the user-session model.
 */
public interface ShowLoginAction {

    /**
     * Should let the user enter the values into the session model before the callback is invoked.
     */
    void perform(AuthorizationCallback authorizationCallback, PresentationModel userSessionModel);
}
