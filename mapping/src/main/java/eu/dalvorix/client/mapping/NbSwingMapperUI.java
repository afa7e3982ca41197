package eu.dalvorix.client.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.MapperUI;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.TargetAttributeDescriptor;
import eu.dalvorix.client.mapping.input.UserInputWizardAction;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import nl.cloudfarming.client.util.swing.Icons;

import org.openide.awt.NotificationDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.lookup.ServiceProvider;

/**
 * Netbeans implementation of the MapperUI interface to be able to notify the
 * user and run wizards. For notifications the Netbeans notifications API is
 * used, for asking input values the user input wizard is run on the event
 * dispatch thread.
 */
@ServiceProvider(service = MapperUI.class)
public class NbSwingMapperUI implements MapperUI {

    @Override
    public void notify(Level level, String title, String message) {
        // The null action listener means clicking the notification does nothing.
        NotificationDisplayer.getDefault().notify(title, Icons.forLevel(level),
                message, null);
    }

    @Override
    public Map<TargetAttributeDescriptor, Object> askInputValues(Mapping mapping, MappableSource source) {
        try {
            UserInputWizardAction inputWizard = new UserInputWizardAction(mapping.getInputMapping(), source.getName());
            // Blocks until the wizard has run on the event dispatch thread. invokeAndWait throws
            // an Error if called from that thread itself.
            SwingUtilities.invokeAndWait(inputWizard);
            return inputWizard.getValues();
        } catch (InterruptedException | InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
            // On interruption or a failure inside the wizard, the caller gets no values at all.
            return Collections.emptyMap();
        }
    }
}
