package eu.dalvorix.shared.model.convert;

/**
 * Converts values of a type to text and back, for attributes that hold the text form.
 *
 * @param <T> the type of the objects
 */
public interface StringConverter<T> {

    /**
     * @return the text form, or null for null or a value of another type
     */
    String toString(Object object);

    /**
     * @return the object, or null for null, empty or unreadable text
     */
    T toObject(String string);
}
