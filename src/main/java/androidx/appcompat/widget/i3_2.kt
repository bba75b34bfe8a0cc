package androidx.appcompat.widget

import ads.mediation.Stat

/**
 * Stands for R8's i3_2: not appcompat but an ad SDK's (myTarget) stat holder relocated here.
 * AppUtils only declares a nullable field of this type. It holds an ad's tracking stats; each has a
 * type ("closedByUser", "networkTimeout", ...); viewability stats also carry the share of the view
 * that must be seen (0..100).
 */
class i3_2 {
    /**
     * Insertion order is kept; the filters return stats in that order.
     */
    private val stats = ArrayList<Stat>()
    private val viewabilityPercents = HashMap<Stat, Int>()

    /**
     * Stats added here have no percent and count as 0 in the share filters.
     */
    fun add(stat: Stat) {
        stats.add(stat)
    }

    fun addViewability(stat: Stat, percent: Int) {
        stats.add(stat)
        // Keyed by Stat identity, since Stat does not override equals or hashCode.
        viewabilityPercents[stat] = percent
    }

    /** The stats of one type, in the order they were added. */
    fun getStats(type: String): ArrayList<Stat> = ArrayList(stats.filter { it.type == type })

    /** The viewability stats ("viewabilityValue") that ask for at least the given share seen. */
    fun n(percent: Int): ArrayList<Stat> =
        ArrayList(stats.filter { it.type == "viewabilityValue" && (viewabilityPercents[it] ?: 0) >= percent })

    /** The stats sent once the view has been seen ("playbackStarted" for the share asked). */
    fun h(percent: Int): ArrayList<Stat> =
        ArrayList(stats.filter { it.type == "playbackStarted" && (viewabilityPercents[it] ?: 0) >= percent })

    /**
     * Each call builds a new, unshared holder.
     */
    companion object {
        /** A new, empty holder. */
        @JvmStatic
        fun t(): i3_2 = i3_2()
    }
}
