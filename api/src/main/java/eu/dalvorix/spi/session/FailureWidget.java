/*
 * Builds a vertical box with a title label and a cause label, both texts from the class's resource
 * bundle; setCause looks up the message whose key is "failure cause " followed by the constant
 * name of the failure type and replaces the shown cause.
 */
package eu.dalvorix.spi.session;

import eu.dalvorix.api.session.OnFailureAction;
import eu.dalvorix.api.widget.Widget;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.openide.util.NbBundle;

/**
 * Tells the user why the sign-in cannot go on.
 */
public class FailureWidget implements Widget {

    private final VBox box = new VBox(6);
    final Label causeLabel = new Label();

    public FailureWidget() {
        causeLabel.getStyleClass().add("message");
        box.getChildren().addAll(new Label(NbBundle.getMessage(FailureWidget.class, "failure title")), causeLabel);
    }

    public void setCause(OnFailureAction.Type cause) {
        causeLabel.setText(NbBundle.getMessage(FailureWidget.class, "failure cause " + cause.name()));
    }

    @Override
    public Node getAsNode() {
        return box;
    }
}
