/*
 * Returns the fieldset form labels as localized strings, each looked up by key with NbBundle in
 * the Bundle properties of this class's package. A missing key makes NbBundle throw
 * MissingResourceException at the call.
 */
package eu.dalvorix.client.util.javafx;

import org.openide.util.NbBundle;

/**
 * Accessors for this package's localized labels.
 */
class Bundle {

    /**
     * The keys contain spaces and are matched exactly as written, so the properties file has to
     * hold the same keys with their spaces escaped.
     */
    static String fieldsets_label_id() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label id");
    }

    static String fieldsets_label_name() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label name");
    }

    static String fieldsets_label_source_ref_code() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label source ref code");
    }

    static String fieldsets_label_source_ref_system() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label source ref system");
    }

    static String fieldsets_label_source_ref_table() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label source ref table");
    }

    static String fieldsets_label_start_date() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label start date");
    }

    static String fieldsets_label_end_date() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label end date");
    }

    static String fieldsets_label_calculated_area() {
        return NbBundle.getMessage(Bundle.class, "fieldsets label calculated area");
    }

    private void Bundle() {
    }
}
