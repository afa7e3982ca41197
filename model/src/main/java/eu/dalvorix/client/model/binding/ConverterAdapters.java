/*
 * Wraps a shared StringConverter as two binding converters, one for each direction, between typed
 * values and strings.
 */
package eu.dalvorix.client.model.binding;

import eu.dalvorix.shared.model.convert.StringConverter;

import org.opendolphin.binding.Converter;

public class ConverterAdapters {
	
	public static <T> Converter adaptToString(final StringConverter<T> converter) {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				return converter.toString(value);
			}
		};
	}
	
	public static <T> Converter adaptToObject(final StringConverter<T> converter) {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				// The cast assumes a String value, and any other non-null type throws
				// ClassCastException.
				return converter.toObject((String)value);
			}
		};
	}
	
}
