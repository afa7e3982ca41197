/*
 * An in-memory ShapeProvider for the shape tests. It holds three shapes parsed from WKT with fixed
 * validity and correction flags, one attribute row per shape, and name and value properties that
 * fire change events. Tests reach the package-private shapes, rows and TestShape.corrected
 * directly to change its state. The invalid and corrected counts are recomputed from shapes on
 * each call, so such edits show at once. The rows are separate maps, built once, and do not follow
 * later removals or renames of shapes.
 */
package eu.dalvorix.client.io.shape;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import eu.dalvorix.api.mapping.SourceAttributeDescriptor;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shape provider as a caller hands it in: shapes "c" (valid), "a" (invalid) and "b"
 * (corrected), attributes ID (text) and RATE (integer), one row per shape.
 */
public class TestShapeProvider implements ShapeProvider {

    /**
     * Static, so the row keys are the same instances that getAttributeDescriptors returns.
     */
    static final SourceAttributeDescriptor<String> ID = new SourceAttributeDescriptor<>("ID", String.class);
    static final SourceAttributeDescriptor<Integer> RATE = new SourceAttributeDescriptor<>("RATE", Integer.class);

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    final List<Shape> shapes = new ArrayList<>();
    /**
     * Each row's ID is the shape's name at construction time, and RATE is 1 in every row.
     */
    final List<Map<SourceAttributeDescriptor, Object>> rows = new ArrayList<>();
    private String nameProperty;
    private String valueProperty;

    public TestShapeProvider() throws ParseException {
        // The tests rely on this order: index 0 is "c", index 1 is "a", index 2 is "b".
        shapes.add(new TestShape("c", "POLYGON((0 0, 4 0, 4 4, 0 4, 0 0))", true, false));
        shapes.add(new TestShape("a", "POLYGON((6 6, 10 6, 10 10, 6 10, 6 6))", false, false));
        // A point that is both valid and corrected; it adds to the corrected count only.
        shapes.add(new TestShape("b", "POINT(8 2)", true, true));
        for (Shape shape : shapes) {
            Map<SourceAttributeDescriptor, Object> row = new HashMap<>();
            row.put(ID, shape.getName());
            row.put(RATE, 1);
            rows.add(row);
        }
    }

    @Override
    public String getName() {
        return "fields.shp";
    }

    @Override
    public List<SourceAttributeDescriptor> getAttributeDescriptors() {
        // A new list on each call, holding the same two descriptor instances.
        return Arrays.<SourceAttributeDescriptor>asList(ID, RATE);
    }

    @Override
    public List<Map<SourceAttributeDescriptor, Object>> getRows() {
        // The live list is returned, so rows removed by a test disappear from getRows at once.
        return rows;
    }

    @Override
    public List<Shape> getShapes() {
        return shapes;
    }

    @Override
    public int getNumberOfInvalidShapes() {
        // With the initial shapes this counts 1, for "a"; the corrected count below is also 1, for
        // "b".
        int count = 0;
        for (Shape shape : shapes) {
            count += shape.isValid() ? 0 : 1;
        }
        return count;
    }

    @Override
    public int getNumberOfCorrectedShapes() {
        int count = 0;
        for (Shape shape : shapes) {
            count += shape.isAutocorrected() ? 1 : 0;
        }
        return count;
    }

    @Override
    public List<String> getIntegerAttributes() {
        // A new mutable list on each call, because the interface lets callers add to it.
        return new ArrayList<>(Arrays.asList("RATE"));
    }

    @Override
    public List<String> getStringAttributes() {
        return new ArrayList<>(Arrays.asList("ID"));
    }

    @Override
    public String getNameProperty() {
        return nameProperty;
    }

    @Override
    public void setNameProperty(String nameProperty) {
        // Java evaluates the arguments left to right, so the old value is read before the
        // assignment returns the new one. PropertyChangeSupport fires no event when both values
        // are equal and not null.
        pcs.firePropertyChange("nameProperty", this.nameProperty, this.nameProperty = nameProperty);
    }

    @Override
    public String getValueProperty() {
        return valueProperty;
    }

    @Override
    public void setValueProperty(String valueProperty) {
        // Works like setNameProperty; a change from "RATE" to "" fires an event.
        pcs.firePropertyChange("valueProperty", this.valueProperty, this.valueProperty = valueProperty);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * A shape whose validity is given, not computed.
     */
    static class TestShape implements Shape {

        /**
         * Each shape has its own listeners, separate from the provider's.
         */
        private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
        private String name;
        private final Geometry geometry;
        /**
         * Validity is fixed at construction; corrected stays mutable so a test can clear it.
         */
        final boolean valid;
        boolean corrected;

        TestShape(String name, String wkt, boolean valid, boolean corrected) throws ParseException {
            this.name = name;
            // A malformed WKT string makes WKTReader throw ParseException, which both constructors
            // pass on.
            this.geometry = new WKTReader().read(wkt);
            this.valid = valid;
            this.corrected = corrected;
        }

        @Override
        public String getName() {
            return name;
        }

        void setName(String name) {
            // Fires "name", the property the Shape interface names for renames.
            pcs.firePropertyChange("name", this.name, this.name = name);
        }

        @Override
        public Geometry getGeometry() {
            return geometry;
        }

        @Override
        public boolean isValid() {
            return valid;
        }

        @Override
        public boolean isAutocorrected() {
            return corrected;
        }

        @Override
        public Image getIcon() {
            // No icon is supplied for test shapes.
            return null;
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            pcs.addPropertyChangeListener(listener);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            pcs.removePropertyChangeListener(listener);
        }
    }
}
