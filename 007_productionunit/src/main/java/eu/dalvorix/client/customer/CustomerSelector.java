package eu.dalvorix.client.customer;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.util.javafx.FieldSets;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

import org.opendolphin.binding.Converter;
import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;
import org.tbee.javafx.scene.layout.MigPane;

/**
 * Part of a production unit pane: the farm's customers in a combo box bound to the model's
 * customer URI.
 */
public class CustomerSelector {

    private final PresentationModel model;
    private final String farmId;
    private final ObservableList<PresentationModel> customerList = FXCollections.observableArrayList();

    private ComboBox<PresentationModel> cstComboBox;

    private CustomerSelector(PresentationModel model) {
        this.model = model;
        this.farmId = PM.getFarmURIString(model);
    }

    /**
     * Called on the JavaFX thread. The box is bound once the farm's customers are loaded, so the
     * empty box does not clear the model's customer.
     */
    public static void addFieldSet(MigPane root, PresentationModel model) {
        CustomerSelector selector = new CustomerSelector(model);
        selector.initComponents(root);
        selector.load();
    }

    private void initComponents(MigPane root) {
        root.add(FieldSets.label(Bundle.customerselector_label_customer()));
        cstComboBox = new ComboBox<>(customerList);
        cstComboBox.setPrefWidth(150);
        cstComboBox.setCellFactory(new Callback<ListView<PresentationModel>, ListCell<PresentationModel>>() {
            @Override
            public ListCell<PresentationModel> call(ListView<PresentationModel> list) {
                return nameCell();
            }
        });
        cstComboBox.setButtonCell(nameCell());
        cstComboBox.setDisable(true);
        root.add(cstComboBox);
    }

    private void load() {
        final ClientDolphin dolphin = Connections.get().getClientDolphin();
        dolphin.getClientConnector().send(FindObjectsByTypeCommand.forType(farmId, ItemIdType.CST.name()), new OnFinishedHandler() {
            @Override
            public void onFinished(List<ClientPresentationModel> presentationModels) {
                // the reply holds only models the client did not have yet: take the store's
                final List<PresentationModel> customers = new ArrayList<>();
                for (PresentationModel customer : dolphin.getModelStore().findAllPresentationModelsByType(ItemIdType.CST.name())) {
                    if (farmId.equals(PM.getFarmURIString(customer))) {
                        customers.add(customer);
                    }
                }
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        customerList.setAll(customers);
                        bind();
                        cstComboBox.setDisable(false);
                    }
                });
            }

            @Override
            public void onFinishedData(List<Map> data) {
            }
        });
    }

    private void bind() {
        JFXBinder.bind("customerURI").of(Model.withAt(model, "customerURI")).to("value")
                .of(cstComboBox, new Converter() {
                    @Override
                    public Object convert(Object value) {
                        for (PresentationModel customer : customerList) {
                            if (value != null && value.equals(PM.getURIString(customer))) {
                                return customer;
                            }
                        }
                        return null;
                    }
                });
        JFXBinder.bind("value").of(cstComboBox).to("customerURI")
                .of(model, new Converter() {
                    @Override
                    public Object convert(Object value) {
                        return value == null ? null : PM.getURIString((PresentationModel) value);
                    }
                });
    }

    private static ListCell<PresentationModel> nameCell() {
        return new ListCell<PresentationModel>() {
            @Override
            protected void updateItem(PresentationModel customer, boolean empty) {
                super.updateItem(customer, empty);
                setText(customer == null ? null : PM.getString(customer, ModelConstants.NAME));
            }
        };
    }
}
