package app.flow

import app.actor.AudioItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ChannelWorkerLoop(val actor: AudioItemBinding) {
    // Consumes queued messages until the pending counter drops to zero.
    suspend operator fun invoke(scope: CoroutineScope) {
        // Entering with a zero or negative counter fails immediately.
        check(actor.counter.get() > 0)
        do {
            // Throws if the actor's scope was cancelled, before another message is taken.
            actor.scope.coroutineContext.ensureActive()
            actor.consumer(actor.channel.receive())
        } while (actor.counter.decrementAndGet() != 0)
    }
}
