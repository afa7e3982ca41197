/*
 * Binding converters that parse strings into Double or Integer values and turn numbers back into
 * strings; text that cannot be parsed and input that is not a string yield null.
 */
package eu.dalvorix.client.model.binding;

import org.opendolphin.binding.Converter;

public class NumberConverters {

	public static Converter stringToDouble() {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				return (value != null && value instanceof String ? call((String) value) : null);
			}

			private final Double call(String s) {
				try {
					// parseDouble trims surrounding whitespace, so " 12" gives 12.0.
					return Double.parseDouble(s);
				} catch (NumberFormatException nfe) {
					return null;
				}
			}
		};
	}
	
	public static Converter stringToInteger() {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				return (value != null && value instanceof String ? call((String) value) : null);
			}

			private final Integer call(String s) {
				try {
					// parseInt does not trim and rejects out-of-range text, so " 12" and
					// "2147483648" both end as null.
					return Integer.parseInt(s);
				} catch (NumberFormatException nfe) {
					return null;
				}
			}
		};
	}
	
	public static Converter numberToString() {
		return new Converter() {
			@Override public Object convert(Object value) {
				if (value == null) return null;
				else if (value instanceof String) return value;
				else if (value instanceof Number) return value.toString();
				else return null;
			}
		};
	}

}
