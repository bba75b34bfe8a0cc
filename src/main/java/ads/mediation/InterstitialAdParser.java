/*
 * Turns a JSON banner object into a promo, image or HTML ad, and fills video banners with playback
 * options, shoppable data, companion ads and a chosen media file. parseBanner switches on the type
 * key; every branch first runs parseCommonSettings, which fills shared attributes through
 * AdParserUtils and resets reportErrors from the banner's isSkippable, and that flag then gates
 * every reportError call. Request settings override JSON values wherever such a setting exists.
 * Failures surface as a null result with a code on the AdEventHandler, or as false from
 * parseVideoBanner; promo parsing uses a separate parser for its video and recurses into
 * parseBanner for its endcard.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.widget.i3_2;
import androidx.media3.exoplayer.drm.e0_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import common.ShoppableAdItem;
import logging.ViewBindings;
import media.AdMediaFile;
import media.MediaFile;
import parsing.AdParserUtils;
import statistics.StatisticsParser;
import app.tasks.LogHelper;
import util.AdState;

public final class InterstitialAdParser {
    /**
     * Only 1 and 2 keep the statistics parser's own mode; any other value, such as the 0 used for
     * nested video parsing, forces it to 2.
     */
    public final int mode;
    public final AdRequestContext settings;
    public final MediationSession slotConfig;
    public final Context context;

    /**
     * Starts true, then each parseCommonSettings or parseVideoBanner call overwrites it with that
     * banner's isSkippable, so reportError follows whichever banner this instance parsed last; the
     * separate parser made for promo video keeps its own flag.
     */
    public boolean reportErrors = true;
    /**
     * Built once from the same request settings, slot config and context; its parseAttributes
     * fills the shared attributes of every banner, card, companion and video parsed here.
     */
    public final AdParserUtils parser;

    public InterstitialAdParser(int mode, Context context, MediationSession slotConfig, AdRequestContext adRequestContext) {
        this.mode = mode;
        this.settings = adRequestContext;
        this.slotConfig = slotConfig;
        this.context = context;
        // The parser must exist before the mode check below, which writes into its statistics
        // parser.
        this.parser = AdParserUtils.create(adRequestContext, slotConfig, context);
        if (mode != 1 && mode != 2) {
            ((StatisticsParser) this.parser.statisticsParser).mode = 2;
        }
    }

    /**
     * Parse banner by type
     * @param jsonObject JSON object
     * @param mraidScript mraid content
     * @return ad content
     */
    public final AdContent parseBanner(JSONObject jsonObject, String mraidScript, AdEventHandler banner) {
        AdContent promo;
        // A missing type reads as the empty string and takes the default branch, which marks the
        // handler with UNKNOWN_BANNER_TYPE and returns null.
        switch (jsonObject.optString("type", "")) {
            case "promo":
                promo = parsePromo(jsonObject, mraidScript, banner);
                break;
            case "fullscreen":
            // Fullscreen and banner types share one image parser.
            case "banner":
                promo = parseBannerImage(jsonObject, banner);
                break;
            case "html":
                promo = parseBannerHtml(jsonObject, mraidScript, banner);
                break;
            default:
                banner.setFailure(ErrorCode.UNKNOWN_BANNER_TYPE);
                promo = null;
                break;
        }
        return promo;
    }

    /**
     * Does nothing when reportErrors is false; otherwise builds an ErrorReport tagged with the ad
     * unit and with the given subcategory as banner id, and sends it with the stored context.
     */
    public final void reportError(String type, String description, String subcategory) {
        if (reportErrors) {
            String placement = settings.placement;
            ErrorReport report = new ErrorReport(type);
            report.message = description;
            report.adUnitId = slotConfig.adUnitId;
            report.bannerId = subcategory;
            // Uses the placement when set and the slot id otherwise.
            report.placementId = placement == null ? settings.slotId : placement;
            report.send(context);
        }
    }


    public final void parseCommonSettings(JSONObject jsonObject, AdContent campaign) {
        parser.parseAttributes(jsonObject, campaign);
        // Read after parseAttributes so it reflects the isSkippable value just parsed from this
        // JSON.
        reportErrors = campaign.isSkippable;

        Boolean allowBackButton = settings.allowBackButton;
        // A non-null request setting wins; otherwise the JSON value is used, defaulting to what
        // parseAttributes left on the campaign. allowCloseDelay has no request override.
        campaign.allowBackButton = allowBackButton != null ? allowBackButton : jsonObject.optBoolean("allowBackButton", campaign.allowBackButton);
        campaign.allowCloseDelay = (float) jsonObject.optDouble("allowCloseDelay", campaign.allowCloseDelay);

        String closeUrl = jsonObject.optString("close_icon_hd");
        // An absent or empty close_icon_hd keeps the existing close icon.
        if (!TextUtils.isEmpty(closeUrl)) {
            campaign.closeIcon = new AdMediaFile(closeUrl);
        }
    }


    /**
     * Returns null, with MISSING_HTML_SOURCE set on the handler and an error reported, when no
     * source is found; otherwise the resolved markup ends up in title.
     */
    private VideoSettings parseBannerHtml(JSONObject jsonObject, String mraidScript, AdEventHandler banner) {
        boolean success = true;
        VideoSettings promoAdData = new VideoSettings();
        parseCommonSettings(jsonObject, promoAdData);

        String source = AdParserUtils.getSource(jsonObject, banner);
        if (TextUtils.isEmpty(source)) {
            banner.setFailure(ErrorCode.MISSING_HTML_SOURCE);
            reportError("Required field", "Banner with type 'html' has no source field", promoAdData.subcategory);
            success = false;
        } else {
            // MRAID wrapping happens only with a non-empty script and a non-null resolveMraid
            // result; adSection then becomes mraid, otherwise the raw source is kept.
            if (!TextUtils.isEmpty(mraidScript)) {
                String mraidHtml = AdParserUtils.resolveMraid(mraidScript, source);
                if (mraidHtml != null) {
                    promoAdData.adSection = "mraid";
                    source = mraidHtml;
                }
            }

            // Runs after MRAID resolution, so the overlay wrap encloses the MRAID-prepared markup
            // rather than the raw source.
            if (promoAdData.overlay != null) {
                source = AdSource.wrap(source);
            }

            promoAdData.autoPlay = jsonObject.optBoolean("forceWebMediaPlayback");
            promoAdData.title = source;
            // A missing timeToReward keeps the previous volume value.
            promoAdData.volume = (float) jsonObject.optDouble("timeToReward", promoAdData.volume);
        }

        return success ? promoAdData : null;
    }


    /**
     * Parse PromoAdData from JSON
     * @param jsonObject JSON object
     * @return PromoAdData
     */
    private PromoAdData parsePromo(JSONObject jsonObject, String mraidScript, AdEventHandler banner) {
        // Never returns null: missing cards, video or endcard leave those fields empty, and
        // endcard failures only reach the shared handler.
        PromoAdData promo = new PromoAdData();
        parseCommonSettings(jsonObject, promo);

        JSONObject styleSettings = jsonObject.optJSONObject("styleSettings");
        // Each color call passes the current style value as its fallback, so a partial
        // styleSettings object changes only the colors it lists.
        if (styleSettings != null) {
            PromoStyle promoStyle = promo.promoStyle;
            promoStyle.ctaButtonColor = AdState.getColor(styleSettings, "ctaButtonColor", promoStyle.ctaButtonColor);
            promoStyle.ctaButtonTouchColor = AdState.getColor(styleSettings, "ctaButtonTouchColor", promoStyle.ctaButtonTouchColor);
            promoStyle.ctaButtonTextColor = AdState.getColor(styleSettings, "ctaButtonTextColor", promoStyle.ctaButtonTextColor);
            promoStyle.backgroundColor = AdState.getColor(styleSettings, "backgroundColor", promoStyle.backgroundColor);
            promoStyle.textColor = AdState.getColor(styleSettings, "textColor", promoStyle.textColor);
            // the title color falls back to the text color
            promoStyle.titleTextColor = AdState.getColor(styleSettings, "titleTextColor", promoStyle.textColor);
            promoStyle.domainTextColor = AdState.getColor(styleSettings, "domainTextColor", promoStyle.domainTextColor);
            promoStyle.progressBarColor = AdState.getColor(styleSettings, "progressBarColor", promoStyle.progressBarColor);
            promoStyle.barColor = AdState.getColor(styleSettings, "barColor", promoStyle.barColor);

            float barOverlayAlpha = (float) styleSettings.optDouble("barOverlayAlpha", promoStyle.barOverlayAlpha);
            // Values outside 0..1, such as 1.5 or -0.2, are ignored and the previous alpha stays.
            if (0.0f <= barOverlayAlpha  && barOverlayAlpha <= 1.0f) {
                promoStyle.barOverlayAlpha = barOverlayAlpha;
            }

            String logoURL = styleSettings.optString("storeIcon");
            if (!TextUtils.isEmpty(logoURL)) {
                promoStyle.storeIcon = new AdMediaFile(logoURL);
            }
        }

        int styleOverride = settings.styleOverride;
        // A positive request override wins, e.g. 3 gives style 3 whatever the JSON says; 0 or less
        // defers to the JSON style, then to the existing value.
        promo.style = styleOverride > 0 ? styleOverride : jsonObject.optInt("style", promo.style);
        // promo.video is only assigned further down, so this default sees whatever
        // parseCommonSettings left there: false if a video is already set, else the current
        // closeOnClick.
        promo.closeOnClick = jsonObject.optBoolean("closeOnClick", promo.video != null ? false : promo.closeOnClick);
        promo.videoRequired = jsonObject.optBoolean("videoRequired", promo.videoRequired);

        JSONArray cardsJsonArray = jsonObject.optJSONArray("cards");
        ArrayList<CardItem> cards = promo.cards;
        if (cardsJsonArray != null) {
            boolean hasRecyclerView;
            // Cards need RecyclerView at runtime; if the class cannot be loaded the whole cards
            // array is skipped with a warning, leaving cards empty so the video branch can run.
            try {
                Class.forName(RecyclerView.class.getName());
                hasRecyclerView = true;
            } catch (Throwable e) {
                ViewBindings.warn(null, "UiUtils: RecyclerView doesn't exist, add RecyclerView dependency to show cards");
                hasRecyclerView = false;
            }
            if (hasRecyclerView) {
                for (int i = 0, size = cardsJsonArray.length(); i < size; i++) {
                    CardItem card = null;
                    JSONObject item = cardsJsonArray.optJSONObject(i);
                    if (item != null) {
                        // Each card starts as a copy of the promo's shared fields, and
                        // parseAttributes then overrides them with whatever the card JSON
                        // supplies.
                        card = new CardItem();
                        card.subcategory = promo.subcategory;
                        card.image = promo.image;
                        card.type = promo.type;
                        card.disclaimer = promo.disclaimer;
                        card.ageRestriction = promo.ageRestriction;
                        card.isFullscreen = promo.isFullscreen;
                        card.hasVideo = promo.hasVideo;
                        card.promoText = promo.promoText;
                        card.clickArea = promo.clickArea;
                        card.rating = promo.rating;
                        card.ratingCount = promo.ratingCount;
                        card.label = promo.label;
                        card.name  = promo.name;
                        card.url = promo.url;
                        card.clickArea = promo.clickArea;
                        parser.parseAttributes(item, card);

                        // Only the key's presence matters, so an explicit empty title does not set
                        // hideTitle.
                        if (!item.has("title")) {
                            card.hideTitle = true;
                        }

                        // A card needs both a tracking link and a card image; missing either drops
                        // it and reports the error, while a kept card takes its subcategory from
                        // cardID, falling back to the promo's.
                        if (TextUtils.isEmpty(card.trackingLink)) {
                            card = null;
                            reportError("Required field", "no tracking link in interstitialAdCard", promo.subcategory);
                        } else if (card.cardImage == null) {
                            card = null;
                            reportError("Required field", "no image in interstitialAdCard", promo.subcategory);
                        } else {
                            card.subcategory = item.optString("cardID", card.subcategory);
                        }
                    }
                    if (card != null) {
                        cards.add(card);
                    }
                }
            }
        }

        // Video and endcard are parsed only when no card survived, so a promo with at least one
        // valid card ignores its video object.
        if (cards.isEmpty()) {
            JSONObject videoJsonObject = jsonObject.optJSONObject("video");
            if (videoJsonObject != null) {
                VideoBanner videoBanner = new VideoBanner();
                videoBanner.subcategory = promo.subcategory;
                videoBanner.isSkippable = promo.isSkippable;

                // A separate mode 0 parser is used so its statistics parser runs in mode 2 and its
                // reportErrors flag does not overwrite this instance's.
                InterstitialAdParser videoParser = new InterstitialAdParser(0, context, slotConfig, settings);
                if (videoParser.parseVideoBanner(videoJsonObject, videoBanner)) {
                    i3_2 s = videoBanner.settings;
                    if (!s.q()) {
                        float duration = videoBanner.ratio;
                        s.p(promo.settings, duration);
                    }

                    // The video is attached only when parseVideoBanner returns true; a failed
                    // video leaves promo.video unset but an endcard can still be parsed.
                    promo.video = videoBanner;
                    // For autoplaying video the video's close permission and delay replace the
                    // promo's.
                    if (videoBanner.autoplay) {
                        promo.allowClose = videoBanner.allowClose;
                        promo.allowCloseDelay = videoBanner.allowCloseDelay;
                    }
                }

                // The endcard goes through parseBanner recursively, so it can be any supported
                // type; its failure is recorded on the same handler while the promo is still
                // returned.
                JSONObject jsonEndcard = jsonObject.optJSONObject("endcard");
                if (jsonEndcard != null) {
                    AdContent endcard = parseBanner(jsonEndcard, mraidScript, banner);
                    // An empty endcard subcategory is replaced by the promo's.
                    if (endcard != null && endcard.subcategory.length() == 0) {
                        endcard.subcategory = promo.subcategory;
                    }

                    promo.endCard = endcard;
                }
            }
        }

        String adIconLink = jsonObject.optString("adIconLink");
        // The click link is read only when an icon link exists; without an icon both fields keep
        // their previous values.
        if (!TextUtils.isEmpty(adIconLink)) {
            promo.adIcon = new AdMediaFile(adIconLink);
            promo.adIconClickLink = jsonObject.optString("adIconClickLink");
        }

        return promo;
    }


    /**
     * Parse BannerImage from JSON
     * @param jsonObject JSON object
     * @return BannerImage parsed
     */
    private BannerImage parseBannerImage(JSONObject jsonObject, AdEventHandler banner) {
        // Returns null with MISSING_IMAGES on the handler when neither portrait nor landscape
        // yields a usable image; otherwise portrait entries fill bannerItems and landscape entries
        // fill hotspots.
        boolean success = true;
        BannerImage promoAdData = new BannerImage();
        parseCommonSettings(jsonObject, promoAdData);
        e0_2 imageParser = new e0_2(settings, slotConfig, context);
        imageParser.c = promoAdData.isSkippable;
        JSONArray jsonBannerArray = jsonObject.optJSONArray("portrait");
        JSONArray jsonHotspotArray = jsonObject.optJSONArray("landscape");
        boolean bannerHasImage = jsonBannerArray != null && jsonBannerArray.length() > 0;
        boolean hotspotsHasImage = jsonHotspotArray != null && jsonHotspotArray.length() > 0;
        // Both arrays missing or empty fail before any entry is parsed.
        if (!bannerHasImage && !hotspotsHasImage) {
            success = false;
            banner.setFailure(ErrorCode.MISSING_IMAGES);
            imageParser.d("No images in InterstitialAdImageBanner", promoAdData.subcategory);
        } else {
            ArrayList<AdMediaFile> banners = promoAdData.bannerItems;
            if (jsonBannerArray != null) {
                for (int i = 0, size = jsonBannerArray.length(); i < size; i++) {
                    JSONObject item = jsonBannerArray.optJSONObject(i);
                    if (item != null) {
                        // Non-object entries and entries for which b() returns null are skipped
                        // without failing the banner.
                        AdMediaFile image = imageParser.b(promoAdData.subcategory, item);
                        if (image != null) {
                            banners.add(image);
                        }
                    }
                }
            }

            ArrayList<AdMediaFile> hotspots = promoAdData.hotspots;
            if (jsonHotspotArray != null) {
                for (int i = 0, size = jsonHotspotArray.length(); i < size; i++) {
                    JSONObject item = jsonHotspotArray.optJSONObject(i);
                    if (item != null) {
                        AdMediaFile image = imageParser.b(promoAdData.subcategory, item);
                        if (image != null) {
                            hotspots.add(image);
                        }
                    }
                }
            }

            // Arrays can be non-empty yet yield no accepted image, e.g. a single portrait entry
            // that is rejected; that case also fails.
            if (new ArrayList<>(hotspots).isEmpty() && new ArrayList<>(banners).isEmpty()) {
                success = false;
            }

            if (!success) {
                banner.setFailure(ErrorCode.MISSING_IMAGES);
            }
        }

        return success ? promoAdData : null;
    }


    /**
     * Returns true when the banner is usable. A statistics-only section returns after checkPoints
     * without the duration, media or override handling; otherwise a positive ratio and at least
     * one accepted media file are required.
     */
    public final boolean parseVideoBanner(JSONObject jsonObject, VideoBanner videoBanner) {
        parser.parseAttributes(jsonObject, videoBanner);
        reportErrors = videoBanner.isSkippable;

        if ("statistics".equals(videoBanner.adSection)) {
            checkPoints(jsonObject, videoBanner);
            return true;
        }

        float videoDuration = videoBanner.ratio;
        // ratio is read as the duration here; 0 or below, e.g. -1, is reported and the banner
        // rejected.
        if (videoDuration <= 0.0f) {
            reportError("Bad value", "wrong videoBanner duration " + videoDuration, videoBanner.subcategory);
            return false;
        } else {
            // Unlike the neighbouring texts, the close text falls back to the literal Close rather
            // than the current value.
            String closeActionText = jsonObject.optString("closeActionText", "Close");
            videoBanner.closeActionText = closeActionText;

            String replayActionText = jsonObject.optString("replayActionText", videoBanner.replayActionText);
            videoBanner.replayActionText = replayActionText;

            String closeDelayActionText = jsonObject.optString("closeDelayActionText", videoBanner.closeDelayActionText);
            videoBanner.closeDelayActionText = closeDelayActionText;

            // Each Boolean request setting below overrides the JSON when non-null; null means the
            // JSON value is used, with the existing field as its default.
            Boolean automutePolicy = settings.automute;
            videoBanner.automute = automutePolicy != null ? automutePolicy
                : jsonObject.optBoolean("automute", videoBanner.automute);

            videoBanner.showPlayerControls = jsonObject.optBoolean("showPlayerControls", videoBanner.showPlayerControls);

            Boolean autoplayPolicy = settings.autoplay;
            videoBanner.autoplay = autoplayPolicy != null ? autoplayPolicy
                : jsonObject.optBoolean("autoplay", videoBanner.autoplay);

            videoBanner.hasCtaButton = jsonObject.optBoolean("hasCtaButton", videoBanner.hasCtaButton);

            checkPoints(jsonObject, videoBanner);

            Boolean closePolicy = settings.allowClose;
            videoBanner.allowClose = closePolicy != null ? closePolicy
                : jsonObject.optBoolean("allowClose", videoBanner.allowClose);

            Boolean hasPauseOverride = settings.hasPause;
            videoBanner.hasPause = hasPauseOverride != null ? hasPauseOverride
                : jsonObject.optBoolean("hasPause", videoBanner.hasPause);

            Boolean allowReplayOverride = settings.allowReplay;
            videoBanner.allowReplay = allowReplayOverride != null ? allowReplayOverride
                : jsonObject.optBoolean("allowReplay", videoBanner.allowReplay);

            // For the close delay a negative request value means no override, e.g. -1 uses the
            // JSON allowCloseDelay, while 0 sets it to 0.
            float closeDelayOverride = settings.closeDelay;
            videoBanner.allowCloseDelay = closeDelayOverride >= 0 ? closeDelayOverride
                : (float) jsonObject.optDouble("allowCloseDelay", videoBanner.allowCloseDelay);

            // The shoppable src is Base64; an empty value only warns, and a decode failure warns
            // and reports, both leaving adSource null.
            JSONObject shoppableObject = jsonObject.optJSONObject("shoppable");
            if (shoppableObject != null) {
                String encodedString = shoppableObject.optString("src");
                String adSource;
                if (TextUtils.isEmpty(encodedString)) {
                    ViewBindings.warn(null, "CommonVideoParser: encoded shoppable source is empty or null");
                    adSource = null;
                } else {
                    try {
                        adSource = new String(Base64.decode(encodedString, Base64.DEFAULT));
                    }
                    catch (Throwable th) {
                        ViewBindings.warn(null, "CommonVideoParser: shoppable source parsing is ended with exception - " + th);
                        reportError("Bad value", "Shoppable banner has invalid or empty source", videoBanner.subcategory);
                        adSource = null;
                    }
                }

                if (adSource != null) {
                    // interactionTimeout defaults to 2 when absent, which is also reported; a
                    // negative value, e.g. -5, is reported and 2 is kept.
                    int timeout = 2;
                    int interactionTimeout;
                    if (shoppableObject.has("interactionTimeout")) {
                        interactionTimeout = shoppableObject.optInt("interactionTimeout");
                    } else {
                        reportError("Bad value", "Shoppable banner hasn't interactionTimeout", videoBanner.subcategory);
                        interactionTimeout = 2;
                    }
                    if (interactionTimeout < 0) {
                        reportError("Bad value", "Shoppable banner has invalid interactionTimeout", videoBanner.subcategory);
                    } else {
                        timeout = interactionTimeout;
                    }
                    Math.min(timeout, videoBanner.ratio);
                    parser.parseAttributes(shoppableObject, new ShoppableAdData());
                }
            }

            // Parsed with a fresh StatisticsParser built from the same settings, slot config and
            // context.
            JSONObject shoppableAdsDataJson = jsonObject.optJSONObject("shoppableAdsData");
            if (shoppableAdsDataJson != null) {
                String videoSubcategory = videoBanner.subcategory;
                i3_2 adsShoppableData = i3_2.t();
                StatisticsParser adsStatisticsParser = new StatisticsParser(settings, slotConfig, context);

                // Statistics for the whole block are parsed only when its key exists, and the
                // later show check depends on that same flag.
                boolean hasStatistics = shoppableAdsDataJson.has("statistics");
                if (hasStatistics) {
                    adsStatisticsParser.parse(adsShoppableData, shoppableAdsDataJson, videoSubcategory, -1f);
                }

                JSONArray jsonArray = shoppableAdsDataJson.optJSONArray("items");
                if (jsonArray == null) {
                    ViewBindings.warn(null, "ShoppableAdsDataParser: can't parse \u2013 ShoppableAdItems'");
                } else {
                    int size = jsonArray.length();
                    if (size == 0) {
                        ViewBindings.warn(null, "ShoppableAdsDataParser: can't parse \u2013 shoppableAdItems size is 0");
                    } else {
                        ArrayList<ShoppableAdItem> shoppableAdItems = new ArrayList<>();
                        String errorMessage = null;
                        for (int i = 0; i < size; ++i) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            // Non-object entries are skipped, but an object missing a required
                            // field stops the loop.
                            if (jsonObject1 == null) {
                                ViewBindings.warn(null, "ShoppableAdsDataParser: can't parse \u2013 hasn't shoppableItemJson");
                                continue;
                            }

                            ShoppableAdItem shoppableAdItem;
                            try {
                                // getString throws for an absent key, which the catch below turns
                                // into a null item; url, id, picture and text must also be
                                // non-empty.
                                String url = jsonObject1.getString("url");
                                String adSource;
                                if (TextUtils.isEmpty(url)) {
                                    adSource = "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't url";
                                    ViewBindings.warn(null, adSource);
                                    shoppableAdItem = null;
                                } else {
                                    String id = jsonObject1.getString("id");
                                    if (TextUtils.isEmpty(id)) {
                                        adSource = "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't id";
                                        ViewBindings.warn(null, adSource);
                                        shoppableAdItem = null;
                                    } else {
                                        String picture = jsonObject1.getString("picture");
                                        if (TextUtils.isEmpty(picture)) {
                                            adSource = "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't picture";
                                            ViewBindings.warn(null, adSource);
                                            shoppableAdItem = null;
                                        } else {
                                            String txt = jsonObject1.getString("text");
                                            if (TextUtils.isEmpty(txt)) {
                                                adSource = "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't text";
                                                ViewBindings.warn(null, adSource);
                                                shoppableAdItem = null;
                                            } else {
                                                // Prices and deep links are optional and stay null
                                                // when their keys are absent.
                                                String oldPrice = jsonObject1.has("oldPrice") ? jsonObject1.getString("oldPrice") : null;
                                                String price = jsonObject1.has("price") ? jsonObject1.getString("price") : null;
                                                String deeplink = jsonObject1.has("deeplink") ? jsonObject1.getString("deeplink") : null;
                                                String fallbackUrl = jsonObject1.has("deeplink_fallback_url") ? jsonObject1.getString("deeplink_fallback_url") : null;
                                                i3_2 shoppableItemStatistics = i3_2.t();
                                                // Each item gets its own statistics, parsed from the
                                                // item object with the video's subcategory.
                                                adsStatisticsParser.parse(shoppableItemStatistics, jsonObject1, videoSubcategory, -1f);
                                                shoppableAdItem = new ShoppableAdItem(url, id, picture, txt, price, oldPrice, deeplink, fallbackUrl, shoppableItemStatistics);
                                            }
                                        }
                                    }
                                }
                            }
                            catch(Throwable th) {
                                LogHelper.logError(th, new StringBuilder("ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 "), null);
                                shoppableAdItem = null;
                            }
                            // The first rejected item ends parsing, so later valid items are not
                            // added.
                            if (shoppableAdItem == null) {
                                errorMessage = "ShoppableAdsDataParser: can't parse shoppableAdsItem";
                                break;
                            }
                            shoppableAdItems.add(shoppableAdItem);
                        }
                        // Outcomes of this block are only logged as warnings; none of them changes
                        // the return value.
                        if (errorMessage == null) {
                            if (shoppableAdItems.size() == 0) {
                                errorMessage = "ShoppableAdsDataParser: can't parse \u2013 no one valid shoppableAdItem";
                            } else if (hasStatistics && adsShoppableData.o("shoppableAdsItemShow").size() == 0 && adsShoppableData.o("show").size() == 0) {
                                errorMessage = "ShoppableAdsDataParser: hasn't show stat'";
                            }
                        }
                        if (errorMessage != null) {
                            ViewBindings.warn(null, errorMessage);
                        }
                    }
                }
            }

            JSONArray companionsJsonArray = jsonObject.optJSONArray("companionAds");
            if (companionsJsonArray != null) {
                for (int i = 0, size = companionsJsonArray.length(); i < size; i++) {
                    CompanionAd companion = null;
                    JSONObject item = companionsJsonArray.optJSONObject(i);
                    if (item != null) {
                        String videoSubcategory = videoBanner.subcategory;
                        CompanionAd companion2 = new CompanionAd();
                        parser.parseAttributes(item, companion2);
                        // A companion needs a non-zero width and height from parseAttributes;
                        // otherwise it is reported and dropped.
                        if (companion2.width == 0 || companion2.height == 0) {
                            reportError("Required field", "Unable to add companion banner with width " + companion2.width + " and height " + companion2.height, videoSubcategory);
                            companion2 = null;
                        } else {
                            int assetWidth = item.optInt("assetWidth");
                            int assetHeight = item.optInt("assetHeight");
                            int expandedWidth = item.optInt("expandedWidth");
                            int expandedHeight = item.optInt("expandedHeight");
                            companion2.staticResource = item.optString("staticResource");
                            String iframeResource = item.optString("iframeResource");
                            companion2.htmlResource = item.optString("htmlResource");
                            String apiFramework = item.optString("apiFramework");
                            String adSlotID = item.optString("adSlotID");
                            String required = item.optString("required");
                            // required may be empty, all, any or none; other values are reported
                            // but the companion is still kept.
                            if (!TextUtils.isEmpty(required) && !"all".equals(required)
                                && !"any".equals(required) && !"none".equals(required)) {
                                reportError("Bad value", "Wrong companion required attribute:" + required, videoSubcategory);
                            }
                            companion = companion2;
                        }
                        if (companion != null) {
                            videoBanner.companionAds.add(companion);
                        }
                    }
                }
            }

            String previewLink = jsonObject.optString("previewLink");
            if (!TextUtils.isEmpty(previewLink)) {
                // Missing preview dimensions read as 0.
                int width = jsonObject.optInt("previewWidth");
                int height = jsonObject.optInt("previewHeight");
                videoBanner.previewImage = new AdMediaFile(previewLink, width, height);
            }

            JSONArray mediaJsonArray = jsonObject.optJSONArray("mediafiles");
            if (mediaJsonArray != null && mediaJsonArray.length() != 0) {
                ArrayList<MediaFile> sources = new ArrayList<>();
                for (int i = 0, size = mediaJsonArray.length(); i < size; i++) {
                    MediaFile mediaFile = null;
                    JSONObject item = mediaJsonArray.optJSONObject(i);
                    if (item != null) {
                        String videoSubcategory = videoBanner.subcategory;
                        String src = item.optString("src");
                        int width = item.optInt("width");
                        int height = item.optInt("height");
                        // An entry needs a non-empty src and positive width and height; failing
                        // entries are reported, while HLS entries without HLS support are dropped
                        // with only a warning.
                        if (!TextUtils.isEmpty(src) && width > 0 && height > 0) {
                            mediaFile = new MediaFile(src, width, height);
                            int bitrate = item.optInt("bitrate");
                            if (src.endsWith(".m3u8") && !FeatureFlags.hlsEnabled) {
                                ViewBindings.warn(null, "CommonVideoParser: HLS Video does not supported, add 'androidx.media3:media3-exoplayer-hls' dependency to play HLS video ");
                                mediaFile = null;
                            }
                        } else {
                            reportError("Bad value", "bad mediafile object, src = " + src + ", width = " + width + ", height = " + height, videoSubcategory);
                        }
                        if (mediaFile != null) {
                            sources.add(mediaFile);
                        }
                    }
                }

                if (sources.size() > 0) {
                    // create picks from the accepted files using the session id; a null result,
                    // like an empty list, makes the method return false.
                    MediaFile selectedMediaFile = MediaFile.create(slotConfig.sessionId, sources);
                    if (selectedMediaFile != null) {
                        videoBanner.mediaFile = selectedMediaFile;
                        return true;
                    }
                }
            } else {
                ViewBindings.warn(null, "CommonVideoParser: Mediafiles array is empty");
                reportError("Required field", "unable to find mediaFiles in MediaBanner", videoBanner.subcategory);
            }

            // Reached when mediafiles is missing or empty, every entry is rejected, or create
            // returns null.
            return false;
        }
    }

    public final void checkPoints(JSONObject bannerJsonObject, BannerWithPoints banner) {
        // For point and then pointP, a non-negative request override is used as is and the JSON
        // key is not read; otherwise a present JSON value below zero, e.g. -0.5, is reported
        // against the banner's subcategory.
        float point = settings.pointOverride;
        if (point < 0) {
            if (bannerJsonObject.has("point")) {
                point = (float) bannerJsonObject.optDouble("point");
                if (point < 0) {
                    reportError("Bad value", "Wrong value " + point + " for point", banner.subcategory);
                }
            }
        }

        point = settings.pointPOverride;
        if (point < 0) {
            if (bannerJsonObject.has("pointP")) {
                point = (float) bannerJsonObject.optDouble("pointP");
                if (point < 0) {
                    reportError("Bad value", "Wrong value " + point + " for pointP", banner.subcategory);
                }
            }
        }
    }
}
