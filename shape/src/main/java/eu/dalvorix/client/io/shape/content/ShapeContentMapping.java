/*
 * Immutable value object naming the attribute that supplies a shape's value; equality, hash code
 * and toString all rest on that one attribute name.
 */
package eu.dalvorix.client.io.shape.content;

import java.io.Serializable;
import java.util.Objects;

public class ShapeContentMapping implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String valueProperty;

    public ShapeContentMapping(String valueProperty) {
        // A null name is rejected here with NullPointerException, so later methods never see null.
        this.valueProperty = Objects.requireNonNull(valueProperty);
    }

    public String getValueProperty() {
        return valueProperty;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.valueProperty);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison means an instance never equals an instance of a subclass.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ShapeContentMapping other = (ShapeContentMapping) obj;
        if (!Objects.equals(this.valueProperty, other.valueProperty)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return valueProperty;
    }

}
