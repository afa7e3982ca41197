package eu.dalvorix.client.mapping.view;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.SourceAttributeDescriptor;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import nl.cloudfarming.client.util.AbstractMultiViewElement;

import org.openide.util.Lookup;

/**
 * Multiview element showing the rows of the {@link MappableSource} in its lookup as a table, one
 * column per attribute descriptor. The table sits in the center; subclasses may add around it.
 */
public class MappableSourceTableElement extends AbstractMultiViewElement {

    private final MappableSource source;
    private final JTable table = new JTable();

    public MappableSourceTableElement(Lookup lookup) {
        super(lookup);
        source = lookup.lookup(MappableSource.class);
        // The lookup must hold a MappableSource. With assertions off, a missing one fails later in
        // refreshPreview.
        assert source != null;
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        // The table is filled once here; later changes to the source show only after another
        // refreshPreview.
        refreshPreview();
    }

    /**
     * Reloads the table from the source's current attribute descriptors and rows.
     */
    protected void refreshPreview() {
        // Copies, so the table keeps showing what was loaded until the next refresh.
        final List<SourceAttributeDescriptor> columns = new ArrayList<>(source.getAttributeDescriptors());
        final List<Map<SourceAttributeDescriptor, Object>> rows = new ArrayList<>(source.getRows());
        // A new model replaces columns and rows together, and JTable rebuilds its columns from it.
        table.setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return rows.size();
            }

            @Override
            public int getColumnCount() {
                return columns.size();
            }

            @Override
            public String getColumnName(int column) {
                return columns.get(column).getName();
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                // A descriptor missing from a row, as for short CSV lines, shows as an empty cell.
                return rows.get(rowIndex).get(columns.get(columnIndex));
            }
        });
    }

    @Override
    public JComponent getVisualRepresentation() {
        return this;
    }

    @Override
    protected String getNameInternal() {
        return source.getName();
    }
}
