package eu.dalvorix.api.mapping;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.openide.util.Lookup;

/**
 * Creates an object from named parameters; a {@link Ref} names the factory and holds the
 * parameters, so the object can be made again from a stored mapping.
 *
 * @param <T> the kind of object created
 */
public interface ParameterizedFactory<T> {

    T create(Map<String, Object> params);

    /**
     * A user-input source attribute: the factory class (its name is the attribute's name) and the
     * parameters it gets.
     */
    final class Ref extends SourceAttributeDescriptor<Object> {

        private static final long serialVersionUID = 1L;

        private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        public Ref(Class<? extends ParameterizedFactory> factoryClass) {
            // The name is the factory's class name, so Refs to one factory differ only by their
            // parameters.
            super(factoryClass.getName(), Object.class);
        }

        /**
         * @param value a serializable value
         */
        public Ref param(String name, Object value) {
            // Keeps insertion order; a repeated name replaces the earlier value.
            params.put(name, value);
            return this;
        }

        public Map<String, Object> getParams() {
            return Collections.unmodifiableMap(params);
        }

        @Override
        public SourceAttributeType getAttributeType() {
            return SourceAttributeType.USER_INPUT;
        }

        /**
         * @return what a new instance of the factory creates from the parameters
         */
        public Object create() {
            // the system class loader sees the classes of all modules
            ClassLoader loader = Lookup.getDefault().lookup(ClassLoader.class);
            if (loader == null) {
                // Used when no class loader is registered in the default lookup.
                loader = Thread.currentThread().getContextClassLoader();
            }
            try {
                // A new factory each call; it needs a reachable no-argument constructor.
                ParameterizedFactory<?> factory = (ParameterizedFactory<?>) Class.forName(getName(), true, loader).getDeclaredConstructor().newInstance();
                return factory.create(getParams());
            } catch (ReflectiveOperationException ex) {
                // Reflective failures, such as a class not found or no such constructor, come out
                // unchecked.
                throw new IllegalStateException("cannot create factory " + getName(), ex);
            }
        }

        @Override
        public boolean equals(Object obj) {
            // The cast holds because super.equals already required the same class.
            return super.equals(obj) && params.equals(((Ref) obj).params);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), params);
        }
    }
}
