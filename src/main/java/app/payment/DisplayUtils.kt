package app.payment

import android.content.Context

enum class DisplayAxis { HEIGHT, WIDTH }

/**
 * The screen size in pixels along the given axis.
 */
object DisplayUtils {
    fun getDisplayValue(context: Context, axis: DisplayAxis): Int {
        val metrics = context.resources.displayMetrics
        // Any axis other than HEIGHT gives the width. Values are pixels, not dp.
        return if (axis == DisplayAxis.HEIGHT) metrics.heightPixels else metrics.widthPixels
    }
}
