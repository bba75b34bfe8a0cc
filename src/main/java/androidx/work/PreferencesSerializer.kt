/*
 * Serves several unrelated roles through the interfaces it implements. It reads and writes
 * Preferences as a proto, validates and tracks stat URLs, gates logging by level, resolves
 * hostnames, builds requests from specs, and stubs WebView boundary calls that always throw. The
 * companion keeps a separate shared instance per role, and sendStats goes through STAT_SENDER.
 * readFrom and writeTo are a pair: writeTo turns each typed value into a PreferenceValue keyed by
 * name, and readFrom rebuilds the same keys from each value's case. Instances keep no fields, so
 * the shared instances differ only in identity.
 */
package androidx.work

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.datastore.preferences.protobuf.j0_2
import androidx.datastore.preferences.protobuf.q_2
import bindings.ViewBindings
import coroutine.DataSerializer
import kotlin.collections.toList
import mediation.Dispatcher
import mediation.MrcStat
import mediation.OvvStat
import ads.mediation.ProgressStat
import mediation.Stat
import mediation.StatTracker
import mediation.UrlRewriter
import network.WebViewFactory
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import parser.Measure
import parser.Scaler
import preferences.MutablePreferences
import preferences.Preferences
import preferences.PreferencesKey
import proto.PreferenceValue
import proto.PreferencesProto
import proto.StringSetValue
import reader.MeasureSpec
import requests.BaseRequest
import requests.EmptyStrings
import requests.Request
import requests.RequestSpec
import requests.SingleRequest
import scheduling.Scheduler
import storage.CorruptionException
import app.flow.FileOutputWrapper
import storage.Serializer
import tasks.PostStatsRunnable
import webview.Boundary
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections

