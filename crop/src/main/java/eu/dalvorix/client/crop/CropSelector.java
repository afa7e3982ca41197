/*
 * Builds three linked combo boxes for crop, variety and classification, and keeps their selections
 * in sync with URI string attributes of a presentation model. Crops come from a CropManager looked
 * up by the model's farm URI, either at once or later through a crop-list event. The first crops
 * to arrive enable the boxes and set up two-way bindings. Choosing a crop reloads the variety and
 * classification choices for that crop and resets their selections. The bindings convert between
 * an item and its id string by searching the backing list, so an id resolves only once its item is
 * in the list.
 */
package eu.dalvorix.client.crop;

import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.util.javafx.FieldSets;
import eu.dalvorix.spi.farm.BaseCropData;
import eu.dalvorix.spi.farm.ClassificationData;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;
import eu.dalvorix.spi.farm.VarietyData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Objects;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

import org.opendolphin.binding.Converter;
import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;
import org.openide.util.WeakListeners;
import org.tbee.javafx.scene.layout.MigPane;

/**
 * Part of a Crop Pane presenter
 * <p/>
 * <p>Manage crop, variety and classification selectors and their
 * dependencies.</p>
 * <p/>
 */
public class CropSelector {

    private final PresentationModel model;

    private final CropManager cropManager;
    /**
     * Backing list for the crop box. The converters search this live list, so crops added later
     * can still resolve an id.
     */
    private final ObservableList<CropData> cropList = FXCollections.observableArrayList();
    private final ObservableList<VarietyData> varietyList = FXCollections.observableArrayList();
    private final ObservableList<ClassificationData> classificationList = FXCollections.observableArrayList();

    private ComboBox<CropData> crpComboBox;
    private ComboBox<VarietyData> vtyComboBox;
    private ComboBox<ClassificationData> clnComboBox;

    /**
     * Set on the first addition of crops, so the bindings are made once even when more crops
     * arrive later.
     */
    private boolean managerInitialized = false;

    /**
     * The shared crop manager holds this listener weakly, so it lives as long as the selector.
     */
    private PropertyChangeListener cropListListener;

    private CropSelector(PresentationModel model) {
        // A null model throws NullPointerException here. The farm_URI value is then cast to
        // String, so a value of any other type fails with ClassCastException.
        this.model = Objects.requireNonNull(model);
        this.cropManager = CropManager.getInstance((String) model.getAt("farm_URI").getValue());
    }

    /**
     * The selector is not returned. It stays reachable through the listeners that initComponents
     * registers on its combo boxes and lists.
     */
    public static void addFieldSet(MigPane root, PresentationModel model) {
        CropSelector selector = new CropSelector(model);
        selector.initComponents(root);
    }

    private void initComponents(MigPane root) {
        root.add(FieldSets.label("Crop"));
        crpComboBox = new ComboBox<>(cropList);
        crpComboBox.setPrefWidth(150);
        crpComboBox.setCellFactory(cdCellFactory("name"));
        crpComboBox.setButtonCell(cdCell("name"));
        // All three boxes start disabled and are enabled together in onManagerInitialized, after
        // binding.
        crpComboBox.setDisable(true);
        root.add(crpComboBox);

        root.add(FieldSets.label("Variety"));
        vtyComboBox = new ComboBox<>(varietyList);
        vtyComboBox.setPrefWidth(150);
        vtyComboBox.setCellFactory(cdCellFactory("name"));
        vtyComboBox.setButtonCell(cdCell("name"));
        vtyComboBox.setDisable(true);
        root.add(vtyComboBox);

        root.add(FieldSets.label("Classification"));
        clnComboBox = new ComboBox<>(classificationList);
        clnComboBox.setPrefWidth(150);
        clnComboBox.setCellFactory(cdCellFactory("name"));
        clnComboBox.setButtonCell(cdCell("name"));
        clnComboBox.setDisable(true);
        root.add(clnComboBox);

        cascadeCropChanges();

        // cropList will be updated asynchronously
        // once it has some content, the manager is initialized
        // and we can bind values
        cropList.addListener(new ListChangeListener<CropData>() {
            @Override
            public void onChanged(Change<? extends CropData> change) {
                // Only the first change that adds items triggers initialization. Later additions
                // fall through because the flag is already set.
                if (!managerInitialized) {
                    while (change.next()) {
                        if (change.wasAdded()) {
                            onManagerInitialized();
                            // that's all we need to know
                            break;
                        }
                    }
                }
            }
        });

        // see if it has been initialized already:
        cropList.addAll(cropManager.crops());
        // The list listener is registered before the manager's current crops are added, so crops
        // that are already loaded start initialization at once. This manager listener covers crops
        // that arrive later, and each event's list is appended, so earlier entries remain.
        cropManager.addCropListChangedListener(WeakListeners.propertyChange(cropListListener = new PropertyChangeListener() {
            @Override public void propertyChange(PropertyChangeEvent evt) {
                // The event's new value is cast unchecked. Anything that is not a List fails here
                // with ClassCastException.
                cropList.addAll((List<CropData>)evt.getNewValue());
            }
        }, null));
    }

