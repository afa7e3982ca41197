package eu.dalvorix.client.mapping.input;

import eu.dalvorix.api.mapping.TargetAttributeDescriptor;
import eu.dalvorix.api.mapping.input.UserInput;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.cloudfarming.client.util.swing.BodyPanel;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;

/**
 * Wizard step with one field per target attribute. Any input value change refires validity so the
 * wizard rechecks isValid.
 */
public class UserInputWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor> {

    private static final Logger LOGGER = Logger
            .getLogger("eu.dalvorix.client.data.mapping.input.UserInputWizardPanel1");
    
    public static final String PROP_VALUES = "values";
    
    /**
     * The same map instance is refilled and stored on every storeSettings call, and entries are
     * overwritten.
     */
    private final Map<TargetAttributeDescriptor, Object> values = new HashMap<>();
    
    private final Map<TargetAttributeDescriptor, UserInput> inputs;

    private final String sourceName;

    /**
     * The visual component holding the input fields; it is wrapped in the
     * body panel returned by getComponent().
     */
    private UserInputVisualPanel1 visualComponent;

    private BodyPanel component;

    private WizardDescriptor wizardDescriptor;

    /**
     * Guarded by synchronizing on the set itself.
     */
    private final Set<ChangeListener> listeners = new HashSet<>(1);

    private final PropertyChangeListener inputValueChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            fireChangeEvent();
        }
    };

    public UserInputWizardPanel1(Map<TargetAttributeDescriptor, UserInput> inputs, String sourceName) {
        this.inputs = inputs;
        this.sourceName = sourceName;
    }

    /**
     * Get the component displayed in this panel.
     *
     * @return the component
     */
    @Override
    public BodyPanel getComponent() {
        // Built once. Value listeners are attached only here, so each input is registered a single
        // time.
        if (component == null) {
            LOGGER.finest("create component");
            // Field order follows the iteration order of the inputs map.
            visualComponent = new UserInputVisualPanel1(inputs.values());
            for (UserInput input : inputs.values()) {
                input.addValueChangeListener(inputValueChangeListener);
            }
            component = BodyPanel.create(visualComponent);
            component.setTitle(Bundle.UserInputWizardPanel1_header_title());
            component.setName(Bundle.UserInputWizardPanel1_step_name(sourceName));
        }
        return component;
    }

    /**
     * Help context of this panel.
     *
     * @return the default help context
     */
    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Keeps the wizard descriptor for reporting validation errors.
     */
    @Override
    public void readSettings(WizardDescriptor settings) {
        LOGGER.finest("read settings");
        // isValid writes its error message into this descriptor, so readSettings must run before
        // it.
        this.wizardDescriptor = settings;
    }

    /**
     * Stores the entered input values in the wizard settings.
     */
    @Override
    public void storeSettings(WizardDescriptor settings) {
        
        for (Map.Entry<TargetAttributeDescriptor, UserInput> e : inputs.entrySet()) {
            // Optional inputs may store null here.
            values.put(e.getKey(), e.getValue().getValue());
        }
        
        settings.putProperty(PROP_VALUES, values);
    }

    /**
     * Whether this panel is valid. It should return true if wizard can move
     * to the next panel. The validation error, if any, is set as the wizard's
     * error message.
     *
     * @return true if the panel is valid
     */
    @Override
    public boolean isValid() {
        String errorMsg = null;
        try {
            validate();
        } catch (WizardValidationException e) {
            errorMsg = e.getLocalizedMessage();
        } finally {
            // Runs on both paths: a null message clears an earlier error, and a non-null one shows
            // the current error.
            wizardDescriptor.putProperty("WizardPanel_errorMessage", errorMsg); // NOI18N
        }
        return errorMsg == null;
        
    }

    /**
     * Checks that every required attribute has a value.
     *
     * @throws WizardValidationException when a required value is missing
     */
    public void validate() throws WizardValidationException {
        for (Map.Entry<TargetAttributeDescriptor, UserInput> entry : inputs.entrySet()) {
            TargetAttributeDescriptor tad = entry.getKey();
            UserInput input = entry.getValue();
            // Only null counts as missing, so any non-null value passes.
            if (tad.isRequired() && input.getValue() == null) {
                String msg = Bundle.UserInputWizardPanel1_error_required_value(tad.getName());
                // Stops at the first missing required attribute, so only that one is reported.
                throw new WizardValidationException(null, msg, msg);
            }
        }
    }

    /**
     * Add a listener to changes of the panel's validity.
     *
     * @param l the listener to add
     */
    @Override
    public void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    /**
     * Remove a listener to changes of the panel's validity.
     *
     * @param l the listener to remove
     */
    @Override
    public void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Fires a change event to all registered listeners.
     */
    protected final void fireChangeEvent() {
        Set<ChangeListener> ls;
        synchronized (listeners) {
            // Working on a copy lets listeners add or remove themselves while being notified, and
            // the callbacks run outside the lock.
            ls = new HashSet<>(listeners);
        }
        ChangeEvent ev = new ChangeEvent(this);
        for (ChangeListener l : ls) {
            l.stateChanged(ev);
        }
    }
}
