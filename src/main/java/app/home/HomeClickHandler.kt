/*
 * Routes taps on the home screen to feature screens, premium screens and rating prompts, and
 * builds the view bindings the home fragment uses, all from one class whose constructor index
 * picks the job. invoke is the single entry point: index 0 inflates and checks the home layout, 1
 * through 25 run handleClick, and all other indexes inflate a dialog or sheet binding. Inside
 * handleClick, most tile indexes log an analytics event, write a feature number into the
 * fragment's lastClickedIndex and call back into the fragment, while index 1 is the branch that
 * reads lastClickedIndex and navigates. State is shared through the fragment (lastClickedIndex,
 * dialog fields, appPrefs), BillingHelper's two premium flags and MainActivity.remoteFlag.
 */
package app.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.action.DeferredAction
import app.ads.InterstitialAdManager
import app.audio.selection.DismissActionListener
import app.audio2.AppUtils
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.DialogRateUsBinding
import app.databinding.FragmentHomeBinding
import app.databinding.PermissionsSheetBinding
import app.databinding.PremiumSuggestionsBinding
import app.tasks.AlertDialogBuilder
import navigation.NavigationHelper
import billing.BillingHelper
import callbacks.Action
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.HomeFragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.databinding.AdLayoutBinding
import tasks.runner.DispatchRunnable
import util.ViewLookup as ViewFinder

/**
 * A zero-argument function object that also implements Action. The fragment it acts on and the
 * index that selects its behaviour are fixed at construction, so each distinct job needs its own
 * instance. The result type is Any because different indexes return either a binding or Unit.
 */
class HomeClickHandler2(val fragment: HomeFragment, val index: Int) : Lambda<Any?>(0), Action {

