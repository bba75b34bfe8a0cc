/*
 * Builds and returns an array of length entries, each made by c_2.U from a label of name, a dot
 * and original.e at that index; for example, name "x" and e[0] "y" give "x.y".
 */
package app.language

import ai.b0_2
import app.ads.j_2
import yh.g_2
import yh.n_2

class `LanguageItemAction`(
    private val `length`: Int,
    private val `name`: String,
    private val `original`: b0_2,
) : () -> Any? {
    override fun invoke(): Any? {
        val descriptors = arrayOfNulls<g_2>(`length`)
        repeat(`length`) { index ->
            descriptors[index] = com.bumptech.glide.c_2.U(
                "${`name`}.${`original`.e[index]}",
                n_2.d,
                arrayOf<g_2>(),
                j_2.y,
            )
        }
        return descriptors
    }
}
