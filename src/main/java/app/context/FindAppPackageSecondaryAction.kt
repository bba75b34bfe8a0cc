/*
 * When invoked, resolves the package of the app named in one of three views of an
 * AudioToTextBinding and passes it to callback, or null if no appName matches. Index 0 reads
 * appNameView1, 1 reads appNameView2, and every other value reads appNameView3.
 */
package app.context

import app.databinding.AudioToTextBinding
import com.example.audioeditor.utils.AppDetail
import ads.mediation.AdEventListener
import kotlin.jvm.internal.Lambda

class FindAppPackageSecondaryAction(
    private val callback: AdEventListener,
    private val apps: List<AppDetail>,
    private val fieldHolder: AudioToTextBinding,
    private val index: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        findPackage()
    }

    private fun findPackage() {
        when (index) {
            0 -> {
                // Only the first match in apps counts.
                val app = apps.find { it.appName == fieldHolder.appNameView1.getText() }
                callback.invoke(app?.packageName)
                return
            }

            1 -> {
                val app = apps.find { it.appName == fieldHolder.appNameView2.getText() }
                callback.invoke(app?.packageName)
                return
            }

            else -> {
                val app = apps.find { it.appName == fieldHolder.appNameView3.getText() }
                callback.invoke(app?.packageName)
                return
            }
        }
    }
}
