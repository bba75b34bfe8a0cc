package app.ui.click

import android.view.View
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment

/**
 * One listener serves many views. kind picks the branch and fixes what target must be, and a
 * mismatched target throws ClassCastException.
 */
class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The other kinds were R8-merged library listeners (media3 track selection menus,
            // AppLovin/InMobi/myTarget ad views, Material end icons, date picker) and the close
            // buttons of another version of the three-day trial screens; the libraries and the
            // present trial screens wire those clicks themselves, and nothing constructs them.
            4 -> {
                val fragment = target as AudioListFragment
                fragment.mediaPicker?.dismiss()
            }
        }
    }
}
