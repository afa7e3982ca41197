/*
 * Tests the table element built from a lookup that holds a TestShapeProvider. Its two combo boxes
 * offer the provider's attributes as name and value choices and write the chosen ones back to the
 * provider. Its table shows the provider's rows and is rebuilt on a provider change only while the
 * element is open. find collects components of a type from the element's component tree.
 */
package eu.dalvorix.client.io.shape;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShapeProviderTableElementTest {

    /**
     * Searches depth first, in component order, and does not descend into a component that already
     * matches; boxes.get(0) and get(1) therefore follow the layout order.
     */
    private static <T> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    @Test
    public void offersProviderAttributesAndChoicesReachTheProvider() throws Exception {
        TestShapeProvider provider = new TestShapeProvider();
        ShapeProviderTableElement element = new ShapeProviderTableElement(Lookups.singleton(provider));
        List<JComboBox> boxes = find(element, JComboBox.class, new ArrayList<JComboBox>());
        JComboBox names = boxes.get(0);
        JComboBox values = boxes.get(1);
        // Integer attributes are also name choices.
        assertEquals("ID", names.getItemAt(0));
        // RATE, the integer attribute, is offered as a name choice as well.
        assertEquals("RATE", names.getItemAt(2));
        assertEquals(2, values.getItemCount());

        // Each selection reaches the provider's setter, so the properties read back as "RATE".
        names.setSelectedItem("RATE");
        values.setSelectedItem("RATE");
        assertEquals("RATE", provider.getNameProperty());
        assertEquals("RATE", provider.getValueProperty());
    }

    @Test
    public void providerChangeRefreshesTableWhileOpen() throws Exception {
        TestShapeProvider provider = new TestShapeProvider();
        ShapeProviderTableElement element = new ShapeProviderTableElement(Lookups.singleton(provider));
        JTable table = find(element, JTable.class, new ArrayList<JTable>()).get(0);
        assertEquals(3, table.getRowCount());
        assertEquals("ID", table.getColumnName(0));
        // Row 0 shows "c", the first shape's ID in the provider's order, so the rows are not
        // sorted by name.
        assertTrue(table.getValueAt(0, 0).equals("c"));

        // While the element is open, the valueProperty change rebuilds the table from the current
        // rows: 3 - 1 = 2.
        element.componentOpened();
        provider.rows.remove(0);
        provider.setValueProperty("RATE");
        assertEquals(2, table.getRowCount());

        // After closing, the change to "" is not acted on; the table still shows 2 rows while the
        // provider now holds 1.
        element.componentClosed();
        provider.rows.remove(0);
        provider.setValueProperty("");
        assertEquals(2, table.getRowCount());
    }
}
