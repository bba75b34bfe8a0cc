/*
 * Maps an integer action code to one piece of work for TextToAudioFragment and returns the result
 * as Any?, so each caller must know which code it passed and cast accordingly. Code 0 builds the
 * fragment's main binding by hand, codes 6 to 8 inflate dialog bindings, codes 2 to 5 run side
 * effects on the fragment and yield Unit, and every other code wraps the fragment's context in a
 * ContextHolder. Nothing is cached: each invoke inflates or acts anew, so calling code 0 twice
 * yields two separate view trees.
 */
package app.telrolix.helpers

import android.util.Log
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.context.ContextHolder
import app.audio2.AppUtils
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.TelroLixBinding

// One callback for several fragment tasks; the action code picks which one runs.
class TelroLixAction (private val fragment: TextToAudioFragment, private val action:Int): () -> Any? {

    /**
     * The when is an expression, so each branch's value is what invoke returns; the action is
     * fixed at construction, so one instance always takes the same branch.
     */
    override fun invoke(): Any? {
        return when(action){
            // Returns a fresh TelroLixBinding; see inflateBinding for how missing views fail.
            0->inflateBinding()
            // runAction returns Unit, so invoke yields Unit for these four codes; inside
            // runAction, code 5 falls to its else branch.
            2,3,4,5-> runAction()
            // Codes 6 to 8 inflate a dialog layout through the fragment's LayoutInflater without a
            // parent, so the caller must attach the returned binding's root itself.
            6-> SavingDialogBinding.inflate(fragment.layoutInflater)
            7-> QuitDialogBinding.inflate(fragment.layoutInflater)
            8-> RenameDialogBinding.inflate(fragment.layoutInflater)
            else->fragment.context?.let {
                ContextHolder(
                    it
                )
            }
        }
    }

