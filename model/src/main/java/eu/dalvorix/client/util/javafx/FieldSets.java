/*
 * Builds JavaFX form rows on a two-column MigPane. Each helper adds a label and then a control, so
 * the rows line up only as long as every call adds such a pair. The controls are bound with
 * JFXBinder to attributes of an OpenDolphin presentation model: from the attribute to the control
 * and, for editable ones, back again. Along the way they convert between the model's stored forms
 * (text, epoch-millisecond dates, geometry strings, URI strings) and what the control shows. The
 * entity selector first asks the server for a farm's entities and binds the box only after they
 * are in it.
 */
package eu.dalvorix.client.util.javafx;

import com.vividsolutions.jts.geom.Geometry;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.model.binding.CalendarConverters;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.PM;
import eu.dalvorix.shared.model.convert.GeometryConverter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import org.opendolphin.binding.Converter;
import org.opendolphin.binding.JFXBinder;
import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;
import org.tbee.javafx.scene.layout.MigPane;

/**
 * Adds labelled fields for common entity attributes to a form, each bound both ways to the model.
 */
public class FieldSets {

    /**
     * The preferred width given to every control, which keeps the second column even.
     */
    private static final double FIELD_WIDTH = 150.0;

    private FieldSets() {
    }

    /**
     * Every label in these rows is made here.
     */
    public static Label label(String text) {
        return new Label(text);
    }

    /**
     * The URI, shown but not editable.
     */
    public static void addIdField(MigPane root, PresentationModel model) {
        TextField field = addTextField(root, Bundle.fieldsets_label_id(), model, "URI");
        // The field is read-only, so only the model-to-field binding set up by addTextField ever
        // carries a change.
        field.setEditable(false);
    }

    public static void addNameField(MigPane root, PresentationModel model) {
        addTextField(root, Bundle.fieldsets_label_name(), model, "name");
    }

    /**
     * Code, system and table of the record the entity was taken from.
     */
    public static void addSourceRefFieldSet(MigPane root, PresentationModel model) {
        addTextField(root, Bundle.fieldsets_label_source_ref_code(), model, "sourceRefCode");
        addTextField(root, Bundle.fieldsets_label_source_ref_system(), model, "sourceRefSystem");
        addTextField(root, Bundle.fieldsets_label_source_ref_table(), model, "sourceRefTable");
    }

    /**
     * Start and end date, kept in the model as epoch milliseconds.
     */
    public static void addPeriodFieldSet(MigPane root, PresentationModel model) {
        addDateField(root, Bundle.fieldsets_label_start_date(), model, "startDate");
        addDateField(root, Bundle.fieldsets_label_end_date(), model, "endDate");
    }

    /**
     * The area of the model's geometry in hectares (coordinates in metres), following the geometry.
     */
    public static void addCalculatedAreaField(MigPane root, PresentationModel model) {
        // Bound one way only: the area follows the geometry, and the read-only field cannot write
        // to the model.
        root.add(label(Bundle.fieldsets_label_calculated_area()));
        TextField field = new TextField();
        field.setPrefWidth(FIELD_WIDTH);
        field.setEditable(false);
        root.add(field);
        JFXBinder.bind("geometry").of(Model.withAt(model, "geometry")).to("text").of(field, new Converter() {
            @Override
            public Object convert(Object value) {
                // A value that is not a string is handed to the converter as null, and a null
                // geometry shows as an empty field.
                Geometry geometry = new GeometryConverter().toObject(value instanceof String ? (String) value : null);
                // The area in square metres divided by 10,000 gives hectares, rounded to two
                // places. For example, 25,000 m² shows as "2.50", with the decimal mark of the
                // default locale.
                return geometry == null ? "" : String.format("%.2f", geometry.getArea() / 10000.0);
            }
        });
    }

