package eu.dalvorix.client.io.shape;

import eu.dalvorix.api.mapping.MappableSource;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * A source of shapes, such as a shape file, handed to the shape screens through their lookup. It
 * is also a mappable source, its rows being the shapes' attribute values. Listeners hear the
 * properties "nameProperty" and "valueProperty".
 */
public interface ShapeProvider extends MappableSource {

    /**
     * @return the shapes; callers may sort the returned list
     */
    List<Shape> getShapes();

    /**
     * Above zero, the provider node gets the error badge and the invalid marker in its name.
     */
    int getNumberOfInvalidShapes();

    /**
     * Only consulted when there are no invalid shapes; above zero it gives the warning badge.
     */
    int getNumberOfCorrectedShapes();

    /**
     * @return the names of the attributes with integer values; callers may add to the list
     */
    List<String> getIntegerAttributes();

    /**
     * @return the names of the attributes with text values; callers may add to the list
     */
    List<String> getStringAttributes();

    /**
     * @return the attribute that names a shape
     */
    String getNameProperty();

    void setNameProperty(String nameProperty);

    /**
     * @return the attribute that holds a shape's value
     */
    String getValueProperty();

    void setValueProperty(String valueProperty);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
