/*
 * When invoked, finds the app in apps whose appName equals the text of one of four name fields and
 * passes its packageName to callback, or null if no name matches. The index picks the field: 0, 1
 * and 2 read fields 1 to 3, and any other value, negative included, reads field 4. For example,
 * index 5 falls to else and matches against appNameField4.
 */
package app.context

import app.databinding.PackageFieldHolder
import com.example.audioeditor.utils.AppDetail
import ads.mediation.AdEventListener
import kotlin.jvm.internal.Lambda

class FindAppPackageAction(
    private val callback: AdEventListener,
    private val apps: List<AppDetail>,
    private val fieldHolder: PackageFieldHolder,
    private val index: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        findPackage()
    }

    private fun findPackage() {
        when (index) {
            0 -> {
                // find returns the first match, so duplicate names resolve to whichever comes
                // first in apps.
                val app = apps.find { it.appName == fieldHolder.appNameField1.text }
                callback.invoke(app?.packageName)
                return
            }
            1 -> {
                val app = apps.find { it.appName == fieldHolder.appNameField2.text }
                callback.invoke(app?.packageName)
                return
            }
            2 -> {
                val app = apps.find { it.appName == fieldHolder.appNameField3.text }
                callback.invoke(app?.packageName)
                return
            }
            else -> {
                val app = apps.find { it.appName == fieldHolder.appNameField4.text }
                callback.invoke(app?.packageName)
                return
            }
        }
    }
}
