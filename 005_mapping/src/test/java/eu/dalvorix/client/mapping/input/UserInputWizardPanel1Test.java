package eu.dalvorix.client.mapping.input;

import eu.dalvorix.api.mapping.TargetAttributeDescriptor;
import eu.dalvorix.api.mapping.input.UserInput;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.mapping.input.impl.FarmInputFactory;
import eu.dalvorix.server.StubServer;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.WizardDescriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The user input step with the farm input, against the stand-in server.
 */
public class UserInputWizardPanel1Test {

    @Test
    public void missingRequiredValueIsTheError() throws Exception {
        StubServer server = StubServer.start(new File(getClass().getResource("seed.json").toURI()), 0);
        System.setProperty(Connections.SERVER_URL_PROPERTY, server.getURL());
        TargetAttributeDescriptor farm = new TargetAttributeDescriptor<>("Farm URI", String.class, true);
        final UserInputWizardPanel1 panel = new UserInputWizardPanel1(Collections.singletonMap(farm,
                (UserInput) FarmInputFactory.createRef().param("label", "Farm").create()), "crops.csv");
        final WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.Panel[]{panel});
        FutureTask<Boolean> valid = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                panel.readSettings(wizard);
                return panel.isValid();
            }
        });
        SwingUtilities.invokeAndWait(valid);
        assertFalse(valid.get());
        assertEquals("Please give a value for Farm URI.", wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE));
    }
}
