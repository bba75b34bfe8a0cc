/*
 * Acts as a single no-argument callback whose job is fixed by caseIndex when it is built. Case 0
 * inflates the feedback view binding, cases 1 to 7 each toggle one issue option, and case 8 pops
 * the feedback screen. Any other index starts a send. Each toggle keeps one boolean on the
 * fragment in step with one view's style and with the selectedIssueIndex counter, which
 * FeedbackSendCoroutine reads later. The send path shares one Ref.BooleanRef between a one-shot
 * network observer and a 500 ms timeout, so only one of them reports a missing connection.
 */
package app.feedback

import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.settings.feedback.FeedbackFragment
import app.databinding.FragmentFeedbackBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import network.observeNetworkState

    /**
     * Every call returns Unit except case 0, so a caller that needs the binding must cast the Any
     * result to FragmentFeedbackBinding.
     */
    internal class FeedbackFragmentLambda(
        private val fragment: FeedbackFragment,
        private val caseIndex: Int
    ) : () -> Any {
        override fun invoke(): Any {
            when (caseIndex) {
                // Inflates from the fragment's layoutInflater on every call, so repeated case-0
                // calls give separate bindings.
                0 -> return FragmentFeedbackBinding.inflate(fragment.layoutInflater)

                // All toggle cases follow one pattern. If the flag is set, the code restores the
                // unselected look (button_bg_five_percent_blue with black text), clears the flag
                // and decrements selectedIssueIndex. Otherwise it sets the flag, increments the
                // counter and applies button_bg with white text. Because each select is +1 and
                // each deselect is -1, selecting case 1 and case 7 and then deselecting case 1
                // gives +1, +1, -1, a net +1 over the counter's earlier value.
                1 -> {
                    // Here submitEnabled is the flag behind tvCrash, and FeedbackSendCoroutine
                    // uses the same pairing when it lists tvCrash's text.
                    if (fragment.submitEnabled) {
                        fragment.binding.tvCrash.background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.button_bg_five_percent_blue
                        )
                        fragment.binding.tvCrash.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.textColorBlack
                            )
                        )
                        fragment.submitEnabled = false
                        fragment.selectedIssueIndex--
                    } else {
                        fragment.submitEnabled = true
                        fragment.selectedIssueIndex++
                        fragment.binding.tvCrash.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_bg)
                        fragment.binding.tvCrash.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.white
                            )
                        )
                    }
                }

                2 -> {
                    // adsSelected is paired with tvAppNotResponding, both here and when the
                    // message body is built.
                    if (fragment.adsSelected) {
                        fragment.binding.tvAppNotResponding.background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.button_bg_five_percent_blue
                        )
                        fragment.binding.tvAppNotResponding.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.textColorBlack
                            )
                        )
                        fragment.adsSelected = false
                        fragment.selectedIssueIndex--
                    } else {
                        fragment.adsSelected = true
                        fragment.selectedIssueIndex++
                        fragment.binding.tvAppNotResponding.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_bg)
                        fragment.binding.tvAppNotResponding.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.white
                            )
                        )
                    }
                }

                3 -> {
                    // anrSelected is paired with tvAds, the same pairing the send path uses.
                    if (fragment.anrSelected) {
                        fragment.binding.tvAds.background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.button_bg_five_percent_blue
                        )
                        fragment.binding.tvAds.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.textColorBlack
                            )
                        )
                        fragment.anrSelected = false
                        fragment.selectedIssueIndex--
                    } else {
                        // The counter and the flag are updated in a different order from some
                        // other cases, but nothing reads either value in between.
                        fragment.selectedIssueIndex++
                        fragment.anrSelected = true
                        fragment.binding.tvAds.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_bg)
                        fragment.binding.tvAds.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.white
                            )
                        )
                    }
                }

                4 -> {
                    // crashSelected drives tvFunctionDisabled, here and in the message body.
                    if (fragment.crashSelected) {
                        fragment.binding.tvFunctionDisabled.background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.button_bg_five_percent_blue
                        )
                        fragment.binding.tvFunctionDisabled.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.textColorBlack
                            )
                        )
                        fragment.crashSelected = false
                        fragment.selectedIssueIndex--
                    } else {
                        fragment.crashSelected = true
                        fragment.selectedIssueIndex++
                        fragment.binding.tvFunctionDisabled.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_bg)
                        fragment.binding.tvFunctionDisabled.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.white
                            )
                        )
                    }
                }

                5 -> {
                    // functionDisabledSelected drives tvPremiumNotWorking, here and in the message
                    // body.
                    if (fragment.functionDisabledSelected) {
                        fragment.binding.tvPremiumNotWorking.background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.button_bg_five_percent_blue
                        )
                        fragment.binding.tvPremiumNotWorking.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.textColorBlack
                            )
                        )
                        fragment.functionDisabledSelected = false
                        fragment.selectedIssueIndex--
                    } else {
                        fragment.selectedIssueIndex++
                        fragment.functionDisabledSelected = true
                        fragment.binding.tvPremiumNotWorking.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_bg)
                        fragment.binding.tvPremiumNotWorking.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.white
                            )
                        )
                    }
                }

                6 -> {
                    if (fragment.howToUseSelected) {
                        fragment.binding.tvHowToUse.background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.button_bg_five_percent_blue
                        )
                        fragment.binding.tvHowToUse.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.textColorBlack
                            )
                        )
                        fragment.howToUseSelected = false
                        fragment.selectedIssueIndex--
                    } else {
                        fragment.selectedIssueIndex++
                        fragment.howToUseSelected = true
                        fragment.binding.tvHowToUse.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_bg)
                        fragment.binding.tvHowToUse.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.white
                            )
                        )
                    }
                }

                7 -> {
                    if (fragment.otherSelected) {
                        fragment.binding.tvOther.background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.button_bg_five_percent_blue
                        )
                        fragment.binding.tvOther.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.textColorBlack
                            )
                        )
                        fragment.otherSelected = false
                        fragment.selectedIssueIndex--
                    } else {
                        fragment.otherSelected = true
                        fragment.selectedIssueIndex++
                        fragment.binding.tvOther.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_bg)

                        fragment.binding.tvOther.setTextColor(
                            ContextCompat.getColor(
                                fragment.context ?: fragment.requireContext(),
                                R.color.white
                            )
                        )
                    }
                }

                8 -> {
                    // findNavController throws IllegalStateException when it finds no
                    // NavController. The catch swallows that and any other failure, so the click
                    // then does nothing.
                    try {
                        val currentDestination =
                            fragment.findNavController().currentDestination?.id
                        // The pop happens only while the feedback destination is current. This
                        // keeps a repeated click that arrives after navigation has already moved
                        // on from popping the screen beneath it.
                        if (currentDestination == R.id.feedbackFragment) {
                            fragment.findNavController().popBackStack()
                        }
                    } catch (_: Exception) {
                    }
                }

                else -> {
                    // Starts false and is shared by reference. FeedbackSendCoroutine sets it to
                    // true when the first network state arrives, and FeedbackNetworkCheckCoroutine
                    // reads it after 500 ms.
                    val isNetwork = Ref.BooleanRef()
                    Log.d(
                        "AUDIO EDITOR TAG",
                        "clickEvents:tttttttttt "
                    )
                    // If the fragment has no context, no observer starts and isNetwork stays
                    // false.
                    fragment.context?.let {
                        val connectionLiveData = observeNetworkState(it)
                        // Runs sendFeedback for the first emitted state only, while the fragment's
                        // lifecycle scope is active.
                        connectionLiveData.take(1).onEach { isConnected ->
                            FeedbackSendCoroutine(isNetwork, fragment).sendFeedback(isConnected)
                        }.launchIn(fragment.lifecycleScope)
                    }
                    // The timeout runs in a new scope on the main dispatcher rather than in
                    // lifecycleScope, so the fragment's lifecycle does not cancel it. It shows its
                    // toast only if the fragment still has a context after the delay.
                    CoroutineScope(Dispatchers.Main).launch {
                        FeedbackNetworkCheckCoroutine(isNetwork, fragment).checkTimeout()
                    }
                }
            }
            // Cases 1 to 8 and the send path all reach this Unit result.
            return Unit
        }
    }
