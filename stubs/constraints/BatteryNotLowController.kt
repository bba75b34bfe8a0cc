// Stand-in for one of WorkManager's network controllers as R8 renamed it (it takes the network state tracker; in WorkManager's list this place holds NetworkMeteredController): defers to work-runtime's controller.
package constraints

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.controllers.NetworkMeteredController
import androidx.work.impl.constraints.trackers.ConstraintTracker

class BatteryNotLowController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker, NetworkMeteredController(tracker))
