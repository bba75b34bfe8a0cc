// Stand-in for WorkManager's Trackers as R8 renamed it (the renamer's field names, in WorkManager's order: battery charging, battery not low, storage not low, network state).
package trackers

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker

class ConstraintTrackers(
    @JvmField val energySaver: ConstraintTracker<Boolean>,
    @JvmField val batteryCharging: BatteryNotLowTracker,
    @JvmField val network: ConstraintTracker<Boolean>,
    @JvmField val concurrencyTracker: ConstraintTracker<NetworkState>,
)
