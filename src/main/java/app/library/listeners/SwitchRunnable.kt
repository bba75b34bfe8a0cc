package app.library.listeners

import com.singular.sdk.internal.ConfigFetchTask
import com.singular.sdk.internal.EventBatch
import com.singular.sdk.internal.PersistentStore
import com.singular.sdk.internal.Session
import com.singular.sdk.internal.Utils
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Runnable that performs one of several tasks on [target], chosen by [kind].
 */
class SwitchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * Each kind casts target to a different type, so target must have the type its kind expects,
     * or the cast throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            13 -> {
                var th: Throwable? = null
                try {
                    this.sendPendingBatches()
                } catch (th2: Throwable) {
                    th = th2
                }
                // Whatever happens, the session's lock is released exactly once, by
                // sendPendingBatches, before any report here.
                if (th != null) {
                    try {
                        val m = Session.instance
                        Utils.describeError(th as Throwable)
                        (this.target as Session).onError(th as Throwable)
                    } catch (th3: Throwable) {
                        // lock has already been released by sendPendingBatches, so the error can
                        // propagate without leaving it held.
                        throw th3
                    }
                }
            }
            12 -> {
                var th2: Throwable? = null
                try {
                    this.removeSentBatch()
                } catch (th3: Throwable) {
                    th2 = th3
                }
                if (th2 != null) {
                    try {
                        val m2 = Session.instance
                        Utils.describeError(th2 as Throwable)
                        (((this.target as ConfigFetchTask).owner as SwitchRunnable).target as Session).onError(th2 as Throwable)
                    } catch (th4: Throwable) {
                        ((this.target as ConfigFetchTask).callback as Semaphore).release()
                        throw th4
                    }
                }
                ((this.target as ConfigFetchTask).callback as Semaphore).release()
            }
            // Kinds 13 and 12 are Singular's batch sender, with ConfigFetchTask. Kinds 0-11 and the
            // rest (the library player, premium and language screens of another version, Firebase
            // Remote Config and Perf, Facebook's media view, a text field, a bottom sheet, Singular's
            // single-event sender) are in SwitchRunnableOtherKinds.kt: nothing in the build
            // constructs them.
        }
    }

    /**
     * sendLock is held for the whole pass. lock is held only while sendIdLimit is read from the store.
     */
    @Throws(Throwable::class)
    private fun sendPendingBatches() {
        try {
            (this.target as Session).sendLock.acquire()
            (this.target as Session).lock.acquire()
        } catch (th: Throwable) {
            val m = Session.instance
            Utils.describeError(th)
        }
        try {
            (this.target as Session).sendIdLimit = ((this.target as Session).persistence as PersistentStore).nextSendId()
        } finally {
            (this.target as Session).lock.release()
        }
        val m = Session.instance
        (this.target as Session).batches.size
        // All batches share this executor. Each batch is started on its own new single-thread
        // executor.
        val sendExecutor = Executors.newSingleThreadExecutor()
        val keys = (this.target as Session).batches.keys.map { it as String }.toTypedArray()
        val linkedList = LinkedList<String>()
        for (i in keys.indices) {
            // Keys are JSON strings. Only batches whose send_id is lower than the snapshot sendIdLimit are
            // sent in this pass.
            if (JSONObject(keys[i]).getLong("send_id") < (this.target as Session).sendIdLimit) {
                linkedList.add(keys[i])
            }
        }
        val pendingKeys = linkedList.toTypedArray()
        // The semaphore starts with no permits, and each finished batch is expected to release
        // one.
        val semaphore = Semaphore(0, true)
        for (str in pendingKeys) {
            val batch = (this.target as Session).batches[str] as EventBatch
            val m2 = Session.instance
            batch.toString()
            try {
                // If starting a batch fails, the failure is reported and the loop continues with
                // the next key.
                Executors.newSingleThreadExecutor().execute(
                    ConfigFetchTask(this, batch, str, sendExecutor, semaphore)
                )
            } catch (th: Throwable) {
                val m3 = Session.instance
                Utils.describeError(th)
                (this.target as Session).onError(th)
            }
        }
        try {
            // This waits up to 60 s for one permit per pending batch. The result of tryAcquire is
            // not checked, so the code continues after the wait either way.
            semaphore.tryAcquire(pendingKeys.size, 60L, TimeUnit.SECONDS)
        } catch (th2: Throwable) {
            try {
                val m2 = Session.instance
                Utils.describeError(th2)
            } catch (th3: Throwable) {
                (this.target as Session).sendLock.release()
                throw th3
            }
        }
        (this.target as Session).sendLock.release()
    }

    /**
     * This drops the batch both from the in-memory map batches and from the store under its lock.
     */
    @Throws(Throwable::class)
    private fun removeSentBatch() {
        (((this.target as ConfigFetchTask).owner as SwitchRunnable).target as Session).batches.remove((this.target as ConfigFetchTask).configPath)
        val sendStore = (((this.target as ConfigFetchTask).owner as SwitchRunnable).target as Session).persistence as PersistentStore
        val key = (this.target as ConfigFetchTask).configPath
        // Removal from the store is serialized on sendStore, so it cannot interleave with other
        // synchronized users of that store.
        synchronized(sendStore) {
            PersistentStore.DEFAULT_FLAG
            sendStore.prefs.remove(key)
        }
    }
}
