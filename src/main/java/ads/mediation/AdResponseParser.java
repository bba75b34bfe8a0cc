/*
 * Turns an ad server response into an AdExtras result for one of two ad shapes, chosen by the
 * variant given to the constructor: variant 0 yields InterstitialExtras and any other value yields
 * BannerExtras. parseMarkup takes the raw response string. It either walks VAST XML into video
 * banners and companions, or parses JSON, picks a format section with selectAdSection, and builds
 * a banner, a mediation result or a child redirect request. createAdapter works from one banner
 * object that has already been extracted, and parseStandardBanner does the field checks and
 * MRAID/OM wrapping for non-interstitial banners. The mraidScript field is shared state:
 * parseMarkup overwrites it from each JSON response and the banner-building calls read it
 * afterwards, so the script used depends on which response this instance parsed last.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.appcompat.widget.i3_2;

import adutil.AdParserUtils;
import adutil.AudioItemBinding;
import config.MediationConfig;
import app.tasks.LogHelper;
import loaders.LanguageFlagHolder;
import logging.ViewBindings;
import media.AdMediaFile;
import tasks.runner.MediationContext;
import stats.StatisticsParser;
import tasks.BaseTask;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Serves both as a BaseTask, whose static parseResponse handles every JSON response here, and as
 * an AdNetworkFactory through the overridden createAdapter and parseMarkup.
 */
public final class AdResponseParser extends BaseTask implements AdNetworkFactory {
    /**
     * Chooses the branch in every switch below. 0 takes the interstitial path: fullscreen/rewarded
     * sections, VAST support and InterstitialAdParser mode 1. Any other value takes the standard
     * banner path. The field is final, so one instance never changes shape.
     */
    public final int variant;

    /**
     * MRAID script text taken from the "mraid.js" key of the last JSON response parsed by
     * parseMarkup. org.json optString gives "" when that key is absent, and the field stays null
     * until its first assignment. Both banner paths skip MRAID injection when the script is null
     * or empty.
     */
    public String mraidScript;

    public AdResponseParser(int i) {
        this.variant = i;
    }

    /**
     * Finds the JSON object for a format key, trying fallback keys when the exact one is missing,
     * and returns null when nothing matches. Callers treat null as "no section" and may then try
     * mediation instead.
     */
    public final JSONObject selectAdSection(JSONObject json, String formatKey) {
        switch (this.variant) {
            case 0:
                // For interstitials, "fullscreen" and "rewarded" are interchangeable and the
                // "fullscreen" object is preferred. A response containing both therefore yields
                // "fullscreen" even when "rewarded" was requested.
                if ("fullscreen".equals(formatKey) || "rewarded".equals(formatKey)) {
                    JSONObject section = json.optJSONObject("fullscreen");
                    if (section == null) {
                        section = json.optJSONObject("rewarded");
                    }
                    return section;
                }
                return json.optJSONObject(formatKey);
            default:
                // Banner lookups always try the generic "standard" section first and only then a
                // size-specific one.
                switch (formatKey) {
                    case "standard_320x50":
                        JSONObject section = json.optJSONObject("standard");
                        if (section != null)
                            return section;
                        return json.optJSONObject("standard_320x50");
                    // For "standard" the search order is "standard", "standard_320x50", then, by
                    // falling through, "standard" again and "standard_728x90". Example: a response
                    // holding only "standard_728x90" still resolves for key "standard", while key
                    // "standard_320x50" returns null for that same response.
                    case "standard":
                        section = json.optJSONObject("standard");
                        if (section != null)
                            return section;
                        section = json.optJSONObject("standard_320x50");
                        if (section != null)
                            return section;
                        // falls through to the 728x90 lookup
                    case "standard_728x90":
                        section = json.optJSONObject("standard");
                        if (section != null)
                            return section;
                        return json.optJSONObject("standard_728x90");
                    // Any other key, including an unknown one, is looked up exactly, with no
                    // fallback.
                    default:
                        return json.optJSONObject(formatKey);
                }
        }
    }

