/*
 * Serves unrelated roles through one untyped target: each constructor fixes kind and what target
 * holds. Most methods cast target to the type their role needs, so calling one on an object built
 * for another role throws ClassCastException. The Bundle role reads notification values under the
 * newer key prefix and falls back to the older one.
 */
package app.notification

import adapters.MediationAdapter
import ads.mediation.AdLifecycleListener
import ads.mediation.AdSessionContext
import ads.mediation.ErrorCode
import android.content.ContentValues
import android.content.res.Resources
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.v0_2
import callbacks.ResponseCallback
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.singular.sdk.internal.a_2
import com.singular.sdk.internal.n0_2
import com.singular.sdk.internal.t0_2
import config.MediationConfig
import errors.AdError2
import holders.ValueHolder
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.Arrays
import java.util.EnumSet
import java.util.HashMap
import java.util.MissingFormatArgumentException
import java.util.concurrent.TimeUnit
import json.JsonReflectionException
import ads.mediation.AdEventListener
import org.chromium.net.c_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pool.ConnectionPoolImpl
import reflection.InstanceFactory
import tasks.TaskScheduler

/**
 * The kinds of NotificationParams that nothing in this build constructs, moved out of it as they stand:
 * 10 (FCM notification params over a Bundle), 0 (a byte buffer reader), 13 (myTarget mediation
 * listener), 6 (a swipe-dismiss behaviour), 11 (a URL), 15, 19, the Facebook media view listener, the
 * Singular config response check, the EnumSet factory and the file channel.
 */
