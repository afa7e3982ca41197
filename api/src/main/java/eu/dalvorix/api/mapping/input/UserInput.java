package eu.dalvorix.api.mapping.input;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * A field in which the user gives the value of a user-input attribute.
 */
public interface UserInput {

    /**
     * The property name in the change events sent to value listeners.
     */
    String PROP_VALUE = "value";

    JComponent getComponent();

    /**
     * @return the value, or null when none is given
     */
    Object getValue();

    /**
     * The listener hears of each change of the value, as property {@link #PROP_VALUE}.
     */
    void addValueChangeListener(PropertyChangeListener listener);
}
