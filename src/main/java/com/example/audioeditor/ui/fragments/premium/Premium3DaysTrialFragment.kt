/*
 * Shows a full-screen weekly subscription offer whose start button buys either the plain weekly
 * plan or the three-day trial, chosen by whether BillingHelper reports a trial price. onCreateView
 * sets full-screen window flags that onDestroyView clears, and onViewCreated logs analytics,
 * counts visits in shared preferences, fills the price text and reveals the close button after a
 * delay. A premium status of true opens a badge dialog that closes itself after about two seconds
 * and then pops the screen, while back presses are swallowed throughout.
 */
package com.example.audioeditor.ui.fragments.premium

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ads.AdState
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.FragmentPremium3DaysTrialBinding
import app.audio2.setOnClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Premium3DaysTrialFragment : Fragment() {

    /**
     * Inflated once, on first access, and kept for the fragment's lifetime; onCreateView returns
     * its root.
     */
    val binding by lazy { FragmentPremium3DaysTrialBinding.inflate(layoutInflater) }

    private var price = ""

    var mainActivity: MainActivity? = null
    var dialog: AlertDialog? = null
    private var secondDialog: AlertDialog? = null
    /**
     * Shared by every showDialog call, hence the detach from any earlier parent before setView.
     */
    val dialogBinding by lazy { DialogPremiumBadgeBinding.inflate(layoutInflater) }
    var rootView: ConstraintLayout? = null
    var secondRootView: ConstraintLayout? = null

    var counter = 0

    private var flag: Boolean = false

    private var counterJob: Job? = null

    /**
     * Main-thread handler used only to remove dismissRunnable in onDestroyView; showDialog has its
     * own local one.
     */
    val handler = Handler(Looper.getMainLooper())

    var lastScreen = "nil"

    /**
     * Builds and shows a full-screen badge dialog; with no context the builder is null, dialog
     * stays null and nothing appears.
     */
    private fun showDialog() {
        val builder = context?.let {
            AlertDialog.Builder(
                it,
                R.style.FullScreenAlertDialogStyle
            )
        }

        // Remove the binding from its existing parent if needed
        (dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
        // A view can have only one parent, so without the detach above a root still held by an
        // earlier dialog could not be set again.
        val dialogView: ConstraintLayout = dialogBinding.root

        // Set the content view of the dialog
        builder?.setView(dialogView)
        dialog = builder?.create()
        rootView = dialogView

        // Full-screen window with a transparent background
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Trace: the task runs at once (1), after 1 s (2) and after 2 s (3), when it dismisses the
        // dialog.
        var secondsShown = 0
        val handler = Handler(Looper.getMainLooper())

        // Closes the dialog on its own after a few seconds
        val handlerTask = object : Runnable {
            override fun run() {
                secondsShown++
                if (secondsShown >= 3) {
                    dialog?.dismiss()
                } else {
                    handler.postDelayed(this, 1000L)
                }
            }
        }
        handler.post(handlerTask)

        // Both the timer and the cross end here, so the screen pops once the badge closes; isAdded
        // skips navigation for a detached fragment.
        dialog?.setOnDismissListener {
            handler.removeCallbacks(handlerTask)
            if (isAdded) {
                findNavController().popBackStack()
            }
        }

        // Removing the callbacks first stops the pending timer task before dismissing.
        dialogBinding.ivCross.setOnClick {
            handler.removeCallbacks(handlerTask)
            dialog?.dismiss()
        }

        // Show the dialog
        dialog?.show()
    }

    private var dismissRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the clearFlags calls in onDestroyView; leaving one out keeps the activity
        // window full-screen after this screen closes.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The cast yields null only when activity is null; any other host type throws
        // ClassCastException.
        mainActivity = activity as MainActivity?

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        dismissRunnable?.let {
            handler.removeCallbacks(it)
        }

        mainActivity?.updateBannerAd(false)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Fragment-scope coroutines outlive the view, so the counter loop started in onResume is
        // stopped here.
        lifecycleScope.coroutineContext.cancelChildren()
    }

    override fun onResume() {
        super.onResume()
        AdState.active = true

        // Cancelling first keeps a single loop alive across repeated resumes.
        counterJob?.cancel()
        // Trace from counter 0: 1 after 1 s, 2 after 2 s, then flag is set true every tick while
        // counter stays 2; the reset only fires if counter is already 5 or more at the top of a
        // pass.
        counterJob = lifecycleScope.launch {
            while (true) {
                if (counter >= 5) {
                    counter = 0

                }

                delay(1000)

                if (counter < 2) {
                    counter++
                }
                else {
                    flag = true
                }


            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lastScreen = arguments?.getString("lastScreen")?: "nil"

        mainActivity?.logAnalyticsEvent("last_screen_${lastScreen}")

        // Count how many times the premium screen has been opened
        val id: Int? = context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)?.getInt("premium_count", 0)
        // A missing key reads as 0, so the first visit stores 1; apply writes in the background.
        val updatedId = (id ?: 0)+1
        context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)?.edit()?.putInt("premium_count", updatedId)?.apply()

        arguments?.getString("toFrag")

        mainActivity?.logScreenView("premium_weekly_trial_fragment")

        mainActivity?.logAnalyticsEvent("premium_weekly_trial_screen")

        mainActivity?.logAnalyticsEvent("trail_screen_landed")


        price = BillingHelper.getWeeklyProPrice()
        Log.d("AUDIO EDITOR TAG", "onViewCreated: $price")

        // Back press is ignored on this screen
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })

        // Only an empty trial price passes, because the two free spellings are not empty: then
        // tvPrice gets the bare weekly price and the button reads continue; otherwise tvPrice gets
        // the after-trial text.
        if(BillingHelper.getWeeklyTrialPrice().isEmpty() && BillingHelper.getWeeklyTrialPrice() != "free" && BillingHelper.getWeeklyTrialPrice() != "Free") {
            binding.tvPrice.text = "$price ${getString(R.string.per_week)}"
            binding.btnStart.text = getString(R.string._continue)
        }
        else {
            binding.tvPrice.text = "$price ${getString(R.string.per_week_after_3_day_trial)}"
        }


        binding.btnClose.visibility = View.GONE

        try {
            // Scoped to the view, so it stops with it; counter hits 5 on the fifth pass, about
            // four seconds in, and the close button appears.
            viewLifecycleOwner.lifecycleScope.launch {
                var counter = 0
                while (true) {
                    counter += 1

                    if (counter ==5) {
                        binding.btnClose.visibility = View.VISIBLE
                    }
                    delay(1000L)
                }
            }
        }
        catch (_: Exception) {

        }

        dismissRunnable = Runnable {
            binding.btnClose.visibility = View.VISIBLE
        }

        // Resource lookup by name returns 0 when the system has no such dimen, so no padding is
        // added then.
        val navigationBarHeight = activity?.let {
            val resourceId = it.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) it.resources.getDimensionPixelSize(resourceId) else 0
        }

        navigationBarHeight?.let {
            binding.bottomLayout.setPadding(0,0,0,it)
        }

        binding.btnStart.setOnClick {


            // Re-evaluated at click time with the same test as the price text: an empty trial
            // price buys the plain weekly plan, anything else the trial.
            if(BillingHelper.getWeeklyTrialPrice().isEmpty() && BillingHelper.getWeeklyTrialPrice() != "free" && BillingHelper.getWeeklyTrialPrice() != "Free") {
                mainActivity?.subscribeWeeklyAudio()
                mainActivity?.logAnalyticsEvent("btnStart_clicked")
            }

            else {
                mainActivity?.subscribeWeeklyTrialAudio()
                mainActivity?.logAnalyticsEvent("btnStart_clicked")
            }

        }

        // LiveData delivers its current value to a new observer, so an already premium user gets
        // the badge as soon as the view starts.
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium == true) {
                showDialog()
            }
        }

        // Fires on every layout pass, repeating updateBannerAd(false) each time.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            mainActivity?.updateBannerAd(false)
        }

        // Leaves directly, without the badge dialog.
        binding.btnClose.setOnClickListener {
            findNavController().popBackStack()
        }

    }

    // Members that the three-day trial helpers (app/premium) call
    var adEventName = ""
    var adEventSource = ""
}
