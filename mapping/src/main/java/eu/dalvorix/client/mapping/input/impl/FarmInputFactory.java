/*
 * Builds a Swing input for picking a farm. The factory reads the "label" parameter and makes a
 * FarmInput, whose panel holds that label next to a combo box of farm presentation models. When it
 * is constructed, the input asks the server for the farm-type objects. When the reply arrives, it
 * fills the box from the client's model store and clears the selection. Each selection change
 * recomputes the held value as the chosen farm's URI string and fires a PROP_VALUE change to the
 * registered listeners, so the value stays null until the user picks a farm.
 */
package eu.dalvorix.client.mapping.input.impl;

import eu.dalvorix.api.mapping.ParameterizedFactory;
import eu.dalvorix.api.mapping.input.UserInput;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.PM;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.opendolphin.core.PresentationModel;
import org.opendolphin.core.client.ClientDolphin;
import org.opendolphin.core.client.ClientPresentationModel;
import org.opendolphin.core.client.comm.OnFinishedHandler;

/**
 * Makes the input in which the user chooses a farm; its value is the URI of the chosen farm. The
 * parameter "label" is the text shown before the list of farms.
 */
public class FarmInputFactory implements ParameterizedFactory<UserInput> {

    /**
     * Wraps this factory's class in a new Ref on each call.
     */
    public static Ref createRef() {
        return new Ref(FarmInputFactory.class);
    }

    @Override
    public UserInput create(Map<String, Object> params) {
        // A missing "label" entry gives a null label text, and a value that is not a String fails
        // the cast with ClassCastException.
        return new FarmInput((String) params.get("label"));
    }

    /**
     * A label and a list of the farms, which starts without a choice; the farms are asked from
     * the server when the input is made.
     */
    static class FarmInput implements UserInput {

        /**
         * Tells the listeners added through addValueChangeListener of value changes, with this
         * input as the source of each event.
         */
        private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        private final JComboBox<PresentationModel> farms = new JComboBox<>();
        private final JPanel component = new JPanel(new MigLayout("insets 0"));
        /**
         * The chosen farm's URI string, or null while nothing is selected; only the item listener
         * below writes it.
         */
        private String value;

        FarmInput(String label) {
            farms.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList<?> list, Object farm, int index, boolean isSelected, boolean cellHasFocus) {
                    // The box holds presentation models, so the renderer shows each farm's NAME
                    // attribute in place of the model's toString, and the empty slot (null)
                    // renders blank.
                    String name = farm == null ? null : PM.getString((PresentationModel) farm, ModelConstants.NAME);
                    return super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
                }
            });
            farms.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // One change of choice delivers both a deselect and a select event, and each
                    // reads the current selection. The first event already sets the new value, and
                    // the second fires nothing, because PropertyChangeSupport skips a change whose
                    // old and new values are equal and not null.
                    String old = value;
                    Object farm = farms.getSelectedItem();
                    value = farm == null ? null : PM.getURIString((PresentationModel) farm);
                    changeSupport.firePropertyChange(PROP_VALUE, old, value);
                }
            });
            component.add(new JLabel(label));
            component.add(farms, "wmin 200");
            // Called after both listeners are in place, so the selections made while the farms are
            // added reach the item listener.
            loadFarms();
        }

        private void loadFarms() {
            final ClientDolphin dolphin = Connections.get().getClientDolphin();
            // The handler below runs once the server has answered this request.
            dolphin.getClientConnector().send(FindObjectsByTypeCommand.forType(null, ItemIdType.FRM.name()), new OnFinishedHandler() {
                @Override
                public void onFinished(List<ClientPresentationModel> presentationModels) {
                    // the reply holds only the farms the client did not have yet: take the store's
                    for (PresentationModel farm : dolphin.getModelStore().findAllPresentationModelsByType(ItemIdType.FRM.name())) {
                        farms.addItem(farm);
                    }
                    // The first addItem into an empty box selects that farm, which the item
                    // listener turns into a value. Resetting the index to -1 clears both, so the
                    // input starts without a choice.
                    farms.setSelectedIndex(-1);
                }

                // Data-only replies are not used.
                @Override
                public void onFinishedData(List<Map> data) {
                }
            });
        }

        @Override
        public JComponent getComponent() {
            return component;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public void addValueChangeListener(PropertyChangeListener listener) {
            // Listeners are registered for PROP_VALUE only, so no other property reaches them.
            changeSupport.addPropertyChangeListener(PROP_VALUE, listener);
        }
    }
}
