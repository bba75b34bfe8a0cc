package app.common

import com.example.audioeditor.MainActivity
import java.io.File

/** String helpers of the premium screens, and the path checks the tool screens make before saving. */
object StringUtils {
    /** Logs the purchase click of a paywall as "<lastScreen><suffix>", e.g. "home_premium_purchase_click". */
    fun logPurchaseClick(builder: StringBuilder, lastScreen: String, suffix: String, activity: MainActivity) {
        // The builder is appended to, not cleared, so any text already in it prefixes the event
        // name; pass an empty one.
        builder.append(lastScreen).append(suffix)
        activity.logAnalyticsEvent(builder.toString())
    }

    /** Whether the file at path still exists: the tools check their input before the rename dialog. */
    @JvmStatic
    fun fileExists(path: String): Boolean = File(path).exists()

    /** The first count of args formatted with format, as String.format does. tag is not used. */
    @JvmStatic
    fun format(args: Array<Any?>, count: Int, format: String, tag: String): String =
        String.format(format, *args.copyOf(count))
}
