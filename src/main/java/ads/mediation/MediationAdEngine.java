/*
 * Runs one mediated ad placement as an interstitial (mode 0), a rewarded ad (mode 1) or a banner
 * (any other mode). isAdapterCompatible and createAdapter map each mode to its adapter type.
 * requestAdapterAd builds load parameters from the network request and the inherited
 * requestParams, then starts that typed adapter's load. show and destroy act on the inherited
 * adapter field, and destroy clears it. reportError sends a mediation failure either to the
 * lifecycle listener held as owner or to the event listener set through setListener.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import ads.adapter.AdAdapter;
import ads.adapter.BannerAdAdapter;
import ads.adapter.InterstitialAdAdapter;
import ads.adapter.RewardedAdAdapter;
import ads.config.MediationConfig;
import ads.load.AdLoadParams;
import ads.view.AdContainerEvent;
import ads.view.AdPresenter;
import ads.view.AdView2;
import tasks.runner.MediationContext;

import java.util.HashMap;

public final class MediationAdEngine extends BaseAdEngine implements AdEngine, AdEngineCallbacks {
    // 0 = interstitial, 1 = rewarded, anything else = standard (banner)
    public final int mode;
    /**
     * Holds the AdView2 when the banner constructor is used and the AdLifecycleListener otherwise.
     * loadAd, banner destroy and banner loading cast it to AdView2, while reportError casts it to
     * AdLifecycleListener for modes 0 and 1.
     */
    public final Object owner;
    /**
     * Set only through setListener. Only the banner branch of reportError reads it, and it may
     * still be null there.
     */
    public Object listener;

    /**
     * Creates a standard (banner) mediation ad engine.
     */
    public MediationAdEngine(AdView2 view, MediationContext manager, AdRequestParams params, MediationConfig config) {
        super(manager, params, config);
        // Fixed at 2, so every switch in this class takes its default, banner branch.
        mode = 2;
        this.owner = view;
    }

    /**
     * The listener becomes owner. A mode other than 0 or 1 sends every switch to its banner
     * branches, and those branches cast owner to AdView2.
     */
    public MediationAdEngine(MediationContext manager, AdRequestParams requestParams, MediationConfig config, AdLifecycleListener listener, int mode) {
        super(manager, requestParams, config);
        this.mode = mode;
        this.owner = listener;
    }

    /**
     * Has no body, so a load notification made to this engine does nothing.
     */
    @Override
    public final void onLoaded() {

    }

    @Override
    public final void loadAd() {
        // Takes the context from the owner view, so this works only when owner is the AdView2 set
        // by the banner constructor.
        load(((AdView2)owner).getContext());
    }

    @Override
    public final void show(Context context) {
        // Mode 0 shows through the interstitial adapter's presenter. Every other mode casts the
        // adapter to RewardedAdAdapter.
        switch (mode){
            case 0:
                // With no adapter, either because nothing has loaded or because destroy ran, the
                // call logs and returns.
                if (adapter == null) {
                    utils.AdLogger.error(null, "MediationInterstitialAdEngine: Error - can't show ad, adapter is not set");
                    return;
                }
                try {
                    AdPresenter presenter = ((InterstitialAdAdapter) adapter).presenter;
                    // A null presenter returns without logging, unlike the missing-adapter case
                    // above.
                    if (presenter == null) {
                        return;
                    }
                    presenter.show();
                } catch (Throwable e) {
                    utils.AdLogger.error(null, "MediationInterstitialAdEngine: Error - " + e);
                }
                break;
            default:
                if (adapter == null) {
                    utils.AdLogger.error(null, "MediationRewardedAdEngine: Error - can't show ad, adapter is not set");
                    return;
                }
                try {
                    AdPresenter presenter = ((RewardedAdAdapter) adapter).presenter;
                    if (presenter == null) {
                        return;
                    }
                    presenter.show();
                } catch (Throwable e) {
                    utils.AdLogger.error(null, "MediationRewardedAdEngine: Error - " + e);
                }
                break;

        }
    }

    /**
     * pause, start and stop have no bodies, so these lifecycle calls leave the adapter untouched.
     */
    @Override
    public final void pause() {

    }

    @Override
    public final void destroy() {
        // Each branch sets adapter to null after destroying it, so a second destroy finds null and
        // only logs.
        switch (mode) {
            case 0:
                if (adapter == null) {
                    utils.AdLogger.error(null, "MediationInterstitialAdEngine: Error - can't destroy ad, adapter is not set");
                    return;
                }
                // An error from the adapter's own destroy is logged, and the adapter is still
                // cleared afterwards.
                try {
                    ((InterstitialAdAdapter) adapter).destroy();
                } catch (Throwable e) {
                    utils.AdLogger.error(null, "MediationInterstitialAdEngine: Error - " + e);
                }
                adapter = null;
                break;
            case 1:
                if (adapter == null) {
                    utils.AdLogger.error(null, "MediationRewardedAdEngine: Error - can't destroy ad, adapter is not set");
                    return;
                }
                try {
                    ((RewardedAdAdapter) adapter).destroy();
                } catch (Throwable e) {
                    utils.AdLogger.error(null, "MediationRewardedAdEngine: Error - " + e);
                }
                adapter = null;
                break;
            default:

                if (adapter == null) {
                    utils.AdLogger.error(null, "MediationStandardAdEngine: Error - can't destroy ad, adapter is not set");
                    return;
                }
                ((AdView2)owner).removeAllViews();
                try {
                    ((BannerAdAdapter) adapter).destroy();
                } catch (Throwable e) {
                    utils.AdLogger.error(null, "MediationStandardAdEngine: Error - " + e);
                }
                adapter = null;
        }
    }

    @Override
    public final void start() {

    }

    @Override
    public final void stop() {

    }

    @Override
    public final void requestAdapterAd(AdAdapter adapter, AdRequest2 adRequest, Context context) {
        // Each branch passes a new HashMap copied from this map, so changes the adapter makes to
        // its copy do not reach adRequest.serverParams.
        HashMap<String, String> source = adRequest.serverParams;
        switch (mode){
            case 0:
                InterstitialAdAdapter interAdapter = (InterstitialAdAdapter) adapter;
                // Age and gender come from the shared custom parameters, not from adRequest.
                int age = requestParams.customParams.getAge();
                int gender = requestParams.customParams.getGender();
                androidx.media3.exoplayer.drm.e0_2 privacy = new androidx.media3.exoplayer.drm.e0_2(0);
                // A non-empty inherited customData is written onto requestParams before loading.
                // TextUtils.isEmpty treats null as empty, so null or empty leaves requestParams
                // unchanged.
                if (!TextUtils.isEmpty(customData)) {
                    requestParams.setCustomData(customData);
                }
                AdLoadParams params =
                        new AdLoadParams(
                                adRequest.placementId,
                                adRequest.payload,
                                new HashMap<>(source),
                                age,
                                gender,
                                privacy
                        );

                // Extras reach the adapter only when they are InterstitialExtras. Other extras, or
                // null, leave the adapter's extras field as it was.
                if (adapter instanceof InterstitialAdAdapter) {
                    AdExtras extras = adRequest.extras;
                    if (extras instanceof InterstitialExtras) {
                        interAdapter.extras = (InterstitialExtras) extras;
                    }
                }
                try {
                    // Exceptions from load are logged and kept from leaving requestAdapterAd.
                    interAdapter.load(params, new AdActivityHandler(4, this, adRequest), context);
                } catch (Throwable t) {
                    utils.AdLogger.error(null, "MediationInterstitialAdEngine: Error - " + t);
                }
                break;
            case 1:
                // Follows the interstitial branch, but loads a RewardedAdAdapter and passes a
                // different handler code. It still accepts InterstitialExtras as its extras type.
                RewardedAdAdapter rewardedAdAdapter = (RewardedAdAdapter) adapter;
                int rewardedAge = requestParams.customParams.getAge();
                int rewardedGender = requestParams.customParams.getGender();
                androidx.media3.exoplayer.drm.e0_2 rewardedPrivacy = new androidx.media3.exoplayer.drm.e0_2(0);
                if (!TextUtils.isEmpty(customData)) {
                    requestParams.setCustomData(customData);
                }
                AdLoadParams rewardedParams =
                        new AdLoadParams(
                                adRequest.placementId,
                                adRequest.payload,
                                new HashMap<>(source),
                                rewardedAge,
                                rewardedGender,
                                rewardedPrivacy
                        );

                if (adapter instanceof RewardedAdAdapter) {
                    AdExtras extras = adRequest.extras;
                    if (extras instanceof InterstitialExtras) {
                        rewardedAdAdapter.extras = (InterstitialExtras) extras;
                    }
                }
                try {
                    rewardedAdAdapter.load(rewardedParams, new AdActivityHandler(9, this, adRequest), context);
                } catch (Throwable t) {
                    utils.AdLogger.error(null, "MediationRewardedAdEngine: Error - " + t);
                }
                break;
            default://Standard, Banner ad
                BannerAdAdapter bannerAdapter = (BannerAdAdapter) adapter;
                int bannerAge = requestParams.customParams.getAge();
                int bannerGender = requestParams.customParams.getGender();
                androidx.media3.exoplayer.drm.e0_2 bannerPrivacy = new androidx.media3.exoplayer.drm.e0_2(0);
                if (!TextUtils.isEmpty(customData)) {
                    requestParams.setCustomData(customData);
                }
                AdLoadParams bannerParams =
                        new AdLoadParams(
                                adRequest.placementId,
                                adRequest.payload,
                                new HashMap<>(source),
                                bannerAge,
                                bannerGender,
                                bannerPrivacy
                        );

                // A null adapter passes the cast above but fails this instanceof, so extras are
                // skipped. The load call below then throws on null, and the catch logs it.
                if (bannerAdapter instanceof BannerAdAdapter) {
                    AdExtras extras = adRequest.extras;
                    if (extras instanceof BannerExtras) {
                        bannerAdapter.extras = (BannerExtras) extras;
                    }
                }
                try {
                    // Banner loading also passes the owner view's size, which again requires owner
                    // to be an AdView2.
                    bannerAdapter.load(bannerParams, ((AdView2)owner).getSize(), new AdActivityHandler(0, this, adRequest), context);
                } catch (Throwable t) {
                    utils.AdLogger.error(null, "MediationStandardAdEngine: Error - " + t);
                }
        }
    }

    @Override
    public final void reportError() {
        // Java still matches case 1 even though default is written before it. Modes 0 and 1
        // therefore report to the owner, and only other modes use listener.
        switch (mode){
            case 0:
                ((AdLifecycleListener)owner).onError(AdErrors.MEDIATION_FAILED);
                break;
            default:
                AdEventListener adListener = (AdEventListener) listener;
                // With no listener set, a banner mediation failure is not reported anywhere.
                if(adListener != null){
                    adListener.onError(AdErrors.MEDIATION_FAILED);
                }
                break;
            case 1:
                ((AdLifecycleListener)owner).onError(AdErrors.MEDIATION_FAILED);
                break;
        }
    }

    @Override
    public final boolean isAdapterCompatible(AdAdapter adapter) {
        // For 0 it accepts interstitial, for 1 rewarded, and for any other mode banner adapters.
        switch (mode) {
            case 0:
                return adapter instanceof InterstitialAdAdapter;
            default:
                return adapter instanceof BannerAdAdapter;
            case 1:
                return adapter instanceof RewardedAdAdapter;
        }
    }

    @Override
    public final AdAdapter createAdapter() {
        // Returns a new adapter of the type isAdapterCompatible accepts for the same mode, so
        // every created adapter passes that check.
        switch (mode) {
            case 0:
                return new InterstitialAdAdapter();
            default:
                return new BannerAdAdapter();
            case 1:
                return new RewardedAdAdapter();
        }
    }

    /**
     * Container change events are ignored.
     */
    @Override
    public final void onContainerChanged(AdContainerEvent event) {

    }

    @Override
    public final void setListener(AdEventListener listener) {
        // Replaces any earlier listener. Passing null stops reportError from sending banner
        // failures anywhere.
        this.listener = listener;
    }
}
