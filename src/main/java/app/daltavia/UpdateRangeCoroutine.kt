/*
 * Stores a new crop range given as fractions of the track, applies it to the range seek bar and
 * shows the matching start and end times along with the bar's colours.
 */
package app.daltavia

import android.view.View
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import app.audio2.AppUtils

suspend fun DaltaViaFragment.updateRangeCoroutine(
    startFraction: Float,
    endFraction: Float
) {
    // If mediaPlayer is null, the !! throws and the empty catch ends the update with the range
    // already set but the labels and colours untouched.
    try {
        rangeStart = startFraction
        rangeEnd = endFraction


        getMainBinding().rangeSeekBar.setRange(rangeStart, rangeEnd)
        getMainBinding().rangeSeekBar.visibility = View.VISIBLE


        // Converts a fraction to milliseconds of the player's duration: 0.25 with a 200000 ms
        // track gives 0.25 * 100 * 200000 / 100 = 50000 ms.
        val start = ((rangeStart) * 100 * mediaPlayer!!.duration / 100).toInt()
        getMainBinding().tvCropWindowLeft.text = AppUtils.formatTime(start)

        val end = ((rangeEnd) * 100 * mediaPlayer!!.duration / 100).toInt()
        getMainBinding().tvCropWindowRight.text = AppUtils.formatTime(end)
        context?.let {
            val color = ContextCompat.getColor(it, R.color.thirtypercentred)

            getMainBinding().rangeSeekBar.setColorScale(color)
        }
        context?.let {
            val color = ContextCompat.getColor(it, R.color.transparent)

            getMainBinding().rangeSeekBar.setOutsideColor(color)
            getMainBinding().rangeSeekBar.setOutsideRegion("in")
        }
    } catch (e: Exception) {

    }
}