    private void onManagerInitialized() {
        managerInitialized = true;
        // Binding waits for crops because the inbound converter looks up the stored cropURI in
        // cropList; with an empty list it would yield null and deselect the box.
        bind();
        crpComboBox.setDisable(false);
        vtyComboBox.setDisable(false);
        clnComboBox.setDisable(false);
    }

    private void cascadeCropChanges() {
        // when Crop selection is changed, remove old options from the Variety
        // and Classification dropdowns, but only if there's really a change
        // (to a new value or from a non-null value to null)
        crpComboBox.valueProperty().addListener(new ChangeListener<CropData>() {
            // JavaFX calls this only when the value actually differs. Going from crop A to B
            // clears both selections and replaces both lists with B's entries. Going from A to
            // null empties both lists, and going from null to A loads A's entries. The selections
            // are reset before the lists change, so no variety of the old crop stays selected.
            @Override public void changed(ObservableValue ov, CropData oldCropData, CropData newCropData) {
                vtyComboBox.setValue(null);
                clnComboBox.setValue(null);
                if (oldCropData != null && newCropData == null) {
                    varietyList.clear();
                    classificationList.clear();
                }
                if (newCropData != null) {
                    varietyList.setAll(cropManager.varietiesForCrop(newCropData.getId()));
                    classificationList.setAll(cropManager.classificationsForCrop(newCropData.getId()));
                }
            }
        });
    }

    private void bind() {
        // Each attribute is bound both ways. The model's URI string reaches the box through
        // uriStringToModel, and the box value goes back to the attribute as an id through
        // modelToURIString.
        JFXBinder.bind("cropURI").of(Model.withAt(model, "cropURI")).to("value")
                .of(crpComboBox, uriStringToModel(cropList));
        JFXBinder.bind("value").of(crpComboBox).to("cropURI")
                .of(model, modelToURIString());

        JFXBinder.bind("varietyURI").of(Model.withAt(model, "varietyURI")).to("value")
                .of(vtyComboBox, uriStringToModel(varietyList));
        JFXBinder.bind("value").of(vtyComboBox).to("varietyURI")
                .of(model, modelToURIString());

        JFXBinder.bind("classificationURI").of(Model.withAt(model, "classificationURI")).to("value")
                .of(clnComboBox, uriStringToModel(classificationList));
        JFXBinder.bind("value").of(clnComboBox).to("classificationURI")
                .of(model, modelToURIString());
    }

    /**
     * Turns a selected item into its id. Null and any value that is not a BaseCropData give null,
     * so the attribute receives null.
     */
    private static Converter modelToURIString() {
        return new Converter() {
            @Override public Object convert(Object o) {
                if (o == null)
                    return null;
                else if (o instanceof BaseCropData)
                    return call((BaseCropData)o);
                else
                    return null;
            }

            private String call(BaseCropData cropData) {
                return cropData.getId();
            }
        };
    }

    /**
     * Scans the given list in order and returns the first non-null item whose id equals the
     * string. For example, "v2" against [null, v1, v2] returns v2. An unknown id, or a value that
     * is not a String, returns null.
     */
    private static Converter uriStringToModel(final ObservableList<? extends BaseCropData> models) {
        return new Converter() {
            @Override public Object convert(Object o) {
                if (o == null)
                    return null;
                else if (o instanceof String)
                    return call((String)o);
                else
                    return null;
            }

            private BaseCropData call(String string) {
                for (BaseCropData pm: models) {
                    if (pm == null) continue;
                    String uri = pm.getId();
                    if (string.equals(uri)) return pm;
                }
                return null;
            }
        };
    }

    /**
     * Shows the item's name and sets null text for a null item, so a reused cell drops its old
     * label. super.updateItem runs first to keep the cell's item and empty state current.
     */
    public static <D extends BaseCropData> ListCell<D> cdCell(final String propName) {
        return new ListCell<D>() {
            @Override
            protected void updateItem(D pm, boolean empty) {
                super.updateItem(pm, empty);
                setText( pm == null ? null : pm.getName());
            }
        };
    }

    /**
     * Each call yields a new cell, because the popup list creates several of them. The button cell
     * is made separately by cdCell, so it is not shared with the list.
     */
    public static <D extends BaseCropData> Callback<ListView<D>, ListCell<D>> cdCellFactory(final String propName) {
        return new Callback<ListView<D>, ListCell<D>>() {
            @Override
            public ListCell<D> call(ListView<D> list) {
                return cdCell(propName);
            }
        };
    }
}
