/*
 * Keeps a list whose contents depend on the constructor and answers two questions from it. Built
 * from ConstraintTrackers, it holds seven controllers. areAllConstraintsMet uses these to block
 * work while any applicable controller reports its tracker state as constrained. findMatchingTypes
 * reads the same list as class pairs instead. The Int constructor gives no list, two raw resource
 * ids or an empty list.
 */
package selection.observers

import androidx.work.Logger
import com.app.resort.audio.cutter.music.editor.R
import constraints.BatteryNotLowController
import constraints.ConstraintController
import constraints.ConstraintControllerFactory
import constraints.StorageNotLowController
import registry.TypePair
import androidx.work.impl.model.WorkSpec
import trackers.ConstraintTrackers

class ConstraintControllers {

    var controllers: List<Any>? = null

    constructor(mode: Int) {
        when (mode) {
            // mode 3 leaves the list unset
            3 -> {}
            4 -> controllers = arrayListOf<Any>(R.raw.russian_trusted_root_ca, R.raw.russian_trusted_sub_ca)
            else -> controllers = ArrayList<Any>()
        }
    }

    constructor(trackers: ConstraintTrackers) {
        controllers = listOf(
            ConstraintControllerFactory(trackers.energySaver, 0),
            ConstraintControllerFactory(trackers.batteryCharging),
            ConstraintControllerFactory(trackers.network, 4),
            ConstraintControllerFactory(trackers.concurrencyTracker, 2),
            ConstraintControllerFactory(trackers.concurrencyTracker, 3),
            StorageNotLowController(trackers.concurrencyTracker),
            BatteryNotLowController(trackers.concurrencyTracker)
        )
    }

    /**
     * Needs controllers set, so it throws after mode 3. An empty list, or one where no controller
     * applies, yields true.
     */
    fun areAllConstraintsMet(workSpec: WorkSpec): Boolean {
        @Suppress("UNCHECKED_CAST")
        val unmetConstraints = controllers!!.filter {
            val controller = it as ConstraintController<Any?>
            controller.appliesTo(workSpec) && controller.isConstrained(controller.tracker.state)
        }
        if (unmetConstraints.isNotEmpty()) {
            Logger.get().debug(
                TAG,
                "Work ${workSpec.id} constrained by " +
                        unmetConstraints.joinToString { it::class.java.simpleName }
            )
        }
        return unmetConstraints.isEmpty()
    }

    @Synchronized
    fun findMatchingTypes(
        controllerType: Class<*>,
        constraintsType: Class<*>
    ): ArrayList<Class<*>> {
        val classes = ArrayList<Class<*>>()
        // When controllerType is a subtype of constraintsType, that type alone is returned without
        // scanning. For example, String with CharSequence gives [CharSequence].
        if (constraintsType.isAssignableFrom(controllerType)) {
            classes.add(constraintsType)
            return classes
        }

        // A pair adds its second class when its first class is a supertype of controllerType and
        // its second is a subtype of constraintsType. Duplicates are skipped, and first-seen order
        // is kept.
        @Suppress("UNCHECKED_CAST")
        (controllers as List<TypePair>).forEach { current ->
            if ((current.first.isAssignableFrom(controllerType) &&
                        constraintsType.isAssignableFrom(current.second)) &&
                !classes.contains(current.second)
            ) {
                classes.add(current.second)
            }
        }
        return classes
    }
}