    /**
     * A combo box of the farm's entities of a type, by name, bound both ways to the model's
     * attribute that holds the chosen entity's URI. It is bound and enabled once the entities are
     * loaded, so the empty box does not clear the model's choice. Called on the JavaFX thread.
     */
    public static void addEntitySelector(MigPane root, String labelText, final PresentationModel model, final String uriAttribute, final ItemIdType type) {
        root.add(label(labelText));
        final ComboBox<PresentationModel> box = new ComboBox<>();
        box.setPrefWidth(FIELD_WIDTH);
        box.setConverter(new StringConverter<PresentationModel>() {
            @Override
            public String toString(PresentationModel entity) {
                // Entities are shown by name; null (no choice) gives null text.
                return entity == null ? null : PM.getString(entity, "name");
            }

            @Override
            public PresentationModel fromString(String string) {
                // The box is not made editable, so no typed text ever has to be turned into an
                // entity.
                return null;
            }
        });
        // Stays disabled until the entities arrive, so the user cannot pick from the empty list.
        box.setDisable(true);
        root.add(box);
        // The model's own farm scopes both the query and the filter below.
        final String farmId = PM.getFarmURIString(model);
        final ClientDolphin dolphin = Connections.get().getClientDolphin();
        dolphin.getClientConnector().send(FindObjectsByTypeCommand.forType(farmId, type.name()), new OnFinishedHandler() {
            @Override
            public void onFinished(List<ClientPresentationModel> presentationModels) {
                // the reply holds only models the client did not have yet: take the store's
                final List<PresentationModel> entities = new ArrayList<>();
                for (PresentationModel entity : dolphin.getModelStore().findAllPresentationModelsByType(type.name())) {
                    // The store can also hold entities of this type that belong to other farms, so
                    // only those whose farm URI equals this model's are kept.
                    if (farmId.equals(PM.getFarmURIString(entity))) {
                        entities.add(entity);
                    }
                }
                // The box is changed only on the JavaFX thread.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The items are set before binding, so the first model-to-box conversion
                        // can find the entity whose URI the model holds.
                        box.getItems().setAll(entities);
                        bindEntity(box, model, uriAttribute);
                        box.setDisable(false);
                    }
                });
            }

            @Override
            public void onFinishedData(List<Map> data) {
            }
        });
    }

    private static void bindEntity(final ComboBox<PresentationModel> box, PresentationModel model, String uriAttribute) {
        // Model to box: the URI is matched against the items' URIs. Null, or a URI of no listed
        // entity, selects nothing.
        JFXBinder.bind(uriAttribute).of(Model.withAt(model, uriAttribute)).to("value").of(box, new Converter() {
            @Override
            public Object convert(Object value) {
                for (PresentationModel entity : box.getItems()) {
                    if (value != null && value.equals(PM.getURIString(entity))) {
                        return entity;
                    }
                }
                return null;
            }
        });
        // Box to model: the chosen entity's URI, or null when the choice is cleared.
        JFXBinder.bind("value").of(box).to(uriAttribute).of(model, new Converter() {
            @Override
            public Object convert(Object value) {
                return value == null ? null : PM.getURIString((PresentationModel) value);
            }
        });
    }

    /**
     * A labelled text field bound both ways to the attribute.
     */
    public static TextField addTextField(MigPane root, String labelText, PresentationModel model, String attributeName) {
        root.add(label(labelText));
        TextField field = new TextField();
        field.setPrefWidth(FIELD_WIDTH);
        root.add(field);
        // Model attribute to text, then text back to the attribute, so each edit of the text
        // writes the attribute.
        JFXBinder.bind(attributeName).of(Model.withAt(model, attributeName)).to("text").of(field);
        JFXBinder.bind("text").of(field).to(attributeName).of(model);
        return field;
    }

    private static void addDateField(MigPane root, String labelText, PresentationModel model, String attributeName) {
        root.add(label(labelText));
        DatePicker picker = new DatePicker();
        picker.setPrefWidth(FIELD_WIDTH);
        root.add(picker);
        // One converter turns the stored attribute value into a calendar, the other turns a
        // calendar into the stored long.
        final Converter toCalendar = CalendarConverters.objectToCalendar();
        final Converter toLong = CalendarConverters.calendarToLong();
        JFXBinder.bind(attributeName).of(Model.withAt(model, attributeName)).to("value").of(picker, new Converter() {
            @Override
            public Object convert(Object value) {
                // The calendar's own zone decides the local date, and a value that converts to
                // null clears the picker.
                GregorianCalendar calendar = (GregorianCalendar) toCalendar.convert(value);
                return calendar == null ? null : calendar.toZonedDateTime().toLocalDate();
            }
        });
        JFXBinder.bind("value").of(picker).to(attributeName).of(model, new Converter() {
            @Override
            public Object convert(Object value) {
                // The picked day is stored as its start of day in the JVM's default zone. For
                // example, a day picked under UTC+1 becomes the instant 23:00 UTC of the day
                // before.
                return value == null ? null
                        : toLong.convert(GregorianCalendar.from(((LocalDate) value).atStartOfDay(ZoneId.systemDefault())));
            }
        });
    }
}
