package com.example.audioeditor.ui.fragments.settings.feedback

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentFeedbackBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.audio2.click

/**
 * Feedback screen: one issue is picked from a list of checkboxes, then Submit sends a message
 * whose subject matches that pick.
 */
class FeedbackFragment : Fragment() {

    private val binding by lazy { FragmentFeedbackBinding.inflate(layoutInflater) }

    private var adsSelected = false
    private var anrSelected = false
    private var crashSelected = false
    private var functionDisabledSelected = false
    private var howToUseSelected = false
    private var otherSelected = false
    private var submitEnabled = false
    /**
     * selectedIssueIndex is never read or written here.
     */
    private var selectedIssueIndex = 0

    private var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding.run {
            val views = listOf(
                tvCrash,
                tvAppNotResponding,
                tvAds,
                tvFunctionDisabled,
                tvPremiumNotWorking,
                tvHowToUse,
                tvOther
            )

            // Clears every other checkbox and sets all six flags from the arguments, so at most
            // one flag is true after each tap.
            fun selectIssue(
                selectedView: TextView,
                crash: Boolean = false,
                anr: Boolean = false,
                ads: Boolean = false,
                functionDisabled: Boolean = false,
                howToUse: Boolean = false,
                other: Boolean = false
            ) {
                // Reset all views
                views.forEach { view ->
                    if (view != selectedView) checkboxUnSelect(view)
                }

                // Update flags
                crashSelected = crash
                anrSelected = anr
                adsSelected = ads
                functionDisabledSelected = functionDisabled
                howToUseSelected = howToUse
                otherSelected = other

                checkboxSelect(selectedView)
                // Every selection tints Submit gray, whichever issue was picked.
                btnSubmit.background?.setTint(Color.GRAY)
            }

            tvCrash.click { selectIssue(tvCrash, crash = true) }
            tvAppNotResponding.click { selectIssue(tvAppNotResponding, anr = true) }
            tvAds.click { selectIssue(tvAds, ads = true) }
            tvFunctionDisabled.click { selectIssue(tvFunctionDisabled, functionDisabled = true) }
            // The premium row sets howToUse, which later sends the premium_not_working subject.
            tvPremiumNotWorking.click { selectIssue(tvPremiumNotWorking, howToUse = true) }
            // The how-to-use and other rows both set only the other flag, so both send the
            // how_to_use subject.
            tvHowToUse.click { selectIssue(tvHowToUse, other = true) }
            tvOther.click { selectIssue(tvOther, other = true) }
        }
        mainActivity = activity as MainActivity?


        binding.run {
            btnBack.click {
                findNavController().navigateSafe(FeedbackFragmentDirections.actionToSettingsFragment())
            }

            btnSubmit.click {
                // Branches are checked in this order; with nothing selected, the else branch sends
                // the generic other subject. Each message is the subject text followed by a colon
                // and a newline.
                when {
                    // When the fragment is detached, activity is null and no feedback is sent.
                    anrSelected -> activity?.let { ctx ->
                        ctx.sendFeedback(
                            context = ctx,
                            recipient = ctx.getAppName(R.string.feedback_support),
                            subject = ctx.getString(R.string.app_not_responding),
                            message = "${ctx.getString(R.string.app_not_responding)}:\n"
                        )
                    }

                    crashSelected -> activity?.let { ctx ->
                        ctx.sendFeedback(
                            context = ctx,
                            recipient = ctx.getAppName(R.string.feedback_support),
                            subject = ctx.getString(R.string.app_crash),
                            message = "${ctx.getString(R.string.app_crash)}:\n"
                        )
                    }

                    adsSelected -> activity?.let { ctx ->
                        ctx.sendFeedback(
                            context = ctx,
                            recipient = ctx.getAppName(R.string.feedback_support),
                            subject = ctx.getString(R.string.ads),
                            message = "${ctx.getString(R.string.ads)}:\n"
                        )
                    }

                    functionDisabledSelected -> activity?.let { ctx ->
                        ctx.sendFeedback(
                            context = ctx,
                            recipient = ctx.getAppName(R.string.feedback_support),
                            subject = ctx.getString(R.string.function_disabled),
                            message = "${ctx.getString(R.string.function_disabled)}:\n"
                        )
                    }

                    howToUseSelected -> activity?.let { ctx ->
                        ctx.sendFeedback(
                            context = ctx,
                            recipient = ctx.getAppName(R.string.feedback_support),
                            subject = ctx.getString(R.string.premium_not_working),
                            message = "${ctx.getString(R.string.premium_not_working)}:\n"
                        )
                    }

                    otherSelected -> activity?.let { ctx ->
                        ctx.sendFeedback(
                            context = ctx,
                            recipient = ctx.getAppName(R.string.feedback_support),
                            subject = ctx.getString(R.string.how_to_use),
                            message = "${ctx.getString(R.string.how_to_use)}:\n"
                        )
                    }

                    else -> activity?.let { ctx ->
                        ctx.sendFeedback(
                            context = ctx,
                            recipient = ctx.getAppName(R.string.feedback_support),
                            subject = ctx.getString(R.string.other),
                            message = "${ctx.getString(R.string.other)}:\n"
                        )
                    }
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("feedback_fragment")
    }
}
