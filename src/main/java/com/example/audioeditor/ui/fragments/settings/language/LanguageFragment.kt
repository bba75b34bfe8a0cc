package com.example.audioeditor.ui.fragments.settings.language

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.audioeditor.MainActivity
import app.databinding.LanguageFragmentBinding
import events.AppEvents
import k6.o_2
import app.language.LanguageAdapter
import app.language.LanguageModel
import app.context.ContextHolder
import app.audio2.AppUtils
import app.audio2.setSafeOnClickListener
import java.util.Locale

class LanguageFragment : Fragment() {
    lateinit var binding: LanguageFragmentBinding
    var mainActivity: MainActivity? = null
    val contextHolder by lazy { context?.let { ContextHolder(it) } }
    val pendingLanguages = ArrayList<LanguageModel>()
    val adapter by lazy {
        // Selecting a row only updates the header text and flag; nothing is stored or applied
        // until the apply button is pressed.
        LanguageAdapter(pendingLanguages) { languageModel ->
            AppUtils.dLog("Language Selected ${languageModel.code} ${languageModel.name}")
            binding.tvLanguage.text = languageModel.name
            Glide.with(binding.ivFlag).load(languageModel.drawable).apply(RequestOptions()).into(binding.ivFlag)
        }
    }
    val handler = Handler()
    /**
     * Refreshes the list after the fragment resumes; posting it keeps the refresh off the onResume
     * call itself.
     */
    val deferredTask = Runnable {
        adapter.notifyDataSetChanged()
    }

