package com.example.audioeditor.ui.fragments.onboarding

import adapters.OnBoardingPagerAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import billing.BillingState
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import data.AppHolder
import app.databinding.OnBoardingBinding
import events.AppEvents
import utils.customNativeLayout
import app.audio2.hide
import utils.nativeAdConfig
import utils.onboardingNativeAdId
import utils.onboardingNativeEnabled
import app.audio2.setSafeOnClickListener
import app.audio2.showLog

class OnBoardingFragment : Fragment() {
    private val binding by lazy { OnBoardingBinding.inflate(layoutInflater) }
    private val appHolder by lazy { AppHolder.get(requireContext()) }
    var mainActivity: MainActivity? = null
    val sdkInt = Build.VERSION.SDK_INT

    private fun applyWindowFlags() {
        val window = requireActivity().window
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this@OnBoardingFragment.context?.let {
                statusBarColor = ContextCompat.getColor(it, R.color.onboarding_blue)
                navigationBarColor = ContextCompat.getColor(it, R.color.onboarding_blue)
            }
            decorView.run {
                systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity.startFragmentId = R.id.onBoardingFragment
        try {
            AppEvents.liveEvent.observe(this) {
            }
        } catch (e: Exception) {
            showLog("testing tag Dead Exception $e")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        getActivity()?.getWindow()?.addFlags(512)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        getActivity()?.getWindow()?.clearFlags(512)
        getActivity()?.getWindow()?.clearFlags(1024)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.logScreenView("onboarding_fragment")

        // The dots indicator's bottom margin is raised by the system navigation bar height so it
        // is not drawn under the bar.
        var params: ViewGroup.MarginLayoutParams? =
            binding.dotsIndicator.getLayoutParams() as ViewGroup.MarginLayoutParams?

        val navigationBarHeight: Number? = activity
            ?.getResources()
            ?.getIdentifier("navigation_bar_height", "dimen", "android")?.let { resourceId: Int ->
                if (resourceId > 0) {
                    // If the platform dimension exists, its pixel size is used. A missing resource
                    // gives 0, which leaves a zero bottom margin.
                    activity?.getResources()?.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }

        navigationBarHeight?.toInt()?.let { barHeight ->
            params?.setMargins(0, 0, 0, barHeight)
        }
        binding.dotsIndicator.setLayoutParams(params)

        // Runs after the margin adjustment. It sets the status and navigation bar colours and asks
        // for dark bar icons on the light background.
        applyWindowFlags()

        // Unlike ChooseInterestFragment, the premium or failed-check branch hides the whole ad
        // layout, not only the native container.
        if (!BillingState.premium && BillingState.premiumLiveData.value == false &&
            appHolder?.context?.getSharedPreferences("app_data", 0)?.getBoolean("premium_user", false) == false
        ) {
            (activity as MainActivity).loadNativeAd(
                binding.nativeAdInclude.nativeAdContainer,
                binding.nativeAdInclude.admobNativeContainer,
                onboardingNativeAdId,
                onboardingNativeEnabled,
                nativeAdConfig,
                customGoogleLayout = customNativeLayout,
            ) {
            }
        } else binding.nativeAdInclude.adLayout.hide()
        // This runs even after a load was requested, so turning the remote switch off always
        // removes the ad slot, whatever the premium state.
        if (!onboardingNativeEnabled) binding.nativeAdInclude.adLayout.hide()

        // Bound to the activity lifecycle, so it keeps working after this view is gone. It only
        // ever hides the container and never shows it again.
        BillingState.premiumLiveData.observe(activity as MainActivity) { isPremium ->
            if (isPremium == true) binding.nativeAdInclude.nativeAdContainer.hide()
        }

        // fragment setup
        val fragmentArrayAdapter = OnBoardingPagerAdapter(childFragmentManager, lifecycle)
        // Page order is insertion order. itemCount is 3, so valid page indexes are 0 to 2.
        fragmentArrayAdapter.add(OnBoardingScreenFragment1(), "1st")
        fragmentArrayAdapter.add(OnBoardingScreenFragment2(), "2nd")
        fragmentArrayAdapter.add(OnBoardingScreenFragment3(), "3rd")
        var pageIndex = 0
        binding.viewPager.adapter = fragmentArrayAdapter
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })

        binding.btnDone.setSafeOnClickListener {
            // Moves one page forward. On the last page, index 2 gives 3, which fails the bound
            // check, so the button does nothing.
            pageIndex = binding.viewPager.currentItem + 1
            if (pageIndex < fragmentArrayAdapter.itemCount) {
                binding.viewPager.currentItem = pageIndex
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
