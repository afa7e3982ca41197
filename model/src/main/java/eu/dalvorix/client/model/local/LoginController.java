/*
 * Acts as the FXML controller for Login.fxml, and its only job is to append each widget's JavaFX
 * node to the injected loginBox, in call order.
 */
package eu.dalvorix.client.model.local;

import eu.dalvorix.api.widget.Widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.VBox;

public class LoginController implements Initializable {

    @FXML
    private VBox loginBox;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    void addLoginWidget(Widget widget) {
        loginBox.getChildren().add(widget.getAsNode());
    }
}
