// Stand-in for nl.cloudfarming.client.util.swing.FormRow of the maker's client utility library,
// which cannot be had; written from the callers in this repository.
package nl.cloudfarming.client.util.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One row of a form: a label of fixed width followed by its input component. The label of a
 * required row ends with an asterisk.
 */
public class FormRow extends JPanel {

    private static final int LABEL_WIDTH = 140;

    public FormRow(boolean required, JLabel label, JComponent component) {
        super(new BorderLayout(8, 0));
        setOpaque(false);
        if (required) {
            label.setText(label.getText() + " *");
        }
        label.setLabelFor(component);
        label.setPreferredSize(new Dimension(LABEL_WIDTH, label.getPreferredSize().height));
        add(label, BorderLayout.WEST);
        add(component, BorderLayout.CENTER);
    }
}
