// Stand-in for one of WorkManager's network controllers as R8 renamed it (it takes the network state tracker; in WorkManager's list this place holds NetworkNotRoamingController): defers to work-runtime's controller.
package constraints

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController
import androidx.work.impl.constraints.trackers.ConstraintTracker

class StorageNotLowController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker, NetworkNotRoamingController(tracker))
