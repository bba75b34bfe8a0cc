package com.example.audioeditor.ui.fragments.onboarding

import adapters.OnBoardingPagerAdapter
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
import app.databinding.OnBoardingNewBinding
import events.AppEvents
import app.audio2.hide
import utils.nativeAdConfig
import utils.onboardingNativeAdId
import utils.onboardingNativeEnabled
import app.audio2.setSafeOnClickListener
import app.audio2.showLog

class OnBoardingNewFragment : Fragment() {
    private val binding by lazy { OnBoardingNewBinding.inflate(layoutInflater) }
    private val appHolder by lazy { AppHolder.get(requireContext()) }
    var mainActivity: MainActivity? = null

    private fun applyWindowFlags() {
        val window = requireActivity().window
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this@OnBoardingNewFragment.context?.let {
                statusBarColor = ContextCompat.getColor(it, R.color.ob1_blue)
                navigationBarColor = ContextCompat.getColor(it, R.color.ob1_blue)
            }
            decorView.run {
                systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity.startFragmentId = R.id.onBoardingNewFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        activity?.let { it.window?.setFlags(512, 512) }
        activity?.let { it.window?.setFlags(1024, 1024) }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        getActivity()?.getWindow()?.clearFlags(512)
        getActivity()?.getWindow()?.clearFlags(1024)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // App-open count from the shared "app_data" preferences. The count must be present,
        // because the force-unwrap that follows throws when the value is null.
        val openCount = appHolder?.context?.getSharedPreferences("app_data", 0)?.getInt("app_open_count", 0)
        // Ads and the event observer are set up only after more than three opens, so launches 1 to
        // 3 show onboarding without ads.
        if (openCount!! > 3) {
            try {
                activity?.let {
                    // Bound to the activity lifecycle rather than the fragment, so the observer
                    // stays registered after this fragment is gone.
                    AppEvents.liveEvent.observe(it) {
                    }
                }
            } catch (e: Exception) {
                showLog("testing tag Dead Exception $e")
            }
            if (!BillingState.premium && BillingState.premiumLiveData.value == false &&
                appHolder?.context?.getSharedPreferences("app_data", 0)?.getBoolean("premium_user", false) == false
            ) {
                (activity as MainActivity).loadNativeAd(
                    binding.nativeAdInclude.nativeAdContainer,
                    binding.nativeAdInclude.admobNativeContainer,
                    onboardingNativeAdId,
                    onboardingNativeEnabled,
                    nativeAdConfig,
                ) {
                }
            }

            // Hides the ad once premium becomes true. Like the ad load, it is registered only
            // after more than three app opens.
            BillingState.premiumLiveData.observe(activity as MainActivity) { isPremium ->
                if (isPremium == true) binding.nativeAdInclude.nativeAdContainer.hide()
            }
        }

        mainActivity?.logScreenView("onboarding_fragment")

        var params: ViewGroup.MarginLayoutParams? =
            binding.dotsIndicator.getLayoutParams() as ViewGroup.MarginLayoutParams?

        val navigationBarHeight: Number? = activity
            ?.getResources()
            ?.getIdentifier("navigation_bar_height", "dimen", "android")?.let { resourceId: Int ->
                if (resourceId > 0) {
                    activity?.getResources()?.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }

        navigationBarHeight?.toInt()?.let { barHeight ->
            params?.setMargins(0, 0, 0, barHeight)
        }
        // setLayoutParams runs even if no margin was applied, so the view is re-laid out with its
        // current params.
        binding.dotsIndicator.setLayoutParams(params)

        applyWindowFlags()

        // fragment setup
        val fragmentArrayAdapter = OnBoardingPagerAdapter(childFragmentManager, lifecycle)
        // Three pages in fixed order, so the Done button moves forward until the page at index 2.
        fragmentArrayAdapter.add(OnBoardingScreenNewFragment1(), "1st")
        fragmentArrayAdapter.add(OnBoardingScreenNewFragment2(), "2nd")
        fragmentArrayAdapter.add(OnBoardingScreenNewFragment3(), "3rd")
        var pageIndex = 0
        binding.viewPager.adapter = fragmentArrayAdapter
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })

        binding.btnDone.setSafeOnClickListener {
            // Advances one page and stops at the last one. Finishing onboarding is not handled in
            // this listener.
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
