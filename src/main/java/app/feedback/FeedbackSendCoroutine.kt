/*
 * Builds and sends feedback once the first network state arrives. It first marks the shared flag
 * so the 500 ms timeout stays quiet, then reports no connection or checks the fragment's selection
 * counter and details text. A valid submission gathers device fields, the text of each selected
 * option in a fixed order, the trimmed details and a timestamp into one string. That string goes
 * to a SEND_MULTIPLE intent restricted to one mail app package. Invalid input gets a toast naming
 * what is missing.
 */
package app.feedback

import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.example.audioeditor.ui.fragments.settings.feedback.FeedbackFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref
import app.audio2.AppUtils

    internal class FeedbackSendCoroutine(
        private val isNetwork: Ref.BooleanRef,
        private val fragment: FeedbackFragment
    ) {
        fun sendFeedback(isConnected: Boolean) {
            // The flag is set before the connectivity check, so a disconnected result also stops
            // FeedbackNetworkCheckCoroutine from showing a second no-internet toast.
            isNetwork.element = true
            Log.d(
                "AUDIO EDITOR TAG",
                "clickEvents: dhhhhhhh"
            )

            if (isConnected) {
                Log.d(
                    "TAG",
                    "clickEvents: sgsgsg"
                )

                // Both conditions must hold: the counter is above zero and the details text is
                // non-empty. If options are chosen but the details are null or empty, the user
                // gets the "Share your thoughts" toast instead.
                if (fragment.selectedIssueIndex > 0 && !fragment.binding.etDetails.text.isNullOrEmpty()) {
                    // The pattern uses the default locale and gives the full month name with a
                    // 24-hour clock.
                    val sdf = SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss")
                    val currentDateandTime = sdf.format(
                        Calendar.getInstance().time
                    )

                    val sb =
                        StringBuilder("Device Info:\n\nDevice:" + Build.DEVICE + "\nModel:" + Build.MODEL + "\nbrand:" + Build.BRAND + "\nmanufacturer :" + Build.MANUFACTURER + "\n\nIssues marked by User:\n")
                    // Each set flag appends the text of the view it styles in
                    // FeedbackFragmentLambda. Lines follow the order the flags are checked here,
                    // each prefixed by a dash.
                    if (fragment.submitEnabled) {
                        sb.append("\n-" + fragment.binding.tvCrash.getText())
                    }
                    if (fragment.adsSelected) {
                        sb.append("\n-" + fragment.binding.tvAppNotResponding.getText())
                    }
                    if (fragment.anrSelected) {
                        sb.append("\n-" + fragment.binding.tvAds.getText())
                    }
                    if (fragment.crashSelected) {
                        sb.append("\n-" + fragment.binding.tvFunctionDisabled.getText())
                    }
                    if (fragment.functionDisabledSelected) {
                        sb.append("\n-" + fragment.binding.tvPremiumNotWorking.getText())
                    }
                    if (fragment.howToUseSelected) {
                        sb.append("\n-" + fragment.binding.tvHowToUse.getText())
                    }
                    if (fragment.otherSelected) {
                        sb.append("\n-" + fragment.binding.tvOther.getText())
                    }
                    if (fragment.binding.etDetails.getText().length > 0) {
                        sb.append(
                            "\n\nUser Text feedback:\n\n" + fragment.binding.etDetails.getText().toString().trim()
                        )
                    }
                    sb.append(
                        "\n\n " + currentDateandTime
                    )
                    val stringBuffer = sb.toString()
                    try {
                        val emailIntent = Intent("android.intent.action.SEND_MULTIPLE")
                        emailIntent.setType("plain/text/images")
                        emailIntent.putExtra(
                            "android.intent.extra.EMAIL",
                            arrayOf<String?>("feedback@mail.example")
                        )
                        emailIntent.putExtra("android.intent.extra.SUBJECT", "Audio Editor")
                        emailIntent.putExtra("android.intent.extra.TEXT", stringBuffer)
                        // With the package fixed, startActivity throws ActivityNotFoundException
                        // if that app is absent. The catch only prints the exception, so the user
                        // sees no message.
                        emailIntent.setPackage("com.google.android.gm")
                        fragment.startActivity(emailIntent)
                    } catch (e: Exception) {
                        val str = e.toString()
                        print(str)
                    }
                } else if (fragment.selectedIssueIndex <= 0) {
                    Toast.makeText(
                        fragment.context,
                        "Select an option for feedback",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(fragment.context, "Share your thoughts", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Log.d(
                    "TAG",
                    "clickEvents: afafafaf"
                )
                fragment.context?.let { AppUtils.showToast(it, "No Internet Available") }
            }
        }
    }
