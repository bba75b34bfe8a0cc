/*
 * Shows the feedback screen, where the user picks issue types and submits them. It wires every
 * control to FeedbackFragmentLambda with a numeric code. The per-issue flags, submitEnabled and
 * selectedIssueIndex are public, and the fragment itself never reads or writes them, so the
 * handlers own that state. The fragment only records its MainActivity and logs the screen view
 * once the view exists.
 */
package com.example.audioeditor.ui.fragments.settings.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragmentFeedbackBinding
import app.feedback.FeedbackFragmentLambda
import com.example.audioeditor.MainActivity
import extensions.click

/**
 * Feedback screen: issues are toggled in a list of checkboxes, then Submit (with a text) sends
 * them in one message.
 */
class FeedbackFragment : Fragment() {

    val binding by lazy { FragmentFeedbackBinding.inflate(layoutInflater) }

    /**
     * Every issue starts unselected, and submitEnabled starts false until a handler changes it.
     */
    var adsSelected = false
    var anrSelected = false
    var crashSelected = false
    var functionDisabledSelected = false
    var howToUseSelected = false
    var otherSelected = false
    var submitEnabled = false
    /**
     * The number of issues toggled on; FeedbackFragmentLambda keeps it.
     */
    var selectedIssueIndex = 0

    private var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Each issue toggles with FeedbackFragmentLambda 1-7; 8 is back, 9 submits.
        binding.run {
            tvCrash.click { FeedbackFragmentLambda(this@FeedbackFragment, 1)() }
            tvAppNotResponding.click { FeedbackFragmentLambda(this@FeedbackFragment, 2)() }
            tvAds.click { FeedbackFragmentLambda(this@FeedbackFragment, 3)() }
            tvFunctionDisabled.click { FeedbackFragmentLambda(this@FeedbackFragment, 4)() }
            tvPremiumNotWorking.click { FeedbackFragmentLambda(this@FeedbackFragment, 5)() }
            tvHowToUse.click { FeedbackFragmentLambda(this@FeedbackFragment, 6)() }
            tvOther.click { FeedbackFragmentLambda(this@FeedbackFragment, 7)() }
        }
        // Set during onCreateView so it is ready before onViewCreated logs the screen; a host
        // activity that is not a MainActivity would throw at this cast.
        mainActivity = activity as MainActivity?


        binding.run {
            btnBack.click { FeedbackFragmentLambda(this@FeedbackFragment, 8)() }
            btnSubmit.click { FeedbackFragmentLambda(this@FeedbackFragment, 9)() }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen view is logged after the view exists, and nothing is logged when there is no
        // activity.
        mainActivity?.logScreenView("feedback_fragment")
    }
}
