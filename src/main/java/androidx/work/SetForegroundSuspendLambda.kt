package androidx.work

import kotlinx.coroutines.CoroutineScope

/**
 * When invoked, suspends until the worker provides its foreground info, then sets that result on
 * the wrapper's future. Both fields are assigned once in init.
 */
class SetForegroundSuspendLambda(appContextWrapper: AppContextWrapper, worker: CoroutineWorker) :
	suspend (CoroutineScope) -> Unit {
	val appContextWrapper: AppContextWrapper
	val worker: CoroutineWorker
	override suspend fun invoke(scope: CoroutineScope) {
		val foregroundInfo = worker.getForegroundInfo()
		appContextWrapper.future.set(foregroundInfo)
	}

	init {
		this.appContextWrapper = appContextWrapper
		this.worker = worker
	}
}
