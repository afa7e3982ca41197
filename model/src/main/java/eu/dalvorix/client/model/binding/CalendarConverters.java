/*
 * Builds binding converters between epoch milliseconds and GregorianCalendar in both directions;
 * input of an unsupported type converts to null instead of failing.
 */
package eu.dalvorix.client.model.binding;

import java.util.GregorianCalendar;

import org.opendolphin.binding.Converter;

public class CalendarConverters {

	public static Converter objectToCalendar() {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				if (value == null) return null;
				if (value instanceof Long) return call((Long) value);
				if (value instanceof String) return call((String) value);
				return null;
			}

			private GregorianCalendar call(Long millis) {
				// The calendar takes the default time zone and locale, and only its instant comes
				// from millis.
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTimeInMillis(millis);
				return calendar;
			}

			private GregorianCalendar call(String dateString) {
				// Empty text maps to null; other text is parsed as a Long, so "0" gives a calendar
				// at the epoch and non-numeric text throws NumberFormatException.
				if (!dateString.isEmpty()) return call(new Long(dateString));
				else return null;
			}
		};
	}

	public static Converter calendarToLong() {
		return new Converter() {
			@Override
			public Object convert(Object value) {
				if (value == null) return null;
				if (value instanceof GregorianCalendar) return call((GregorianCalendar) value);
				return null;
			}

			private Object call(GregorianCalendar cal) {
				return cal.getTimeInMillis();
			}
		};
	}

}
