package eu.dalvorix.client.io.shape;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shapes put together in a lookup, for whatever shows or handles a selection of shapes.
 */
public class ShapeCollection {

    private final List<Shape> shapes;

    /**
     * The varargs array is wrapped, not copied, and the list refuses changes.
     */
    public ShapeCollection(Shape... shapes) {
        this.shapes = Collections.unmodifiableList(Arrays.asList(shapes));
    }

    public List<Shape> getShapes() {
        return shapes;
    }
}
