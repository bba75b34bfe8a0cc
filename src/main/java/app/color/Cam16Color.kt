/*
 * Converts packed ARGB colors into CAM16 appearance values and back. The two factory functions use
 * the viewing conditions in BannerAdEngine.DEFAULT_CONDITIONS, and toXyz uses conditions passed in
 * by the caller. fromArgb runs the forward chain: channel values go through k_2.N, then through
 * two 3x3 matrix products (k_2.d, then k_2.a), then per-channel scaling by rgbD and a nonlinear
 * compression, and finally into opponent coordinates that give hue, lightness, chroma and the
 * derived values. fromJch builds a color straight from lightness, chroma and hue without any RGB
 * step. toXyz walks the same chain in reverse and ends with k_2.b and ColorUtils.XYZToColor.
 */
package app.color

import android.graphics.Color
import kotlin.jvm.internal.k_2

/**
 * A color in the CAM16 color space: hue, chroma and lightness, followed by the
 * UCS lightness and the two UCS color coordinates derived from them.
 */
class Cam16Color(val hue: Float, val chroma: Float, val lightness: Float, val q: Float, val m: Float, val s: Float) {

    companion object {
        @JvmStatic
        fun fromArgb(argb: Int): Cam16Color {
            // DEFAULT_CONDITIONS is typed as nullable and is dereferenced with !! below, so a null
            // default makes every call throw NullPointerException.
            val viewingConditions: BannerAdEngine? =
                BannerAdEngine.DEFAULT_CONDITIONS
            // Each of Color.red, green and blue pulls one 8-bit channel (0 to 255) out of the
            // packed int; the alpha byte is never read.
            val redInt: Int = Color.red(argb)
            val greenInt: Int = Color.green(argb)
            val blueInt: Int = Color.blue(argb)
            val redL: Float = k_2.N(redInt)
            val greenL: Float = k_2.N(greenInt)
            val blueL: Float = k_2.N(blueInt)
            // Each of x, y and z is one row of the 3x3 matrix k_2.d multiplied by the three
            // converted channels; rC, gC and bC below repeat the pattern with k_2.a.
            val x: Float =
                (k_2.d.get(0).get(0) * redL + k_2.d.get(0)
                    .get(1) * greenL + k_2.d.get(0).get(2) * blueL)
            val y: Float =
                (k_2.d.get(1).get(0) * redL + k_2.d.get(1)
                    .get(1) * greenL + k_2.d.get(1).get(2) * blueL)
            val z: Float =
                (k_2.d.get(2).get(0) * redL + k_2.d.get(2)
                    .get(1) * greenL + k_2.d.get(2).get(2) * blueL)
            val rC: Float =
                (k_2.a.get(0).get(0) * x + k_2.a.get(0)
                    .get(1) * y + k_2.a.get(0).get(2) * z)
            val gC: Float =
                (k_2.a.get(1).get(0) * x + k_2.a.get(1)
                    .get(1) * y + k_2.a.get(1).get(2) * z)
            val bC: Float =
                (k_2.a.get(2).get(0) * x + k_2.a.get(2)
                    .get(1) * y + k_2.a.get(2).get(2) * z)
            // rgbD scales each channel on its own; toXyz divides by the same three entries to undo
            // this step.
            val rD: Float = viewingConditions!!.rgbD.get(0) * rC
            val gD: Float = viewingConditions.rgbD.get(1) * gC
            val bD: Float = viewingConditions.rgbD.get(2) * bC
            // Compression is 400·sign(v)·p/(p + 27.13) with p = (|v|·fl/100)^0.42, so the result
            // keeps the sign of v and its magnitude stays below 400; for example v = 0 gives 0.
            // Green and blue repeat the same expression.
            val rAF: Float = (400.0f * Math.signum(rD) * Math.pow(
                (Math.abs(rD) * viewingConditions.fl / 100.0), 0.42
            ).toFloat() / (Math.pow(
                (Math.abs(rD) * viewingConditions.fl / 100.0),
                0.42
            ).toFloat() + 27.13f))
            val gAF: Float = (400.0f * Math.signum(gD) * Math.pow(
                (Math.abs(gD) * viewingConditions.fl / 100.0), 0.42
            ).toFloat() / (Math.pow(
                (Math.abs(gD) * viewingConditions.fl / 100.0),
                0.42
            ).toFloat() + 27.13f))
            val bAF: Float = (400.0f * Math.signum(bD) * Math.pow(
                (Math.abs(bD) * viewingConditions.fl / 100.0), 0.42
            ).toFloat() / (Math.pow(
                (Math.abs(bD) * viewingConditions.fl / 100.0),
                0.42
            ).toFloat() + 27.13f))
            val rA: Float = rAF
            val gA: Float = gAF
            val bA: Float = bAF
            // a and b mix the compressed channels into two opponent coordinates that fix the hue
            // angle; u feeds the chroma step and p2 feeds the lightness step.
            val a: Float = (11.0 * rA + -12.0 * gA + bA).toFloat() / 11.0f
            val b: Float = (rA + gA - 2.0 * bA).toFloat() / 9.0f
            val u: Float = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f
            val p2: Float = (40.0f * rA + 20.0f * gA + bA) / 20.0f
            // atan2 yields -180 to 180 degrees here, so the negative branch maps, for example, -90
            // to 270, and hue ends up in [0, 360).
            var atanDegrees: Float =
                (Math.atan2(b.toDouble(), a.toDouble()).toFloat() * 180.0f) / 3.1415927f
            if (atanDegrees < 0) {
                atanDegrees += 360.0f
            } else if (atanDegrees >= 360) {
                atanDegrees -= 360.0f
            }
            val hue: Float = atanDegrees
            val hueRadians: Float = 3.1415927f * atanDegrees / 180.0f
            // Lightness is j = 100·(p2·nbb/aw)^(c·z); when p2·nbb equals aw, j is exactly 100.
            val ac: Float = p2 * viewingConditions.nbb
            val j: Float = 100.0f * Math.pow(
                (ac / viewingConditions.aw).toDouble(),
                (viewingConditions.c * viewingConditions.z).toDouble()
            ).toFloat()
            val q: Float = (4.0f / viewingConditions.c) * Math.sqrt((j / 100.0f).toDouble()).toFloat() * (viewingConditions.aw + 4.0f)
            // Hues below 20.14 degrees are shifted up by 360 (10 becomes 370) before eHue =
            // (cos(h·π/180 + 2) + 3.8)/4, which always lies between 0.7 and 1.2.
            val huePrime: Float = if (atanDegrees < 20.14) 360.0f + atanDegrees else atanDegrees
            val eHue: Float = (Math.cos(
                huePrime * Math.PI / 180.0 + 2.0
            ) + 3.8).toFloat() * 0.25f
            val p1: Float = 50000.0f / 13.0f * eHue * viewingConditions.nc * viewingConditions.ncb
            // t scales the length of the (a, b) vector by p1 and divides by u + 0.305; a gray
            // input with a = b = 0 gives t = 0 and so chroma 0.
            val t: Float = p1 * Math.sqrt((a * a + b * b).toDouble()).toFloat() / (u + 0.305f)
            val alpha: Float = Math.pow(
                t.toDouble(),
                0.9
            ).toFloat() * Math.pow((1.64 - Math.pow(0.29, viewingConditions.n.toDouble())), 0.73)
                .toFloat()
            // Chroma is c = alpha·sqrt(j/100); m multiplies c by fl4, while s depends on alpha and
            // the conditions alone.
            val c: Float = alpha * Math.sqrt((j / 100.0)).toFloat()
            val m: Float = c * viewingConditions.fl4
            val s: Float = 50.0f * Math.sqrt(
                ((alpha * viewingConditions.c) / (viewingConditions.aw + 4.0f)).toDouble()
            ).toFloat()
            // mPrime = 43.85965·ln(1 + 0.0228·m) compresses m logarithmically; m = 0 gives 0, so
            // aPrime and bPrime are 0 for grays.
            val mPrime: Float = 43.85965f * Math.log((0.0228f * m + 1.0f).toDouble()).toFloat()
            val aPrime: Float = mPrime * Math.cos(hueRadians.toDouble()).toFloat()
            val bPrime: Float = mPrime * Math.sin(hueRadians.toDouble()).toFloat()
            // The constructor order is hue, chroma, lightness, q, m, s. The fourth argument is
            // 1.7j/(0.007j + 1), so j = 50 gives 85/1.35 ≈ 62.96, and the last two receive aPrime
            // and bPrime.
            return Cam16Color(hue, c, j, 1.7f * j / (0.007f * j + 1.0f), aPrime, bPrime)
        }

        @JvmStatic
        fun fromJch(j: Float, c: Float, h: Float): Cam16Color {
            val viewingConditions: BannerAdEngine? =
                BannerAdEngine.DEFAULT_CONDITIONS
            val q: Float = (4.0f / viewingConditions!!.c) * Math.sqrt((j.toDouble() / 100.0)).toFloat() * (viewingConditions.aw + 4.0f)
            val m: Float = c * viewingConditions.fl4
            // s recovers alpha by dividing c by sqrt(j/100), so j = 0 gives infinity or NaN in
            // float arithmetic rather than an exception.
            val s: Float = 50.0f * Math.sqrt(
                (c / Math.sqrt(j / 100.0).toFloat() * viewingConditions.c / (viewingConditions.aw + 4.0f)).toDouble()
            ).toFloat()
            val hueRadians: Float = 3.1415927f * h / 180.0f
            val mPrime: Float = 43.85965f * Math.log(m * 0.0228 + 1.0).toFloat()
            val aPrime: Float = mPrime * Math.cos(hueRadians.toDouble()).toFloat()
            val bPrime: Float = mPrime * Math.sin(hueRadians.toDouble()).toFloat()
            // h is stored exactly as passed, so a hue outside [0, 360) is not wrapped.
            return Cam16Color(h, c, j, 1.7f * j / (0.007f * j + 1.0f), aPrime, bPrime)
        }
    }

