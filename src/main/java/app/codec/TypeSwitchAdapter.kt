/*
 * Bundles many small platform, media, loader and ad-related interfaces into one adapter class, and
 * the integer kind chooses behaviour where it matters. The kind picks the collection built by
 * construct(), the loader built by buildLoader(), the enum table used by findValueByNumber() and
 * the object returned by get(); the other overrides do the same thing for every kind. The kind is
 * the only instance state, and it is set once in the constructor. The companion object holds two
 * JSON parsers, one for cookies and one for ad-choices data, plus a static instance slot.
 */
package app.codec

import analytics.AnalyticsLogger
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import ads.AdChoicesItem
import ads.mediation.AdDataProvider
import ads.mediation.AdEventHandler
import ads.mediation.AdResponseParser
import ads.HttpRequest
import ads.mediation.MraidBridgeListener
import ads.UrlChecker
import app.audio2.AppUtils
import binding.ViewBindings
import bytes.ByteBufferUtils
import callback.CommandCallback
import app.clock.ElapsedOrWallClock
import com.google.protobuf.Internal
import decoder.ByteBufferDataSource
import decoder.MediaSourceInitializer
import engine.CacheWriter
import app.executor.ThrowableStrategy
import installations.ConfigTasks
import installations.MediationAdapter
import json.ViewTreeUtil
import kotlinx.coroutines.tasks.await
import lifecycle.AppContextWrapper
import lifecycle.DensityUtils
import lifecycle.RenameDialogAction
import load.AudioItem
import load.CacheKey
import load.EncodeOptions
import logproto.ClientErrorReason
import logproto.EventSource
import media.AdMediaFile
import model.Loader
import model.LoaderFactory
import model.LoaderRegistry
import model.ReferrerResultHolder
import model.StreamOpener
import model.UrlModel
import objects.ObjectConstructor
import org.json.JSONException
import org.json.JSONObject
import pool.ObjectResetter
import proto.AdRequestConfig
import proto.ConnectionType
import proto.FileTask
import proto.Platform
import provider.InstanceProvider
import sessions.InstallationInfo
import shared.SharedInstances
import app.tasks.LogHelper
import app.fragment.util.Logger2
import tasks.BaseTask
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentSkipListMap

/**
 * The kind property is public and mutable, so a change after construction alters what later calls
 * to construct(), buildLoader(), findValueByNumber() and get() return.
 */
