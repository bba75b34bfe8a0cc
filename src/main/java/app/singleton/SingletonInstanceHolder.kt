/*
 * Resolves a value once and then returns the cached instance: resolve skips the lock once instance
 * is set, and createLocked checks again under this holder's monitor, so concurrent first calls
 * store only one value.
 */
package app.singleton

import org.koin.core.instance.InstanceContext as ExecutionContext

class SingletonInstanceHolder protected constructor() : InstanceProvider(null) {

    @JvmField
    var instance: Any? = null

    override fun resolve(context: ExecutionContext): Any {
        return instance ?: createLocked(context)
    }

    override fun createLocked(context: ExecutionContext): Any {
        synchronized(this) {
            if (instance == null) {
                instance = super.resolve(context)
            }
        }
        return instance
            ?: error("Single instance created couldn't return value")
    }
}
