/*
 * Looks up the localized worker task list title through NbBundle.
 */
package eu.dalvorix.client.task.worker;

import org.openide.util.NbBundle;

class Bundle {

    private void Bundle() {
    }

    static String worker_task_list_view_name() {
        return NbBundle.getMessage(Bundle.class, "worker task list view name");
    }

}