internal class NotificationParamsOtherKinds(@JvmField var target: Any?, @JvmField var kind: Int) :
  MediaViewListener, ResponseCallback, Continuation<Any?, Any?>, AdEventListener, AdLifecycleListener, a_2,
  InstanceFactory, c_2 {

  /**
   * Builds a pool from the time unit and goes through the pool constructor, so the kind is 19.
   */
  constructor(unit: TimeUnit) : this(ConnectionPoolImpl(TaskScheduler.INSTANCE, unit))

  constructor(adapter: MediationAdapter) : this(adapter, 13)

  constructor(pool: ConnectionPoolImpl) : this(pool, 19)

  /**
   * The bundle is copied, so later changes to the caller's bundle are not seen here.
   */
  constructor(bundle: Bundle) : this(Bundle(bundle), 10)

  constructor(holder: ValueHolder) : this(holder, 15)

  /**
   * Kind 3 keeps a null target, kind 19 gets a pool timed in minutes, and any other kind gets an
   * empty ArrayDeque.
   */
  constructor(kind: Int) : this(
    when (kind) {
      3 -> null
      19 -> ConnectionPoolImpl(TaskScheduler.INSTANCE, TimeUnit.MINUTES)
      else -> ArrayDeque<Any?>(0)
    },
    kind
  )

  /**
   * Bytes are read big-endian and only up to limit; e.g. ten bytes with limit 4 leave four
   * readable. limit is called through Buffer and the result is cast back to ByteBuffer.
   */
  constructor(bytes: ByteArray, limit: Int) :
    this((ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer, 0)

  constructor(behavior: SwipeDismissBehavior<*>) : this(null, 6) {
    // Both values already lie in 0..1, so the clamps leave them at 0.1 and 0.6.
    behavior.f = Math.min(Math.max(0.0f, 0.1f), 1.0f)
    behavior.g = Math.min(Math.max(0.0f, 0.6f), 1.0f)
    behavior.d = 0
  }

  fun getParam(key: String): String? {
    var key = key
    val bundle = target as Bundle?
    if (!bundle!!.containsKey(key) && key.startsWith(FCM_PREFIX)) {
      val notification = key.replace(FCM_PREFIX, GCM_PREFIX)
      if (bundle.containsKey(notification)) {
        key = notification
      }
    }
    return bundle.getString(key)
  }

  fun getBoolParam(key: String): Boolean {
    val value = getParam(key)
    // True for "1" or any casing of "true"; a missing key gives false.
    return "1" == value || java.lang.Boolean.parseBoolean(value)
  }

  fun getIntParam(key: String): Int? {
    val value = getParam(key)
    // A null or empty value gives null without a log; text that is not an int, e.g. 1.5, logs a
    // warning and also gives null.
    if (!TextUtils.isEmpty(value)) {
      try {
        return value!!.toInt()
      } catch (e: NumberFormatException) {
        Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int")
        return null
      }
    }
    return null
  }

  fun getJsonArrayParam(key: String): JSONArray? {
    val value = getParam(key)
    if (!TextUtils.isEmpty(value)) {
      try {
        return JSONArray(value!!)
      } catch (e: JSONException) {
        Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default")
        return null
      }
    }
    return null
  }

  fun getLocalizedParam(resources: Resources, packageName: String, key: String): String? {
    var empty = getParam(key)
    // A value stored directly under key wins; only an empty or missing one falls back to the
    // localized resource.
    if (!TextUtils.isEmpty(empty)) {
      return empty
    }
    val loc_key: String? = getParam(key + "_loc_key")
    empty = null
    if (!TextUtils.isEmpty(loc_key)) {
      // The _loc_key value names a string resource. 0 means it is not found in packageName, and
      // the result stays null.
      val resId: Int = resources.getIdentifier(loc_key, "string", packageName)
      if (resId == 0) {
        Log.w("NotificationParams", stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
      } else {
        val jsonArray: JSONArray? = getJsonArrayParam(key + "_loc_args")
        // Each JSON element becomes a format argument; e.g. a resource "%1$s new" with _loc_args
        // ["3"] gives "3 new". Too few arguments log a warning and leave null.
        val args: Array<String?>? = if (jsonArray == null) null else Array(jsonArray.length()) {i -> jsonArray.optString(i)}
        if (args == null) {
          empty = resources.getString(resId)
        } else {
          try {
            empty = resources.getString(resId, *args)
          } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", e)
          }
        }
      }
    }
    return empty
  }

  /** Copies the bundle, keeping only the analytics keys and "from". */
  fun analyticsParams(): Bundle {
    val bundle = Bundle(target as Bundle)
    // Keys are read from the original bundle and removed from the copy, so the loop never changes
    // the set it walks.
    for (key in (target as Bundle).keySet()) {
      if (!(key.startsWith("google.c.a.") || key == "from")) {
        bundle.remove(key)
      }
    }
    return bundle
  }

  fun readShort(offset: Int): Short {
    val buffer = target as ByteBuffer
    // The read is absolute at offset and needs two bytes left after it; with limit 4 and position
    // 0, offset 2 reads bytes 2 and 3, while offset 3 gives -1.
    return if (buffer.remaining() - offset >= 2) buffer.getShort(offset) else (-1).toShort()
  }

  fun runInBackground(code: Int, key: String?, value: String?) {
    Thread(v0_2(this, code, key, value)).start()
  }

  companion object {
    private const val EventType = "gcm.n.e"
    private const val FCM_PREFIX = "gcm.n."
    private const val GCM_PREFIX = "gcm.notification."

    @JvmStatic
    fun isEventFlagSet(bundle: Bundle): Boolean {
      return "1" == bundle.getString(EventType) || "1" == bundle.getString(EventType.replace(FCM_PREFIX, GCM_PREFIX))
    }

    @JvmStatic
    fun stripGcmPrefix(key: String): String {
      return if (key.startsWith(FCM_PREFIX)) key.substring(FCM_PREFIX.length) else key
    }
  }

  /**
   * The ad callbacks forward to the adapter's listener and do nothing when it is null.
   */
  override fun onDismiss() {
    (target as MediationAdapter).listener?.onAdDismissed()
  }

  override fun onLoaded() {
    (target as MediationAdapter).listener?.onAdLoaded()
  }

  override fun swipeView(view: View): Boolean {
    val dismissBehavior: SwipeDismissBehavior<*> = target as SwipeDismissBehavior<*>
    // This runs only when v accepts the view. The view moves one full width left when d is 0 in a
    // right-to-left layout or 1 in a left-to-right one, otherwise one width right. It is then made
    // transparent and reported as handled.
    if (dismissBehavior.v(view)) {
      val isRtl: Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
      val dir: Int = dismissBehavior.d

      val flag = (dir == 0 && isRtl || dir == 1 && !isRtl)

      val outBounds = view.width
      view.offsetLeftAndRight(if(flag) -outBounds else outBounds)
      view.alpha = 0.0f
      return true
    }
    return false
  }

  override fun c(j: HashMap<*, *>?) {
    (target as t0_2).j = j
  }

  override fun d(instance: t0_2?, code: Int, response: String?): Boolean {
    // True only for HTTP 200 with a JSON body whose status is ok in any casing, e.g.
    // {"status":"OK"}; a body that is not JSON or has no status gives false.
    if (code != 200) {
      return false
    }
    val isOk: Boolean
    try {
      isOk = JSONObject(response).optString("status", "").equals("ok", ignoreCase = true)
    } catch (e: JSONException) {
      return false
    }
    return isOk
  }

  override fun construct(): Any {
    val type = target as Type
    // The type must be parameterized with a class as its first argument, e.g. EnumSet<TimeUnit>;
    // otherwise JsonReflectionException is thrown. The set returned is empty.
    if (type !is ParameterizedType) {
      throw JsonReflectionException("Invalid EnumSet type: " + (target as Type).toString())
    }
    val elementType = type.actualTypeArguments[0]
    if (elementType !is Class<*>) {
      throw JsonReflectionException("Invalid EnumSet type: " + (target as Type).toString())
    }
    // The element class is only known at runtime; the type argument is erased.
    @Suppress("UNCHECKED_CAST")
    return EnumSet.noneOf(elementType as Class<TimeUnit>)
  }

  override fun onAdOpened() {
    val adapter = target as MediationAdapter
    val config = adapter.config as MediationConfig
    val t5 = AdSessionContext(config.context, "myTarget", 4)
    t5.params = config.params
    adapter.session = t5
  }

  override fun onClicked() {
    (target as MediationAdapter).listener?.onAdClicked()
  }

  override fun onAdClosed() {
    val adapter = target as MediationAdapter
    val session = adapter.session
    // The session is finished and detached before the listener hears onAdClosed.
    if (session != null) {
      session.finish()
      adapter.session.detach(adapter.host)
    }
    val h = (target as MediationAdapter).listener
    h?.onAdClosed()
  }

  override fun onImpression() {
    (target as MediationAdapter).listener?.onAdImpression()
  }

  override fun onError(error: AdError2) {
    val h = (target as MediationAdapter).listener
    // Every error is reported as LOAD_ERROR, whatever error holds.
    h?.onAdFailed(ErrorCode.LOAD_ERROR)
  }

  @Throws(IOException::class)
  override fun b(): FileChannel {
    val pfd = target as ParcelFileDescriptor
    // A stat size of -1 means the descriptor is not a regular file.
    if (pfd.statSize == -1L) {
      // The descriptor is closed before throwing. On success it passes to an AutoCloseInputStream,
      // which closes it when the stream is closed.
      pfd.close()
      throw IllegalArgumentException("Not a file: $pfd")
    }
    return ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
  }

  override fun then(task: Task<Any?>): Any? {
    return null
  }

  override fun toString(): String {
    return when (kind) {
      11 -> (target as URL).toString()
      else -> super.toString()
    }
  }

  override fun onFullscreenForeground(view: MediaView) {}

  override fun onFullscreenBackground(view: MediaView) {}

  override fun onEnterFullscreen(view: MediaView) {}

  override fun onExitFullscreen(view: MediaView) {}

  override fun onPlay(view: MediaView) {}

  override fun onVolumeChange(view: MediaView, newVolume: Float) {}

  override fun onPause(view: MediaView) {}

  /** Forwards video completion to the native ad's callback. */
  override fun onComplete(mediaView: MediaView) {
    val nativeAd = target as FacebookRtbNativeAd
    val f = nativeAd.f
    if (f != null) {
      f.onVideoComplete()
    }
  }
}
