package com.example.audioeditor.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import billing.BillingState
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import data.AppHolder
import app.databinding.ChooseInterestBinding
import events.AppEvents
import app.onboarding.FeatureAdapter
import features.FeatureItem
import utils.chooseInterestNativeAdId
import utils.chooseInterestNativeEnabled
import utils.customNativeLayout
import app.audio2.hide
import utils.nativeAdConfig
import app.audio2.setSafeOnClickListener
import app.audio2.showLog

class ChooseInterestFragment : Fragment() {
    /**
     * The binding is created once per fragment instance. A view recreated after the back stack
     * reuses the same root view object.
     */
    private val binding by lazy { ChooseInterestBinding.inflate(layoutInflater) }
    private val appHolder by lazy { AppHolder.get(requireContext()) }
    var mainActivity: MainActivity? = null
    private var selectedInterest: Int = 0
    private lateinit var featureAdapter: FeatureAdapter

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recording this destination on MainActivity lets the app restart at this screen. Every
        // onboarding fragment overwrites the same field in onCreate.
        MainActivity.startFragmentId = R.id.chooseInterestFragment
        try {
            // The observer is tied to the fragment lifecycle, so it is removed when the fragment
            // is destroyed. Any exception from registering it is only logged, so the screen still
            // opens.
            AppEvents.liveEvent.observe(this) {
            }
        } catch (e: Exception) {
            showLog("testing tag Dead Exception $e")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the same two window flags that the onboarding screens set, so this screen is
        // drawn with normal window behaviour even when it is reached straight from onboarding.
        getActivity()?.getWindow()?.clearFlags(512)
        getActivity()?.getWindow()?.clearFlags(1024)

        mainActivity?.logScreenView("choose_interest_fragment")
        mainActivity?.logAnalyticsEvent("prefer_on_boarding_screen_landed")

        // Back navigation is disabled on this screen
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        // Registering with viewLifecycleOwner drops the callback when the view is destroyed. The
        // empty handler consumes back presses while this screen is shown.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        // Grid order follows this list. With two columns, 19 items fill nine full rows and leave
        // one item alone in the tenth.
        val featureList = listOf(
            FeatureItem(R.drawable.ic_interest_trim, "Trim Audio"),
            FeatureItem(R.drawable.ic_interest_insert, "Insert Audio"),
            FeatureItem(R.drawable.ic_interest_split, "Split Audio"),
            FeatureItem(R.drawable.ic_interest_merge, "Merge Audios"),
            FeatureItem(R.drawable.ic_interest_vta, "Video to Audio"),
            FeatureItem(R.drawable.ic_interest_convert, "Convert Audio"),
            FeatureItem(R.drawable.ic_interest_att, "Audio to Text"),
            FeatureItem(R.drawable.ic_interest_atv, "Audio to Video"),
            FeatureItem(R.drawable.ic_interest_tta, "Text to Audio"),
            FeatureItem(R.drawable.ic_interest_compress, "Compress Audio"),
            FeatureItem(R.drawable.ic_interest_reverse, "Reverse Audio"),
            FeatureItem(R.drawable.ic_interest_blank, "Blank Audio"),
            FeatureItem(R.drawable.ic_interest_record, "Record"),
            FeatureItem(R.drawable.ic_interest_lr_splitter, "L/R Splitter"),
            FeatureItem(R.drawable.ic_interest_noise_remover, "Noise Remover"),
            FeatureItem(R.drawable.ic_interest_speed, "Audio Speed"),
            FeatureItem(R.drawable.ic_interest_booster, "Volume Booster"),
            FeatureItem(R.drawable.ic_interest_equalizer, "Equalizer"),
            FeatureItem(R.drawable.ic_interest_silence_remover, "Silence Remover"),
        )
        // Ads load only when all three premium signals say non-premium: the in-memory flag, the
        // LiveData value and the stored "premium_user" preference. A null LiveData value does not
        // equal false, so no ad is requested until billing has posted a value.
        if (!BillingState.premium && BillingState.premiumLiveData.value == false &&
            appHolder?.context?.getSharedPreferences("app_data", 0)?.getBoolean("premium_user", false) == false
        ) {
            (activity as MainActivity).loadNativeAd(
                binding.nativeAdInclude.nativeAdContainer,
                binding.nativeAdInclude.admobNativeContainer,
                chooseInterestNativeAdId,
                chooseInterestNativeEnabled,
                nativeAdConfig,
                customGoogleLayout = customNativeLayout,
            ) {
            }
        }
        // The observer is bound to the activity's lifecycle, not viewLifecycleOwner, so it
        // outlives this view. Once the user turns premium, the ad container is hidden without
        // reloading the screen.
        BillingState.premiumLiveData.observe(activity as MainActivity) { isPremium ->
            if (isPremium == true) binding.nativeAdInclude.nativeAdContainer.hide()
        }
        featureAdapter = FeatureAdapter(featureList) {
        }

        binding.recyclerView.run {
            // Two columns per row. The context may be null only if the fragment is detached, which
            // cannot happen during onViewCreated.
            layoutManager = GridLayoutManager(this@ChooseInterestFragment.context, 2)
            adapter = featureAdapter
            // Fixed size is valid because the list is built once here and never changes.
            setHasFixedSize(true)
            // With no item animator, selection changes redraw at once instead of cross-fading.
            itemAnimator = null
        }

        binding.btnSave.setSafeOnClickListener {
        }
    }
}
