/*
 * Converts between enum constants and their declared names for bindings, and null input, a wrong
 * type or an unknown name all yield null.
 */
package eu.dalvorix.client.model.binding;

import org.opendolphin.binding.Converter;

public class EnumConverters {

	public static <T extends Enum<T>> Converter stringToEnum(final Class<T> enumClass) {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				if (value == null) return null;
				if (value instanceof String) return call((String) value);
				return null;
			}

			private T call(String name) {
				try {
					// Matching is exact and case-sensitive, so for a constant RED the text "RED"
					// converts but "red" returns null.
					return Enum.valueOf(enumClass, name);
				} catch (IllegalArgumentException iae) {
					return null;
				}
			}
		};
	}

	public static Converter enumToString() {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				if (value == null) return null;
				if (value instanceof Enum) return call((Enum) value);
				return null;
			}

			private Object call(Enum enumValue) {
				// name() is used instead of toString(), so an overridden toString never changes
				// the stored text.
				return enumValue.name();
			}
		};
	}

}
