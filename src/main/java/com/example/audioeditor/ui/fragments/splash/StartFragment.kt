/*
 * Runs the splash sequence and hands the user on to onboarding. onViewCreated posts
 * ProgressRunnable on the main handler against a progress bar whose max is delayMillis, and
 * launches LaunchSetupCoroutine on the view scope. NativeAdEngine shows the native ad slot and
 * reveals the start button, typing it out through TypewriterEffect. Tapping that button, or
 * calling routeNext, shows the interstitial with SplashInterstitialHandler in mode 0 or mode 1.
 * The companion helpers navigate to onboarding only while the start fragment is the current
 * destination.
 */
package com.example.audioeditor.ui.fragments.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import app.audio2.interstitialAdConfig
import app.context.ContextHolder
import app.databinding.FragmentStartBinding
import app.splash.LaunchSetupCoroutine
import app.splash.ProgressRunnable
import app.splash.SplashInterstitialHandler
import app.splash.TypewriterEffect
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.launch

/**
 * The splash: a progress bar (ProgressRunnable) with changing messages (LaunchSetupCoroutine), then
 * the interstitial, the native ad and the typed-out start button; the button's ad flow routes on
 * through SplashInterstitialHandler.
 */
class StartFragment : Fragment() {
    /**
     * Set in onCreateView and never cleared.
     */
    lateinit var binding: FragmentStartBinding
    val handler = Handler(Looper.getMainLooper())
    lateinit var runnable: Runnable
    /**
     * Used as the progress bar's max, so progress runs from 0 to 1000.
     */
    val delayMillis = 1000
    var prefsHelper: ContextHolder? = null
    /**
     * appContext refers to the same holder as prefsHelper.
     */
    var appContext: ContextHolder? = null
    var savedCount = 0
    /**
     * Loaded in onViewCreated, because getString needs the fragment attached.
     */
    var welcomeText = ""
    /**
     * The first entry is shown at once; all three are splash status strings.
     */
    val messageResIds = listOf(R.string.splash_loading, R.string.splash_preparing, R.string.splash_almost_ready)
    /**
     * An inner class, so it reads this fragment's binding and activity.
     */
    val nativeAdEngine = NativeAdEngine()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built on the application context rather than the activity.
        prefsHelper = ContextHolder(requireContext().applicationContext)
        appContext = prefsHelper
        welcomeText = getString(R.string.lets_start)
        binding.messageText.text = getString(messageResIds[0])
        binding.progressBar.max = delayMillis
        runnable = ProgressRunnable(this, 10)
        // The first progress tick runs 10 ms after the view is created.
        handler.postDelayed(runnable, 10)
        viewLifecycleOwner.lifecycleScope.launch { LaunchSetupCoroutine(this, this@StartFragment).launchSetup() }
        binding.actionText.setOnClickListener {
            activity?.let { InterstitialAdManager.showAd(it, true, interstitialAdConfig, SplashInterstitialHandler(this, 0)) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the progress runnable is removed; coroutines on the view scope are cancelled with
        // the view.
        handler.removeCallbacks(runnable)
    }

    /** Special mode: the ad flow ends in the route of SplashInterstitialHandler's mode 1. */
    fun routeNext() {
        activity?.let { InterstitialAdManager.showAd(it, true, interstitialAdConfig, SplashInterstitialHandler(this, 1)) }
    }

    /** After the splash interstitial: the native ad slot, then the start button typed out. */
    inner class NativeAdEngine {
        fun loadAndShowNativeAd() {
            (activity as? MainActivity)?.showNativeAd(
                binding.adLayout.nativeAdContainer,
                binding.adLayout.admobNativeContainer,
                AppUtils.splashNativeLayout,
                AppUtils.splashNativeEnabled,
                AppUtils.splashNativeAdId
            ) { }
            // The button appears right after the ad is requested, since the ad's callback is empty
            // and nothing waits for a load.
            binding.actionText.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch { TypewriterEffect(this@StartFragment).typeOut() }
        }
    }

    companion object {
        fun navigateToOnBoarding(fragment: StartFragment, navController: NavController) {
            // The guard keeps a second call, or a call made after leaving the splash, from
            // navigating again.
            if (navController.currentDestination?.id == R.id.startFragment) {
                // Popping startFragment inclusively takes the splash off the back stack, so Back
                // cannot return to it.
                navController.popBackStack(R.id.startFragment, true)
                navController.navigate(R.id.onBoardingFragment)
            }
        }

        /**
         * Follows the same guard and pop as navigateToOnBoarding, but targets
         * onBoardingNewFragment.
         */
        fun navigateToOnBoardingNew(navController: NavController) {
            if (navController.currentDestination?.id == R.id.startFragment) {
                navController.popBackStack(R.id.startFragment, true)
                navController.navigate(R.id.onBoardingNewFragment)
            }
        }
    }
}
