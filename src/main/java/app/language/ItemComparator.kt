/*
 * Orders values for sorting in one of four ways chosen by kind: LanguagesModel rows by name,
 * Message objects by their when time, values by their own natural order, or strings compared only
 * from the fifth character onward.
 */
package app.language

import android.os.Message
import java.util.Comparator
import kotlin.math.min

class ItemComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            0 -> {
                return compareValues((first as LanguagesModel).name, (second as LanguagesModel).name)
            }

            1 -> compareValues((first as Message).`when`, (second as Message).`when`)
            2 -> (first as Comparable<Any?>).compareTo(second)
            else -> {
                val first = first as String
                val second = second as String
                val lim = min(first.length, second.length)
                // Characters before index 4 are not compared
                var k = 4
                while (k < lim) {
                    val c1 = first[k]
                    val c2 = second[k]
                    if (c1 != c2) {
                        return if (c1.compareTo(c2) >= 0) 1 else -1
                    }
                    k++
                }

                // If the strings match up to the shorter length, the longer one sorts after; for
                // example "abcdxy" against "abcdx" gives 1, and two equal-length matches give 0.
                if (first.length == second.length) 0 else if (first.length >= second.length) 1 else -1
            }
        }
    }
}
