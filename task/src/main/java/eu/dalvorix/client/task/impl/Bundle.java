/*
 * Looks up the task module's localized UI texts: each static method returns the message stored
 * under one fixed key, from the resource bundle that NbBundle finds for this class's package.
 */
package eu.dalvorix.client.task.impl;

import org.openide.util.NbBundle;

class Bundle {

	static String new_task_action_name() {
		return NbBundle.getMessage(Bundle.class, "new task action name");
	}

	static String tasks_node_name() {
		return NbBundle.getMessage(Bundle.class, "tasks node name");
	}

	static String taskfieldset_label_date() {
		return NbBundle.getMessage(Bundle.class, "taskfieldset label date");
	}

	static String taskfieldset_label_description() {
		return NbBundle.getMessage(Bundle.class, "taskfieldset label description");
	}

	static String taskfieldset_label_worker() {
		return NbBundle.getMessage(Bundle.class, "taskfieldset label worker");
	}

	private void Bundle() {
	}
}
