// Stand-in for nl.cloudfarming.client.util.swing.BodyPanel of the maker's client utility library,
// which cannot be had; written from the callers in this repository.
package nl.cloudfarming.client.util.swing;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A body component with a title shown above it.
 */
public class BodyPanel extends JPanel {

    private final JLabel titleLabel = new JLabel();

    private BodyPanel(JComponent body) {
        super(new BorderLayout(0, 8));
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 0, 4));
        add(titleLabel, BorderLayout.NORTH);
        add(body, BorderLayout.CENTER);
    }

    public static BodyPanel create(JComponent body) {
        return new BodyPanel(body);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }
}
