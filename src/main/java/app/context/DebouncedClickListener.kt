package app.context

import android.os.SystemClock
import android.view.View
import com.example.audioeditor.MainActivity

class DebouncedClickListener(
    private val intervalMs: Long,
    private val action: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The elapsed-realtime clock does not jump when the wall clock changes, so the interval
        // stays correct.
        val currentTime = SystemClock.elapsedRealtime()

        // Ignore clicks that come within intervalMs of the last handled one
        if ((currentTime - MainActivity.appStartTime) < intervalMs) return

        action.invoke()

        // The shared timestamp is set after the action runs, so a slow action extends the debounce
        // window, and it applies across every listener.
        MainActivity.appStartTime = SystemClock.elapsedRealtime()
    }
}
