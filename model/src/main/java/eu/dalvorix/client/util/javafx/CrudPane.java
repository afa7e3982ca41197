package eu.dalvorix.client.util.javafx;

import org.opendolphin.core.PresentationModel;
import org.tbee.javafx.scene.layout.MigPane;

/**
 * A form of an entity's presentation model: labels and their fields in two columns.
 */
public class CrudPane extends MigPane {

    protected final PresentationModel model;

    /**
     * "wrap 2" starts a new row after every second component, so children must be added as label,
     * field pairs.
     */
    public CrudPane(PresentationModel model) {
        super("wrap 2");
        this.model = model;
    }

    public PresentationModel getModel() {
        return model;
    }

    /**
     * Makes the pane of a model; called on the JavaFX thread.
     */
    public interface Factory {

        CrudPane create(PresentationModel model);
    }
}
