/*
 * A singleton of stateless helpers: StringBuilder concatenation, debug and verbose logging through
 * `android.util.Log`, integer-code lookups, map and list fillers, a SharedPreferences editor
 * getter, and two provider iterators. The file-level Suppress lets it reference internal
 * kotlinx-coroutines classes. The lookups differ on unknown codes: the suffix lookups and
 * `checkModeValue` throw NullPointerException, while the name lookups return the text "null". Four
 * style methods all delegate unchanged to `AppUtils.applyTextStyle`. No member keeps state between
 * calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package media.util

import android.content.SharedPreferences
import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.ServiceConfigurationError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.android.AndroidExceptionPreHandler
import kotlinx.coroutines.internal.MainDispatcherFactory
import app.audio2.AppUtils

/**
 * Shared helpers for string building, logging and name lookups.
 */
object DebugLog {

    /**
     * Returns a fresh editor whose changes persist only after the caller calls apply or commit;
     * `tag` is ignored.
     */
    fun getPreferencesEditor(
        context: android.content.Context,
        prefName: String,
        mode: Int,
        @Suppress("UNUSED_PARAMETER") tag: String
    ): SharedPreferences.Editor {
        val prefs = context.getSharedPreferences(prefName, mode)
        return prefs.edit()
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending; ("a", 5, "b") holds
     * "a5b".
     */
    fun newBuilderWithInt(prefix: String, value: Int, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun newBuilderWithLong(prefix: String, value: Long, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun concatFour(prefix: String, converter: String, codec: String, suffix: String): String {
        return StringBuilder(prefix)
            .append(converter)
            .append(codec)
            .append(suffix)
            .toString()
    }

    /**
     * Appends the parts in parameter order and returns the builder unfinished.
     */
    fun newBuilderFromFive(prefix: String, part1: String, part2: String, part3: String, suffix: String): StringBuilder {
        return StringBuilder(prefix)
            .append(part1)
            .append(part2)
            .append(part3)
            .append(suffix)
    }

    /**
     * ("t=", 42L) gives "t=42".
     */
    fun concatWithLong(prefix: String, value: Long): String {
        return StringBuilder(prefix).append(value).toString()
    }

    /**
     * Codes 1 to 6 map to fixed suffixes; 0, negatives and any other code throw
     * NullPointerException.
     */
    fun getFrameSuffix(filterId: Int): String {
        return when (filterId) {
            1 -> "_fstec"
            2 -> "_fsntc"
            3 -> "_tsns"
            4 -> "_fr_tot"
            5 -> "_fr_slo"
            6 -> "_fr_fzn"
            else -> throw NullPointerException()
        }
    }
    /**
     * ("w", 1920, "x", 1080, "") gives "w1920x1080".
     */
    fun joinFiveParts(part1: String, part2: Int, part3: String, part4: Int, part5: String): String {
        return StringBuilder(part1).append(part2).append(part3).append(part4).append(part5).toString()
    }

    /**
     * Passes 1 and 2 through unchanged and throws NullPointerException for every other value.
     */
    fun checkModeValue(adapterValue: Int): Int {
        return when (adapterValue) {
            1 -> 1
            2 -> 2
            else -> throw NullPointerException()
        }
    }

    /**
     * Mutates the caller's builder and logs its whole accumulated content, not just the newly
     * appended part.
     */
    fun appendAndLog(builder: StringBuilder, value: String, suffix: Char, tag: String) {
        builder.append(value)
        builder.append(suffix)
        Log.d(tag, builder.toString())
    }

    /**
     * Same contract as `getFrameSuffix`: only 1 to 6 are accepted.
     */
    fun getAudioSuffix(filterId: Int): String {
        return when (filterId) {
            1 -> "_as"
            2 -> "_astui"
            3 -> "_astfd"
            4 -> "_asti"
            5 -> "_fs"
            6 -> "_bs"
            else -> throw NullPointerException()
        }
    }

    /**
     * A boolean appends as "true" or "false"; a builder holding "a=" with ',' returns "a=true,".
     */
    fun appendBoolChar(builder: StringBuilder, value: Boolean, suffix: Char): String {
        builder.append(value).append(suffix)
        return builder.toString()
    }

    /**
     * `tag` is unused; a null file throws NullPointerException.
     */
    fun getFilePath(file: File?, tag: String): String {
        return file!!.path
    }

    fun logInt(prefix: String, value: Int, tag: String) {
        Log.d(tag, StringBuilder(prefix).append(value).toString())
    }

    fun logFloat(prefix: String, value: Float, tag: String) {
        Log.d(tag, StringBuilder(prefix).append(value).toString())
    }

    fun joinIntAndString(number: Int, text: String): String {
        return number.toString() + text
    }

    /**
     * Copies into a new HashMap first, so later changes to the original do not show. The returned
     * view throws UnsupportedOperationException on modification.
     */
    fun unmodifiableCopy(original: HashMap<String, Int>): Map<String, Int> =
        Collections.unmodifiableMap(HashMap(original))

    /**
     * Each value parameter precedes its key; value1 goes to key1 through value4 to key4. A
     * repeated key keeps the later value.
     */
    fun putFourEntries(
        value1: Int,
        target: HashMap<String, Int>,
        key1: String, value2: Int,
        key2: String, value3: Int,
        key3: String, value4: Int,
        key4: String
    ) {
        target[key1] = value1
        target[key2] = value2
        target[key3] = value3
        target[key4] = value4
    }

    /**
     * ("A", 1, 31): "A".hashCode() is 65, (65+1)*31 = 2046; large results wrap on Int overflow.
     */
    fun hashCodeMix(name: String, ordinal: Int, multiplier: Int): Int {
        return (name.hashCode() + ordinal) * multiplier
    }

    fun concatThree(a: String, b: String, c: String): String {
        return a + b + c
    }

    /**
     * Appends to the caller's list; duplicates are kept.
     */
    fun addPair(key: String, value: String, list: ArrayList<android.util.Pair<String, String>>) {
        list.add(android.util.Pair(key, value))
    }

    /**
     * Unknown codes give the four-character string "null", not a null reference.
     */
    fun getMaskModeName(mode: Int): String = when (mode) {
        1 -> "MERGE"
        2 -> "ADD"
        3 -> "SUBTRACT"
        4 -> "INTERSECT"
        5 -> "EXCLUDE_INTERSECTIONS"
        else -> "null"
    }

    fun getResultName(result: Int): String = when (result) {
        1 -> "OK"
        2 -> "TRANSIENT_ERROR"
        3 -> "FATAL_ERROR"
        4 -> "INVALID_PAYLOAD"
        else -> "null"
    }

    fun applyTextStyle(
        target: TextView,
        backgroundRes: Int,
        context: android.content.Context,
        textColorRes: Int
    ) = AppUtils.applyTextStyle(target, backgroundRes, context, textColorRes)

    /**
     * Throws ClassCastException whatever `value` is; the Nothing return type lets calls stand
     * where any type is expected.
     */
    fun throwClassCast(value: Any?): Nothing = throw java.lang.ClassCastException()

    fun getLayerTypeName(typeId: Int): String = when (typeId) {
        1 -> "PRE_COMP"
        2 -> "SOLID"
        3 -> "IMAGE"
        4 -> "NULL"
        5 -> "SHAPE"
        6 -> "TEXT"
        7 -> "UNKNOWN"
        else -> "null"
    }

    /**
     * Returns a one-element iterator. A throwable from construction is rethrown as
     * ServiceConfigurationError, the error ServiceLoader iterators raise.
     */
    fun getPrimaryProviders(): Iterator<CoroutineExceptionHandler> {
        return try {
            Arrays.asList<CoroutineExceptionHandler>(AndroidExceptionPreHandler()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    /**
     * OptIn is required because MainDispatcherFactory is internal coroutines API.
     */
    @OptIn(InternalCoroutinesApi::class)
    fun getSecondaryProviders(): Iterator<MainDispatcherFactory> {
        return try {
            Arrays.asList<MainDispatcherFactory>(AndroidDispatcherFactory()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    // Members the screens call (style toggles of option chips, value logs, a null check)
    @JvmStatic
    fun applyButtonStyle(target: TextView, backgroundRes: Int, context: android.content.Context, textColorRes: Int) =
        AppUtils.applyTextStyle(target, backgroundRes, context, textColorRes)

    /**
     * Behaves identically to `applyTextStyle` and `applyButtonStyle`.
     */
    @JvmStatic
    fun setBackgroundAndTextColor(target: TextView, backgroundRes: Int, context: android.content.Context, textColorRes: Int) =
        AppUtils.applyTextStyle(target, backgroundRes, context, textColorRes)

    /** Logs message followed by value, at debug level under tag. */
    @JvmStatic
    fun logValue(message: String, value: Any?, tag: String) {
        // String concatenation renders a null value as "null"; ("count=", 3) logs "count=3".
        Log.d(tag, message + value)
    }

    @JvmStatic
    fun v(message: String, value: Any?, tag: String) {
        // Same as `logValue` but at verbose level.
        Log.v(tag, message + value)
    }

    /** Throws NullPointerException when value is null, as Kotlin's parameter checks do. */
    @JvmStatic
    fun assertNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