class TypeSwitchAdapter(@JvmField var kind: Int) :

    CommandCallback,
    ThrowableStrategy,
    AudioItem,
    LoaderFactory,
    StreamOpener,
    MediaSourceInitializer,
    RenameDialogAction,
    AppContextWrapper,
    ObjectResetter,
    InstanceProvider,
    AnalyticsLogger,
    Internal.EnumLiteMap<Internal.EnumLite>,
    ObjectConstructor, AdDataProvider {
    // Kinds without a variant of their own fall back to 3.
    constructor(i: Int, i1: Int) : this(
        when (i) {
            // For example, TypeSwitchAdapter(14, x) keeps kind 14. TypeSwitchAdapter(7, x) gets
            // kind 3, so construct() then returns a LinkedHashMap rather than the LinkedHashSet
            // that kind 7 would give.
            4, 5, 6, 13, 14, 16, 17, 18, 19, 22, 23, 25, 26, 27, 29 -> i
            else -> 3
        }
    )

    /**
     * Each read builds a new AdEventHandler, so two reads never return the same object.
     */
    override val banner: AdEventHandler
        get() = AdEventHandler(1)

    override fun getCacheFile(key: CacheKey): File? {
        return null
    }
    override val isReady: Boolean
        get() = true

    /**
     * Kind 7 gives an insertion-ordered set, and any kind other than 7 or 8 gives an
     * insertion-ordered map. Kind 8 gives a sorted concurrent map with no comparator, so its keys
     * must be mutually comparable or inserts throw ClassCastException.
     */
    override fun construct(): Any? = when (kind) {
        7 -> LinkedHashSet<Any>()
        8 -> ConcurrentSkipListMap<Any, Any>()
        else -> LinkedHashMap<Any, Any>()
    }

    override fun onProgress(listener: DensityUtils) {
        // Do nothing
    }


    override val dataClass: Class<InputStream>
        get() = InputStream::class.java
    /**
     * Kind 11 asks the registry for a Uri-to-ParcelFileDescriptor loader and tags the holder with
     * 0; every other kind asks for a UrlModel-to-InputStream loader tagged 1. dataClass reports
     * InputStream whatever the kind.
     */
    override fun buildLoader(factory: LoaderRegistry): Loader? = when (kind) {
        11 -> ReferrerResultHolder(factory.build(Uri::class.java, ParcelFileDescriptor::class.java), 0)
        else -> ReferrerResultHolder(factory.build(UrlModel::class.java, InputStream::class.java), 1)
    }


    /**
     * Maps a protobuf wire number to an enum constant through a table chosen by kind. Unknown
     * numbers return null, which protobuf treats as an unrecognised value. For example, kind 20
     * with i = 2 gives PLATFORM_IOS, and kind 1 with i = 2 gives null. Kinds other than 1, 2, 20,
     * 21 and 24, including the fallback kind 3, use the operative-event table with numbers 0 to 3.
     */
    override fun findValueByNumber(i: Int): Internal.EnumLite? {
        when (kind) {
            1 -> return when (i) {
                0 -> ClientErrorReason.NETWORK_CLIENT_ERROR_REASON_UNKNOWN
                1 -> ClientErrorReason.GENERIC_CLIENT_ERROR
                else -> null
            }

            2 -> return when (i) {
                0 -> EventSource.SOURCE_UNKNOWN
                1 -> EventSource.FL_LEGACY_V1
                else -> null
            }

            20 -> return when (i) {
                0 -> Platform.PLATFORM_UNSPECIFIED
                1 -> Platform.PLATFORM_ANDROID
                2 -> Platform.PLATFORM_IOS
                else -> null
            }

            21 -> return when (i) {
                0 -> FileTask.DEVELOPER_CONSENT_CHOICE_UNSPECIFIED
                1 -> FileTask.DEVELOPER_CONSENT_CHOICE_TRUE
                2 -> FileTask.DEVELOPER_CONSENT_CHOICE_FALSE
                else -> null
            }

            24 -> return when (i) {
                0 -> ConnectionType.CONNECTION_TYPE_UNSPECIFIED
                1 -> ConnectionType.CONNECTION_TYPE_WIFI
                2 -> ConnectionType.CONNECTION_TYPE_CELLULAR
                else -> null
            }

            else -> {
                return when (i) {
                    0 -> AdRequestConfig.OPERATIVE_EVENT_TYPE_UNSPECIFIED
                    1 -> AdRequestConfig.OPERATIVE_EVENT_TYPE_SPECIFIED_BY_AD_PLAYER
                    2 -> AdRequestConfig.OPERATIVE_EVENT_TYPE_LOAD_ERROR
                    3 -> AdRequestConfig.OPERATIVE_EVENT_TYPE_SHOW_ERROR
                    else -> null
                }
            }
        }
    }

    /**
     * Kind 24 returns the shared default instance on every call. Every other kind builds a new
     * ElapsedOrWallClock(0) on every call.
     */
    override fun get(): Any? = when (kind) {
        24 -> SharedInstances.DEFAULT
        else -> ElapsedOrWallClock(0)
    }

    /**
     * A null or non-list argument makes the cast throw before clear runs.
     */
    override fun clearList(o: Any?) {
        (o as MutableList<*>).clear()
    }

    /**
     * Only start events reach the listener; onProgress deliberately ignores progress.
     */
    override fun startListener(listener: DensityUtils) {
        listener.onStart()
    }

    /**
     * The message is written only when debug logging is enabled for that tag.
     */
    override fun logSkippedEvent(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Throws FileNotFoundException when the file is missing or unreadable. The caller owns the
     * returned stream and can release it through closeStream().
     */
    @Throws(FileNotFoundException::class)
    override fun openStream(file: File): FileInputStream {
        return FileInputStream(file)
    }

    override val promo: HttpRequest
        get() = HttpRequest(0)

    /**
     * The source object must be a ByteBuffer, so the extractor reads from memory rather than from
     * a path. Any other type fails at the cast.
     */
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, o: Any?) {
        extractor.setDataSource(ByteBufferDataSource((o as ByteBuffer)))
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, o: Any?) {
        retriever.setDataSource(ByteBufferDataSource((o as ByteBuffer)))
    }

    /**
     * Wrapping in an unchecked exception lets the original throwable surface as the cause.
     */
    override fun handleThrowable(e: Throwable) {
        throw RuntimeException("Request threw uncaught throwable", e)
    }

    override fun notifyListener(key: CacheKey?, options: CacheWriter) {
        // Do nothing
    }

    override val shoppableData: BaseTask
        get() = AdResponseParser(0)

    /**
     * Fetches the token and then the installation id, one after the other, each in its own try. A
     * failure in one is logged and does not stop the other, so the result can hold one value with
     * the other left at its initial empty string. The cast to ConfigTasks sits inside each try, so
     * a MediationAdapter of another type is also logged and caught there.
     */
    suspend fun fetchInstallationId(installations: MediationAdapter): InstallationInfo {
        var authToken: String =
            ""
        var firebaseInstallationId: String = ""

        try {
            // Get the token for the installation without forcing a refresh.
            authToken =
                (installations as ConfigTasks).fetchToken()
                    .await()
                    .token
        } catch (e: Exception) {
            Log.w(
                "InstallationId",
                "Error getting authentication token.",
                e
            )
        }

        try {
            // Get the Firebase installation ID.
            firebaseInstallationId =
                (installations as ConfigTasks).fetchId()
                    .await()
        } catch (e: Exception) {
            Log.w(
                "InstallationId",
                "Error getting Firebase installation id .",
                e
            )
        }

        return InstallationInfo(firebaseInstallationId, authToken)



    }

    /**
     * Returns true only when the whole write finished. An IOException is logged at debug level and
     * yields false, while other exceptions propagate to the caller. The options are not consulted.
     */
    override fun encodeToFile(o: Any?, file: File, options: EncodeOptions): Boolean {
        val byteBuffer = o as ByteBuffer
        var success = false
        try {
            ByteBufferUtils.writeToFile(byteBuffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
        }
        return success
    }

    /**
     * The caller must pass the InputStream it opened; any other type fails at the cast before
     * close runs.
     */
    @Throws(IOException::class)
    override fun closeStream(o: Any?) {
        (o as InputStream).close()
    }

    companion object {
        /**
         * Only "name" is required, because getString throws when it is absent. The other fields
         * fall back to the opt defaults of empty string, 0 or false. Malformed JSON or a missing
         * name is logged and returns null instead of throwing. For example, {"name":"a"} yields
         * cookie "a" with an empty value and version 0.
         */
        @JvmStatic
        fun parseCookie(str: String): java.net.HttpCookie? {
            var httpCookie: java.net.HttpCookie? = null
            try {
                val jSONObject = JSONObject(str)
                httpCookie = java.net.HttpCookie(jSONObject.getString("name"), jSONObject.optString("value"))
                httpCookie.comment = jSONObject.optString("comment")
                httpCookie.commentURL = jSONObject.optString("commentUrl")
                httpCookie.domain = jSONObject.optString("domain")
                httpCookie.maxAge = jSONObject.optInt("maxage").toLong()
                httpCookie.path = jSONObject.optString("path")
                httpCookie.portlist = jSONObject.optString("portlist")
                httpCookie.version = jSONObject.optInt("version")
                httpCookie.secure = jSONObject.optBoolean("secure")
                httpCookie.discard = jSONObject.optBoolean("discard")
                httpCookie.isHttpOnly = jSONObject.optBoolean("httpOnly")
            } catch (th: Throwable) {
                LogHelper.logException(
                    th,
                    StringBuilder("MyTargetJSONCookie: Exception decoding cookie - "),
                    null
                )
            }
            return httpCookie
        }

        /**
         * Returns an item list ordered as advertiser link, ad id copy entry, then an optional
         * recommendation link, along with the icon as the media file. Missing adInfo,
         * advertiserInfo, adId or icon, or a required empty field or bad URL, throws
         * JSONException, so a partial result is never returned. For example, input without
         * recommendationInfo gives a list of two items.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAdChoices(jSONObject: JSONObject): MraidBridgeListener {
            val optJSONObject = jSONObject.optJSONObject("adInfo")
                ?: throw JSONException("VastAdChoicesParser: adInfo json object is mandatory")
            val arrayList = ArrayList<AdChoicesItem>()
            val optJSONObject2 = optJSONObject.optJSONObject("advertiserInfo")
                ?: throw JSONException("VastAdChoicesParser: advertiserInfo json object is mandatory")
            val b = ViewTreeUtil.readString(optJSONObject2, "text")
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(b)) {
                throw JSONException("VastAdChoicesParser: advertiserInfo:text json field is mandatory")
            }
            val b2 = ViewTreeUtil.readString(optJSONObject2, "url")
            // The emptiness check runs first, so isValidUrl only ever sees a non-empty string.
            if (TextUtils.isEmpty(b2) || !UrlChecker.isValidUrl(b2)) {
                throw JSONException(Logger2.concatTriple("VastAdChoicesParser: Invalid url (", b2, ") in advertiserInfo:url"))
            }
            ViewBindings.log(null, "VastAdChoicesParser: parsed advertiserInfo: name = $b, clickLink = $b2")
            // The advertiser entry uses the "default" type with a click link and a final flag of
            // true, while the ad id entry below uses "copy" with copy text and false.
            arrayList.add(AdChoicesItem.create(b, "default", null, b2, null, true))
            val optJSONObject3 = optJSONObject.optJSONObject("adId")
                ?: throw JSONException("VastAdChoicesParser: adId json object is mandatory")
            val b3 = ViewTreeUtil.readString(optJSONObject3, "text")
            if (TextUtils.isEmpty(b3)) {
                throw JSONException("VastAdChoicesParser: adId:text json field is mandatory")
            }
            val b4 = ViewTreeUtil.readString(optJSONObject3, "copyText")
            if (TextUtils.isEmpty(b4)) {
                throw JSONException("VastAdChoicesParser: adId:copyText json field is mandatory")
            }
            ViewBindings.log(null, "VastAdChoicesParser: parsed adId: name = $b3, copyText = $b4")
            arrayList.add(AdChoicesItem.create(b3, "copy", null, null, b4, false))
            val optJSONObject4 = optJSONObject.optJSONObject("icon")
                ?: throw JSONException("VastAdChoicesParser: icon json object is mandatory")
            val b5 = ViewTreeUtil.readString(optJSONObject4, "url")
            if (TextUtils.isEmpty(b5) || !UrlChecker.isValidUrl(b5)) {
                throw JSONException(
                    Logger2.concatPair(
                        "VastAdChoicesParser: Invalid iconLink in adChoices = ",
                        b5
                    )
                )
            }
            ViewBindings.log(null, "VastAdChoicesParser: parsed icon: url = $b5")
            val adMediaFile: AdMediaFile = AdMediaFile(b5)
            // recommendationInfo may be absent, but when present its text and URL are as strictly
            // required as the other blocks.
            val optJSONObject5 = optJSONObject.optJSONObject("recommendationInfo")
            val recommendationItem: AdChoicesItem?
            if (optJSONObject5 == null) {
                recommendationItem = null
            } else {
                val b6 = ViewTreeUtil.readString(optJSONObject5, "text")
                if (TextUtils.isEmpty(b6)) {
                    throw JSONException("VastAdChoicesParser: recommendationInfo:text json field is mandatory")
                }
                val b7 = ViewTreeUtil.readString(optJSONObject5, "url")
                if (TextUtils.isEmpty(b7) || !UrlChecker.isValidUrl(b7)) {
                    throw JSONException(Logger2.concatTriple("VastAdChoicesParser: Invalid url (", b7, ") in recommendationInfo:url"))
                }
                ViewBindings.log(null, "VastAdChoicesParser: parsed recommendationInfo: name = $b6, clickLink = $b7")
                recommendationItem = AdChoicesItem.create(b6, "default", null, b7, null, true)
            }
            if (recommendationItem != null) {
                arrayList.add(recommendationItem)
            }
            // The item list is attached through host after construction, so every item has been
            // validated before it is attached.
            val adChoices = MraidBridgeListener(adMediaFile, "")
            adChoices.host = arrayList
            ViewBindings.log(null, "VastAdChoicesParser: parsed adInfo")
            ViewBindings.log(null, "VastAdChoicesParser: parsed adChoices")
            return adChoices
        }

        /**
         * Static and mutable, and it starts as null, so readers must check for null.
         */
        @JvmField
        var instance: TypeSwitchAdapter? = null

        /**
         * Reads AppUtils.limit on every call instead of caching it, so later changes to that value
         * are seen.
         */
        @JvmStatic
        fun getLimit(): Int = AppUtils.limit
    }
}