    /**
     * Builds a BannerConfig from one banner JSON object. It returns null when the type is not
     * "html" or when no source can be obtained, and the second case also calls
     * setFailure(MISSING_SOURCE). Both callers then add NO_VALID_BANNER on null, so the handler
     * can receive two failure codes for one banner.
     */
    public final BannerConfig parseStandardBanner(JSONObject jsonObject, AdRequestContext requestContext, MediationSession mediationSession, AdEventHandler adEventHandler, Context context) {
        // Mode 2 of InterstitialAdParser is created here only for its parser fields and its error
        // reporting; its parse method is not called.
        InterstitialAdParser interstitialAdParser = new InterstitialAdParser(2, context, mediationSession, requestContext);
        BannerConfig bannerConfig = new BannerConfig();
        // Read once into a local, so injection and the mraidJs field below both use the same
        // script value.
        String js = mraidScript;

        boolean success = true;

        AdParserFields adParserFields = interstitialAdParser.parser;
        // Runs before every check below, because type, logErrors, id and omData are all read from
        // bannerConfig after this call, which receives the JSON and the config.
        adParserFields.checkPoints(jsonObject, bannerConfig);
        boolean logErrors = bannerConfig.logErrors;
        // The helper's reportErrors flag is taken from the banner before any of the reportError
        // calls below run.
        interstitialAdParser.reportErrors = logErrors;

        // Only "html" is accepted at this point. The "mraid" type is assigned later by this method
        // itself, so a banner whose type already reads "mraid" at this point is rejected with a
        // log line.
        if (!"html".equals(bannerConfig.type)) {
            ViewBindings.log(null, "StandardAdBannerParser: Standard banner with unsupported type " + bannerConfig.type);
            success = false;
        } else {

            // The timeout only replaces the existing value when the key is present and its value
            // is at least 5. For example, 3 reports "Wrong banner timeout: 3" and keeps the
            // earlier value, and a missing key changes nothing silently. optInt yields 0 for a
            // value it cannot read as a number, which also fails the check.
            if (jsonObject.has("timeout")) {
                int timeout = jsonObject.optInt("timeout");
                if (timeout >= 5) {
                    bannerConfig.timeout = timeout;
                } else {
                    interstitialAdParser.reportError("Required field",
                            LogHelper.concat("Wrong banner timeout: ", timeout), bannerConfig.id);
                }
            }

            // The source is resolved by AdParserUtils.getSource together with the event handler. A
            // null or empty result is treated as a missing source.
            String source = AdParserUtils.getSource(jsonObject, adEventHandler);
            if (!TextUtils.isEmpty(source)) {

                // Injection only runs when a script is present. If injectMraid returns null, the
                // banner keeps type "html" and its original source, although mraidJs has already
                // been recorded.
                if (!TextUtils.isEmpty(js)) {
                    bannerConfig.mraidJs = js;
                    String mraidSource = AdParserUtils.injectMraid(js, source);
                    if (mraidSource != null) {
                        bannerConfig.source = mraidSource;
                        bannerConfig.type = "mraid";
                        source = mraidSource;
                    }
                }

                // When OM data is present, the final markup (MRAID-injected or plain) is wrapped
                // by OmSessionHost.wrapHtml. This assignment overwrites the source set just above,
                // so the wrapping always sees the injected markup.
                bannerConfig.source = bannerConfig.omData != null ? OmSessionHost.wrapHtml(source) : source;
            }
            else {
                adEventHandler.setFailure(ErrorCode.MISSING_SOURCE);
                interstitialAdParser.reportError("Required field",
                        "Banner has no source field", bannerConfig.id);

                success = false;
            }
        }

        // A single success flag lets both failure branches leave through this one exit.
        if (!success) return null;
        return bannerConfig;
    }

    /**
     * Builds extras from one banner JSON object that has already been picked out of a response,
     * rather than from a raw response string.
     */
    @Override
    public final AdExtras createAdapter(JSONObject json, AdRequestContext adRequestContext, MediationSession mediationSession, AdEventHandler adEventHandler, Context context) {
        switch (this.variant) {
            case 0:
                // Interstitial parsing reads this.mraidScript. The script therefore comes from
                // whichever JSON response parseMarkup last handled on this instance, or is null if
                // there was none.
                AdContent adContent = new InterstitialAdParser(1, context, mediationSession, adRequestContext).parse(json, this.mraidScript, adEventHandler);
                if (adContent == null) {
                    // A null result from parse is reported as NO_VALID_BANNER before null is
                    // returned.
                    adEventHandler.setFailure(ErrorCode.NO_VALID_BANNER);
                    return null;
                }
                InterstitialExtras interstitialExtras = new InterstitialExtras();
                interstitialExtras.banner = adContent;
                return interstitialExtras;
            default:
                ErrorCode errorCode;
                // Building this nested object can throw, and any Throwable here ends the call with
                // JSON_ERROR and null. For example, org.json's put throws a JSONException for a
                // null key, so a null mediationSession.format ends at this point.
                try {
                    JSONArray banners = new JSONArray();
                    banners.put(json);
                    JSONObject section = new JSONObject();
                    section.put("banners", banners);
                    JSONObject wrapped = new JSONObject();
                    wrapped.put(mediationSession.format, section);
                } catch (Throwable e) {
                    errorCode = ErrorCode.JSON_ERROR;
                    adEventHandler.setFailure(errorCode);
                    return null;
                }
                BannerExtras bannerExtras = new BannerExtras();
                // The banner path leaves all field validation to parseStandardBanner and turns its
                // null result into NO_VALID_BANNER.
                BannerConfig bannerConfig = this.parseStandardBanner(json, adRequestContext, mediationSession, adEventHandler, context);
                if (bannerConfig != null) {
                    bannerExtras.banner = bannerConfig;
                    return bannerExtras;
                }
                errorCode = ErrorCode.NO_VALID_BANNER;
                adEventHandler.setFailure(errorCode);
                return null;
        }
    }

