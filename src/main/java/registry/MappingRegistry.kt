/*
 * Groups instance holders, tags and Koin-keyed providers under a generated id, and that id alone
 * defines the registry's identity.
 */
package registry

import app.singleton.InstanceProvider
import app.singleton.SingletonInstanceHolder
import org.koin.core.definition.indexKey
import org.koin.mp.KoinPlatformTools

class MappingRegistry(val enabled: Boolean) {
    // Unique id; equality and hashing are based on it alone
    val key: String
    val tags = HashSet<String>()
    val entries = HashSet<SingletonInstanceHolder>()
    val mappingsByKey = HashMap<String, InstanceProvider>()
    val list: ArrayList<String>

    init {
        key = KoinPlatformTools.generateId()
        list = ArrayList()
    }

    fun addEntry(provider: SingletonInstanceHolder) {
        entries.add(provider)
    }

    fun putMapping(mapping: InstanceProvider) {
        // Koin's indexKey combines the primary type, qualifier and scope qualifier, so a later
        // provider with the same three values replaces the earlier one in the map.
        val key = indexKey(mapping.definition.primaryType, mapping.definition.qualifier, mapping.definition.scopeQualifier)
        mappingsByKey[key] = mapping
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Because the classes must match exactly, a subclass instance never equals a
        // MappingRegistry, even when the keys are the same.
        if (other != null && MappingRegistry::class.java == other.javaClass) {
            return key == (other as MappingRegistry).key
        }
        return false
    }

    override fun hashCode(): Int = key.hashCode()
}
