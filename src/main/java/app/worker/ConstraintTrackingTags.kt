/*
 * Holds one shared log tag, prefixed by WorkManager's Logger and exposed to Java by @JvmField.
 */
package app.worker

import androidx.work.Logger

object ConstraintTrackingTags {

    @JvmField
    val TAG = (Logger.tagWithPrefix("ConstraintTrkngWrkr"))
}
