/*
 * Hosts a two-page pager (the recorder page at index 0, the listen page at index 1) with a tab
 * strip, a native ad area, a back handler and an exit confirmation dialog. onCreate subscribes to
 * AppEvents.event. onCreateView picks the opening page from mainActivity.exitRequested, registers
 * the back callback and returns the binding root. onViewCreated then builds the repository and
 * view model, starts recorder setup on the IO dispatcher, requests an ad for non-premium users,
 * fills the pager and finally calls initNativeAds. The shared position field drives which page
 * opens first and how hideBanner and initNativeAds behave.
 */
package com.example.audioeditor.ui.fragments.home.recorder

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.action.LiveDataObserver
import app.audio.filter.TrackPagerAdapter
import app.audio.selection.DismissActionListener
import app.context.ContextHolder
import app.databinding.FragmentMainRecorderBinding
import app.databinding.QuitDialogBinding
import app.listen.RecordingsViewModel
import app.listen.RecordingsViewModelFactory
import app.recorder.ui.QuitDialogClickListener
import app.recorder.ui.initialiseRecorder
import app.recorder.ui.RecorderLazyLoader
import app.recorder.ui.RecorderPageChangeListener
import app.recorder.ui.collectRecorderState
import app.recorder.ui.RecorderVisibilityHandler
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment
import events.AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import repository.CommandCallback
import app.audio2.AppUtils

class MainRecorderFragment : Fragment() {
    /**
     * Lazy caches its value, so every getBinding() call after the first returns the same binding
     * object built by RecorderLazyLoader with code 0.
     */
    private val binding: Lazy<FragmentMainRecorderBinding> =
        lazy(RecorderLazyLoader(this, 0))
    val contextProvider: Lazy<ContextHolder?> =
        lazy(RecorderLazyLoader(this, 3))
    /**
     * Set in onCreateView to 1 when the activity's exitRequested is true, otherwise 0; hideBanner
     * and initNativeAds read it.
     */
    var position: Int = DEFAULT_POSITION
    lateinit var appRepo: CommandCallback
    lateinit var viewModel: RecordingsViewModel
    var mainActivity: MainActivity? = null
    /**
     * Starts false; showExitDialog sets it to true just before the dialog appears.
     */
    val loadingState = MutableLiveData(false)

    companion object {
        @JvmStatic
        fun showExitDialog(fragment: MainRecorderFragment) {
            val quitDialogBinding: Lazy<QuitDialogBinding> =
                lazy(RecorderLazyLoader(fragment, 2))
            val dialogBuilder =
                fragment.context?.let { context ->
                    AlertDialog.Builder(
                        context,
                        R.style.CustomAlertDialogStyle
                    )
                }
            val dialogView = quitDialogBinding.value.getRoot()
            dialogBuilder?.setView(dialogView)
            val alertDialog = dialogBuilder?.create()

            // getString needs an attached context, so the message is only set while the fragment
            // has one.
            if (fragment.context != null) {
                quitDialogBinding.value.tvMessage.setText(fragment.getString(R.string.are_you_sure_you_want_to_quit))
            }

            quitDialogBinding.value.cancelText.setOnClickListener(
                QuitDialogClickListener(
                    fragment,
                    Ref.ObjectRef<AlertDialog?>().apply { element = alertDialog },
                    Ref.ObjectRef<ConstraintLayout?>().apply { element = dialogView },
                    0
                )
            )
            quitDialogBinding.value.confirmText.setOnClickListener(
                QuitDialogClickListener(
                    fragment,
                    Ref.ObjectRef<AlertDialog?>().apply { element = alertDialog },
                    Ref.ObjectRef<ConstraintLayout?>().apply { element = dialogView },
                    1
                )
            )

            alertDialog?.setOnDismissListener(
                DismissActionListener(
                    8,
                    fragment,
                    alertDialog,
                    dialogView
                )
            )
            fragment.loadingState.setValue(true)
            alertDialog!!.show()
        }

        const val DEFAULT_POSITION: Int = 0
    }

    private fun loadNativeAd() {
        try {
            // The launch uses lifecycleScope, so collectRecorderState is cancelled when the
            // fragment is destroyed. The catch only sees exceptions thrown by launch itself, not
            // ones thrown inside the coroutine.
            lifecycleScope.launch { collectRecorderState(this@MainRecorderFragment) }
        } catch (e: java.lang.Exception) {
            AppUtils.log(e)
        }
    }

    fun getBinding(): FragmentMainRecorderBinding = binding.value

    /** The recordings list the view model emits goes to the Listen page. */
    fun showFiles(list: ArrayList<*>?) {
        childFragmentManager.fragments.filterIsInstance<ListenFragment>().forEach { it.showFiles(list) }
    }

    /**
     * When a child calls, the ad is hidden only if position is 1. For example, childCalling true
     * with position 0 leaves it visible, while any non-child call always hides it.
     */
    fun hideBanner(childCalling: Boolean) {
        AppUtils.log("testing tag hello hideeeee")
        AppUtils.log("childcalling = $childCalling position = $position")
        if (childCalling) {
            if (position == 1) {
                AppUtils.hide(getBinding().layoutNative.root)
            }
        } else {
            AppUtils.hide(getBinding().layoutNative.root)
        }
    }

