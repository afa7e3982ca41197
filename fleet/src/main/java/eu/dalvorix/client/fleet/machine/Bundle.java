package eu.dalvorix.client.fleet.machine;

import org.openide.util.NbBundle;

@SuppressWarnings("unused")
class Bundle {

	/**
	 * @return the localized label for model field sets brand label.
	 */
	static String fieldsets_label_brand() {
		// Every key below must exist in this package's Bundle properties, spaces included, or the
		// lookup throws.
		return NbBundle.getMessage(Bundle.class, "fieldsets label brand");
	}

	/**
	 * @return the localized label for model field sets model number label.
	 */
	static String fieldsets_label_model_number() {
		return NbBundle.getMessage(Bundle.class, "fieldsets label model number");
	}

	/**
	 * @return the localized label for model field sets serial number label.
	 */
	static String fieldsets_label_serial_number() {
		return NbBundle.getMessage(Bundle.class, "fieldsets label serial number");
	}

	/**
	 * @return the localized label for the model type field sets label.
	 */
	static String fieldsets_label_type() {
		return NbBundle.getMessage(Bundle.class, "fieldsets label type");
	}

	static String machines_node_name() {
		return NbBundle.getMessage(Bundle.class, "machines node name");
	}

	private void Bundle() {}
}