    /**
     * Inverse of fromArgb for the given viewing conditions. It undoes chroma, lightness and
     * compression, then hands the three coordinates to ColorUtils.XYZToColor.
     */
    fun toXyz(viewingConditions: BannerAdEngine): Int {
        // alpha = chroma/sqrt(lightness/100) reverses fromArgb's chroma step; the zero check
        // returns 0 for zero chroma or zero lightness instead of dividing by sqrt(0).
        val alpha: Float =
            (if (chroma == 0.0f || lightness == 0.0f) 0.0f else chroma / Math.sqrt(
                lightness / 100.0
            ).toFloat())
        // t undoes alpha = t^0.9·(1.64 − 0.29^n)^0.73 by dividing out the second factor and
        // raising the result to 1/0.9.
        val t: Float = Math.pow(
            (alpha / Math.pow(
                (1.64 - Math.pow(
                    0.29,
                    viewingConditions.n.toDouble()
                )), 0.73
            )).toDouble(), (1.0 / 0.9)
        ).toFloat()
        val hueRadians: Float = 3.1415927f * hue / 180.0f
        // eHue here uses the raw hue without the +360 shift for hues under 20.14; cosine repeats
        // every 360 degrees, so the value matches the one from fromArgb.
        val eHue: Float =
            (0.25f * (Math.cos((2.0 + hueRadians.toDouble())) + 3.8)).toFloat()
        // ac reverses j = 100·(ac/aw)^(c·z); lightness 100 gives ac = aw.
        val ac: Float =
            viewingConditions.aw * Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z).toFloat()
        val p1: Float = 50000.0f / 13.0f * eHue * viewingConditions.nc * viewingConditions.ncb
        val p2: Float = ac / viewingConditions.nbb
        val hSin: Float = Math.sin(hueRadians.toDouble()).toFloat();
        val hCos: Float =Math.cos(hueRadians.toDouble()).toFloat();
        // gamma is the (a, b) vector length rebuilt from t, p1 and p2; with t = 0 it is 0, so a =
        // b = 0 and all three channels come out equal at 460·p2/1403.
        val gamma: Float =
            23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        val a: Float = gamma * hCos
        val b: Float = gamma * hSin
        val rA: Float = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f
        val gA: Float = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f
        val bA: Float = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f
        // Reverses the compression by raising |v|·27.13/(400 − |v|) to 1/0.42, scaling by 100/fl
        // and restoring the sign of v. For |v| above 400 the ratio turns negative and max clamps
        // it to 0, so pow never gets a negative base; green and blue repeat this.
        val rCBase: Float = Math.max(0.0, (Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)))).toFloat();
        val rC: Float = Math.signum(rA) * (100.0f / viewingConditions.fl) * Math.pow(
            rCBase.toDouble(),
            (1.0 / 0.42)
        ).toFloat();
        val gCBase: Float = Math.max(0.0, (Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)))).toFloat();
        val gC: Float = Math.signum(gA) * (100.0f / viewingConditions.fl) * Math.pow(
            gCBase.toDouble(),
            (1.0 / 0.42)
        ).toFloat();
        val bCBase: Float = Math.max(0.0, (Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)))).toFloat();
        val bC: Float = Math.signum(bA) * (100.0f / viewingConditions.fl) * Math.pow(
            bCBase.toDouble(),
            (1.0 / 0.42)
        ).toFloat();
        // Dividing by rgbD undoes fromArgb's per-channel scaling, and k_2.b then maps the three
        // values to the x, y and z passed on.
        val rF: Float = rC / viewingConditions.rgbD.get(0);
        val gF: Float = gC / viewingConditions.rgbD.get(1);
        val bF: Float = bC / viewingConditions.rgbD.get(2);
        val x: Float =
            (k_2.b.get(0).get(0) * rF + k_2.b.get(0)
                .get(1) * gF + k_2.b.get(0).get(2) * bF)
        val y: Float =
            (k_2.b.get(1).get(0) * rF + k_2.b.get(1)
                .get(1) * gF + k_2.b.get(1).get(2) * bF)
        val z: Float =
            (k_2.b.get(2).get(0) * rF + k_2.b.get(2)
                .get(1) * gF + k_2.b.get(2).get(2) * bF)
        // ColorUtils.XYZToColor turns the three coordinates into a packed color int, which is the
        // value returned.
        return androidx.core.graphics.ColorUtils.XYZToColor(x.toDouble(), y.toDouble(), z.toDouble());
    }
}
