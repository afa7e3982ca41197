/*
 * Builds the sign-in form as a vertical box tied to a user-session presentation model: the text of
 * the user and password fields is bound to the model's user and password attributes, changes of
 * the message attribute show up in a label, and the button only calls the authorization callback,
 * which finds the typed values in the model.
 */
package eu.dalvorix.spi.session;

import eu.dalvorix.api.session.AuthorizationCallback;
import eu.dalvorix.api.session.AuthorizationMethod;
import eu.dalvorix.api.widget.Widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.Attribute;
import org.opendolphin.core.PresentationModel;
import org.openide.util.NbBundle;

/**
 * User name, password and sign-in button, bound to the user-session model; the model's message
 * is shown below them.
 */
public class LoginWidget implements Widget {

    private final VBox box = new VBox(6);
    final TextField userField = new TextField();
    final PasswordField passwordField = new PasswordField();
    final Label messageLabel = new Label();
    final Button loginButton = new Button(NbBundle.getMessage(LoginWidget.class, "login button"));

    public LoginWidget(final AuthorizationCallback callback, PresentationModel model) {
        userField.setPromptText(NbBundle.getMessage(LoginWidget.class, "login user prompt"));
        passwordField.setPromptText(NbBundle.getMessage(LoginWidget.class, "login password prompt"));
        messageLabel.getStyleClass().add("message");
        JFXBinder.bind("text").of(userField).to(AuthorizationMethod.ATT_USER).of(model);
        JFXBinder.bind("text").of(passwordField).to(AuthorizationMethod.ATT_PASSWORD).of(model);
        // The model must already hold the message attribute; getAt gives null for one it lacks,
        // and the listener could not be added.
        final Attribute message = model.getAt(AuthorizationMethod.ATT_MESSAGE);
        message.addPropertyChangeListener(Attribute.VALUE, new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                // The attribute can change on a thread other than the JavaFX thread, so the label
                // is updated on it through runLater; a null message clears the label.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        messageLabel.setText(evt.getNewValue() == null ? "" : evt.getNewValue().toString());
                    }
                });
            }
        });
        // As the default button it also fires when Enter is pressed in the form.
        loginButton.setDefaultButton(true);
        loginButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                callback.authorize();
            }
        });
        box.getChildren().addAll(new Label(NbBundle.getMessage(LoginWidget.class, "login title")), userField, passwordField, loginButton, messageLabel);
    }

    @Override
    public Node getAsNode() {
        return box;
    }
}
