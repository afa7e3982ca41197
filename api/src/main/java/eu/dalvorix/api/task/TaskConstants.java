package eu.dalvorix.api.task;

/**
 * Names shared by the task screens and the server.
 */
public final class TaskConstants {

    /** id of the model whose URI names the worker of the task list */
    public static final String ID_CURRENT_WORKER = "eu.dalvorix.task.currentWorker";
    /** answered with one data map per task of the current worker: URI, name, date (ddMMyyyy), description */
    public static final String CMD_PULL_TASK_LIST = "eu.dalvorix.task.pullTaskList";
    /** the task attribute that holds its worker's URI */
    public static final String ATT_WORKER_URI = "worker_URI";
    /** the task attribute that holds its date as ddMMyyyy */
    public static final String ATT_DATE = "date";
    /**
     * The task attribute that holds its description.
     */
    public static final String ATT_DESCRIPTION = "description";

    /**
     * Only constants; never instantiated.
     */
    private TaskConstants() {
    }
}
