package eu.dalvorix.client.io.shape;

import com.vividsolutions.jts.geom.Geometry;

import java.awt.Image;
import java.beans.PropertyChangeListener;

/**
 * One shape of a {@link ShapeProvider}; listeners hear the property "name" when it is renamed.
 */
public interface Shape {

    /**
     * The name a shape node shows; renaming fires "name" so the node follows it.
     */
    String getName();

    Geometry getGeometry();

    /**
     * @return false when the geometry is invalid
     */
    boolean isValid();

    /**
     * @return true when the geometry was invalid and has been corrected
     */
    boolean isAutocorrected();

    /**
     * Shape nodes use this icon as is, without badges.
     */
    Image getIcon();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
