// Stand-in for WorkManager's internal JobListenableFuture as R8 renamed it: the settable future a CoroutineWorker's foreground info goes to.
package androidx.work

import androidx.work.impl.utils.futures.SettableFuture

class AppContextWrapper(@JvmField val future: SettableFuture<ForegroundInfo>)
