/*
 * Reads the variety mapper's messages from the package's resource bundle; the count is passed as
 * the message's format argument.
 */
package eu.dalvorix.client.crop.mapping;

import org.openide.util.NbBundle;

class Bundle {

    static String VarietyMapper_unknown_crops_title() {
        return NbBundle.getMessage(Bundle.class, "VarietyMapper.unknown.crops.title");
    }

    static String VarietyMapper_unknown_crops(Object count) {
        return NbBundle.getMessage(Bundle.class, "VarietyMapper.unknown.crops", count);
    }

    private Bundle() {
    }
}
