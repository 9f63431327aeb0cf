/*
 * Captures the display's pixel size, density and size in dp once, when the object is first used.
 * It converts dp values to pixels and percentages to alpha values.
 */
package com.pelrorex.schedules.library.utils

import com.pelrorex.schedules.library.SportsApp
import kotlin.math.roundToInt

object ScreenMetrics {
    val screenWidth: Int

    val screenHeight: Int

    val screenWidthDp: Float

    val screenHeightDp: Float

    val density: Float

    init {
        // SportsApp.app must already be available the first time any member here is touched.
        val resources = SportsApp.app.resources
        val metrics = resources.displayMetrics
        density = metrics.density
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        // Size in dp is pixels divided by density. For example, 1080 px at density 2.625 gives
        // about 411 dp.
        screenWidthDp = screenWidth / density
        screenHeightDp = screenHeight / density
    }

    /**
     * @return int from 0 -255
     */
    fun percentToAlpha(pct: Int): Int {
        // For example, 50 gives 127.5, which rounds to 128.
        return (pct * 255f / 100f).roundToInt()
    }

    fun dpToPx(dp: Int): Float {
        return dp * density
    }

    fun dpToPxRounded(dp: Int): Int {
        return (dp * density).roundToInt()
    }

    fun dpToPxFloat(dp: Float): Float {
        return dp * density
    }
}