    /**
     * Performs the action for the current index and works through the fragment rather than
     * returning a value. Only invoke calls it, for indexes 1 through 25, so index 25 and any other
     * unlisted index reach the final else branch.
     */
    fun handleClick() {
        // Read once and shared by every navigate call below, except the index-10 destination,
        // which is given null options.
        val navOptions = AppUtils.navOptions
        // Indexes 1, 20, 21 and 22 navigate or open dialogs directly; the other indexes are tile
        // taps that turn the tile into a feature number.
        when (index) {
            // Only this branch reads lastClickedIndex; the tile branches set it before calling the
            // fragment's launch methods.
            1 -> {
                // Opens the screen for the feature picked on the home screen
                when (fragment.lastClickedIndex) {
                    // Most feature cases follow one pattern: build a bundle keyed selected_feature
                    // that carries the same number, look up the controller, and navigate only
                    // while home is the current destination. For example, lastClickedIndex 3 sends
                    // selected_feature=3 to the audio selection screen.
                    1 -> {
                        val bundle = bundleOf("selected_feature" to 1)
                        // Any exception from finding the controller or from navigating is caught
                        // and dropped, so the user stays on home with no message.
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            // Checking the current destination means a second tap that arrives
                            // after navigation has already left home does nothing, instead of
                            // pushing another copy of the destination.
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    2 -> {
                        val bundle = bundleOf("selected_feature" to 2)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    3 -> {
                        val bundle = bundleOf("selected_feature" to 3)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    4 -> {
                        val bundle = bundleOf("selected_feature" to 4)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // The bundle value comes from lastClickedIndex rather than a literal, but
                    // inside this branch that field is 5, so the result matches the other cases.
                    5 -> {
                        val bundle = Bundle()
                        bundle.putInt("selected_feature", fragment.lastClickedIndex)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Video-to-audio goes to its own selection screen and passes no arguments, so
                    // no selected_feature is set.
                    6 -> {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.videoSelectionFragment, null, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    7 -> {
                        val bundle = bundleOf("selected_feature" to 7)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Feature 8 opens its own screen directly, without an argument bundle.
                    8 -> {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.fragmentAudioToText, null, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    9 -> {
                        val bundle = bundleOf("selected_feature" to 9)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Unlike every other destination, this call passes null navigation options, so
                    // AppUtils.navOptions is not applied here.
                    10 -> {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.telroLixFragment, null, null)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    11 -> {
                        val bundle = bundleOf("selected_feature" to 11)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Feature 13 opens its screen without arguments. There is no case for 12 or
                    // 18, so those values fall to the empty else and nothing happens.
                    13 -> {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.blankAudioFragment, null, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Feature 14 is the only case that sends selected_feature to the recorder
                    // screen instead of the audio selection screen.
                    14 -> {
                        val bundle = bundleOf("selected_feature" to 14)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.mainRecorderFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // From 15 onward, every case present (15, 16, 17 and 19 to 23) goes to audio
                    // selection with its own number as selected_feature.
                    15 -> {
                        val bundle = bundleOf("selected_feature" to 15)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    16 -> {
                        val bundle = bundleOf("selected_feature" to 16)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    17 -> {
                        val bundle = bundleOf("selected_feature" to 17)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    19 -> {
                        val bundle = bundleOf("selected_feature" to 19)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    20 -> {
                        val bundle = bundleOf("selected_feature" to 20)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    21 -> {
                        val bundle = bundleOf("selected_feature" to 21)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    22 -> {
                        val bundle = bundleOf("selected_feature" to 22)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    23 -> {
                        val bundle = bundleOf("selected_feature" to 23)
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (navController.currentDestination?.id == R.id.homeFragment) {
                                navController.navigate(R.id.audioSelectionFragment, bundle, navOptions)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    else -> {
                    }
                }
            }

            // Indexes 2, 3, 8 and 18 share this flow: log the event, then either launch the
            // feature for premium users or route other users toward a premium screen.
            2 -> {
                // The event is logged before the premium check, so it counts every tap, whether or
                // not the feature opens.
                fragment.mainActivity?.logEvent("split_home_click")
                // Premium users go straight to the feature, others are sent to the premium screen
                if (BillingHelper.premium && BillingHelper.premiumLiveData.value == true) {
                    // Stores feature number 4; in the index-1 branch that number maps to audio
                    // selection with selected_feature=4.
                    fragment.lastClickedIndex = 4
                    fragment.launchSelectedFeature()
                } else {
                    val context = fragment.context
                    // A detached fragment has a null context, which counts as unavailable. The
                    // toast branch then finds no context either, so the tap produces no visible
                    // result.
                    val canOpenPremium = if (context != null) {
                        InterstitialAdManager.isPremiumScreenAvailable(context)
                    } else {
                        false
                    }
                    if (canOpenPremium) {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            // Variant 1 opens premiumSecondFragment, and any other value,
                            // including 0, opens premiumABTestFragment. Both receive
                            // lastScreen=home.
                            if (AppUtils.abTestVariant == 1) {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumSecondFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            } else {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumABTestFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        // Shown when the premium screen is unavailable for this context, so a free
                        // user still gets feedback.
                        val toastContext = fragment.context
                        if (toastContext != null) {
                            AppUtils.showToast(toastContext, "Buy Premium to access this feature.")
                        }
                    }
                }
            }

            // The merge tile uses the same gating as index 2 but stores feature number 5 for
            // premium users.
            3 -> {
                fragment.mainActivity?.logEvent("merge_home_click")
                if (BillingHelper.premium && BillingHelper.premiumLiveData.value == true) {
                    fragment.lastClickedIndex = 5
                    fragment.launchSelectedFeature()
                } else {
                    val context = fragment.context
                    val canOpenPremium = if (context != null) {
                        InterstitialAdManager.isPremiumScreenAvailable(context)
                    } else {
                        false
                    }
                    if (canOpenPremium) {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (AppUtils.abTestVariant == 1) {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumSecondFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            } else {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumABTestFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        val toastContext = fragment.context
                        if (toastContext != null) {
                            AppUtils.showToast(toastContext, "Buy Premium to access this feature.")
                        }
                    }
                }
            }

            // Tiles that are not gated need no check: they log the event, store the mapped feature
            // number and hand off to the fragment. Here tile 4 maps to feature 6, the video
            // selection screen.
            4 -> {
                fragment.mainActivity?.logEvent("video2audio_home_click")
                fragment.lastClickedIndex = 6
                fragment.launchSelectedFeature()
            }

            5 -> {
                fragment.mainActivity?.logEvent("convert_format_home_click")
                fragment.lastClickedIndex = 7
                fragment.launchSelectedFeature()
            }

            6 -> {
                fragment.mainActivity?.logEvent("audio2text_home_click")
                fragment.lastClickedIndex = 8
                fragment.launchSelectedFeature()
            }

            7 -> {
                fragment.mainActivity?.logEvent("audio2video_home_click")
                fragment.lastClickedIndex = 9
                fragment.launchSelectedFeature()
            }

            // Text-to-speech is gated like indexes 2 and 3. Premium users get feature 10, which
            // maps to telroLixFragment.
            8 -> {
                fragment.mainActivity?.logEvent("text2speech_home_click")
                if (BillingHelper.premium && BillingHelper.premiumLiveData.value == true) {
                    fragment.lastClickedIndex = 10
                    fragment.launchSelectedFeature()
                } else {
                    val context = fragment.context
                    val canOpenPremium = if (context != null) {
                        InterstitialAdManager.isPremiumScreenAvailable(context)
                    } else {
                        false
                    }
                    if (canOpenPremium) {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (AppUtils.abTestVariant == 1) {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumSecondFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            } else {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumABTestFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        val toastContext = fragment.context
                        if (toastContext != null) {
                            AppUtils.showToast(toastContext, "Buy Premium to access this feature.")
                        }
                    }
                }
            }

            9 -> {
                fragment.mainActivity?.logEvent("compress_home_click")
                fragment.lastClickedIndex = 11
                fragment.launchSelectedFeature()
            }

            10 -> {
                fragment.mainActivity?.logEvent("blank_home_click")
                fragment.lastClickedIndex = 13
                fragment.launchSelectedFeature()
            }

            // Recording calls the permission-aware launcher instead of launchSelectedFeature;
            // feature 14 maps to mainRecorderFragment.
            11 -> {
                fragment.mainActivity?.logEvent("record_home_click")
                fragment.lastClickedIndex = 14
                fragment.launchSelectedFeatureWithPermission()
            }

            12 -> {
                fragment.mainActivity?.logEvent("equalizer_home_click")
                fragment.lastClickedIndex = 15
                fragment.launchSelectedFeature()
            }

            // Volume also goes through the permission-aware launcher, although its feature number
            // 16 maps to the ordinary audio selection screen.
            13 -> {
                fragment.mainActivity?.logEvent("volume_home_click")
                fragment.lastClickedIndex = 16
                fragment.launchSelectedFeatureWithPermission()
            }

            14 -> {
                fragment.mainActivity?.logEvent("speed_home_click")
                fragment.lastClickedIndex = 17
                fragment.launchSelectedFeature()
            }

            15 -> {
                fragment.mainActivity?.logEvent("reverse_home_click")
                fragment.lastClickedIndex = 19
                fragment.launchSelectedFeature()
            }

            16 -> {
                fragment.mainActivity?.logEvent("LRsplitter_home_click")
                fragment.lastClickedIndex = 20
                fragment.launchSelectedFeature()
            }

            17 -> {
                fragment.mainActivity?.logEvent("noise_home_click")
                fragment.lastClickedIndex = 21
                fragment.launchSelectedFeature()
            }

            // Silence removal is the fourth gated tile; premium users get feature 22.
            18 -> {
                fragment.mainActivity?.logEvent("silence_home_click")
                if (BillingHelper.premium && BillingHelper.premiumLiveData.value == true) {
                    fragment.lastClickedIndex = 22
                    fragment.launchSelectedFeature()
                } else {
                    val context = fragment.context
                    val canOpenPremium = if (context != null) {
                        InterstitialAdManager.isPremiumScreenAvailable(context)
                    } else {
                        false
                    }
                    if (canOpenPremium) {
                        try {
                            val navController = NavigationHelper.findNavController(fragment)
                            if (AppUtils.abTestVariant == 1) {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumSecondFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            } else {
                                if (navController.currentDestination?.id == R.id.homeFragment) {
                                    navController.navigate(R.id.premiumABTestFragment, bundleOf("lastScreen" to "home"), navOptions)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        val toastContext = fragment.context
                        if (toastContext != null) {
                            AppUtils.showToast(toastContext, "Buy Premium to access this feature.")
                        }
                    }
                }
            }

            // Feature 23 is the highest number that has a navigation case.
            19 -> {
                fragment.mainActivity?.logEvent("ringtone_maker_home_click")
                fragment.lastClickedIndex = 23
                fragment.launchSelectedFeature()
            }

            // Asks for an in-app review on the second app open, only while remoteFlag is still
            // false. Otherwise it shows the app's own rate dialog once the open count is above 2.
            20 -> {
                // Typed as Any so one read could serve either a string or an int preference.
                // Because the value is the Int 0, the String branch below is never taken, and
                // getInt is used with a default of 0.
                val defaultCount: Any = 0
                val prefs = fragment.appPrefs
                val isSecondOpen = if (prefs != null) {
                    val sharedPreferences = prefs.context.getSharedPreferences("app_data", 0)
                    val openCount: Number = if (defaultCount is String) {
                        sharedPreferences.getString("app_open_count", defaultCount) as Int
                    } else {
                        sharedPreferences.getInt("app_open_count", defaultCount as Int)
                    }
                    // Example: an app_open_count of 2 gives true, while 3, a missing key (read as
                    // 0) or a null appPrefs give false.
                    openCount.toInt() == 2
                } else {
                    false
                }
                // remoteFlag is set before the request, so a later tap while it stays true goes to
                // the else branch. There, a count of exactly 2 fails the greater-than-2 test and
                // nothing is shown.
                if (isSecondOpen && !MainActivity.remoteFlag) {
                    MainActivity.remoteFlag = true
                    HomeFragment.requestInAppReview(fragment)
                } else {
                    // The count is read again here rather than reused. It stays 0 when appPrefs is
                    // null, so no dialog appears.
                    var appOpenCount = 0
                    val currentPrefs = fragment.appPrefs
                    if (currentPrefs != null) {
                        val sharedPreferences = currentPrefs.context.getSharedPreferences("app_data", 0)
                        val openCount: Number = if (defaultCount is String) {
                            sharedPreferences.getString("app_open_count", defaultCount) as Int
                        } else {
                            sharedPreferences.getInt("app_open_count", defaultCount as Int)
                        }
                        appOpenCount = openCount.toInt()
                    }
                    // Example: a count of 5 shows the rate dialog, while counts 0 to 2 show
                    // nothing on this path.
                    if (appOpenCount > 2) {
                        HomeFragment.showRateDialog(fragment)
                    }
                }
            }

            // Opens a premium screen only when every free-user signal agrees. Everything here,
            // including the controller lookup, sits inside one try, so any failure is silently
            // dropped.
            21 -> {
                try {
                    if (!BillingHelper.premium) {
                        val defaultPremium: Any = false
                        // Compares against Boolean false, so a null LiveData value does not match
                        // and the block is skipped until billing has reported a value.
                        if (BillingHelper.premiumLiveData.value == defaultPremium) {
                            val prefs = fragment.appPrefs
                            val isFreeUser = if (prefs != null) {
                                val sharedPreferences = prefs.context.getSharedPreferences("app_data", 0)
                                // defaultPremium is a Boolean, so none of the typed branches
                                // match, and the else reads premium_user with getBoolean and a
                                // default of false.
                                val premium: Boolean = when (defaultPremium) {
                                    is String -> sharedPreferences.getString("premium_user", defaultPremium) as Boolean
                                    is Int -> sharedPreferences.getInt("premium_user", defaultPremium) as Boolean
                                    is Long -> sharedPreferences.getLong("premium_user", defaultPremium) as Boolean
                                    is Float -> sharedPreferences.getFloat("premium_user", defaultPremium) as Boolean
                                    else -> sharedPreferences.getBoolean("premium_user", false)
                                }
                                !premium
                            } else {
                                false
                            }
                            // Reached only if BillingHelper.premium is false, the LiveData holds
                            // false, and the stored premium_user flag is false or missing. A null
                            // appPrefs counts as not free.
                            if (isFreeUser) {
                                val context = fragment.context
                                val canOpenPremium = if (context != null) {
                                    InterstitialAdManager.isPremiumScreenAvailable(context)
                                } else {
                                    false
                                }
                                if (canOpenPremium) {
                                    // This path has no toast fallback: when the premium screen is
                                    // unavailable, the call simply ends.
                                    val navController = NavigationHelper.findNavController(fragment)
                                    if (AppUtils.abTestVariant == 1) {
                                        if (navController.currentDestination?.id == R.id.homeFragment) {
                                            navController.navigate(R.id.premiumSecondFragment, bundleOf("lastScreen" to "home"), navOptions)
                                        }
                                    } else {
                                        if (navController.currentDestination?.id == R.id.homeFragment) {
                                            navController.navigate(R.id.premiumABTestFragment, bundleOf("lastScreen" to "home"), navOptions)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Builds and shows a full-screen dialog around the fragment's existing dialogBinding
            // root. It also posts a runnable on the main thread, and the same handler and runnable
            // are handed to the dialog's dismiss and close paths.
            22 -> {
                val context = fragment.context
                // Without a context no builder is made, so dialog stays null. The fragment fields
                // are still overwritten and the runnable is still posted below.
                val builder = if (context != null) {
                    AlertDialogBuilder(context, R.style.FullScreenAlertDialogStyle)
                } else {
                    null
                }
                // The dialog reuses the same root view, so detach it from any previous parent first
                val group = fragment.dialogBinding.root.parent as? ViewGroup
                group?.removeView(fragment.dialogBinding.root)
                val root = fragment.dialogBinding.root
                if (builder != null) {
                    // The safe call means prepare runs only when setView returns a non-null
                    // builder.
                    builder.setView(root)?.prepare()
                }
                val dialog = builder?.create()
                // Stored on the fragment together with its root, replacing any earlier dialog
                // reference held there.
                fragment.dialog = dialog
                fragment.dialogRoot = root
                if (dialog != null) {
                    val window = dialog.window
                    if (window != null) {
                        // Makes the window as large as its parent allows and removes the default
                        // dialog background, so only the view's own drawing shows.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        window.setBackgroundDrawableResource(android.R.color.transparent)
                    }
                }
                // A mutable int holder that starts at 0 and is shared by reference with the
                // runnable, not copied.
                val ref = Ref.IntRef()
                val handler = Handler(Looper.getMainLooper())
                // Posted right away on the main looper. The same handler and runnable instances go
                // to the dismiss listener and the close button's action, so both refer to exactly
                // the work posted here.
                val runnable = DispatchRunnable(ref, fragment, handler, 4)
                handler.post(runnable)
                // Attached through fragment.dialog, which at this point is the dialog just
                // created, or null when no context was available.
                fragment.dialog?.setOnDismissListener(DismissActionListener(6, handler, runnable, fragment))
                val ivCross = fragment.dialogBinding.ivCross
                AppUtils.setClickListener(ivCross, DeferredAction(1, handler, runnable, fragment))
                // Shown last, after both listeners are in place; when the dialog is null this does
                // nothing.
                fragment.dialog?.show()
            }

            // Index 23 stores feature 1 without logging any event.
            23 -> {
                fragment.lastClickedIndex = 1
                fragment.launchSelectedFeature()
            }

            // Trim maps to feature 2.
            24 -> {
                fragment.mainActivity?.logEvent("trim_home_click")
                fragment.lastClickedIndex = 2
                fragment.launchSelectedFeature()
            }

            else -> {
                // Reached by index 25 from invoke and by any other unlisted index; it logs the
                // insert event and stores feature 3.
                fragment.mainActivity?.logEvent("insert_home_click")
                fragment.lastClickedIndex = 3
                fragment.launchSelectedFeature()
            }
        }
    }

    /**
     * The index chooses between building the home layout binding, running a click, or inflating
     * one of four other bindings. Callers must cast the result to the type their index returns.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Inflated with no parent, so the root is not attached anywhere and gets no layout
                // params from a container.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_home, null, false)
                // Holds the id of the view being looked up, reported when it is missing
                var missingId = R.id.LRSplitterIcon
                // Each lookup updates missingId before it checks, so the first view not found
                // leaves its id there. A view that is found but has a different type throws
                // ClassCastException from the cast instead. Example: if audioMixCV is absent, the
                // block exits with missingId set to R.id.audioMixCV.
                run bind@{
                    if ((ViewFinder.findChildViewById(R.id.LRSplitterIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.LRSplitterTxt
                    val lrSplitterTxt = ViewFinder.findChildViewById(R.id.LRSplitterTxt, view) as TextView? ?: return@bind
                    missingId = R.id.audioMixCV
                    val audioMixCV = ViewFinder.findChildViewById(R.id.audioMixCV, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.audioMixIcon
                    if ((ViewFinder.findChildViewById(R.id.audioMixIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.audioMixTxt
                    if ((ViewFinder.findChildViewById(R.id.audioMixTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.audioToTextIcon
                    if ((ViewFinder.findChildViewById(R.id.audioToTextIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.audioToTextTxt
                    if ((ViewFinder.findChildViewById(R.id.audioToTextTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.audioTrimCV
                    val audioTrimCV = ViewFinder.findChildViewById(R.id.audioTrimCV, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.audioTrimIcon
                    if ((ViewFinder.findChildViewById(R.id.audioTrimIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.audioTrimTxt
                    if ((ViewFinder.findChildViewById(R.id.audioTrimTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.blankAudioIcon
                    if ((ViewFinder.findChildViewById(R.id.blankAudioIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.blankAudioTxt
                    val blankAudioTxt = ViewFinder.findChildViewById(R.id.blankAudioTxt, view) as TextView? ?: return@bind
                    missingId = R.id.btnCompress
                    val btnCompress = ViewFinder.findChildViewById(R.id.btnCompress, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.btnConvertFormat
                    val btnConvertFormat = ViewFinder.findChildViewById(R.id.btnConvertFormat, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.btnRecord
                    val btnRecord = ViewFinder.findChildViewById(R.id.btnRecord, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.btnPelvaTro
                    if ((ViewFinder.findChildViewById(R.id.btnPelvaTro, view) as ConstraintLayout?) == null) return@bind
                    missingId = R.id.btnSpeed
                    val btnSpeed = ViewFinder.findChildViewById(R.id.btnSpeed, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.btnTelroLix
                    val btnTelroLix = ViewFinder.findChildViewById(R.id.btnTelroLix, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.btnPelroLin
                    val btnPelroLin = ViewFinder.findChildViewById(R.id.btnPelroLin, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.cCV1
                    if ((ViewFinder.findChildViewById(R.id.cCV1, view) as CardView?) == null) return@bind
                    missingId = R.id.cCV4
                    if ((ViewFinder.findChildViewById(R.id.cCV4, view) as CardView?) == null) return@bind
                    missingId = R.id.cCV7
                    if ((ViewFinder.findChildViewById(R.id.cCV7, view) as CardView?) == null) return@bind
                    missingId = R.id.cardBlankAudio
                    val cardBlankAudio = ViewFinder.findChildViewById(R.id.cardBlankAudio, view) as CardView? ?: return@bind
                    missingId = R.id.cardEqualizer
                    val cardEqualizer = ViewFinder.findChildViewById(R.id.cardEqualizer, view) as CardView? ?: return@bind
                    missingId = R.id.cardLRSplitter
                    val cardLRSplitter = ViewFinder.findChildViewById(R.id.cardLRSplitter, view) as CardView? ?: return@bind
                    missingId = R.id.cardNoiseRemover
                    val cardNoiseRemover = ViewFinder.findChildViewById(R.id.cardNoiseRemover, view) as CardView? ?: return@bind
                    missingId = R.id.cardValroRex
                    val cardValroRex = ViewFinder.findChildViewById(R.id.cardValroRex, view) as CardView? ?: return@bind
                    missingId = R.id.cardPelvaTro
                    val cardPelvaTro = ViewFinder.findChildViewById(R.id.cardPelvaTro, view) as CardView? ?: return@bind
                    missingId = R.id.cardAlveLio
                    val cardAlveLio = ViewFinder.findChildViewById(R.id.cardAlveLio, view) as CardView? ?: return@bind
                    missingId = R.id.convertFormatIcon
                    if ((ViewFinder.findChildViewById(R.id.convertFormatIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.convertFormatTxt
                    val convertFormatTxt = ViewFinder.findChildViewById(R.id.convertFormatTxt, view) as TextView? ?: return@bind
                    missingId = R.id.convertingToolsTxt
                    if ((ViewFinder.findChildViewById(R.id.convertingToolsTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.creativeTxt
                    if ((ViewFinder.findChildViewById(R.id.creativeTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.ctAudioToText
                    val ctAudioToText = ViewFinder.findChildViewById(R.id.ctAudioToText, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.ctAudioToVideo
                    val ctAudioToVideo = ViewFinder.findChildViewById(R.id.ctAudioToVideo, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.eTCL
                    if ((ViewFinder.findChildViewById(R.id.eTCL, view) as HorizontalScrollView?) == null) return@bind
                    missingId = R.id.editingToolsTxt
                    if ((ViewFinder.findChildViewById(R.id.editingToolsTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.equalizerIcon
                    if ((ViewFinder.findChildViewById(R.id.equalizerIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.equalizerTxt
                    if ((ViewFinder.findChildViewById(R.id.equalizerTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.iA_gradiantView
                    val iaGradiantView = ViewFinder.findChildViewById(R.id.iA_gradiantView, view) as ImageView? ?: return@bind
                    missingId = R.id.icPremiumMerge
                    val icPremiumMerge = ViewFinder.findChildViewById(R.id.icPremiumMerge, view) as ImageView? ?: return@bind
                    missingId = R.id.icPremiumSilence
                    val icPremiumSilence = ViewFinder.findChildViewById(R.id.icPremiumSilence, view) as ImageView? ?: return@bind
                    missingId = R.id.icPremiumSplit
                    val icPremiumSplit = ViewFinder.findChildViewById(R.id.icPremiumSplit, view) as ImageView? ?: return@bind
                    missingId = R.id.icPremiumTTS
                    val icPremiumTTS = ViewFinder.findChildViewById(R.id.icPremiumTTS, view) as ImageView? ?: return@bind
                    missingId = R.id.imageView5
                    if ((ViewFinder.findChildViewById(R.id.imageView5, view) as ImageView?) == null) return@bind
                    missingId = R.id.insertAudioCV
                    val insertAudioCV = ViewFinder.findChildViewById(R.id.insertAudioCV, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.insertAudioIcon
                    if ((ViewFinder.findChildViewById(R.id.insertAudioIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.insertAudioText
                    if ((ViewFinder.findChildViewById(R.id.insertAudioText, view) as TextView?) == null) return@bind
                    missingId = R.id.mA_gradiantView
                    if ((ViewFinder.findChildViewById(R.id.mA_gradiantView, view) as ImageView?) == null) return@bind
                    missingId = R.id.main
                    if ((ViewFinder.findChildViewById(R.id.main, view) as ConstraintLayout?) == null) return@bind
                    missingId = R.id.mergeAudioCV
                    val mergeAudioCV = ViewFinder.findChildViewById(R.id.mergeAudioCV, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.mergeAudioIcon
                    if ((ViewFinder.findChildViewById(R.id.mergeAudioIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.mergeAudioTxt
                    if ((ViewFinder.findChildViewById(R.id.mergeAudioTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.mp3ToVideoIcon
                    if ((ViewFinder.findChildViewById(R.id.mp3ToVideoIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.mp3ToVideoTxt
                    val mp3ToVideoTxt = ViewFinder.findChildViewById(R.id.mp3ToVideoTxt, view) as TextView? ?: return@bind
                    missingId = R.id.native_ad_container3
                    // Checked as a plain View because it is the root of the nested layout bound on
                    // the next line.
                    val nativeAdContainer = ViewFinder.findChildViewById<View>(R.id.native_ad_container3, view) ?: return@bind
                    // Binds the included ad layout; a missing child inside it makes this bind
                    // throw before the remaining checks run.
                    val adLayoutBinding = AdLayoutBinding.bind(nativeAdContainer)
                    missingId = R.id.noiseRemoverIcon
                    if ((ViewFinder.findChildViewById(R.id.noiseRemoverIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.noiseRemoverTxt
                    val noiseRemoverTxt = ViewFinder.findChildViewById(R.id.noiseRemoverTxt, view) as TextView? ?: return@bind
                    missingId = R.id.recordIcon
                    if ((ViewFinder.findChildViewById(R.id.recordIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.recordTxt
                    val recordTxt = ViewFinder.findChildViewById(R.id.recordTxt, view) as TextView? ?: return@bind
                    missingId = R.id.valroRexIcon
                    if ((ViewFinder.findChildViewById(R.id.valroRexIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.valroRexTxt
                    val valroRexTxt = ViewFinder.findChildViewById(R.id.valroRexTxt, view) as TextView? ?: return@bind
                    missingId = R.id.daltaViaCV
                    val daltaViaCV = ViewFinder.findChildViewById(R.id.daltaViaCV, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.daltaViaIcon
                    if ((ViewFinder.findChildViewById(R.id.daltaViaIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.daltaViaTxt
                    if ((ViewFinder.findChildViewById(R.id.daltaViaTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.rm_gradiantView
                    if ((ViewFinder.findChildViewById(R.id.rm_gradiantView, view) as ImageView?) == null) return@bind
                    missingId = R.id.sA_gradiantView
                    val saGradiantView = ViewFinder.findChildViewById(R.id.sA_gradiantView, view) as ImageView? ?: return@bind
                    missingId = R.id.scrollView
                    if ((ViewFinder.findChildViewById(R.id.scrollView, view) as ScrollView?) == null) return@bind
                    missingId = R.id.pelvaTroIcon
                    if ((ViewFinder.findChildViewById(R.id.pelvaTroIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.pelvaTroTxt
                    val pelvaTroTxt = ViewFinder.findChildViewById(R.id.pelvaTroTxt, view) as TextView? ?: return@bind
                    missingId = R.id.speedIcon
                    if ((ViewFinder.findChildViewById(R.id.speedIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.speedTxt
                    val speedTxt = ViewFinder.findChildViewById(R.id.speedTxt, view) as TextView? ?: return@bind
                    missingId = R.id.quabeZaCV
                    val quabeZaCV = ViewFinder.findChildViewById(R.id.quabeZaCV, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.quabeZaIcon
                    if ((ViewFinder.findChildViewById(R.id.quabeZaIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.quabeZaTxt
                    if ((ViewFinder.findChildViewById(R.id.quabeZaTxt, view) as TextView?) == null) return@bind
                    missingId = R.id.telroLixIcon
                    if ((ViewFinder.findChildViewById(R.id.telroLixIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.telroLixTxt
                    val telroLixTxt = ViewFinder.findChildViewById(R.id.telroLixTxt, view) as TextView? ?: return@bind
                    missingId = R.id.textView5
                    val textView5 = ViewFinder.findChildViewById(R.id.textView5, view) as TextView? ?: return@bind
                    missingId = R.id.toolbar
                    // The toolbar is only checked for presence, with no expected type.
                    if (ViewFinder.findChildViewById<View>(R.id.toolbar, view) == null) return@bind
                    missingId = R.id.videoToMp3Icon
                    if ((ViewFinder.findChildViewById(R.id.videoToMp3Icon, view) as ImageView?) == null) return@bind
                    missingId = R.id.videoToMp3Txt
                    val videoToMp3Txt = ViewFinder.findChildViewById(R.id.videoToMp3Txt, view) as TextView? ?: return@bind
                    missingId = R.id.alveLioIcon
                    if ((ViewFinder.findChildViewById(R.id.alveLioIcon, view) as ImageView?) == null) return@bind
                    missingId = R.id.alveLioTxt
                    val alveLioTxt = ViewFinder.findChildViewById(R.id.alveLioTxt, view) as TextView? ?: return@bind
                    // The generated binding takes the same views by id in bind(); the lookups above
                    // check that the layout has every one of them first.
                    return FragmentHomeBinding.bind(view)
                }
                // Reached only when a lookup returned null. getResourceName turns the id into its
                // package:type/name form for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            in 1..25 -> {
                // Clicks return Unit, so invoke always has a value to return.
                handleClick()
                Unit
            }

            // Indexes 26 to 28 each inflate a different binding from the fragment's inflater
            // without attaching it. Any other index, including negatives and values above 28,
            // falls through to PremiumSuggestionsBinding.
            26 -> DialogPremiumBadgeBinding.inflate(fragment.layoutInflater)
            27 -> DialogRateUsBinding.inflate(fragment.layoutInflater)
            28 -> PermissionsSheetBinding.inflate(fragment.layoutInflater)
            else -> PremiumSuggestionsBinding.inflate(fragment.layoutInflater)
        }
    }
}
