/*
 * Builds a CRUD form for a crop field presentation model by adding id, name, period, calculated
 * area and crop selector field sets to the pane. createEmbedded gives CrudPanel a factory that
 * creates a new CropFieldPane for whichever model it is passed.
 */
package eu.dalvorix.client.productionunit;

import eu.dalvorix.client.crop.CropSelector;
import eu.dalvorix.client.util.javafx.CrudPane;
import eu.dalvorix.client.util.javafx.CrudPanel;
import eu.dalvorix.client.util.javafx.FieldSets;

import org.opendolphin.core.PresentationModel;

public class CropFieldPane extends CrudPane {

    public CropFieldPane(PresentationModel model) {
        super(model);
        initComponents();
    }

    private void initComponents() {
        FieldSets.addIdField(this, model);
        FieldSets.addNameField(this, model);
        FieldSets.addPeriodFieldSet(this, model);
        FieldSets.addCalculatedAreaField(this, model);
        CropSelector.addFieldSet(this, model);
    }

    public static CrudPanel createEmbedded(PresentationModel model) {
        return new CrudPanel(model, new CrudPane.Factory() {
            @Override
            public CrudPane create(PresentationModel model) {
                return new CropFieldPane(model);
            }
        });
    }
}
