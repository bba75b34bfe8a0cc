package tasks

import kotlinx.coroutines.Job

/** Holds the job a dialog's task runs in; cleared once the dialog goes away. */
class TaskHolder {
    /**
     * This starts null. Assigning a new job does not cancel the one it replaces.
     */
    var job: Job? = null
}