    fun initNativeAds() {
        AppUtils.log("testing tag set native called")
        try {
            // On page 0 it observes AppEvents.event with viewLifecycleOwner, which exists only
            // after onCreateView. On any other page it loads the ad only while a view exists.
            if (position == 0) {
                AppEvents.event.observe(
                    this@MainRecorderFragment.viewLifecycleOwner,
                    LiveDataObserver(8, RecorderVisibilityHandler(this, 3))
                )
            } else if (getView() != null) {
                loadNativeAd()
            }
        } catch (e: java.lang.Exception) {
            AppUtils.log("testing tag Dead Exception $e")
        }
    }

    fun showBanner() {
        AppUtils.log("postion show = $position")
        AppUtils.log("testing tag showwwwwww")
        AppUtils.show(getBinding().layoutNative.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // The owner here is the fragment itself, so this observer lives until the fragment is
            // destroyed, not just its view. It is registered before super.onCreate.
            AppEvents.event
                    .observe(
                        this@MainRecorderFragment,
                        LiveDataObserver(8, RecorderVisibilityHandler(this, 0))
                    )
        } catch (e: java.lang.Exception) {
            AppUtils.log(e)
        }
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The nullable cast yields null when there is no activity, but it throws if the activity
        // is of another type.
        mainActivity = activity as MainActivity?
        Log.d("AUDIO EDITOR TAG", "onCreateView: " + mainActivity?.exitRequested)
        // The second tab is opened when the activity asks for it
        this.position = if (mainActivity?.exitRequested == true) 1 else DEFAULT_POSITION

        // The callback is enabled from the start and runs the same RecorderLazyLoader code 1
        // action that btnBack uses. Because it is registered with the view lifecycle owner, it is
        // removed when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { RecorderLazyLoader<Unit>(this@MainRecorderFragment, 1)() }
        }

        activity?.onBackPressedDispatcher
            ?.addCallback(getViewLifecycleOwner(), callback)

        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("recorder_fragment")

        // appRepo is only assigned when a context is present, and the view model factory below
        // reads it, so this step must come first.
        context?.let {
            appRepo = CommandCallback(it)
        }

        // Using this fragment's viewModelStore scopes the RecordingsViewModel to the fragment, so
        // it survives view recreation within the same fragment instance.
        viewModel = ViewModelProvider(
            viewModelStore,
            RecordingsViewModelFactory(appRepo, 0), defaultViewModelCreationExtras
        )[RecordingsViewModel::class.java]

        // This is a new scope that is not tied to any lifecycle, so initialiseRecorder runs off
        // the main thread and is not cancelled with the fragment.
        CoroutineScope(Dispatchers.IO).launch { initialiseRecorder(this@MainRecorderFragment) }


        // The native ad is only loaded for users that are not premium
        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
            val preferences = contextProvider.value
            if (preferences != null && !preferences.context
                    .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getBoolean("premium_user", false)
            ) {
                // This local value shadows the mainActivity field for the rest of the block.
                val mainActivity: MainActivity = getActivity() as MainActivity
                val nativeAdContainer: ConstraintLayout =
                    getBinding().layoutNative.nativeAdContainer as ConstraintLayout
                val admobNativeContainer: FrameLayout =
                    getBinding().layoutNative.admobNativeContainer as FrameLayout

                mainActivity.loadNativeAd(
                    nativeAdContainer,
                    admobNativeContainer,
                    AppUtils.nativeAdId,
                    AppUtils.recorderNativeLayout,
                    AppUtils.recorderNativeEnabled,
                    false,
                    true,
                    callback = RecorderVisibilityHandler(this, 1)
                )
            }
        }
        // The owner is the activity, so this observer stays active for the activity's lifecycle
        // rather than this fragment's view.
        BillingHelper.premiumLiveData
            .observe(
                getActivity() as MainActivity,
                LiveDataObserver(8, RecorderVisibilityHandler(this, 2))
            )

        // Cleared after onCreateView has read it, so a later view recreation opens page 0 unless
        // the activity sets the flag again.
        mainActivity?.exitRequested = false

        // The order pages are added in fixes their indexes: Recorder is 0 and Listen is 1,
        // matching the values position can take. Titles fall back to English literals when there
        // is no context.
        val adapter = TrackPagerAdapter(
            getChildFragmentManager(),
            0
        )
        adapter.addFragment(
            RecorderFragment(),
            if (getContext() == null) "Recorder" else getString(R.string.recorder)
        )
        adapter.addFragment(
            ListenFragment(),
            if (getContext() == null) "Listen" else getString(R.string.listen)
        )

        getBinding().viewPager.setAdapter(adapter)

        Log.d("AUDIO EDITOR TAG", "onViewCreated: position $position")

        // Selecting the page before setupWithViewPager means the tabs are built from the adapter
        // titles with this page already current.
        getBinding().viewPager.setCurrentItem(position)
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager)

        AppUtils.log("333333 position $position")
        // Called last among the setup steps because it relies on position and on
        // viewLifecycleOwner being available.
        initNativeAds()

        AppUtils.setOnClick(getBinding().btnBack, RecorderLazyLoader(this, 1))

        // The listener is added after setCurrentItem, so the initial page selection is never
        // reported to it.
        getBinding().viewPager
            .addOnPageChangeListener(RecorderPageChangeListener(this, 0))
    }
}
