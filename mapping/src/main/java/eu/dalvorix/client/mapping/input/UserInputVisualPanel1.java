package eu.dalvorix.client.mapping.input;

import eu.dalvorix.api.mapping.input.UserInput;

import java.awt.Color;
import java.awt.Component;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Form to collect user input for a given source of mappable data. The
 * component of each user input is added to the panel in a single column.
 */
public class UserInputVisualPanel1 extends JPanel {

    Set<Component> components = new LinkedHashSet<>();

    public UserInputVisualPanel1() {
        // One input component per row, with an 8 pixel left inset.
        setLayout(new MigLayout("wrap 1, insets 0 8 0 0"));
        setBackground(Color.white);
    }

    public UserInputVisualPanel1(Collection<UserInput> inputComponents) {
        this();
        setInputComponents(inputComponents);
    }

    /**
     * Final because the constructor calls it. Clearing first means a second call replaces the
     * fields instead of appending, in the collection's iteration order.
     */
    final void setInputComponents(Collection<UserInput> inputComponents) {
        removeAll();
        for (UserInput userInput : inputComponents) {
            add(userInput.getComponent());
        }
    }
}
