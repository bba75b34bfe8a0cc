package androidx.work

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names each thread with a prefix chosen by isDaemon plus a per-factory counter starting at 1,
 * such as WM.task-1 or androidx.work-1.
 */
class WorkThreadFactory(@JvmField val isDaemon: Boolean) : ThreadFactory {

	@JvmField
	val threadCount = AtomicInteger(0)

	override fun newThread(runnable: Runnable): Thread {
		return Thread(
			runnable,
			(if (isDaemon) {
				"WM.task-"
			} else {
				"androidx.work-"
			}) + threadCount.incrementAndGet()
		)
	}
}
