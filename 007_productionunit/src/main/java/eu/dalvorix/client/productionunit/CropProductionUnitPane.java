package eu.dalvorix.client.productionunit;

import eu.dalvorix.client.crop.CropSelector;
import eu.dalvorix.client.customer.CustomerSelector;
import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.model.binding.NumberConverters;
import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.client.util.javafx.FieldSets;

import javafx.scene.control.TextField;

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
        this.add(FieldSets.label(Bundle.cropproductionunit_view_label_planned_area()
                                ));
        TextField plannedAreaField = new TextField();
        plannedAreaField.setPrefWidth(150);
        this.add(plannedAreaField);

        // Model-to-field direction: plannedAreaInHectares is shown as text through numberToString.
        JFXBinder.bind("plannedAreaInHectares")
                .of(Model.withAt(model, "plannedAreaInHectares"))
                .to("text").of(plannedAreaField, NumberConverters.numberToString());
        // Field-to-model direction: typed text is converted with stringToDouble before it is
        // written back. Both bindings are needed for edits to flow both ways.
        JFXBinder.bind("text").of(plannedAreaField).to("plannedAreaInHectares").of(model, NumberConverters.stringToDouble());

        //Crop Year
        this.add(FieldSets.label(Bundle.cropproductionunit_view_label_crop_year()
                                ));
        TextField cropYearField = new TextField();
        cropYearField.setPrefWidth(150);
        this.add(cropYearField);

        // Same two-way pattern as planned area, but the reverse binding below converts with
        // stringToInteger, so the crop year is stored as an integer.
        JFXBinder.bind("cropYear")
                .of(Model.withAt(model, "cropYear"))
                .to("text").of(cropYearField, NumberConverters.numberToString());
        JFXBinder.bind("text").of(cropYearField).to("cropYear").of(model, NumberConverters.stringToInteger());

        CustomerSelector.addFieldSet(this, model);
        CropSelector.addFieldSet(this, model);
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
