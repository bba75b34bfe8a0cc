/*
 * Runs tasks one at a time on the backing executor, in the order they were submitted. execute
 * wraps each runnable in a TaskRunnable, queues it, and starts the queue head when nothing is
 * active. Each wrapper calls scheduleNext when its task finishes, even if the task throws, so the
 * next task is handed off only then. The queue, active and all scheduling are guarded by lock.
 */
package app.tasks

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one at a time on [executor], in submission order.
 */
class SerialExecutor(executor: TaskExecutor) : Executor {
    val kind: Int = 0
    val lock = Any()
    val tasks: ArrayDeque<Runnable> = ArrayDeque()
    /**
     * Non-null from hand-off until scheduleNext polls again; polling an empty queue sets it back
     * to null, so the next execute restarts the chain.
     */
    var active: Runnable? = null
    val executor: Executor = executor

    override fun execute(runnable: Runnable) {
        when (kind) {
            0 -> synchronized(lock) {
                tasks.add(TaskRunnable(0, this, runnable))
                if (active == null) {
                    scheduleNext()
                }
            }
            else -> synchronized(lock) {
                tasks.offer(TaskRunnable(this, runnable))
                if (active == null) {
                    scheduleNext()
                }
            }
        }
    }

    fun scheduleNext() {
        when (kind) {
            0 -> synchronized(lock) {
                active = tasks.poll()
                val nextPending = active
                if (nextPending != null) {
                    executor.execute(nextPending)
                }
                Unit
            }
            else -> synchronized(lock) {
                val nextTask = tasks.poll()
                active = nextTask
                if (nextTask != null) {
                    executor.execute(nextTask)
                }
            }
        }
    }
}
