package eu.dalvorix.client.fleet;

import org.openide.util.NbBundle;

@SuppressWarnings("unused")
class Bundle {

	/**
	 * @return the localized node name for the fleet asset
	 */
	static String fleet_node_name() {
		// The key "fleet node name" must exist in this package's Bundle properties, or the lookup
		// throws.
		return NbBundle.getMessage(Bundle.class, "fleet node name");
	}

	private void Bundle() {}


}
