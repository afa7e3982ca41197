package eu.dalvorix.client.mapping.input;

import eu.dalvorix.api.mapping.ParameterizedFactory;
import eu.dalvorix.api.mapping.TargetAttributeDescriptor;
import eu.dalvorix.api.mapping.input.UserInput;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;

/**
 * Runs the user input wizard on the event dispatch thread: one field per user-input attribute,
 * made by the factory its reference names. After a run, {@link #getValues()} holds the values
 * entered, or null when the user cancelled.
 */
public class UserInputWizardAction implements Runnable {

    private final Map<TargetAttributeDescriptor, ParameterizedFactory.Ref> inputMapping;

    private final String sourceName;

    /**
     * Written by run on the event dispatch thread and read by getValues after the waiting thread
     * resumes.
     */
    private Map<TargetAttributeDescriptor, Object> values;

    public UserInputWizardAction(Map<TargetAttributeDescriptor, ParameterizedFactory.Ref> inputMapping, String sourceName) {
        this.inputMapping = inputMapping;
        this.sourceName = sourceName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // LinkedHashMap keeps the input mapping's iteration order for the panel.
        Map<TargetAttributeDescriptor, UserInput> inputs = new LinkedHashMap<>();
        for (Map.Entry<TargetAttributeDescriptor, ParameterizedFactory.Ref> entry : inputMapping.entrySet()) {
            // Every reference must create a UserInput, or this cast throws ClassCastException.
            inputs.put(entry.getKey(), (UserInput) entry.getValue().create());
        }
        UserInputWizardPanel1 panel = new UserInputWizardPanel1(inputs, sourceName);
        // A single panel, so the wizard has one step and Finish ends it.
        List<WizardDescriptor.Panel<WizardDescriptor>> panels = Collections.<WizardDescriptor.Panel<WizardDescriptor>>singletonList(panel);
        JComponent component = panel.getComponent();
        // Index 0 marks the only step as current; the step's text is the component's name.
        component.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, 0);
        component.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, new String[]{component.getName()});
        // the standard wizard look: the steps on the left, the error message below
        component.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, true);
        component.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, true);

        WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.ArrayIterator<>(panels));
        // With the format {0}, the dialog title is exactly the text set below.
        wizard.setTitleFormat(new MessageFormat("{0}"));
        wizard.setTitle(Bundle.UserInputWizardPanel1_header_title());
        if (DialogDisplayer.getDefault().notify(wizard) == WizardDescriptor.FINISH_OPTION) {
            // The panel must store its values under PROP_VALUES. If it stored none, values is
            // null, the same as on cancel.
            values = (Map<TargetAttributeDescriptor, Object>) wizard.getProperty(UserInputWizardPanel1.PROP_VALUES);
        } else {
            // Reset, so a cancelled rerun does not return the previous run's values.
            values = null;
        }
    }

    /**
     * @return the values entered by target attribute, or null when the wizard was cancelled
     */
    public Map<TargetAttributeDescriptor, Object> getValues() {
        return values;
    }
}
