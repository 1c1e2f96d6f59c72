/*
 * Converts dp to whole pixels by scaling with the screen density and rounding, so 15 dp at density
 * 1.5 becomes 23.
 */
package app.rating

import android.content.Context
import kotlin.math.roundToInt

object Dimens {
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
