/*
 * Builds a new object on each invoke, chosen by kind: 0 gives an anti-aliased Paint in transparent
 * with a 2-pixel stroke, 1 the same Paint in white_15, and any other kind a ContextHolder. Every
 * branch dereferences context with !!, so a null context throws NullPointerException.
 */
package app.paint

import android.content.Context
import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.context.ContextHolder
import com.app.resort.audio.cutter.music.editor.R

class PaintFactory(val context: Context?, val kind: Int) : () -> Any {

    private fun createPaint(): Paint {
        return when (kind) {
            0 -> Paint().apply {
                color = ContextCompat.getColor(context!!, R.color.transparent)
                strokeWidth = 2.0f
                flags = Paint.ANTI_ALIAS_FLAG
            }
            else -> Paint().apply {
                color = ContextCompat.getColor(context!!, R.color.white_15)
                strokeWidth = 2.0f
                flags = Paint.ANTI_ALIAS_FLAG
            }
        }
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> createPaint()
            1 -> createPaint()
            else -> ContextHolder(context!!)
        }
    }
}