    /**
     * Parses a raw response string into extras. The AdExtras passed in is reused when it is not
     * null (after a cast to the variant's concrete type); otherwise a new one is created. The
     * interstitial branch returns that extras object even after most failures, and it may be null.
     * The banner branch returns null on every failure.
     */
    @Override
    public final AdExtras parseMarkup(String response, AdRequestContext adRequestContext, AdExtras AdExtras, MediationSession mediationSession, MediationConfig mediationConfig, AdSessionContext adSessionContext, ArrayList entries, AdEventHandler adEventHandler, Context context) {
        switch (this.variant) {
            case 0:
                InterstitialExtras interstitialExtras = (InterstitialExtras) AdExtras;
                // Only the trimmed copy is used to detect the format; the XML parser below still
                // reads the untrimmed response.
                String trim = response.trim();

                // A response starting with "<VAST" or with an XML declaration is handled as VAST
                // XML. Anything else takes the JSON path in the else branch.
                if (trim.startsWith("<VAST") || trim.startsWith("<?xml")) {
                    // VastParser keeps its results in its own lists (video banners, tracking,
                    // progress, companions and inherited stats) while its parse methods run, and
                    // this method reads those lists afterwards.
                    VastParser vastParser = new VastParser(mediationSession, adRequestContext);
                    ArrayList videoBanners = vastParser.videoBanners;
                    XmlPullParser parser = Xml.newPullParser();
                    // The labelled block lets a failure while setting up the XML parser skip the
                    // whole walk and go straight to the videoBanners check below.
                    parse:
                    {
                        try {
                            // With namespace processing off, getName returns the raw tag text, so
                            // a prefixed tag would not match any of the plain names compared
                            // below.
                            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                            parser.setInput(new StringReader(response));
                        } catch (Throwable th) {
                            LogHelper.logError(th, new StringBuilder("VastParser: Unable to parse VAST - "), null);
                            break parse;
                        }
                        // The request context's inherited stats (copied first) and its companion
                        // banners are added to the parser's lists before the walk, so both
                        // wrappers and inline banners built below receive them. A null list on the
                        // parent adds nothing.
                        AdRequestContext parentContext = vastParser.requestContext;
                        ArrayList inherited = parentContext.inheritedStats != null ? new ArrayList(parentContext.inheritedStats) : null;
                        ArrayList inheritedStats = vastParser.inheritedStats;
                        if (inherited != null) {
                            inheritedStats.addAll(inherited);
                        }
                        ArrayList parentCompanions = parentContext.companionBanners;
                        ArrayList companions = vastParser.companionBanners;
                        if (parentCompanions != null) {
                            companions.addAll(parentCompanions);
                        }
                        // In XmlPullParser, event 1 is END_DOCUMENT and 2 is START_TAG. The outer
                        // loop scans events until the document ends or VastParser.currentEvent
                        // returns Integer.MIN_VALUE, and it only descends into a <VAST> start tag,
                        // matched case-insensitively, unlike the other names.
                        int event = VastParser.currentEvent(parser);
                        while (!(event == 1 || event == Integer.MIN_VALUE)) {
                            if (event == 2 && "VAST".equalsIgnoreCase(parser.getName())) {
                                // nextChild is called in loops until it stops returning START_TAG,
                                // so each loop walks the child elements of the current element.
                                // Every <Ad> is entered, and each child of an <Ad> is dispatched
                                // by its name.
                                while (VastParser.nextChild(parser) == 2) {
                                    if (VastParser.currentEvent(parser) == 2 && "Ad".equals(parser.getName())) {
                                        while (VastParser.nextChild(parser) == 2) {
                                            if (VastParser.currentEvent(parser) != 2) {
                                                continue;
                                            }
                                            // Each child of an <Ad> is handled as a Wrapper, which
                                            // points to another VAST document, as an InLine, which
                                            // holds the creative itself, or otherwise skipped.
                                            String name = parser.getName();
                                            boolean isWrapper = "Wrapper".equals(name);
                                            // These lists and the parent stat holder are fetched
                                            // for each child, so both the wrapper branch and the
                                            // inline branch can pass them on.
                                            ArrayList trackingStats = vastParser.trackingStats;
                                            ArrayList progressStats = vastParser.progressStats;
                                            i3_2 parentStats = parentContext.statHolder;
                                            if (isWrapper) {
                                                vastParser.isWrapper = true;

                                                ViewBindings.log(null, "VastParser: VAST file contains wrapped ad information");
                                                // Wrapper depth comes from the parent context. A
                                                // context with redirectCount 4 still follows its
                                                // wrapper and creates a child with 5; a document
                                                // fetched at 5 reaches the log line below instead.
                                                int redirectCount = parentContext.redirectCount;
                                                // Wrappers are followed for at most five redirects
                                                if (redirectCount < 5) {
                                                    // Children are parsed in document order, and
                                                    // elements other than the five handled names are
                                                    // skipped. If several VASTAdTagURI elements appear,
                                                    // the last one wins.
                                                    String adTagUri = null;
                                                    while (VastParser.nextChild(parser) == 2) {
                                                        if (VastParser.currentEvent(parser) == 2) {
                                                            String childName = parser.getName();
                                                            if ("Impression".equals(childName)) {
                                                                vastParser.parseImpressions(parser);
                                                            } else if ("Creatives".equals(childName)) {
                                                                vastParser.parseCreatives(parser);
                                                            } else if ("Extensions".equals(childName)) {
                                                                vastParser.parseExtensions(parser);
                                                            } else if ("VASTAdTagURI".equals(childName)) {
                                                                adTagUri = VastParser.readText(parser);
                                                            } else if ("AdVerifications".equals(childName)) {
                                                                vastParser.parseAdVerifications(parser);
                                                            } else {
                                                                VastParser.skip(parser);
                                                            }
                                                        }
                                                    }
                                                    // A Wrapper without a VASTAdTagURI still contributes
                                                    // its impressions, creatives, extensions and
                                                    // verifications to the parser, but no child request
                                                    // is created.
                                                    if (adTagUri != null) {
                                                        String displayText = parentContext.displayText;
                                                        // The child request starts from the tag URI and
                                                        // inherits the parser's accumulated stats and OM
                                                        // data, the companions, and every player and UI
                                                        // option of the parent context. Settings made on the
                                                        // first request therefore carry through each
                                                        // redirect.
                                                        AdRequestContext wrapperContext = new AdRequestContext(adTagUri, null);
                                                        vastParser.wrapperContext = wrapperContext;
                                                        wrapperContext.redirectCount = redirectCount + 1;
                                                        wrapperContext.inheritedStats = inheritedStats;
                                                        wrapperContext.omData = vastParser.omData;
                                                        // The parent's display text takes precedence; the
                                                        // wrapper's own text is used only when the parent's
                                                        // text is null or empty.
                                                        if (TextUtils.isEmpty(displayText)) {
                                                            displayText = vastParser.displayText;
                                                        }
                                                        wrapperContext.displayText = displayText;
                                                        AdRequestContext wrapper = vastParser.wrapperContext;
                                                        // companions is the parser's list, which already
                                                        // holds the parent's companion banners, so
                                                        // companions build up along a redirect chain.
                                                        wrapper.companionBanners = companions;
                                                        wrapper.allowClose = parentContext.allowClose;
                                                        wrapper.hasPause = parentContext.hasPause;
                                                        wrapper.allowSeek = parentContext.allowSeek;
                                                        wrapper.allowSkip = parentContext.allowSkip;
                                                        wrapper.allowTrackChange = parentContext.allowTrackChange;
                                                        wrapper.directLink = parentContext.directLink;
                                                        wrapper.openInBrowser = parentContext.openInBrowser;
                                                        wrapper.allowCloseDelay = parentContext.allowCloseDelay;
                                                        wrapper.allowReplay = parentContext.allowReplay;
                                                        wrapper.adChoices = parentContext.adChoices;
                                                        wrapper.advertisingLabel = parentContext.advertisingLabel;

                                                        // Calls on the child's stat holder receive this
                                                        // wrapper's tracking stats, its progress stats
                                                        // (added to the holder's c set) and the parent's
                                                        // holder with -1.0f. After that, the child is
                                                        // appended to parentContext.children.
                                                        i3_2 wrapperStats = wrapper.statHolder;

                                                        wrapperStats.k(trackingStats);
                                                        ((Set) wrapperStats.c).addAll(progressStats);
                                                        wrapperStats.j(parentStats, -1.0f);
                                                        parentContext.children.add(vastParser.wrapperContext);

                                                    } else {
                                                        ViewBindings.log(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                                    }
                                                    // continue moves on to the next child of the <Ad>;
                                                    // only an over-limit wrapper falls through past this
                                                    // point.
                                                    continue;
                                                }
                                                // Over the limit, the Wrapper element is not read at
                                                // all. Control drops to VastParser.skip, so none of
                                                // its impressions or creatives are parsed.
                                                ViewBindings.log(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                            } else if ("InLine".equals(name)) {
                                                // isWrapper records the kind of the last Ad child
                                                // handled, so a document containing both kinds ends
                                                // with whichever came last.
                                                vastParser.isWrapper = false;
                                                ViewBindings.log(null, "VastParser: VAST file contains inline ad information.");
                                                // The same dispatch as for wrappers, minus
                                                // VASTAdTagURI. videoBanners is only read after all
                                                // of these calls have finished.
                                                while (VastParser.nextChild(parser) == 2) {
                                                    if (VastParser.currentEvent(parser) == 2) {
                                                        String childName = parser.getName();
                                                        if ("Impression".equals(childName)) {
                                                            vastParser.parseImpressions(parser);
                                                        } else if ("Creatives".equals(childName)) {
                                                            vastParser.parseCreatives(parser);
                                                        } else if ("Extensions".equals(childName)) {
                                                            vastParser.parseExtensions(parser);
                                                        } else if ("AdVerifications".equals(childName)) {
                                                            vastParser.parseAdVerifications(parser);
                                                        } else {
                                                            VastParser.skip(parser);
                                                        }
                                                    }
                                                }
                                                // Each banner in the list, including any added by an
                                                // earlier InLine, receives the parent stats with its
                                                // own duration, the display text (parent's first,
                                                // parser's as fallback), each progress stat's offset
                                                // and url through addProgressStat, the tracking
                                                // stats, every collected companion and the OM data.
                                                // The loop runs over the whole list each time an
                                                // InLine element ends.
                                                for (int index = 0; index < videoBanners.size(); index++) {
                                                    VideoBanner videoBanner = (VideoBanner) videoBanners.get(index);
                                                    i3_2 bannerStats = videoBanner.statHolder;
                                                    bannerStats.j(parentStats, videoBanner.duration);
                                                    String displayText = parentContext.displayText;
                                                    if (TextUtils.isEmpty(displayText)) {
                                                        displayText = vastParser.displayText;
                                                    }
                                                    videoBanner.displayText = displayText;
                                                    Iterator it = progressStats.iterator();
                                                    while (it.hasNext()) {
                                                        ProgressStat progressStat = (ProgressStat) it.next();
                                                        vastParser.addProgressStat(progressStat.offset, progressStat.url, videoBanner);
                                                    }
                                                    bannerStats.k(trackingStats);
                                                    Iterator it2 = companions.iterator();
                                                    while (it2.hasNext()) {
                                                        videoBanner.companionBanners.add((CompanionAd) it2.next());
                                                    }
                                                    // Inherited stats go only to the first banner. With
                                                    // three banners, only banner 0 carries them.
                                                    if (index == 0) {
                                                        bannerStats.k(inheritedStats);
                                                    }
                                                    videoBanner.omData = vastParser.omData;
                                                }
                                                continue;
                                            }
                                            VastParser.skip(parser);
                                        }
                                    }
                                }
                            }
                            // After the VAST element, or any other event, the parser advances by
                            // one event and the outer loop checks again for the end of the
                            // document.
                            event = VastParser.nextEvent(parser);
                        }
                    }
                    // Only the first video banner becomes the displayed ad; the other entries in
                    // videoBanners are not used here.
                    if (!videoBanners.isEmpty()) {
                        if (interstitialExtras == null) {
                            interstitialExtras = new InterstitialExtras();
                        }
                        VideoBanner firstBanner = (VideoBanner) videoBanners.get(0);
                        BannerAd bannerAd = new BannerAd();
                        bannerAd.displayText = firstBanner.getDisplayText();
                        bannerAd.videoBanner = firstBanner;
                        bannerAd.contentType = 1;
                        bannerAd.navigationType = firstBanner.navigationType;
                        bannerAd.trackingLink = firstBanner.trackingLink;
                        bannerAd.adChoices = adRequestContext.adChoices;
                        // Request-level settings override values parsed from the VAST only when
                        // they are set: a null Boolean or a negative allowCloseDelay leaves the
                        // banner's own value in place. Example: allowCloseDelay -1 keeps the VAST
                        // value, while 0 sets 0.
                        Boolean allowClose = adRequestContext.allowClose;
                        if (allowClose != null) {
                            firstBanner.allowClose = allowClose;
                        }
                        Boolean hasPause = adRequestContext.hasPause;
                        if (hasPause != null) {
                            firstBanner.hasPause = hasPause;
                        }
                        Boolean allowReplay = adRequestContext.allowReplay;
                        if (allowReplay != null) {
                            firstBanner.allowReplay = allowReplay;
                        }
                        Boolean directLink = adRequestContext.directLink;
                        if (directLink != null) {
                            bannerAd.directLink = directLink;
                        }
                        Boolean openInBrowser = adRequestContext.openInBrowser;
                        if (openInBrowser != null) {
                            bannerAd.openInBrowser = openInBrowser;
                        }
                        float allowCloseDelay = adRequestContext.allowCloseDelay;
                        if (allowCloseDelay >= 0.0f) {
                            firstBanner.allowCloseDelay = allowCloseDelay;
                        }
                        i3_2 videoStats = firstBanner.statHolder;
                        i3_2 bannerStats = bannerAd.statHolder;
                        bannerStats.k(videoStats.o("click"));
                        bannerStats.k(videoStats.o("ctaClick"));
                        interstitialExtras.banner = bannerAd;
                        if (bannerAd.omData == null) {
                            bannerAd.omData = firstBanner.omData;
                        }
                        // Companions are tried in order over a copy of the list. The first one
                        // that yields content is attached and the extras are returned. A companion
                        // with neither HTML nor a static resource yields null and the next one is
                        // tried. If none yields content, the extras come back with no companion.
                        Iterator companionIterator = new ArrayList(firstBanner.companionBanners).iterator();
                        AdContent companion;
                        do {
                            if (!companionIterator.hasNext()) {
                                return interstitialExtras;
                            }
                            CompanionAd companionAd = (CompanionAd) companionIterator.next();
                            String html = companionAd.htmlResource;
                            i3_2 companionStats = companionAd.statHolder;
                            if (html != null) {
                                // An HTML companion becomes VideoSettings carrying its markup.
                                // HTML is checked first, so it wins when a companion has both
                                // kinds of resource.
                                VideoSettings videoSettings = new VideoSettings();
                                companion = videoSettings;
                                companion.id = companionAd.id;
                                videoSettings.html = companionAd.htmlResource;
                                companion.statHolder.j(companionStats, 0.0f);
                                companion.navigationType = companionAd.navigationType;
                            } else if (companionAd.staticResource != null) {
                                // A static resource becomes PromoAdData with one image, sized from
                                // the companion's width and height.
                                PromoAdData promoAdData = new PromoAdData();
                                companion = promoAdData;
                                companion.id = companionAd.id;
                                String imageUrl = companionAd.staticResource;
                                if (imageUrl != null) {
                                    AdMediaFile mediaFile = new AdMediaFile(imageUrl, companionAd.width, companionAd.height);
                                    promoAdData.images.add(mediaFile);
                                    companion.statHolder.j(companionStats, 0.0f);
                                    companion.navigationType = companionAd.navigationType;
                                }
                            } else {
                                companion = null;
                            }
                        } while (companion == null);
                        bannerAd.companion = companion;
                        return interstitialExtras;
                    }
                    // Reached when the walk produced no video banners, including when the parser
                    // could not be set up. The method then returns the extras it was given, which
                    // may be null.
                    adEventHandler.setFailure(ErrorCode.EMPTY_VAST);
                } else {
                    // Non-XML responses are parsed by the shared BaseTask helper. A null result is
                    // the only case that reports INVALID_RESPONSE, and the extras given in are
                    // returned unchanged.
                    JSONObject responseJson = BaseTask.parseResponse(response, mediationConfig, adSessionContext, entries, adEventHandler);
                    if (responseJson == null) {
                        adEventHandler.setFailure(ErrorCode.INVALID_RESPONSE);
                    } else {
                        if (interstitialExtras == null) {
                            interstitialExtras = new InterstitialExtras();
                        }
                        // Stored on the instance before any banner is built, so
                        // InterstitialAdParser.parse below and later createAdapter calls see this
                        // response's script.
                        this.mraidScript = responseJson.optString("mraid.js");
                        JSONObject section = selectAdSection(responseJson, mediationSession.format);
                        // With no matching section, a mediation block is parsed when the session
                        // allows it. NO_SECTION is reported either way, so the caller can get a
                        // mediation result and a failure code together.
                        if (section == null) {
                            if (mediationSession.mediationEnabled) {
                                JSONObject mediationJson = responseJson.optJSONObject("mediation");
                                if (mediationJson != null) {
                                    MediationContext mediationContext = new LanguageFlagHolder(this, adRequestContext, mediationSession, context).parse(mediationJson, adEventHandler);
                                    if (mediationContext != null) {
                                        interstitialExtras.mediationResult = mediationContext;
                                    }
                                }
                            }
                            adEventHandler.setFailure(ErrorCode.NO_SECTION);
                        } else {
                            // A missing or empty "banners" array gives NO_VALID_BANNER. Only the
                            // first element is used, and if that element is not an object, the
                            // extras return without a banner and without a failure code.
                            JSONArray banners = section.optJSONArray("banners");
                            if (banners == null || banners.length() <= 0) {
                                adEventHandler.setFailure(ErrorCode.NO_VALID_BANNER);
                            } else {
                                JSONObject bannerJson = banners.optJSONObject(0);
                                if (bannerJson != null) {
                                    // A banner of type "additionalData" is turned into a child
                                    // AdRequestContext for its url and added to
                                    // adRequestContext.children. The extras then come back without
                                    // a banner.
                                    if ("additionalData".equals(bannerJson.optString("type", ""))) {
                                        AudioItemBinding additionalDataParser = new AudioItemBinding(adRequestContext, mediationSession, context);
                                        AdRequestContext additionalContext = null;
                                        // The same limit as for VAST wrappers applies: at
                                        // redirectCount 4 the child is created with 5, and at 5 or
                                        // more REDIRECT_LIMIT is reported and no child is added.
                                        int redirectCount = ((AdRequestContext) additionalDataParser.request).redirectCount;
                                        if (redirectCount >= 5) {
                                            adEventHandler.setFailure(ErrorCode.REDIRECT_LIMIT);
                                            ViewBindings.log(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                                        } else {
                                            // The id falls back to the current request's id when
                                            // the JSON has none. It is also used in the
                                            // missing-url error text.
                                            int optInt = bannerJson.optInt("id", ((AdRequestContext) additionalDataParser.request).id);
                                            String url = bannerJson.optString("url");
                                            if (!TextUtils.isEmpty(url)) {
                                                // The new context starts from the url, with a
                                                // redirectCount one above that of the current
                                                // request.
                                                additionalContext = new AdRequestContext(url, null);
                                                additionalContext.redirectCount = redirectCount + 1;
                                                additionalContext.id = optInt;
                                                // For these three fields, the JSON value overrides
                                                // the new context's defaults and no parent value is
                                                // consulted.
                                                additionalContext.doAfter = bannerJson.optBoolean("doAfter", additionalContext.doAfter);
                                                additionalContext.doOnEmptyResponseFromId = bannerJson.optInt("doOnEmptyResponseFromId", additionalContext.doOnEmptyResponseFromId);
                                                additionalContext.isMidrollPoint = bannerJson.optBoolean("isMidrollPoint", additionalContext.isMidrollPoint);
                                                // Each option below follows one rule. The current
                                                // request's value wins when it is set: a non-null
                                                // Boolean, or a number at or above 0. Otherwise the
                                                // JSON value is used if its key is present, and else
                                                // the field stays unset. Example: parent allowClose
                                                // null with JSON "allowClose": false gives FALSE;
                                                // JSON without the key gives null.
                                                float allowCloseDelay = ((AdRequestContext) additionalDataParser.request).allowCloseDelay;
                                                if (allowCloseDelay >= 0.0f) {
                                                    additionalContext.allowCloseDelay = allowCloseDelay;
                                                } else {
                                                    additionalContext.allowCloseDelay = (float) bannerJson.optDouble("allowCloseDelay", additionalContext.allowCloseDelay);
                                                }
                                                Boolean allowClose = ((AdRequestContext) additionalDataParser.request).allowClose;
                                                if (allowClose == null) {
                                                    allowClose = bannerJson.has("allowClose") ? Boolean.valueOf(bannerJson.optBoolean("allowClose")) : null;
                                                }
                                                additionalContext.allowClose = allowClose;
                                                Boolean hasPause = ((AdRequestContext) additionalDataParser.request).hasPause;
                                                if (hasPause == null) {
                                                    hasPause = bannerJson.has("hasPause") ? Boolean.valueOf(bannerJson.optBoolean("hasPause")) : null;
                                                }
                                                additionalContext.hasPause = hasPause;
                                                Boolean allowSeek = ((AdRequestContext) additionalDataParser.request).allowSeek;
                                                if (allowSeek == null) {
                                                    allowSeek = bannerJson.has("allowSeek") ? Boolean.valueOf(bannerJson.optBoolean("allowSeek")) : null;
                                                }
                                                additionalContext.allowSeek = allowSeek;
                                                Boolean allowSkip = ((AdRequestContext) additionalDataParser.request).allowSkip;
                                                if (allowSkip == null) {
                                                    allowSkip = bannerJson.has("allowSkip") ? Boolean.valueOf(bannerJson.optBoolean("allowSkip")) : null;
                                                }
                                                additionalContext.allowSkip = allowSkip;
                                                Boolean allowTrackChange = ((AdRequestContext) additionalDataParser.request).allowTrackChange;
                                                if (allowTrackChange == null) {
                                                    allowTrackChange = bannerJson.has("allowTrackChange") ? Boolean.valueOf(bannerJson.optBoolean("allowTrackChange")) : null;
                                                }
                                                additionalContext.allowTrackChange = allowTrackChange;
                                                Boolean openInBrowser = ((AdRequestContext) additionalDataParser.request).openInBrowser;
                                                if (openInBrowser == null) {
                                                    openInBrowser = bannerJson.has("openInBrowser") ? Boolean.valueOf(bannerJson.optBoolean("openInBrowser")) : null;
                                                }
                                                additionalContext.openInBrowser = openInBrowser;
                                                Boolean directLink = ((AdRequestContext) additionalDataParser.request).directLink;
                                                if (directLink == null) {
                                                    directLink = bannerJson.has("directLink") ? Boolean.valueOf(bannerJson.optBoolean("directLink")) : null;
                                                }
                                                additionalContext.directLink = directLink;
                                                Boolean allowReplay = ((AdRequestContext) additionalDataParser.request).allowReplay;
                                                if (allowReplay == null) {
                                                    allowReplay = bannerJson.has("allowReplay") ? Boolean.valueOf(bannerJson.optBoolean("allowReplay")) : null;
                                                }
                                                additionalContext.allowReplay = allowReplay;
                                                Boolean allowBackButton = ((AdRequestContext) additionalDataParser.request).allowBackButton;
                                                if (allowBackButton == null) {
                                                    allowBackButton = bannerJson.has("allowBackButton") ? Boolean.valueOf(bannerJson.optBoolean("allowBackButton")) : null;
                                                }
                                                additionalContext.allowBackButton = allowBackButton;
                                                Boolean automute = ((AdRequestContext) additionalDataParser.request).automute;
                                                if (automute == null) {
                                                    automute = bannerJson.has("automute") ? Boolean.valueOf(bannerJson.optBoolean("automute")) : null;
                                                }
                                                additionalContext.automute = automute;
                                                Boolean autoplay = ((AdRequestContext) additionalDataParser.request).autoplay;
                                                if (autoplay == null) {
                                                    autoplay = bannerJson.has("autoplay") ? Boolean.valueOf(bannerJson.optBoolean("autoplay")) : null;
                                                }
                                                additionalContext.autoplay = autoplay;
                                                // style and clickArea treat any negative value as
                                                // unset. A parent style of 0 is therefore kept, and
                                                // only a negative parent value defers to the JSON.
                                                int style = ((AdRequestContext) additionalDataParser.request).style;
                                                if (style >= 0) {
                                                    additionalContext.style = style;
                                                } else {
                                                    additionalContext.style = bannerJson.optInt("style", additionalContext.style);
                                                }
                                                int clickArea = ((AdRequestContext) additionalDataParser.request).clickArea;
                                                if (clickArea >= 0) {
                                                    additionalContext.clickArea = clickArea;
                                                } else {
                                                    additionalContext.clickArea = bannerJson.optInt("clickArea", additionalContext.clickArea);
                                                }
                                                Boolean logErrors = ((AdRequestContext) additionalDataParser.request).logErrors;
                                                if (logErrors == null) {
                                                    logErrors = bannerJson.has("logErrors") ? Boolean.valueOf(bannerJson.optBoolean("logErrors")) : null;
                                                }
                                                additionalContext.logErrors = logErrors;
                                                // point is read from the JSON only when the parent's
                                                // value is negative and the key exists. A negative
                                                // JSON point is reported and stored as -1.0.
                                                float point = ((AdRequestContext) additionalDataParser.request).point;
                                                if (point < 0.0f && bannerJson.has("point")) {
                                                    point = (float) bannerJson.optDouble("point");
                                                    if (point < 0.0f) {
                                                        additionalDataParser.reportError("Bad value", "Wrong value -1.0 for point in additionalData object");
                                                        point = -1.0f;
                                                    }
                                                }
                                                additionalContext.point = point;
                                                float pointP = ((AdRequestContext) additionalDataParser.request).pointP;
                                                // pointP must lie in 0..100 inclusive. For example,
                                                // 150 or -5 is reported with its value and replaced
                                                // by -1.0, while 100 passes unchanged.
                                                if (pointP < 0.0f && bannerJson.has("pointP")) {
                                                    pointP = (float) bannerJson.optDouble("pointP");
                                                    if (pointP < 0.0f || pointP > 100.0f) {
                                                        additionalDataParser.reportError("Bad value", "Wrong value " + pointP + " for pointP in additionalData object");
                                                        pointP = -1.0f;
                                                    }
                                                }
                                                additionalContext.pointP = pointP;
                                                // The parent's list is copied and then either
                                                // assigned or merged into a list the new context
                                                // already holds. Either way, the child's inherited
                                                // stats are a different list object from the
                                                // parent's.
                                                ArrayList inheritedStats = ((AdRequestContext) additionalDataParser.request).inheritedStats;
                                                if (inheritedStats != null) {
                                                    inheritedStats = new ArrayList(inheritedStats);
                                                }
                                                ArrayList existingStats = additionalContext.inheritedStats;
                                                if (existingStats == null) {
                                                    additionalContext.inheritedStats = inheritedStats;
                                                } else if (inheritedStats != null) {
                                                    existingStats.addAll(inheritedStats);
                                                }
                                                // The parent's OM data is carried over unless the
                                                // banner has an "omdata" object. In that case the
                                                // context stores the result of the parse call made
                                                // on that object, which also receives the parent's
                                                // data.
                                                MraidBridgeListener omData = ((AdRequestContext) additionalDataParser.request).omData;
                                                JSONObject omDataJson = bannerJson.optJSONObject("omdata");
                                                if (omDataJson != null) {
                                                    androidx.media3.exoplayer.drm.e0_2 omDataParser = new androidx.media3.exoplayer.drm.e0_2((MediationSession) additionalDataParser.session, ((AdRequestContext) additionalDataParser.request).url, true, (Context) additionalDataParser.context);
                                                    omData = omDataParser.a(omData, omDataJson);
                                                }
                                                additionalContext.omData = omData;
                                                // Each object in "serviceStatistics" is parsed with
                                                // -1.0f. Entries that are not objects, or for which
                                                // parseStat returns null, are dropped.
                                                JSONArray serviceStatistics = bannerJson.optJSONArray("serviceStatistics");
                                                if (serviceStatistics != null) {
                                                    for (int index = 0; index < serviceStatistics.length(); index++) {
                                                        JSONObject statJson = serviceStatistics.optJSONObject(index);
                                                        if (statJson != null) {
                                                            StatisticItem stat = ((StatisticsParser) additionalDataParser.statisticsParser).parseStat(statJson, -1.0f);
                                                            if (stat != null) {
                                                                additionalContext.serviceStatistics.add(stat);
                                                            }
                                                        }
                                                    }
                                                }
                                                ((StatisticsParser) additionalDataParser.statisticsParser).parseStats(additionalContext.statHolder, bannerJson, String.valueOf(additionalContext.id), -1.0f);
                                                // Parent adChoices win. Otherwise an "adChoices"
                                                // object is parsed, passing the child's logErrors
                                                // flag, which defaults to true when unset.
                                                MraidBridgeListener adChoices = ((AdRequestContext) additionalDataParser.request).adChoices;
                                                if (adChoices == null) {
                                                    JSONObject adChoicesJson = bannerJson.optJSONObject("adChoices");
                                                    if (adChoicesJson != null) {
                                                        adChoices = androidx.datastore.preferences.protobuf.i_2.b(adChoicesJson, null, additionalContext.tag, ((MediationSession) additionalDataParser.session).slotId, additionalContext.logErrors != null ? additionalContext.logErrors.booleanValue() : true, (Context) additionalDataParser.context);
                                                    }
                                                }
                                                additionalContext.adChoices = adChoices;
                                                // The parent's label wins when it is non-null.
                                                // Otherwise the JSON label is used whenever its key
                                                // exists, even if its value is an empty string.
                                                String advertisingLabel = ((AdRequestContext) additionalDataParser.request).advertisingLabel;
                                                if (advertisingLabel == null && bannerJson.has("advertisingLabel")) {
                                                    advertisingLabel = bannerJson.optString("advertisingLabel");
                                                }
                                                additionalContext.advertisingLabel = advertisingLabel;
                                            } else {
                                                // Without a url nothing is added to children, but
                                                // the extras are still returned after MISSING_URL.
                                                adEventHandler.setFailure(ErrorCode.MISSING_URL);
                                                additionalDataParser.reportError("Required field", "No url in additionalData Id = " + optInt);
                                            }
                                        }
                                        // Only a fully built child is appended; the redirect-limit
                                        // and missing-url cases leave children unchanged.
                                        if (additionalContext != null) {
                                            adRequestContext.children.add(additionalContext);
                                        }
                                        return interstitialExtras;
                                    }

                                    // Any other banner type goes to InterstitialAdParser mode 1
                                    // with this response's MRAID script. When parse returns null,
                                    // the extras come back with no banner and no failure code is
                                    // set here.
                                    AdContent adContent = new InterstitialAdParser(1, context, mediationSession, adRequestContext).parse(bannerJson, this.mraidScript, adEventHandler);
                                    if (adContent != null) {
                                        interstitialExtras.banner = adContent;
                                        return interstitialExtras;
                                    }
                                }
                            }
                        }
                    }
                }
                // Shared exit for the interstitial branch. Every failure above falls through to
                // this point and returns the extras object, possibly null, instead of a plain
                // null.
                return interstitialExtras;
            default:
                // Banner responses are always parsed as JSON; this branch has no XML check.
                BannerExtras bannerExtras = (BannerExtras) AdExtras;
                JSONObject bannerResponse = BaseTask.parseResponse(response, mediationConfig, adSessionContext, entries, adEventHandler);
                if (bannerResponse == null) {
                    adEventHandler.setFailure(ErrorCode.INVALID_RESPONSE);
                    return null;
                }
                if (bannerExtras == null) {
                    bannerExtras = new BannerExtras();
                }
                // Overwritten before parseStandardBanner runs, because that method reads the field
                // for MRAID injection.
                this.mraidScript = bannerResponse.optString("mraid.js");
                JSONObject bannerSection = selectAdSection(bannerResponse, mediationSession.format);
                if (bannerSection == null) {
                    // Unlike the interstitial branch, a parsed mediation context here returns at
                    // once with no failure code. Only when there is none is NO_SECTION reported
                    // and null returned.
                    if (mediationSession.mediationEnabled) {
                        JSONObject mediationJson = bannerResponse.optJSONObject("mediation");
                        if (mediationJson != null) {
                            MediationContext mediationContext = new LanguageFlagHolder(this, adRequestContext, mediationSession, context).parse(mediationJson, adEventHandler);
                            if (mediationContext != null) {
                                bannerExtras.mediationResult = mediationContext;
                                return bannerExtras;
                            }
                        }
                    }
                    adEventHandler.setFailure(ErrorCode.NO_SECTION);
                    return null;
                }
                JSONArray bannerList = bannerSection.optJSONArray("banners");
                if (bannerList != null && bannerList.length() > 0) {
                    // hasAdditionalAds comes from the section's "settings" object and keeps its
                    // existing value when the key is missing. It is set before the banner is
                    // parsed, so a reused extras object keeps the change even if the banner is
                    // then rejected.
                    JSONObject settings = bannerSection.optJSONObject("settings");
                    if (settings != null) {
                        bannerExtras.hasAdditionalAds = settings.optBoolean("hasAdditionalAds", bannerExtras.hasAdditionalAds);
                    }
                    if (bannerList.length() > 0) {
                        // Only the first banner is considered; later entries are ignored even when
                        // the first one is invalid.
                        JSONObject firstBannerJson = bannerList.optJSONObject(0);
                        if (firstBannerJson != null) {
                            BannerConfig bannerConfig = this.parseStandardBanner(firstBannerJson, adRequestContext, mediationSession, adEventHandler, context);
                            if (bannerConfig != null) {
                                bannerExtras.banner = bannerConfig;
                                return bannerExtras;
                            }
                        }
                    }
                }
                // Reached for a missing or empty banner list, for a first entry that is not an
                // object, and for a banner rejected by parseStandardBanner.
                adEventHandler.setFailure(ErrorCode.NO_VALID_BANNER);
                return null;
        }
    }

}