    /**
     * Builds TelroLixBinding by hand from fragment_text_to_audio. Every lookup below is
     * required: the first missing id throws NullPointerException naming that id's resource, so a
     * renamed or removed view fails here at inflation time rather than on later use.
     */
    private  fun inflateBinding(): TelroLixBinding {
        // With a null parent and attachToRoot false, inflate returns the layout's top view itself,
        // unattached, and that view's own layout_ attributes are not turned into layout params.
        val root: android.view.View = fragment.getLayoutInflater().inflate(R.layout.fragment_text_to_audio,  null, false)
        // findViewById searches root and all its descendants and returns null when no view has the
        // id; the elvis run block turns that null into an exception whose message ends with the
        // id's full resource name, in package:type/entry form.
        val btnBack: android.widget.ImageView = root.findViewById(R.id.btnBack) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.btnBack)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The type argument is inferred from the declared ImageView, so a view that exists under
        // this id but has another class fails with ClassCastException, not with the
        // NullPointerException below.
        val btnPlayPause: android.widget.ImageView = root.findViewById(R.id.btnPlayPause) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.btnPlayPause)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val btnSave: android.widget.TextView = root.findViewById(R.id.btnSave) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.btnSave)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // From here on the type argument is given explicitly; the effect is the same as the
        // inferred form above.
        val cL: androidx.constraintlayout.widget.ConstraintLayout = root.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cL) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.cL)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // A field named etText is read by GenerateAudioCoroutine through fragment.binding as the
        // text to synthesize.
        val etText: android.widget.EditText = root.findViewById<android.widget.EditText>(R.id.etText) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.etText)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val flow: androidx.constraintlayout.helper.widget.Flow = root.findViewById<androidx.constraintlayout.helper.widget.Flow>(R.id.flow) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.flow)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // LottieAnimationView comes from the Lottie library; the layout must use that class under
        // this id or the cast fails.
        val loader: com.airbnb.lottie.LottieAnimationView = root.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.loader) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.loader)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val materialCardView5: com.google.android.material.card.MaterialCardView = root.findViewById<com.google.android.material.card.MaterialCardView>(R.id.materialCardView5) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.materialCardView5)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // Typed as plain View, so any view class under this id is accepted and only its presence
        // is checked.
        val nativeAdContainer3: android.view.View = root.findViewById<android.view.View>(R.id.native_ad_container3) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.native_ad_container3)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        // AdLayoutBinding.bind treats the container as the root of the nested ad layout, so the
        // views that binding needs must sit inside native_ad_container3; this runs only after the
        // container lookup has succeeded.
        val adLayoutBinding: app.databinding.AdLayoutBinding = app.databinding.AdLayoutBinding.bind(nativeAdContainer3)
        // No lookup here: the layout's top view itself is cast. If the layout's top element is not
        // a ConstraintLayout, this throws ClassCastException, after every earlier lookup has
        // passed.
        val constraintLayout: androidx.constraintlayout.widget.ConstraintLayout = root as androidx.constraintlayout.widget.ConstraintLayout
        val scrollView2: android.widget.ScrollView = root.findViewById<android.widget.ScrollView>(R.id.scrollView2) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.scrollView2)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The three SeekBars are fetched in speed, tempo, tone order, which matches their order in
        // the constructor call below.
        val seekBarSpeed: android.widget.SeekBar = root.findViewById<android.widget.SeekBar>(R.id.seekBarSpeed) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.seekBarSpeed)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val seekBarTempo: android.widget.SeekBar = root.findViewById<android.widget.SeekBar>(R.id.seekBarTempo) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.seekBarTempo)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val seekBarTone: android.widget.SeekBar = root.findViewById<android.widget.SeekBar>(R.id.seekBarTone) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.seekBarTone)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // textCard must be a MaterialCardView because code 5 in runAction sets its strokeColor, a
        // MaterialCardView property.
        val textCard: com.google.android.material.card.MaterialCardView = root.findViewById<com.google.android.material.card.MaterialCardView>(R.id.textCard) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.textCard)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val topbar: androidx.constraintlayout.widget.ConstraintLayout = root.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.topbar) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.topbar)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvAddText: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvAddText) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvAddText)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvBoy: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvBoy) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvBoy)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvCharCount: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvCharCount) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvCharCount)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvCustom: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvCustom) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvCustom)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // tvDuration is the TextView that TelroLixTask rewrites every 100 ms with the formatted
        // playback position.
        val tvDuration: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvDuration) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvDuration)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvFemale: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvFemale) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvFemale)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvFragmentTitle: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvFragmentTitle) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvFragmentTitle)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvGirl: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvGirl) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvGirl)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvMale: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvMale) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvMale)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvRecommended: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvRecommended) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvRecommended)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvRobot: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvRobot) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvRobot)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvSpeed: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvSpeed) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvSpeed)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvSpeedValue: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvSpeedValue) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvSpeedValue)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvTempo: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvTempo) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvTempo)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvTempoValue: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvTempoValue) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvTempoValue)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvTone: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvTone) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvTone)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvToneValue: android.widget.TextView = root.findViewById<android.widget.TextView>(R.id.tvToneValue) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.tvToneValue)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // WaveformSeekBar is an app view class; TelroLixTask sets its progress to the player's
        // progress fraction while audio plays.
        val waveform: com.example.audioeditor.lib.waveform.WaveformSeekBar = root.findViewById<com.example.audioeditor.lib.waveform.WaveformSeekBar>(R.id.waveform) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.waveform)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // Like the ad container, wholeView is typed as plain View, so only its presence is
        // enforced.
        val wholeView: android.view.View = root.findViewById<android.view.View>(R.id.wholeView) ?: run {
            val missingId: kotlin.String = root.getResources().getResourceName(R.id.wholeView)
            throw kotlin.NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // Arguments are positional and must follow the TelroLixBinding constructor order. Many
        // neighbours share a type, such as the TextViews and the three SeekBars, so a swap would
        // still compile and bind the wrong view.
        return app.databinding.TelroLixBinding(
            constraintLayout,
            btnBack,
            btnPlayPause,
            btnSave,
            cL,
            etText,
            loader,
            adLayoutBinding,
            seekBarSpeed,
            seekBarTempo,
            seekBarTone,
            textCard,
            tvAddText,
            tvBoy,
            tvCharCount,
            tvCustom,
            tvDuration,
            tvFemale,
            tvGirl,
            tvMale,
            tvRobot,
            tvSpeed,
            tvSpeedValue,
            tvTempo,
            tvTempoValue,
            tvTone,
            tvToneValue,
            waveform,
            wholeView,
        )
    }



  /**
   * Called only for codes 2 to 5, so the else branch handles code 5 alone. Codes 2, 4 and 5 reach
   * the fragment through nullable activity or context, so on a detached fragment they do nothing,
   * while code 3 always calls refreshPlayback. Window flags and view properties changed here
   * belong to the UI thread, so invoke must run there for these codes.
   */
  private fun runAction(){
    when(action){



        2->{
            // Clearing FLAG_NOT_TOUCHABLE lets the window receive touch events again; it has no
            // effect if the flag is not set.
            fragment.activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        3->{
            fragment.refreshPlayback()
        }
        4->{
            fragment.activity?.let { AppUtils.openScreen(it,null) }
        }

        else->{
            Log.d("AUDIO EDITOR TAG", "onViewCreated: szdgwagaadddddddddddddddddddddddddddddddddddgafag")
            fragment.context?.let {
                // The color is resolved against the fragment's context, so appBlue follows that
                // context's configuration, such as night-mode resources; the card itself is
                // reached through fragment.binding.
                fragment.binding.textCard.strokeColor = ContextCompat.getColor(it, R.color.appBlue)
            }

        }
    }

  }


}
