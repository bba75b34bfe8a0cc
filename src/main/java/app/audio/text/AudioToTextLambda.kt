/*
 * Builds objects and runs actions for the audio-to-text screen, choosing the work by `mode`. Mode
 * 0 inflates the screen layout and builds an `AudioToTextBinding` from its child views. Mode 1
 * leaves the screen through navigation. Mode 2 shows a quit confirmation dialog. Mode 3 returns a
 * new quit dialog binding, and any other mode returns a helper built from the fragment's context.
 * Modes 0, 3 and the default return their result; modes 1 and 2 return `Unit`.
 */
package app.audio.text

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import app.databinding.AdLayoutBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_text.FragmentAudioToText
import com.google.android.material.card.MaterialCardView
import app.databinding.AudioToTextBinding
import app.databinding.QuitDialogBinding
import helpers.CalldoradoHelper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import languages.LanguageFlagHolder
import net.cachapa.expandablelayout.ExpandableLayout
import util.ViewLookup

class AudioToTextLambda(
    private val fragment: FragmentAudioToText,
    private val mode: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val view = fragment.layoutInflater.inflate(
                    R.layout.fragment_audio_to_text,
                    null,
                    false
                )

                // Finds a child of the inflated root by id and throws with the readable resource
                // name when it is absent. The cast to the erased `T` is unchecked, so a view of
                // the wrong class fails at the typed assignment that receives it, not inside this
                // function.
                fun <T : View> lookup(id: Int): T {
                    @Suppress("UNCHECKED_CAST")
                    return ViewLookup.findChildViewById(id, view) as T? ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id)
                    )
                }

                // Results that are discarded here only require the view to exist; a missing id
                // still throws, which stops the binding from being built.
                lookup<ConstraintLayout>(R.id.CL1)
                val languageCard: CardView = lookup(R.id.CardLanguage)
                val btnBack: ImageView = lookup(R.id.btnBack)
                val btnRecord: ImageView = lookup(R.id.btnRecord)
                val btnSave: TextView = lookup(R.id.btnSave)
                val dropdownArrow: ImageView = lookup(R.id.dropdownArrow)
                val el1: ExpandableLayout = lookup(R.id.el1)
                val etText: EditText = lookup(R.id.etText)
                val ivApp1: ImageView = lookup(R.id.ivApp1)
                val ivApp2: ImageView = lookup(R.id.ivApp2)
                val ivApp3: ImageView = lookup(R.id.ivApp3)
                lookup<ImageView>(R.id.ivCopy)
                val ivMore: ImageView = lookup(R.id.ivMore)
                // Each of the 21 language rows is found and then wrapped by
                // `LanguageFlagHolder.bind`. They are declared in string order (1, 10–19, 2, 20,
                // 21, 3–9), and the constructor below receives them in that same order.
                val language1: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language1))
                val language10: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language10))
                val language11: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language11))
                val language12: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language12))
                val language13: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language13))
                val language14: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language14))
                val language15: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language15))
                val language16: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language16))
                val language17: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language17))
                val language18: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language18))
                val language19: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language19))
                val language2: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language2))
                val language20: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language20))
                val language21: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language21))
                val language3: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language3))
                val language4: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language4))
                val language5: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language5))
                val language6: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language6))
                val language7: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language7))
                val language8: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language8))
                val language9: LanguageFlagHolder = LanguageFlagHolder.bind(lookup(R.id.language9))
                val languageValue: TextView = lookup(R.id.languageValue)
                // The ad container is first found as a plain `View` and then bound as its own
                // `AdLayoutBinding`, so the screen binding holds a nested binding rather than the
                // raw view.
                val nativeAdContainer3_container: View = lookup(R.id.native_ad_container3)
                val native_ad_container3: AdLayoutBinding = AdLayoutBinding.bind(nativeAdContainer3_container)
                lookup<ScrollView>(R.id.scrollView2)
                val shareGroup: Group = lookup(R.id.shareGroup)
                lookup<MaterialCardView>(R.id.textCard)
                lookup<ConstraintLayout>(R.id.topbar)
                val tvApp1: TextView = lookup(R.id.tvApp1)
                val tvApp2: TextView = lookup(R.id.tvApp2)
                val tvApp3: TextView = lookup(R.id.tvApp3)
                lookup<TextView>(R.id.tvCopy)
                lookup<TextView>(R.id.tvFragmentTitle)
                lookup<TextView>(R.id.tvLanguage)
                val tvMore: TextView = lookup(R.id.tvMore)
                lookup<TextView>(R.id.tvShare)
                val viewApp1: View = lookup(R.id.viewApp1)
                val viewApp2: View = lookup(R.id.viewApp2)
                val viewApp3: View = lookup(R.id.viewApp3)
                val viewCopy: View = lookup(R.id.viewCopy)
                val viewMore: View = lookup(R.id.viewMore)
                // The arguments are positional, so their order must match the constructor's
                // parameter order. The root cast throws if the layout's root is not a
                // `ConstraintLayout`.
                return AudioToTextBinding(
                    view as ConstraintLayout, languageCard, btnBack, btnRecord, btnSave,
                    dropdownArrow, el1, etText, ivApp1, ivApp2, ivApp3,
                    ivMore, language1, language10, language11,
                    language12, language13, language14, language15, language16,
                    language17, language18, language19, language2, language20,
                    language21, language3, language4, language5, language6,
                    language7, language8, language9, languageValue,
                    native_ad_container3, shareGroup,
                    tvApp1, tvApp2, tvApp3, tvMore,
                    viewApp1, viewApp2, viewApp3, viewCopy, viewMore
                )
            }

            // Pops the back stack only while the current destination is this screen, so a call
            // made after leaving it does nothing. Any exception from finding or using the nav
            // controller is swallowed, and the method returns `Unit`.
            1 -> {
                val ma = fragment.mainActivity
                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination?.id
                    if (currentDestination == R.id.fragmentAudioToText) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                    // Navigation failures are ignored
                }
            }

            // Logs the quit event when the activity is available, then builds and shows the quit
            // confirmation dialog.
            2 -> {
                val ma = fragment.mainActivity
                ma?.logAnalyticsEvent("quit_audio_to_text")

                // `lazy` inflates the dialog layout on the first `.value` read, and every later
                // read returns that same instance.
                val dialogBinding = lazy { QuitDialogBinding.inflate(fragment.layoutInflater) }
                // Shared with the dialog's listeners
                val dialog = Ref.ObjectRef<AlertDialog?>()
                // Holds the dialog's root view so the click and dismiss listeners can reach it
                // after this block returns.
                val binding = Ref.ObjectRef<ConstraintLayout?>()
                // With no context the builder is null, `dialog.element` stays null, and the `!!`
                // before `show()` throws. An attached context is therefore required.
                val contextStyle = fragment.context?.let { c ->
                    AlertDialog.Builder(c, R.style.CustomAlertDialogStyle)
                }
                val view = dialogBinding.value.root
                contextStyle?.setView(view)
                dialog.element = contextStyle?.create()
                binding.element = view

                dialogBinding.value.tvMessage.setText(fragment.context?.getString(R.string.are_you_sure_you_want_to_quit))

                // Both buttons and the dismiss listener receive the same two holders, filled
                // above, so each sees the dialog created here. The trailing number selects each
                // listener's behaviour.
                dialogBinding.value.btnNo.setOnClickListener(QuitDialogClickListener(fragment, dialog, binding, 0))
                dialogBinding.value.btnYes.setOnClickListener(QuitDialogClickListener(fragment, dialog, binding, 1))
                dialog.element?.setOnDismissListener(QuitDialogDismissListener(dialog, binding, 0))
                dialog.element!!.show()
            }

            // Returns a freshly inflated quit dialog binding that is not attached to any dialog.
            3 -> return QuitDialogBinding.inflate(fragment.layoutInflater)

            else -> return fragment.context?.let { CalldoradoHelper(it) }
        }
        // Only modes 1 and 2 reach here; every other branch returns earlier.
        return Unit
    }
}