class PreferencesSerializer : Serializer<Preferences>, WebViewFactory, EmptyStrings, DataSerializer<Any?>, Scaler,
	Boundary {
	companion object {
		// Shared instances, one per role of this class.
		@JvmField
		val SERIALIZER = PreferencesSerializer()
		@JvmField
		val DNS = PreferencesSerializer()
		@JvmField
		val STAT_SENDER = PreferencesSerializer()
		@JvmField
		val LOGGER = PreferencesSerializer()
		@JvmField
		val VALUE_PARSER = PreferencesSerializer()
		/**
		 * getEmptyStrings returns this array, so every caller gets the same zero-length instance.
		 */
		@JvmField
		val EMPTY_STRINGS = arrayOf<String>()

		private const val TAG = "FirebaseCrashlytics"

		@JvmStatic
		fun validateStatUrl(url: String?, rewriteUrl: Boolean): String? {
			var actualUrl = url
			if (rewriteUrl) actualUrl = UrlRewriter.rewrite(actualUrl)
			return if (URLUtil.isNetworkUrl(actualUrl)) {
				actualUrl
			} else {
				ViewBindings.log(null, "StatResolver: Invalid stat url: $actualUrl")
				null
			}
		}

		@JvmStatic
		fun sendStats(context: Context, stats: ArrayList<Stat>?) {
			STAT_SENDER.postStats(stats, null, context)
		}

		@JvmStatic
		fun trackStat(stat: Stat, extras: Map<String, String>?, tracker: StatTracker?, context: Context) {
			// The three specific stat types are checked before the else branch, so the generic
			// message covers only other stats.
			val message = when (stat) {
				is ProgressStat -> "StatResolver: Tracking progress stat value - ${stat.value}, url - ${stat.url}"
				is OvvStat -> "StatResolver: Tracking ovv stat percent - ${stat.percent}, value - ${stat.value}, ovv - ${stat.ovv}, url - ${stat.url}"
				is MrcStat -> "StatResolver: Tracking mrc stat percent - , percent - ${stat.percent}, duration - ${stat.duration}, url - ${stat.url}"
				else -> "StatResolver: Tracking stat type - ${stat.type}, url - ${stat.url}"
			}
			ViewBindings.log(null, message)
			var url = validateStatUrl(stat.url, stat.shouldRewrite) ?: return
			if (extras != null && !extras.isEmpty()) {
				val builder = Uri.Builder()
				for ((key, value) in extras) {
					builder.appendQueryParameter(key, value)
				}
				url = url + (if (url.contains('?')) "&" else "?") + builder.build().encodedQuery
			}
			val applicationContext = context.applicationContext
			(tracker ?: StatTracker()).track(applicationContext, url, null, null)
		}
	}

	/**
	 * Levels of 4 and up (INFO, WARN, ERROR) always pass. DEBUG (3) and VERBOSE (2) pass only when
	 * Log.isLoggable enables the tag.
	 */
	fun isLoggable(level: Int): Boolean {
		return 4 <= level || Log.isLoggable(TAG, level)
	}
	fun logDebug(event: String) {
		if (isLoggable(Log.DEBUG)) Log.d(TAG, event, null)
	}
	override fun getEmptyStrings(): Array<String> {
		return EMPTY_STRINGS
	}
	override fun getDefaultValue(): Preferences {
		return MutablePreferences(true)
	}
	/**
	 * Multiplies the read float by scale and rounds to the nearest Int. For example, 2.5 with
	 * scale 1.5 gives 3.75, which returns 4.
	 */
	override fun parse(reader: MeasureSpec, scale: Float): Any {
		return Math.round(Measure.readFloat(reader) * scale)
	}
	/**
	 * All three boundary methods throw unconditionally, so callers must not reach them on this
	 * class.
	 */
	override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
		throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
	}
	override fun getStatics(): StaticsBoundaryInterface {
		throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
	}
	override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
		throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
	}
	/**
	 * A NullPointerException from the lookup is rethrown as UnknownHostException with the original
	 * as its cause, so callers handle one failure type.
	 */
	fun resolveHostname(hostname: String): List<InetAddress> {
		try {
			val addresses = InetAddress.getAllByName(hostname)
			return addresses.toList()
		} catch (e: NullPointerException) {
			val unknownHostException =
				UnknownHostException("Broken system behaviour for dns lookup of $hostname")
			unknownHostException.initCause(e)
			throw unknownHostException
		}
	}
	/**
	 * The stream must be a FileInputStream, or the cast throws ClassCastException. A j0_2 thrown
	 * while parsing is rethrown as CorruptionException.
	 */
	override suspend fun readFrom(input: InputStream): Preferences {
		val preferencesProto = try {
			PreferencesProto.parseFrom(input as FileInputStream)
		} catch (exception: j0_2) {
			throw CorruptionException("Unable to parse preferences proto.", exception)
		}
		val result = MutablePreferences(false)
		// No initial pairs are added, only the frozen state is checked.
		result.checkNotFrozen()

		// Each entry is rebuilt under a PreferencesKey of its name, typed by its value case. A
		// null case or VALUE_NOT_SET aborts the whole read with CorruptionException, so no partial
		// result escapes.
		preferencesProto.preferencesMap.forEach { (name, value) ->
			when (value.valueCase) {
				null -> throw CorruptionException("Value case is null.")
				PreferenceValue.ValueCase.BOOLEAN -> result.set(PreferencesKey(name), value.booleanValue)
				PreferenceValue.ValueCase.FLOAT -> result.set(PreferencesKey(name), value.floatValue)
				PreferenceValue.ValueCase.DOUBLE -> result.set(PreferencesKey(name), value.doubleValue)
				PreferenceValue.ValueCase.INTEGER -> result.set(PreferencesKey(name), value.intValue)
				PreferenceValue.ValueCase.LONG -> result.set(PreferencesKey(name), value.longValue)
				PreferenceValue.ValueCase.STRING -> {
					val preferencesKey = PreferencesKey(name)
					val string = value.string
					result.set(preferencesKey, string)
				}
				PreferenceValue.ValueCase.STRING_SET -> {
					val preferencesKey = PreferencesKey(name)
					// Converting the list to a Set collapses repeated strings into one element, so
					// ["a","a"] becomes {"a"}.
					val strings = value.stringSet.stringsList
					result.set(preferencesKey, strings.toSet())
				}
				PreferenceValue.ValueCase.VALUE_NOT_SET -> throw CorruptionException("Value not set.")
			}
		}

		// Returns a new MutablePreferences over a copy of the filled map, built with true instead
		// of the false used while filling.
		return MutablePreferences(Collections.unmodifiableMap(result.preferencesMap).toMutableMap(), true)
	}
	/**
	 * Returns an array as long as the specs, matched index for index. A null spec or one with no
	 * indexes yields null, a single index yields a SingleRequest, and two or more yield a
	 * BaseRequest.
	 */
	fun createRequests(networkRequestSpecs: Array<RequestSpec?>,
					   scheduler: Scheduler
	): Array<Request?> {
		// Session states are computed once for the whole array. Only multi-index specs read them,
		// at their own index.
		val sourceContexts = BaseRequest.createSessionStates(networkRequestSpecs)
		return Array(networkRequestSpecs.size) { index ->
			networkRequestSpecs[index]?.let{ networkRequestSpec ->
				if (networkRequestSpec.indexes.isNotEmpty()) {
					if (networkRequestSpec.indexes.size == 1) {
						SingleRequest(
							networkRequestSpec.indexes[0],
							networkRequestSpec.type,
							networkRequestSpec.locator,
						)
					} else {
						// The numeric arguments are fixed for every BaseRequest built here; only
						// locator, indexes, type, scheduler and session state vary.
						BaseRequest(
							networkRequestSpec.locator,
							networkRequestSpec.indexes,
							networkRequestSpec.type,
							scheduler,
							10000,
							25000L,
							25000L,
							sourceContexts[index],
						)
					}
				} else {
					null
				}
			}
		}
	}
	fun logVerbose(event: String) {
		if (isLoggable(Log.VERBOSE)) Log.v(TAG, event, null)
	}
	fun logWarning(event: String, exception: Exception?) {
		if (isLoggable(Log.WARN)) Log.w(TAG, event, exception)
	}
	/**
	 * Sends one PostStatsRunnable to Dispatcher carrying this instance, the stats, extras and
	 * context; a null or empty list is only logged.
	 */
	fun postStats(
		stats: ArrayList<Stat>?,
		extras: HashMap<String, String>?,
		context: Context,
	) {
		if (stats != null && stats.size != 0) {
			Dispatcher.post(PostStatsRunnable(this, stats, extras, context, 16))
		} else ViewBindings.log(null, "No stats here, nothing to send")
	}
	@Throws(IOException::class)
	override suspend fun writeTo(t: Preferences, output: OutputStream) {
		val preferences = Collections.unmodifiableMap((t as MutablePreferences).preferencesMap)
		val protoBuilder = PreferencesProto.newBuilder()
		preferences.forEach { (key, value) ->
			val name = key.name
			val preferenceValue: PreferenceValue = when (value) {
				is Boolean -> {
					val builder = PreferenceValue.newBuilder()
					// Every typed branch calls builder.c() before its setter and takes the
					// finished value from builder.a().
					builder.c()
					PreferenceValue.setBoolean(builder.c as PreferenceValue, value)
					builder.a() as PreferenceValue
				}
				is Float -> {
					val builder = PreferenceValue.newBuilder()
					builder.c()
					PreferenceValue.setFloat(builder.c as PreferenceValue, value)
					builder.a() as PreferenceValue
				}
				is Double -> {
					val builder = PreferenceValue.newBuilder()
					builder.c()
					PreferenceValue.setDouble(builder.c as PreferenceValue, value)
					builder.a() as PreferenceValue
				}
				is Int -> {
					val builder = PreferenceValue.newBuilder()
					builder.c()
					PreferenceValue.setInteger(builder.c as PreferenceValue, value)
					builder.a() as PreferenceValue
				}
				is Long -> {
					val builder = PreferenceValue.newBuilder()
					builder.c()
					PreferenceValue.setLong(builder.c as PreferenceValue, value)
					builder.a() as PreferenceValue
				}
				is String -> {
					val builder = PreferenceValue.newBuilder()
					builder.c()
					PreferenceValue.setString(builder.c as PreferenceValue, value)
					builder.a() as PreferenceValue
				}
				is Set<*> -> {
					// The strings go into a separate StringSetValue builder, which is then
					// attached to the value builder.
					val builder = PreferenceValue.newBuilder()
					val stringSetBuilder = StringSetValue.newBuilder()
					@Suppress("UNCHECKED_CAST")
					val strings = value as Set<String>
					stringSetBuilder.c()
					StringSetValue.addAllStrings(stringSetBuilder.c as StringSetValue, strings)
					builder.c()
					PreferenceValue.setStringSet(builder.c as PreferenceValue, stringSetBuilder)
					builder.a() as PreferenceValue
				}

				else -> throw IllegalStateException(
					"PreferencesSerializer does not support type: ${value::class.java.name}"
				)
			}

			// Entries are put by key name, giving one proto map entry per stored key.
			protoBuilder.c()
			PreferencesProto.mutablePreferencesMap(protoBuilder.c as PreferencesProto).put(name, preferenceValue)
		}

		val preferencesProto = protoBuilder.a() as PreferencesProto
		val serializedSize = preferencesProto.a()
		// The output buffer never exceeds 4096 bytes.
		val encoder = q_2(output as FileOutputWrapper, if (serializedSize > 4096) 4096 else serializedSize)
		preferencesProto.c(encoder)
		if (encoder.h > 0) {
			encoder.e0()
		}
	}
}
