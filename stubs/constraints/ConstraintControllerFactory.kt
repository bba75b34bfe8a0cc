// Stand-in for WorkManager's constraint controllers that R8 merged into one class by kind (kind 0 battery charging, the one-argument form battery not low, 2 network connected, 3 network unmetered, 4 storage not low, as WorkManager lists them); each defers to work-runtime's own controller.
package constraints

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.controllers.BatteryChargingController
import androidx.work.impl.constraints.controllers.BatteryNotLowController
import androidx.work.impl.constraints.controllers.NetworkConnectedController
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker

@Suppress("UNCHECKED_CAST")
class ConstraintControllerFactory private constructor(
    tracker: ConstraintTracker<*>,
    controller: androidx.work.impl.constraints.controllers.ConstraintController<*>,
) : ConstraintController<Any?>(
    tracker as ConstraintTracker<Any?>,
    controller as androidx.work.impl.constraints.controllers.ConstraintController<Any?>
) {
    constructor(tracker: BatteryNotLowTracker) : this(tracker, BatteryNotLowController(tracker))

    constructor(tracker: ConstraintTracker<*>, kind: Int) : this(
        tracker,
        when (kind) {
            0 -> BatteryChargingController(tracker as ConstraintTracker<Boolean>)
            2 -> NetworkConnectedController(tracker as ConstraintTracker<NetworkState>)
            3 -> NetworkUnmeteredController(tracker as ConstraintTracker<NetworkState>)
            else -> androidx.work.impl.constraints.controllers.StorageNotLowController(tracker as ConstraintTracker<Boolean>)
        }
    )
}