    /**
     * The destination check ignores repeated taps after the first one has already navigated away.
     * Popping this screen inclusively keeps it off the back stack, so back from onboarding does
     * not return here.
     */
    fun navigateToOnBoarding(navController: NavController) {
        if (navController.currentDestination?.id == R.id.languageFragment2) {
            navController.popBackStack(R.id.languageFragment2, true)
            navController.navigate(R.id.onBoardingFragment, null, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Observing can throw here; the exception is logged and creation continues.
        try {
            AppEvents.event.observe(this) {
                AppUtils.dLog("Event received in language screen $it")
            }
        }catch (e : Exception){
            AppUtils.dLog("testing tag Dead Exception $e")
        }
        // The base onCreate runs after the observer is attached.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View =
            layoutInflater.inflate(R.layout.fragment_language, container, false)
        binding = LanguageFragmentBinding.bind(root)
        val window = activity?.window
        // This call is replaced by the next one on the same decor view, so only the light bar
        // flags stay in effect.
        window?.decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        val decorView: View? = window?.decorView
        decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        activity?.window
            ?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // A nullable cast leaves this null when the fragment is detached; it throws if the host is
        // another activity type.
        mainActivity = (activity as MainActivity?)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending refresh here stops it from running against a paused fragment.
        handler.removeCallbacks(deferredTask)
    }

    override fun onResume() {
        super.onResume()
        // A zero delay still queues the refresh behind work already posted to the main thread.
        handler.postDelayed(deferredTask, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isCalledFromOnBoarding = contextHolder?.getPreference("language_called_from_splash", false)
        // When opened from the splash flow there is no screen to go back to, so the back arrow is
        // hidden and system back is consumed.
        if (isCalledFromOnBoarding == true){
            binding.ivBack.visibility = View.GONE
            // Swallows back presses while the screen is shown from the splash flow
            val backPressCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
            // Tying the callback to the view lifecycle removes it when the view is destroyed, so
            // back handling elsewhere is not blocked.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        }

        // The ad loads only when both premium flags say the user is not premium; a null live value
        // also skips the ad.
        if (!BillingHelper.isPremium && BillingHelper.premiumLiveData.value == false) {
            (activity as MainActivity).loadNativeAd(
                binding.nativeAdContainer3.nativeAdContainer,
                binding.nativeAdContainer3.admobNativeContainer,
                AppUtils.languagesNative,
                AppUtils.languagesNativeTablet,
                AppUtils.sharedPreferencesNativeLanguage,
                AutoHandleAds = AppUtils.languagesNativeAutoHandle
            ) {
                AppUtils.dLog(
                    "Bool nativeadShow : $it ${BillingHelper.isPremium} ${
                        BillingHelper.premiumLiveData.value
                    }"
                )
            }
        }

        // The observer is bound to the activity, not the view, so it outlives this fragment's
        // view.
        BillingHelper.premiumLiveData.observe(activity as MainActivity){
            AppUtils.dLog(
                "Bool Premium Status Activity Observer : ${
                    BillingHelper.premiumLiveData.value
                } ${BillingHelper.isPremium}"
            )
        }

        context?.apply {
            val langList = mutableListOf<LanguageModel>()
            var name = getString(R.string.english)
            langList.add(LanguageModel(name, "en", ContextCompat.getDrawable(this, R.drawable.flag_usa)))
            name = getString(R.string.arabic)
            langList.add(LanguageModel(name, "ar", ContextCompat.getDrawable(this, R.drawable.flag_saudia)))
            name = getString(R.string.bengali)
            langList.add(LanguageModel(name, "bn", ContextCompat.getDrawable(this, R.drawable.flag_bangli)))
            name = getString(R.string.chinese)
            langList.add(LanguageModel(name, "zh", ContextCompat.getDrawable(this, R.drawable.flag_china)))
            name = getString(R.string.dutch)
            langList.add(LanguageModel(name, "nl", ContextCompat.getDrawable(this, R.drawable.flag_dutch)))
            name = getString(R.string.french)
            langList.add(LanguageModel(name, "fr", ContextCompat.getDrawable(this, R.drawable.flag_french)))
            name = getString(R.string.german)
            langList.add(LanguageModel(name, "de", ContextCompat.getDrawable(this, R.drawable.flag_german)))
            name = getString(R.string.hindi)
            langList.add(LanguageModel(name, "hi", ContextCompat.getDrawable(this, R.drawable.flag_india)))
            name = getString(R.string.indonesian)
            langList.add(LanguageModel(name, "in", ContextCompat.getDrawable(this, R.drawable.flag_indonesia)))
            name = getString(R.string.italian)
            langList.add(LanguageModel(name, "it", ContextCompat.getDrawable(this, R.drawable.flog_itlay)))
            name = getString(R.string.japanese)
            langList.add(LanguageModel(name, "ja", ContextCompat.getDrawable(this, R.drawable.flag_japan)))
            name = getString(R.string.korean)
            langList.add(LanguageModel(name, "ko", ContextCompat.getDrawable(this, R.drawable.flag_korea)))
            name = getString(R.string.malay)
            langList.add(LanguageModel(name, "ms", ContextCompat.getDrawable(this, R.drawable.flag_malay)))
            name = getString(R.string.persian)
            langList.add(LanguageModel(name, "fa", ContextCompat.getDrawable(this, R.drawable.flag_persian)))
            name = getString(R.string.polish)
            langList.add(LanguageModel(name, "pl", ContextCompat.getDrawable(this, R.drawable.flag_polish)))
            name = getString(R.string.portuguese)
            langList.add(LanguageModel(name, "pt", ContextCompat.getDrawable(this, R.drawable.flag_portgues)))
            name = getString(R.string.romanian)
            langList.add(LanguageModel(name, "ro", ContextCompat.getDrawable(this, R.drawable.flag_vietnam)))
            name = getString(R.string.russian)
            langList.add(LanguageModel(name, "ru", ContextCompat.getDrawable(this, R.drawable.flag_russia)))
            name = getString(R.string.spanish)
            langList.add(LanguageModel(name, "es", ContextCompat.getDrawable(this, R.drawable.flag_spain)))
            name = getString(R.string.tamil)
            langList.add(LanguageModel(name, "ta", ContextCompat.getDrawable(this, R.drawable.flag_tamil)))
            name = getString(R.string.thai)
            langList.add(LanguageModel(name, "th", ContextCompat.getDrawable(this, R.drawable.flag_thai)))
            name = getString(R.string.turkish)
            langList.add(LanguageModel(name, "tr", ContextCompat.getDrawable(this, R.drawable.flag_turkey)))
            name = getString(R.string.urdu)
            langList.add(LanguageModel(name, "ur", ContextCompat.getDrawable(this, R.drawable.flag_pakistan)))
            // Entries are ordered by their localized display name, so the order follows the
            // current app language.
            if (langList.size > 1){
                langList.sortWith(compareBy { it.name })
            }

            // The stored language is read once per entry; the entry whose code equals it fills the
            // header instead of the list, so the list holds every other language. With nothing
            // stored, the device locale's language code is the fallback.
            langList.forEach { currentModel ->
                // Fetch the current language, resort to device default if none stored
                val currentAppLanguageCode =
                    contextHolder?.getPreference("change_language", Locale.getDefault().language)
                // A code that matches no entry leaves the header unset and every language in the
                // list.
                if (currentAppLanguageCode != currentModel.code) {
                    pendingLanguages.add(currentModel)
                } else {
                    binding.tvLanguage.text = currentModel.name
                    Glide.with(binding.ivFlag).load(currentModel.drawable).apply(RequestOptions().d(o_2.a))
                        .into(binding.ivFlag)
                }

            }
        }
        // The adapter is attached after the list is filled, so the first layout already shows
        // every entry.
        binding.recycler.adapter = adapter

        binding.ivBack.setSafeOnClickListener {
            val fragNav = findNavController()
            fragNav.popBackStack()
        }
        binding.tvLanguage.setSafeOnClickListener {
            AppUtils.dLog("clickedBest image_clk")
        }
        binding.selectedImage.setSafeOnClickListener {
            AppUtils.dLog("clickedBest image_clk")
        }
        binding.btnApply.setSafeOnClickListener {
            AppUtils.dLog("clickedBest btn_clk")
            navigateToOnBoarding(findNavController())
        }

        // Marking the button selected gives it its active look from the start.
        binding.btnApply.isSelected = true
    }

    companion object {
        const val defaultFlag = 0
    }
}
