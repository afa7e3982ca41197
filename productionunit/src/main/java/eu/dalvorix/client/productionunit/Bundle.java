/*
 * Supplies the localized label texts for the production unit panes, each method looking up one key
 * through NbBundle relative to this class.
 */
package eu.dalvorix.client.productionunit;

import org.openide.util.NbBundle;

class Bundle {

    static String cropproductionunit_view_label_crop_year() {
        return NbBundle.getMessage(Bundle.class, "cropproductionunit view label crop year");
    }
    static String cropproductionunit_view_label_planned_area() {
        return NbBundle.getMessage(Bundle.class, "cropproductionunit view label planned area");
    }

    private void Bundle() {
    }
}
