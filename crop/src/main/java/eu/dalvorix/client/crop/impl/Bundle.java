/*
 * Looks up the localized display strings used by this package's folder nodes, new-item actions and
 * property views. Each static method asks NbBundle for the message stored under one fixed key in
 * this package's bundle, so renaming a key also means changing it in the properties file.
 */
package eu.dalvorix.client.crop.impl;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package read these strings.
 */
class Bundle {

    static String classification_properties_view_name() {
        return NbBundle.getMessage(Bundle.class, "classification properties view name");
    }

    static String classifications_node_name() {
        return NbBundle.getMessage(Bundle.class, "classifications node name");
    }

    static String crop_properties_view_name() {
        return NbBundle.getMessage(Bundle.class, "crop properties view name");
    }

    static String crops_node_name() {
        return NbBundle.getMessage(Bundle.class, "crops node name");
    }

    static String new_classification_action_name() {
        return NbBundle.getMessage(Bundle.class, "new classification action name");
    }

    static String new_crop_action_name() {
        return NbBundle.getMessage(Bundle.class, "new crop action name");
    }

    static String new_variety_action_name() {
        return NbBundle.getMessage(Bundle.class, "new variety action name");
    }

    static String varieties_node_name() {
        return NbBundle.getMessage(Bundle.class, "varieties node name");
    }

    static String variety_properties_view_name() {
        return NbBundle.getMessage(Bundle.class, "variety properties view name");
    }

    private void Bundle() {
    }
}
