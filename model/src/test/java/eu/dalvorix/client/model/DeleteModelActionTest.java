/*
 * Tests the confirmation step of DeleteModelAction against the stub server. A helper fires the
 * action on the Swing thread, polls the open windows for the showing option dialog, answers it and
 * returns its message. The test checks that the question states the count for two items and uses
 * the singular for one, that No deletes nothing, and that Yes deletes only the model given.
 */
package eu.dalvorix.client.model;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.shared.model.ItemIdType;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.PresentationModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class DeleteModelActionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Shares the stub server start, which starts a server only when no server URL property is
        // set yet.
        PresentationModelChildFactoryTest.startServer();
    }

    /** Runs the action, answers its question and returns the question. */
    private static Object answer(final DeleteModelAction action, int option) throws Exception {
        // invokeLater rather than invokeAndWait: the modal question does not return until it is
        // answered, so this thread has to stay free to answer it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                action.actionPerformed(null);
            }
        });
        // Polls up to 100 times with 100 ms sleeps, which gives the dialog about ten seconds to
        // show.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    // A dialog made by JOptionPane holds the option pane as the first component of
                    // its content pane.
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    Object message = pane.getMessage();
                    // Setting the value closes a dialog made by JOptionPane and makes the blocked
                    // call return this option.
                    pane.setValue(option);
                    // Queues an empty task on the event thread and waits for it, so events queued
                    // before it are processed before the message is returned.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return message;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no confirmation asked");
    }

    @Test
    public void asksWithTheCountAndDeletesOnlyOnYes() throws Exception {
        // Two new models of the same farm and type, so deleting one can be told apart from
        // deleting both.
        PresentationModel a = Connections.get().presentationModel(PresentationModelChildFactoryTest.FARM1, ItemIdType.CLN);
        PresentationModel b = Connections.get().presentationModel(PresentationModelChildFactoryTest.FARM1, ItemIdType.CLN);
        List<PresentationModel> both = Arrays.asList(a, b);

        assertEquals("Do you really want to delete these 2 items?", answer(new DeleteModelAction(both), JOptionPane.NO_OPTION));
        // After No, the model is still in the client's store.
        assertNotNull(Connections.get().getClientDolphin().getAt(a.getId()));

        // One item makes the question singular, and Yes removes a while b stays.
        assertEquals("Do you really want to delete this item?", answer(new DeleteModelAction(Collections.singletonList(a)), JOptionPane.YES_OPTION));
        assertNull(Connections.get().getClientDolphin().getAt(a.getId()));
        assertNotNull(Connections.get().getClientDolphin().getAt(b.getId()));
    }
}
