package app.ui.click

import actions.AdCallback
import actions.AdResultCallback
import actions.ClickAction
import adholders.AdItemHolder
import ads.InterstitialHelper
import android.text.method.PasswordTransformationMethod
import android.view.View
import billing.SubscriptionPrefs
import com.app.resort.audio.cutter.music.editor.R
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import com.inmobi.media.Y7
import com.inmobi.media.b2_2
import com.inmobi.media.z6
import dialogs.DialogBuilder
import endicons.ClearTextIcon
import endicons.DropdownIcon
import endicons.PasswordToggleIcon
import media.BasePlayer
import navigation.NavUtils
import playback.PlayerImpl
import shared.AdActionHandler
import shared.AdContainer
import shared.AdViewHolder
import shared.NativeAdBinder
import trackselection.TrackParameters
import trackselection.TrackParametersBuilder
import app.audio2.AppUtils

/**
 * One listener serves many views. kind picks the branch and fixes what target must be, and a
 * mismatched target throws ClassCastException.
 */
class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val item = target as OverflowMenu
                val activity = item.controls
                val player = activity.player
                // Runs only when the player reports command 29 available. Otherwise nothing
                // changes and the popup stays open.
                if (player != null && (player as BasePlayer).isCommandAvailable(29)) {
                    val parameters = (activity.player as PlayerImpl).getTrackParameters()
                    val currentPlayer = activity.player
                    val builder = TrackParametersBuilder(parameters)
                    // Clears overrides for type 1 and re-enables it, so selection returns to
                    // automatic. Subtext 1 is updated to match.
                    builder.clearTypeOverrides(1)
                    builder.enableType(1)
                    (currentPlayer as PlayerImpl).setTrackParameters(TrackParameters(builder))
                    activity.settingsAdapter.subtexts[1] = activity.getResources().getString(R.string.exo_track_selection_auto)
                    activity.popupWindow.dismiss()
                }
            }
            1 -> {
                val holder = target as SettingViewHolder
                val pos = holder.getBindingAdapterPosition()
                val adapter = holder.controls
                val currentStyle = adapter.anchorView

                // Rows 0 and 1 open submenus anchored at anchorView, and any other row just closes
                // the popup.
                when (pos) {
                    0 -> {
                        adapter.showSubmenu(adapter.firstSubmenuAdapter, currentStyle)
                    }
                    1 -> {
                        adapter.showSubmenu(adapter.secondSubmenuAdapter, currentStyle)
                    }
                    else -> {
                        adapter.popupWindow.dismiss()
                    }
                }
            }
            2 -> {
                val item = target as OverflowMenu
                val activity = item.controls
                val player = activity.player
                if (player != null && (player as BasePlayer).isCommandAvailable(29)) {
                    val parameters = (activity.player as PlayerImpl).getTrackParameters()
                    val currentPlayer = activity.player
                    val builder = TrackParametersBuilder(parameters)
                    // Clears type 3 overrides and sets ignoredFlags to -3. Unlike kind 0, no
                    // subtext is updated.
                    builder.clearTypeOverrides(3)
                    builder.ignoredFlags = -3
                    (currentPlayer as PlayerImpl).setTrackParameters(TrackParameters(builder))
                    activity.popupWindow.dismiss()
                }
            }
            3 -> {
                MaxNativeAdView.b(target as MaxNativeAd, v)
            }
            4 -> {
                val fragment = target as AudioListFragment
                fragment.dialog?.dismiss()
            }
            5 -> {
                val fragment = target as Premium3DaysTrial2Fragment
                fragment.mainActivity?.logEvent("cross_button_click")
                fragment.mainActivity?.logEvent("close_trial_screen")
                try {
                    // From home, the screen is popped only while it is still the current
                    // destination, so a repeated tap cannot pop another screen.
                    if (fragment.openedFrom == "home") {
                        if (NavUtils.findController(fragment).getCurrentDestination()?.id == R.id.premium3DaysTrial2Fragment) {
                            NavUtils.findController(fragment).popBack()
                        }
                    } else {
                        // Other entry points show an interstitial, and AdCallback(fragment, 1)
                        // handles the result.
                        fragment.getActivity()?.let { activity ->
                            InterstitialHelper.showInterstitial(
                                activity,
                                false,
                                AppUtils.adConfig,
                                AdCallback(fragment, 1)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Failures while closing the screen are ignored.
                }
            }
            6 -> {
                val fragment = target as Premium3DaysTrialFragment
                fragment.mainActivity?.logEvent("cross_button_click")
                fragment.mainActivity?.logEvent("close_trial_screen")
                val subscriptionFirstPlan = SubscriptionPrefs.getPlan()
                if (subscriptionFirstPlan.isNotEmpty() || subscriptionFirstPlan == "free" || subscriptionFirstPlan == "Free") {
                    // Without a context the builder stays null, so trialDialog becomes null and
                    // show() does nothing. The binding is still filled in.
                    val context = fragment.getContext()
                    var builder: DialogBuilder? = null
                    if (context != null) {
                        builder = DialogBuilder(context, R.style.CustomAlertDialogStyle)
                    }

                    // The same binding root becomes the dialog content and is also kept in
                    // dialogView.
                    val v = fragment.dialogBinding.value
                    val inflate = v.root

                    if (builder != null) {
                        builder.setView(inflate)?.prepare()
                    }
                    fragment.trialDialog = builder?.create()
                    fragment.dialogView = inflate

                    val price = SubscriptionPrefs.getPrice()
                    val viewDataBinding = fragment.dialogBinding.value
                    viewDataBinding.tvPrice.text = "$price ${fragment.getString(R.string.per_week_after_3_day_trial)}"

                    // Buttons are wired on each show through ClickAction kinds 2 and 3 on this
                    // fragment.
                    AppUtils.setClickAction(fragment.dialogBinding.value.btnGetPremium, ClickAction(fragment, 2))
                    AppUtils.setClickAction(fragment.dialogBinding.value.ivCross, ClickAction(fragment, 3))

                    fragment.trialDialog?.show()
                } else {
                    try {
                        fragment.getActivity()?.let { activity ->
                            InterstitialHelper.showInterstitial(
                                activity,
                                false,
                                AppUtils.adConfig,
                                AdResultCallback(fragment, 4)
                            )
                        }
                    } catch (e: Exception) {
                        // Failures while showing the ad are ignored.
                    }
                }
            }

            7 -> {
                val fragment = target as com.google.android.material.datepicker.l_2
                fragment.e()
            }
            8 -> {
                val premiumFree1Fragment = target as ClearTextIcon
                val editText = premiumFree1Fragment.editText
                // Without an attached EditText the click does nothing.
                if (editText != null) {
                    editText.text?.clear()
                    premiumFree1Fragment.refreshIconState()
                }
            }
            9 -> {
                val premiumFree2Fragment = target as DropdownIcon
                premiumFree2Fragment.toggleDropdown()
            }
            10 -> {
                val premiumLoginFragment = target as PasswordToggleIcon
                val editText = premiumLoginFragment.editText
                if (editText != null) {
                    // The selection end is saved before swapping the transformation method and
                    // restored afterwards. -1 means there is no selection, so it is skipped.
                    val rememberedPos = editText.selectionEnd

                    // Toggles between masked password text and plain text.
                    if (premiumLoginFragment.editText?.transformationMethod is PasswordTransformationMethod) {
                        premiumLoginFragment.editText?.transformationMethod = null
                    } else {
                        premiumLoginFragment.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (rememberedPos >= 0) {
                        premiumLoginFragment.editText?.setSelection(rememberedPos)
                    }
                    premiumLoginFragment.refreshIconState()
                }
            }
            11 -> {
                Y7.a(target as Y7, v)
            }
            12 -> {
                b2_2.a(target as b2_2, v)
            }
            13 -> {
                z6.a(target as z6, v)
            }
            14 -> {
                (target as AdViewHolder).clickHandler.handleClick(1, v)
            }
            15 -> {
                val itemAdViewHolder = target as AdItemHolder
                // v must be non-null here, because its context is used to open the ad.
                val context = v!!.getContext()
                // Without a handler the stored adUrl is opened, if present. An existing handler
                // that already handled the click is not called again.
                val handler = itemAdViewHolder.adHandler as AdActionHandler?
                if (handler == null) {
                    val url = itemAdViewHolder.adUrl as String?
                    if (url != null) {
                        kotlin.jvm.internal.k_2.b(
                            url,
                            null,
                            null,
                            null,
                            context
                        )
                    }
                } else if (!handler.isHandled()) {
                    (itemAdViewHolder.adHandler as AdActionHandler).handle(context)
                }
            }
            16 -> {
                // The call-to-action view reports click type 2, and every other view reports 1.
                val clickType = if (v!!.id != R.id.nativeads_call_to_action) 1 else 2
                (target as NativeAdBinder).handleClick(clickType, v)
            }
            else -> {
                // Every unlisted kind expects an AdContainer, and a null callback makes the click
                // a no-op.
                val viewHolder = target as AdContainer
                viewHolder.callback?.notifyClicked()
            }
        }
    }
}
