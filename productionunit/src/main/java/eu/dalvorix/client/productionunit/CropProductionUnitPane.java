/*
 * Builds the CRUD form for a crop production unit presentation model from id, name and period
 * field sets, two numeric text fields, and customer and crop selectors. Planned area and crop year
 * are each bound in both directions with JFXBinder. Text is converted to a Double or an Integer on
 * its way to the model. The model value comes back through numberToText, so text the user typed
 * stays as it is when it already means the same number. createEmbedded wraps the pane in a
 * CrudPanel through a factory.
 */
package eu.dalvorix.client.productionunit;

import eu.dalvorix.client.crop.CropSelector;
import eu.dalvorix.client.customer.CustomerSelector;
import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.model.binding.NumberConverters;
import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.client.util.javafx.FieldSets;

import java.util.Objects;

import javafx.scene.control.TextField;

import org.opendolphin.binding.Converter;
import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;

public class CropProductionUnitPane extends CrudPane {

    public CropProductionUnitPane(PresentationModel model) {
        super(model);
        initComponents();
    }

    private void initComponents() {
        FieldSets.addIdField(this, model);
        FieldSets.addNameField(this, model);
        FieldSets.addPeriodFieldSet(this, model);

        //Planned Area
        this.add(FieldSets.label(Bundle.cropproductionunit_view_label_planned_area()));
        TextField plannedAreaField = new TextField();
        plannedAreaField.setPrefWidth(150);
        this.add(plannedAreaField);

        // Model-to-field direction: plannedAreaInHectares is shown as text through numberToString,
        // unless the field's text already stands for it (see numberToText).
        JFXBinder.bind("plannedAreaInHectares")
                .of(Model.withAt(model, "plannedAreaInHectares"))
                .to("text").of(plannedAreaField, numberToText(plannedAreaField, NumberConverters.stringToDouble()));
        // Field-to-model direction: each text change is converted with stringToDouble and written
        // to plannedAreaInHectares.
        JFXBinder.bind("text").of(plannedAreaField).to("plannedAreaInHectares").of(model, NumberConverters.stringToDouble());

        //Crop Year
        this.add(FieldSets.label(Bundle.cropproductionunit_view_label_crop_year()));
        TextField cropYearField = new TextField();
        cropYearField.setPrefWidth(150);
        this.add(cropYearField);

        // Same pair of bindings as for planned area, except that crop year text is converted and
        // compared as an integer.
        JFXBinder.bind("cropYear")
                .of(Model.withAt(model, "cropYear"))
                .to("text").of(cropYearField, numberToText(cropYearField, NumberConverters.stringToInteger()));
        JFXBinder.bind("text").of(cropYearField).to("cropYear").of(model, NumberConverters.stringToInteger());

        CustomerSelector.addFieldSet(this, model);
        CropSelector.addFieldSet(this, model);
    }

    /**
     * Keeps the field's text while it converts to the model's value, so a change typed in the
     * field is not written back into it while it is being typed ("1" is not turned into "1.0").
     */
    private static Converter numberToText(final TextField field, final Converter toNumber) {
        return new Converter() {
            @Override
            public Object convert(Object value) {
                // Converts the current text with the same converter the field-to-model binding
                // uses. If the result equals the incoming value (two nulls count as equal through
                // Objects.equals), the text is returned unchanged. Otherwise the value is
                // formatted with numberToString: a model change to 2.0 while the field reads "1"
                // replaces the text.
                return Objects.equals(toNumber.convert(field.getText()), value) ? field.getText()
                        : NumberConverters.numberToString().convert(value);
            }
        };
    }

    public static CrudPanel createEmbedded(PresentationModel model) {
        return new CrudPanel(model, new CrudPane.Factory() {
            @Override
            public CrudPane create(PresentationModel model) {
                return new CropProductionUnitPane(model);
            }
        });
    }
}
